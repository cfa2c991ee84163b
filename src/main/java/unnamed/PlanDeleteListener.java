/*
 * Acts on the delete confirmation from MyPlanFragment. With a session user the plan row is only
 * marked with planStatus 0; without one it is deleted. After either write it starts the sync
 * service, removes the plan from the fragment's adapter and cancels the plan's alarm.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.DialogInterface;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.receiver.AlarmReceiver;
import cn.eltetec.ranran.service.Day30Service;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

class PlanDeleteListener implements DialogInterface.OnClickListener {
	final MyPlanFragment fragment;
	final Plan plan;

	PlanDeleteListener(MyPlanFragment myPlanFragment, Plan plan) {
		fragment = myPlanFragment;
		this.plan = plan;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatabaseHelper helper = new DatabaseHelper(fragment.getActivity());
		MobclickAgent.onEvent(fragment.getActivity(), "try_delete_confirm");
		try {
			User user = SessionManager.getCurrentUser(fragment.getActivity());
			// logged-in users only mark the plan deleted so it can be synced
			if (user != null) {
				UpdateBuilder<Plan, Integer> builder = helper.getPlanDao().updateBuilder();
				builder.where().idEq((int) plan.getId());
				builder.updateColumnValue("planStatus", 0);
				builder.update();
			} else {
				helper.getPlanDao().delete(plan);
			}
			// These steps follow the write, so on SQLException the list, the service and the alarm
			// are left untouched.
			fragment.getActivity().startService(Day30Service.createIntent(fragment.getActivity(), 1));
			fragment.adapter.remove(plan);
			fragment.adapter.notifyDataSetChanged();
			new AlarmReceiver().cancelAlarm(fragment.getActivity(), plan);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}
}
