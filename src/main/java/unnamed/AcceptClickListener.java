/*
 * Accept button handler for a notice row: a click asks NoticeListAdapter to submit action code 1
 * for that comment.
 */
package unnamed;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
	final NoticeListAdapter adapter;
	final Comment item;

	AcceptClickListener(NoticeListAdapter adapter, Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.submitAction(item, 1);
	}
}
