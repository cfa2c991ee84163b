/*
 * On confirm, shows a loading dialog and asks the server to delete the plan for the session user,
 * using that user's token. The reply goes to RemotePlanDeleteCallback, which reads fragment and
 * plan from this listener.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.DialogInterface;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;

class RemotePlanDeleteListener implements DialogInterface.OnClickListener {
	final UserPlanFragment fragment;
	final Plan plan;

	RemotePlanDeleteListener(UserPlanFragment userPlanFragment, Plan plan) {
		fragment = userPlanFragment;
		this.plan = plan;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		User user = SessionManager.getCurrentUser(fragment.getActivity());
		PlanApi api = new PlanApi(user.getToken());
		fragment.progressDialog.show(R.string.plan_delete_loading_text);
		api.deletePlan(user.getUserId(), plan.getPlanId(), new RemotePlanDeleteCallback(this));
	}
}
