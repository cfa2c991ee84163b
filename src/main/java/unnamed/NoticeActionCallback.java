package unnamed;

import cn.eltetec.ranran.R;

import android.widget.Toast;

import java.io.IOException;

/**
 * Result of an accept or reject request. The action field holds the action code, 1 or 2, which
 * handleActionResponse switches on. The dialog is dismissed before the reply is handled.
 */
class NoticeActionCallback implements HttpCallback {
	final NoticeListAdapter adapter;
	final Comment item;
	final int action;

	NoticeActionCallback(NoticeListAdapter adapter, Comment item, int action) {
		this.adapter = adapter;
		this.item = item;
		this.action = action;
	}

	@Override
	public void onFailure(IOException e) {
		adapter.loadingDialog.dismiss();
		Toast.makeText(adapter.context, R.string.server_error,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String body) {
		adapter.loadingDialog.dismiss();
		adapter.handleActionResponse(item, body, action);
	}
}
