/*
 * Handles a tap on a feed's comment area. With no session user it opens the login screen.
 * Otherwise it logs an event and sends the adapter's handler a message with what set to 1, this
 * feed in obj and -1 in arg1.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;

import com.umeng.analytics.MobclickAgent;

class FeedCommentClickListener implements View.OnClickListener {
	final SquareAdapter adapter;
	final FeedItem feed;

	FeedCommentClickListener(SquareAdapter adapter, FeedItem feed) {
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		if (SessionManager.getCurrentUser(adapter.context) == null) {
			adapter.context.startActivity(UserLoginActivity.newIntent(adapter.context));
		} else {
			MobclickAgent.onEvent(adapter.context, "square_comment");
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = feed;
			msg.arg1 = -1;
			adapter.handler.sendMessage(msg);

		}
	}
}
