/*
 * Keeps a name when PhotoPickActivity.isImageFile accepts it for the held activity; the dir
 * argument is ignored, the same as in PhotoFileFilter.
 */
package unnamed;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件过滤器
 */
public class PhotoFilenameFilter implements FilenameFilter {
    final PhotoPickActivity activity;

    public PhotoFilenameFilter(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return PhotoPickActivity.isImageFile(activity, name);
    }
}
