/*
 * Directory listing filter that keeps a file only when PhotoPickActivity.isImageFile, given the
 * held activity, accepts its name; the directory is not consulted.
 */
package unnamed;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import java.io.File;
import java.io.FilenameFilter;

public class PhotoFileFilter implements FilenameFilter {
    final PhotoPickActivity activity;

    public PhotoFileFilter(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return PhotoPickActivity.isImageFile(activity, filename);
    }
}
