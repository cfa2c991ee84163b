/*
 * HTTP callback for LikeActivity's like list. Failure is sent through onSuccess with a null body,
 * so both outcomes share one path. That path ends the refresh and the load-more and leaves the
 * null to handleLikeList.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.LikeActivity;

/**
 * Ends LikeActivity's refresh or load-more and hands it the page of likes; a failed request is
 * handed on as no body, which shows the network error.
 */
public class LikeCallback implements HttpCallback {
    private final LikeActivity activity;

    public LikeCallback(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        onSuccess(null);
    }

    @Override
    public void onSuccess(String responseContent) {
        activity.stopRefresh();
        LikeActivity.getLikeList(activity).stopLoadMore();
        // Runs after both loading indicators stop, so the list is idle when the page arrives.
        activity.handleLikeList(responseContent);
    }
}
