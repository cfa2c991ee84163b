/*
 * Clears the shared Universal Image Loader singleton, so every screen's cached images go.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Clears the cached images, in memory and on disk, when a user logs out.
 */
public class CacheCleaner {

    public static void clean(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        // The Context argument is not used here.
        ImageLoader.getInstance().clearDiskCache();
    }
}
