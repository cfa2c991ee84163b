/*
 * Opens SquareInfoActivity when a feed row's text is tapped. It passes a FeedItem built from the
 * row's plan, that plan's owner and the record.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;

class FeedContentClickListener implements View.OnClickListener {
	final FeedItem2 item;
	final FeedListAdapter adapter;

	FeedContentClickListener(FeedListAdapter adapter, FeedItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		FeedItem commentInfo = new FeedItem();
		commentInfo.setPlan(item.getPlan());
		// The user set here is the plan's owner, not the comment's sender.
		commentInfo.setUserInfo(item.getPlan().getUser());
		commentInfo.setRecord(item.getRecord());
		adapter.context.startActivity(SquareInfoActivity.newIntent(
				adapter.context, commentInfo));
	}

}
