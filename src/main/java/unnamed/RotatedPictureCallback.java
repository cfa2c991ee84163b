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

/**
 * Turns a captured JPEG into a rotated square photo, saves it, releases the camera and shows the
 * result.
 */
public class RotatedPictureCallback implements Camera.PictureCallback {

    final TakePictureActivity activity;

    public RotatedPictureCallback(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        try {
            Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(90);
            // The crop starts action-bar-height pixels from the left and is source-height square.
            // For example, a 1920x1080 shot with a 150 px bar takes x 150..1230, giving 1080x1080.
            // Bar height plus source height must not exceed source width, or createBitmap throws
            // and the failure is shown.
            Log.e(TakePictureActivity.getTag(activity), "before-backPicture  h=" + source.getHeight() + " w=" + source.getWidth());
            // Rotate the shot and crop a square of the picture's height
            Bitmap tmpBitmap = Bitmap.createBitmap(source, TakePictureActivity.getActionBarHeight(activity), 0, source.getHeight(), source.getHeight(), matrix, true);
            Log.e(TakePictureActivity.getTag(activity), "after-backPicture  h=" + tmpBitmap.getHeight() + " w=" + tmpBitmap.getWidth());
            TakePictureActivity.getAlbumButton(activity).setImageBitmap(tmpBitmap);
            // The name ends in the current millis, so shots taken in different milliseconds get
            // different files.
            TakePictureActivity.setPhotoPath(activity, FileNameUtil.generateFileName() + System.currentTimeMillis() + ".jpg");
            File tmpFile = new File(TakePictureActivity.getPhotoPath(activity));
            File parentFile = tmpFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
            tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            Log.e(TakePictureActivity.getTag(activity), "tmp size -" + tmpBitmap.getByteCount());
            bos.flush();
            bos.close();
            // The camera is released only after the file is fully written.
            TakePictureActivity.callReleaseCamera(activity);
            Log.e(TakePictureActivity.getTag(activity), "start-show");
            TakePictureActivity.callShowMessage(activity, TakePictureActivity.getPhotoPath(activity));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.photo_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
