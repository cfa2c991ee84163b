/*
 * Click handler for screen headers that branches on the activity's type. For the two plan screens
 * it starts ShowPlanInfoActivity with that screen's plan and user. For any other activity it does
 * nothing beyond taking the tap.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.activity.ShowPlanInfoActivity;

/**
 * Takes the taps on a screen's header (the chat title bar, a plan's list header), so they neither
 * reach the views below nor count as a tap on a list row; a plan's header opens the plan's card.
 */
public class HeaderClickListener implements View.OnClickListener {

	/**
	 * Any activity; only the two plan screens' types lead to an action.
	 */
	final Activity activity;

	public HeaderClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A plan's list header opens the plan's card with its owner.
		if (activity instanceof PlanInfoActivity) {
			PlanInfoActivity planInfoActivity = (PlanInfoActivity) activity;
			// The intent carries the plan and user read through PlanInfoActivity's static
			// accessors.
			planInfoActivity.startActivity(ShowPlanInfoActivity.createIntent(planInfoActivity, PlanInfoActivity.getPlan(planInfoActivity), PlanInfoActivity.getUser(planInfoActivity)));
		} else if (activity instanceof PlanFromNetActivity) {
			// Same step through PlanFromNetActivity's accessors.
			PlanFromNetActivity planFromNetActivity = (PlanFromNetActivity) activity;
			planFromNetActivity.startActivity(ShowPlanInfoActivity.createIntent(planFromNetActivity, PlanFromNetActivity.getPlan(planFromNetActivity), PlanFromNetActivity.getUser(planFromNetActivity)));
		}
	}
}
