/*
 * Handles a captured camera frame. It decodes the frame, rotates it by -90 degrees, crops it to a
 * square, shows it on the album button and saves it as a JPEG at quality 90 under a newly
 * generated path. Then it releases the camera and hands the path to the screen. Any exception
 * prints the trace and shows a photo-failure toast, and steps already done are not undone.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.TakePictureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ReverseRotatedPictureCallback implements Camera.PictureCallback {

    final TakePictureActivity activity;

    public ReverseRotatedPictureCallback(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        try {
            Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(-90);
            Log.e(TakePictureActivity.getTag(activity), "backPicture  h=" + source.getHeight() + " w=" + source.getWidth() + "actionbarHeight=" + TakePictureActivity.getActionBarHeight(activity));
            // The crop starts at the top-left corner and is as wide as the source is tall, so the
            // frame must be at least as wide as it is tall. For example, a 1920x1080 frame keeps x
            // 0..1080, but a 1080x1920 frame makes createBitmap throw, which shows the failure
            // toast.
            Bitmap tmpBitmap = Bitmap.createBitmap(source, 0, 0, source.getHeight(), source.getHeight(), matrix, true);
            TakePictureActivity.getAlbumButton(activity).setImageBitmap(tmpBitmap);
            TakePictureActivity.setPhotoPath(activity, FileNameUtil.generateFileName() + System.currentTimeMillis() + ".jpg");
            File tmpFile = new File(TakePictureActivity.getPhotoPath(activity));
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
            tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            TakePictureActivity.callReleaseCamera(activity);
            TakePictureActivity.callShowMessage(activity, TakePictureActivity.getPhotoPath(activity));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.photo_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
