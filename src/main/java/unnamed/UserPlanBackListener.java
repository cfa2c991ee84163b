/*
 * Click listener for UserPlanActivity's back button.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.UserPlanActivity;

/**
 * Title bar back button of UserPlanActivity: leaves the screen as the back key does.
 */
public class UserPlanBackListener implements View.OnClickListener {

    final UserPlanActivity activity;

    public UserPlanBackListener(UserPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finish, so any back handling the activity overrides also
        // runs.
        activity.onBackPressed();
    }
}
