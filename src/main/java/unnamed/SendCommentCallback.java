/*
 * HTTP callback for QuickCmtActivity's comment post; both outcomes close the loading dialog first.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.QuickCmtActivity;

/**
 * Answer to posting a quick comment: the sending dialog closes and the screen handles the reply.
 */
public class SendCommentCallback implements HttpCallback {
	final QuickCmtActivity activity;
	/**
	 * The comment that was posted; it goes back to the screen together with the reply.
	 */
	final Comment2 comment;

	public SendCommentCallback(QuickCmtActivity activity, Comment2 comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onFailure(IOException e) {
		QuickCmtActivity.getLoadingDialog(activity).dismiss();
		// A failure only shows a network-error toast; the comment is not passed on.
		ToastUtils.show(activity, R.string.network_error);
	}

	@Override
	public void onSuccess(String responseContent) {
		QuickCmtActivity.getLoadingDialog(activity).dismiss();
		// The posted comment travels with the reply, so the screen can match the answer to it.
		QuickCmtActivity.handleSendResult(activity, comment, responseContent);
	}
}
