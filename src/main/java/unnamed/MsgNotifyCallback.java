/*
 * Handles the HTTP result for the notification message screen. On success or failure it first ends
 * the list's pull-down refresh and pull-up load-more. It then hands the response to the activity,
 * or shows a short load-failed toast.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MsgNotifyActivity;

import java.io.IOException;

/**
 * 网络返回信息回调函数
 */

public class MsgNotifyCallback implements HttpCallback {

	final MsgNotifyActivity activity;
	
	public MsgNotifyCallback(MsgNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		
		// 结束下拉刷新
		MsgNotifyActivity
				.getListView(activity)
				.stopRefresh();

		// 结束上拉刷新
		MsgNotifyActivity
				.getListView(activity)
				.stopLoadMore();
		
		Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
		     .show();
		
	}

	@Override
	public void onSuccess(String response) {
		
		// 结束下拉刷新
		MsgNotifyActivity
				.getListView(activity)
				.stopRefresh();

		// 结束上拉刷新
		MsgNotifyActivity
		        .getListView(activity)
		        .stopLoadMore();
		
		// The list indicators are stopped before this call, so they end even when the activity's
		// handling fails.
		MsgNotifyActivity
		        .handleResponse(activity, response);
	}

}
