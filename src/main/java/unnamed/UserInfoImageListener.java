package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import cn.eltetec.ranran.activity.UserInfoActivity;

public class UserInfoImageListener extends BitmapLoadListener {

    final UserInfoActivity activity;

    public UserInfoImageListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // A failed load leaves the cover unchanged. Loaded images go through processBitmap first.
        if (bitmap != null) {
            Bitmap newBitmap = BitmapSaver.processBitmap(bitmap);
            UserInfoActivity.getCoverImage(activity).setImageBitmap(newBitmap);
        }
    }
}
