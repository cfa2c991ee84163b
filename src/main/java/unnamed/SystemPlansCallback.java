/*
 * Delivers the outcome of the system-plans request to RecommendPlanActivity through its static
 * accessors; onFailure drops the exception and delegates to onSuccess.
 */
package unnamed;

import android.view.View;

import java.io.IOException;

import cn.eltetec.ranran.activity.RecommendPlanActivity;

/**
 * Hides RecommendPlanActivity's loading view and hands it the system plans; a failed request is
 * handed on as no body, which shows the network error and closes the screen.
 */
public class SystemPlansCallback implements HttpCallback {
    private final RecommendPlanActivity activity;

    public SystemPlansCallback(RecommendPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        // With a null body, handlePlanResult alone decides what a failed request shows, and the
        // loading view is still hidden on this path.
        onSuccess(null);
    }

    @Override
    public void onSuccess(String responseContent) {
        RecommendPlanActivity.getLoadingView(activity).setVisibility(View.GONE);
        RecommendPlanActivity.handlePlanResult(activity, responseContent);
    }
}
