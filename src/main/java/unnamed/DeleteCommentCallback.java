/*
 * Handles the server reply to a deletion sent by FeedListAdapter.deleteComment. An errCode of 0
 * shows the completion toast, removes the row at the stored position and refreshes the list. Any
 * other code, or a network failure, shows the failure toast. The loading dialog is dismissed on
 * every path.
 */
package unnamed;

import cn.eltetec.ranran.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentCallback implements HttpCallback {
	final FeedListAdapter adapter;
	final LoadingDialog dialog;
	final int position;

	DeleteCommentCallback(FeedListAdapter adapter, LoadingDialog dialog, int position) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onFailure(IOException e) {
		dialog.dismiss();
		ToastUtils.show(adapter.context, R.string.message_delete_failed);
	}

	@Override
	public void onSuccess(String body) {
		try {
			if (new JSONObject(body).getInt("errCode") == 0) {
				ToastUtils.show(adapter.context,
						R.string.message_delete_complete);
				adapter.items.remove(position);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(adapter.context, R.string.message_delete_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			dialog.dismiss();
		}
	}
}
