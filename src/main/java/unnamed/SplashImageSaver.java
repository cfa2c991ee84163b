/*
 * Writes a loaded splash image as a JPEG at quality 100 to the splash file named by the activity,
 * creating the parent directories first. A null bitmap writes nothing. If the file can't be
 * opened, the trace is printed, and the stream is passed to closeQuietly in every case.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import cn.eltetec.ranran.activity.SplashActivity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SplashImageSaver extends SimpleImageLoadingListener {

    final SplashActivity activity;

    public SplashImageSaver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(bitmap!=null){
            File dir = SplashActivity.getSplashFile(activity).getParentFile();
            if(!dir.exists()){
                dir.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(SplashActivity.getSplashFile(activity));
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(null,out);
            }
        }
    }
}
