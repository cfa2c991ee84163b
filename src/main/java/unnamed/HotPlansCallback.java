/*
 * HTTP callback for RcmtPlanListActivity's plan list. Both outcomes first stop the list's loading
 * state. Failure then shows a short network-error toast, and success hands the raw body to the
 * activity's plan-list handler.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.RcmtPlanListActivity;

import java.io.IOException;

/**
 * Delivers a page of hot or new plans to RcmtPlanListActivity; either outcome ends the running refresh
 * or load-more.
 */
public class HotPlansCallback implements HttpCallback {

    final RcmtPlanListActivity activity;

    public HotPlansCallback(RcmtPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        // Stopped before the toast so a failed request never leaves the list stuck loading.
        RcmtPlanListActivity.getListView(activity).stopLoading();
        Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String responseContent) {
        RcmtPlanListActivity.getListView(activity).stopLoading();
        RcmtPlanListActivity.handlePlanList(activity, responseContent);
    }
}
