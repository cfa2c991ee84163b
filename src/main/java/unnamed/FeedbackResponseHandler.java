/*
 * Callback for the feedback request: both outcomes go to one activity method, with null marking
 * failure, so the screen decides how success and error look.
 */
package unnamed;

import cn.eltetec.ranran.activity.FeedBackActivity;

import java.io.IOException;

/**
 * Answer to the feedback request; a failure is handed on as no response, which the screen shows as
 * a network error.
 */
public class FeedbackResponseHandler implements HttpCallback {
    final FeedBackActivity activity;

    public FeedbackResponseHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        // The IOException itself is dropped; only the null reaches the screen.
        FeedBackActivity.dispatchResponse(activity, null);
    }

    @Override
    public void onSuccess(String responseContent) {
        FeedBackActivity.dispatchResponse(activity, responseContent);
    }
}
