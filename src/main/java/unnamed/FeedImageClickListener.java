/*
 * Opens SquareInfoActivity when a feed row's record image is tapped. It passes a FeedItem built
 * from the row's plan, that plan's owner and the record.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;

class FeedImageClickListener implements View.OnClickListener {
	final FeedItem2 item;
	final FeedListAdapter adapter;

	FeedImageClickListener(FeedListAdapter adapter, FeedItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		FeedItem commentInfo = new FeedItem();
		commentInfo.setPlan(item.getPlan());
		// The user comes from the plan, so the detail screen shows the plan owner rather than the
		// feed item's sender.
		commentInfo.setUserInfo(item.getPlan().getUser());
		commentInfo.setRecord(item.getRecord());
		adapter.context.startActivity(SquareInfoActivity.newIntent(
				adapter.context, commentInfo));
	}
}
