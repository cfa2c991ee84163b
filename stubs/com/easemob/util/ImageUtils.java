// Stand-in for the chat SDK's image helper: makes the thumbnail of a local image shown in the
// chat list for a sent image.
package com.easemob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Returns the path of a copy of the image scaled down to the given width (kept beside it as
     * "th<width>_<name>"), or the image's own path when it is not wider or cannot be scaled.
     */
    public static String getThumbnailImage(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= width || width <= 0) {
            return path;
        }
        File source = new File(path);
        File thumbnail = new File(source.getParentFile(), "th" + width + "_" + source.getName());
        if (thumbnail.exists() && thumbnail.lastModified() >= source.lastModified()) {
            return thumbnail.getAbsolutePath();
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return thumbnail.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
