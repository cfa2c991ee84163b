/*
 * Callback for a page of the follows list, and through FansListResponseHandler of the fans list.
 * Both paths first stop the list's loading indicator, so it never keeps spinning. They then either
 * show a network error or pass the page on.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.FollowActivity;

import java.io.IOException;

/**
 * Reply to a page of FollowActivity's follows list: the list's refresh or load-more ends, then the
 * page goes to the activity.
 */
public class FollowListResponseHandler implements HttpCallback {

    final FollowActivity activity;

    public FollowListResponseHandler(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        FollowActivity.getListView(activity).stopLoading();
        // On failure the activity is not called, so its list keeps what it had.
        Toast.makeText(activity, R.string.neterror, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        FollowActivity.getListView(activity).stopLoading();
        FollowActivity.dispatchResponse(activity, response);
    }
}
