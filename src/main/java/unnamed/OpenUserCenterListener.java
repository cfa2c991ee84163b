/*
 * On click, opens the user center screen for the user given at construction, launched from the
 * square info screen. The same User object is passed to the intent builder on each click.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

public class OpenUserCenterListener implements View.OnClickListener {

    final SquareInfoActivity activity;
    final User userInfo;
    public OpenUserCenterListener(SquareInfoActivity activity, User userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(UserCenterActivity.createIntent(activity,userInfo));
    }

}
