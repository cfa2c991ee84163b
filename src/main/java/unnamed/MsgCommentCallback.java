/*
 * Handles the HTTP result for the message comment screen. On either outcome it first stops both
 * the pull-down refresh and the pull-up load-more of the activity's list. It then passes the
 * response to the activity, or shows a short load-failed toast.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MsgCommentActivity;

import java.io.IOException;

/**
 * 网络返回信息回调函数
 */

public class MsgCommentCallback implements HttpCallback {

	final MsgCommentActivity activity;
	
	public MsgCommentCallback(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		
		// 结束下拉刷新
		MsgCommentActivity
				.getListView(activity)
				.stopRefresh();

		// 结束上拉刷新
		MsgCommentActivity
				.getListView(activity)
				.stopLoadMore();
		
		Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
		     .show();
		
	}

	@Override
	public void onSuccess(String response) {
		
		// 结束下拉刷新
		MsgCommentActivity
				.getListView(activity)
				.stopRefresh();

		// 结束上拉刷新
		MsgCommentActivity
		        .getListView(activity)
		        .stopLoadMore();
		
		// Parsing is left to the activity. Both list indicators are already stopped at this point,
		// so they end even if handling the response throws.
		MsgCommentActivity
		        .handleResponse(activity, response);
	}

}
