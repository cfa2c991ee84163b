package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * After a record's delete dialog confirms, the record leaves the adapter. On the comment screen it
 * is the answer to deleting a comment: the dialog closes, and on errCode 0 the comment's row
 * (index in the adapter) goes away.
 */
public class DeleteCallback implements SuccessCallback, HttpCallback {
	final DeleteClickListener listener;
	final CommentActivity activity;
	final LoadingDialog dialog;
	final int position;

	DeleteCallback(DeleteClickListener listener) {
		this.listener = listener;
		this.activity = null;
		this.dialog = null;
		this.position = -1;
	}

	public DeleteCallback(CommentActivity activity, LoadingDialog dialog, int position) {
		this.listener = null;
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onDeleted() {
		// Removes the record from the adapter after the dialog confirms deletion.
		listener.adapter.remove(listener.record);
	}

	@Override
	public void onFailure(IOException e) {
		dialog.dismiss();
		ToastUtils.show(activity, R.string.delete_fail);
	}

	@Override
	public void onSuccess(String responseContent) {
		dialog.dismiss();
		try {
			if (new JSONObject(responseContent).getInt("errCode") == 0) {
				ToastUtils.show(activity, R.string.delete_success);
				MessageListAdapter adapter = CommentActivity.getCommentAdapter(activity);
				adapter.remove(adapter.items.get(position));
			} else {
				ToastUtils.show(activity, R.string.delete_fail);
			}
		} catch (JSONException e) {
			ToastUtils.show(activity, R.string.delete_fail);
		}
	}
}
