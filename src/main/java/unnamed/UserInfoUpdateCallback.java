/*
 * Handles the reply to a follow request from the user info screen. A failure shows a network-error
 * toast, and a success passes the reply to the follow handler.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserInfoActivity;

import java.io.IOException;

public class UserInfoUpdateCallback implements HttpCallback {

    final UserInfoActivity activity;

    public UserInfoUpdateCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSuccess(String response) {
        UserInfoActivity.onFollowResponse(activity, response);
    }

}
