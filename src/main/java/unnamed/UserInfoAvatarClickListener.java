/*
 * On click, opens the full-image viewer for the back image of the user held by the user info
 * screen. The user is looked up at click time, not at construction.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ShowOriginalImgActivity;
import cn.eltetec.ranran.activity.UserInfoActivity;

public class UserInfoAvatarClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    public UserInfoAvatarClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(ShowOriginalImgActivity.createIntent(activity, UserInfoActivity.getUser(activity).getBackImage()));
    }

}
