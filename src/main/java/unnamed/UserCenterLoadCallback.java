/*
 * Handles the follow-status request on the user center screen. Either outcome stops and hides the
 * refresh icon and shows the follow button again, so the spinner is always swapped back. A failure
 * then shows a network-error toast, and a success passes the reply to the follow-status handler.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserCenterActivity;

import java.io.IOException;

public class UserCenterLoadCallback implements HttpCallback {

    final UserCenterActivity activity;

    public UserCenterLoadCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        UserCenterActivity.getRefreshIcon(activity).clearAnimation();
        UserCenterActivity.getRefreshIcon(activity).setVisibility(View.GONE);
        UserCenterActivity.getFollowButton(activity).setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        UserCenterActivity.getRefreshIcon(activity).clearAnimation();
        UserCenterActivity.getRefreshIcon(activity).setVisibility(View.GONE);
        UserCenterActivity.getFollowButton(activity).setVisibility(View.VISIBLE);
        UserCenterActivity.handleFollowStatus(activity, response);
    }

}
