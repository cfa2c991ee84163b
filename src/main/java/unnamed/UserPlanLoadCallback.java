/*
 * HTTP callback for UserPlanActivity's plan list. Both outcomes hide the progress bar and stop the
 * list's refresh; success then passes the body to onPlansResponse, and failure shows a
 * network-error toast.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserPlanActivity;

import java.io.IOException;

/**
 * Reply to UserPlanActivity's plans request (UserPlanCallback is the fragment's): the progress bar
 * and the list's refresh end on both outcomes, then the reply goes to the activity.
 */
public class UserPlanLoadCallback implements HttpCallback {

    final UserPlanActivity activity;

    public UserPlanLoadCallback(UserPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        UserPlanActivity.getProgressBar(activity).setVisibility(View.GONE);
        UserPlanActivity.getListView(activity).stopRefresh();
        // The activity is not told of a failure, so the list keeps whatever rows it already
        // showed.
        ToastUtils.show(activity, R.string.net_work_error);
    }

    @Override
    public void onSuccess(String responseStr) {
        UserPlanActivity.getProgressBar(activity).setVisibility(View.GONE);
        UserPlanActivity.getListView(activity).stopRefresh();
        UserPlanActivity.onPlansResponse(activity, responseStr);
    }
}
