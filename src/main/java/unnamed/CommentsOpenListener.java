/*
 * Opens the comment screen for a feed's record, passing the feed's plan, author and row position.
 * It also passes a callback that writes the changed comment list back into this adapter row.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.CommentActivity;
import cn.eltetec.ranran.entity.Record;

class CommentsOpenListener implements View.OnClickListener {

	final SquareAdapter adapter;
	final Record record;
	final FeedItem feed;
	final int position;

	CommentsOpenListener(SquareAdapter adapter, Record record, FeedItem feed, int position) {
		this.adapter = adapter;
		this.record = record;
		this.feed = feed;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(CommentActivity.createIntentWithListener(adapter.context, record, feed.getPlan(), feed.getUserInfo(), position, new CommentResultCallback(this)));
	}
}
