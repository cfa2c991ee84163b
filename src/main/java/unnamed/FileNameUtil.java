/*
 * Builds paths under the external storage root for logs and pictures; nothing is created or
 * checked here.
 */
package unnamed;

import android.os.Environment;

/**
 * Folders of the app's own files on the external storage.
 */
public class FileNameUtil {

    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    public static String getLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ranran/log/";
    }

    /**
     * Folder of saved pictures; ends with a separator.
     */
    public static String getImageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ranran/image/";
    }

    /**
     * Start of a new picture's path in the image folder; the caller appends a unique part and the
     * extension.
     */
    public static String generateFileName() {
        // E.g. appending "123.jpg" gives <root>/ranran/image/IMG_123.jpg.
        return getImageDir() + "IMG_";
    }
}
