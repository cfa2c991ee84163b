/*
 * Reject button handler for a pending notice: a click asks NoticeListAdapter to submit action code
 * 2, which removes the row on success.
 */
package unnamed;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
	final NoticeListAdapter adapter;
	final Comment item;

	RejectClickListener(NoticeListAdapter adapter, Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.submitAction(item, 2);
	}
}
