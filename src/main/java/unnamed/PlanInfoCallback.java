/*
 * HTTP callback for the plan's server records in PlanInfoActivity; only a success does anything.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * The server's records of the plan are merged into the local table while the screen is alive; a
 * failure leaves the local records as they are.
 */
public class PlanInfoCallback implements HttpCallback {
	final PlanInfoActivity activity;

	public PlanInfoCallback(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
	}

	@Override
	public void onSuccess(String responseContent) {
		// The reply can arrive after the screen has closed; the records are then not handled at
		// all.
		if (PlanInfoActivity.isActivityAlive(activity)) {
			PlanInfoActivity.handleRecords(activity, responseContent);
		}
	}
}
