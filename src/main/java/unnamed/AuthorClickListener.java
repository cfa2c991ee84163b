/*
 * Click listener holding the screen and the plan shown on one of its pages.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SelectPlanActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

/**
 * Opens the user center of the plan's author from its avatar on a SelectPlanActivity page.
 */
public class AuthorClickListener implements View.OnClickListener {
    private final SelectPlanActivity activity;
    private final PlanDetail plan;

    public AuthorClickListener(SelectPlanActivity activity, PlanDetail plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        // The plan's user is read at click time and passed to UserCenterActivity.createIntent; the
        // intent is started from the activity.
        activity.startActivity(UserCenterActivity.createIntent(activity, plan.getUser()));
    }
}
