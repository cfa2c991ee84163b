/*
 * Broadcast receiver bound to one PlanInfoActivity. onReceive ignores the intent and calls
 * refreshRecords for every broadcast delivered to it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * Day30Service sends "cn.eltetec.ranran.action_update_records" after an upload; the plan screen
 * then reloads its records from the local table.
 */
public class UpdateReceiver extends BroadcastReceiver {
	final PlanInfoActivity activity;

	/** The second argument is unused (null at the call site). */
	public UpdateReceiver(PlanInfoActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PlanInfoActivity.refreshRecords(activity);
	}
}
