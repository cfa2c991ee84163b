/*
 * Runnable that reloads the records only while PlanInfoActivity is alive.
 */
package unnamed;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * Reloads the plan's records from the local table, unless the screen is gone.
 */
public class RefreshRunnable implements Runnable {
	final PlanInfoActivity activity;

	public RefreshRunnable(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped once the screen is gone, because the run may come after it closed.
		if (PlanInfoActivity.isActivityAlive(activity)) {
			PlanInfoActivity.refreshRecords(activity);
		}
	}
}
