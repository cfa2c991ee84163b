/*
 * Click handler that forwards to PlanFromNetActivity's share; the tapped view is not used.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * The title bar's share button shares the plan.
 */
public class ShareClickListener implements View.OnClickListener {
	final PlanFromNetActivity activity;

	public ShareClickListener(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlanFromNetActivity.callShare(activity);
	}
}
