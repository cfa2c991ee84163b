/*
 * Opens UserCenterActivity for a notice's sender when the row's avatar is tapped; type 99 rows
 * block this by making the avatar unclickable.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class NoticeUserClickListener implements View.OnClickListener {
	final NoticeListAdapter adapter;
	final Comment item;

	NoticeUserClickListener(NoticeListAdapter adapter, Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(UserCenterActivity.createIntent(
				adapter.context, item.getFromUser()));
	}
}
