/*
 * Opens UserCenterActivity for the sender of a feed item when the row's avatar is tapped; the item
 * is fixed when the row is bound.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class FeedUserClickListener implements View.OnClickListener {
	final FeedListAdapter adapter;
	final FeedItem2 item;

	FeedUserClickListener(FeedListAdapter adapter, FeedItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(UserCenterActivity.createIntent(
				adapter.context, item.getFromUserInfo()));
	}
}
