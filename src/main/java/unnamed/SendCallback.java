/*
 * HTTP callback for CommentActivity's comment post; both outcomes close the loading dialog first.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Answer to posting a comment: the screen handles the reply with the comment it posted.
 */
public class SendCallback implements HttpCallback {

	final CommentActivity activity;
	/**
	 * The comment that was posted; it goes back to the screen together with the reply.
	 */
	final Comment2 comment;

	public SendCallback(CommentActivity activity, Comment2 comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onFailure(IOException e) {
		CommentActivity.getLoadingDialog(activity).dismiss();
		// A failure only shows a network-error toast; the comment is not passed on.
		ToastUtils.show(activity, R.string.network_error);
	}

	@Override
	public void onSuccess(String responseContent) {
		CommentActivity.getLoadingDialog(activity).dismiss();
		// The posted comment travels with the reply, so the screen can match the answer to it.
		CommentActivity.onSendResult(activity, comment, responseContent);
	}
}
