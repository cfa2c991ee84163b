/*
 * Click handler bound to one plan page; it holds that plan and the text view that shows its look
 * count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.eltetec.ranran.activity.CreateTryActivity;
import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * A tap on a plan page of SelectPlanActivity: counts the look (on the page and at the server)
 * and opens the create screen filled from that plan.
 */
public class PlanClickListener implements View.OnClickListener {
    private final SelectPlanActivity activity;
    private final PlanDetail plan;
    private final TextView lookView;

    public PlanClickListener(SelectPlanActivity activity, PlanDetail plan, TextView lookView) {
        this.activity = activity;
        this.plan = plan;
        this.lookView = lookView;
    }

    @Override
    public void onClick(View v) {
        // Shows one more than the plan's stored count; the plan object is not changed, so a second
        // tap shows the same number.
        lookView.setText("" + (plan.getLookNum() + 1));
        // Reports the look of this plan id to the server through the activity.
        SelectPlanActivity.dispatchSubmit(activity, plan.getPlanId());
        // The create screen opens with an intent built from the whole plan.
        activity.startActivity(CreateTryActivity.createPlanIntent(activity, plan));
    }
}
