/*
 * Click listener that starts UserCenterActivity with the intent createIntent builds for the user
 * that ShowPlanInfoActivity holds.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ShowPlanInfoActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

/**
 * Opens the user center of the plan's owner from the avatar in ShowPlanInfoActivity.
 */
public class UserClickListener implements View.OnClickListener {
    private final ShowPlanInfoActivity activity;

    public UserClickListener(ShowPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The user is read at click time, not when the listener is made.
        activity.startActivity(UserCenterActivity.createIntent(activity, ShowPlanInfoActivity.getUser(activity)));
    }
}
