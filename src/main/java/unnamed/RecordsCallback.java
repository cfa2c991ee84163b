/*
 * HTTP callback for PlanFromNetActivity's record list; both outcomes hide the progress bar and end
 * in parseRecords.
 */
package unnamed;

import android.view.View;

import java.io.IOException;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * Answer to loading the plan's records: the progress bar goes away and the list is filled; a
 * failure is handled as an empty answer (network error).
 */
public class RecordsCallback implements HttpCallback {
	final PlanFromNetActivity activity;

	public RecordsCallback(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		PlanFromNetActivity.getProgressBar(activity).setVisibility(View.GONE);
		// parseRecords gets null here, so it has to accept a null reply.
		activity.parseRecords(null);
	}

	@Override
	public void onSuccess(String responseContent) {
		PlanFromNetActivity.getProgressBar(activity).setVisibility(View.GONE);
		// The bar hides before parsing, so it is gone even if parsing fails.
		activity.parseRecords(responseContent);
	}
}
