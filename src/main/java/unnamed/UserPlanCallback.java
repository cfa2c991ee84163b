/*
 * Handles the plan-list reply for UserPlanFragment. Both outcomes call the optional
 * RefreshCallback and end the list's load-more state. Failure shows a server error toast, and
 * success passes the body to handleUserPlans.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.R;

class UserPlanCallback implements HttpCallback {
	final UserPlanFragment fragment;
	final RefreshCallback callback;

	UserPlanCallback(UserPlanFragment fragment, RefreshCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onFailure(IOException e) {
		if (callback != null) {
			callback.onComplete();
		}
		fragment.listView.stopLoadMore();
		ToastUtils.show(fragment.getActivity(), R.string.err_server);
	}

	@Override
	public void onSuccess(String responseBody) {
		if (callback != null) {
			callback.onComplete();
		}
		fragment.listView.stopLoadMore();
		fragment.handleUserPlans(responseBody);
	}
}
