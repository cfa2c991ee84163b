/*
 * Passes a successful reply to the user center screen's user info handler. A failed request is
 * ignored, so the screen keeps what it already showed.
 */
package unnamed;

import cn.eltetec.ranran.activity.UserCenterActivity;

import java.io.IOException;

public class UserCenterDataCallback implements HttpCallback {

    final UserCenterActivity activity;

    public UserCenterDataCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onSuccess(String response) {
        UserCenterActivity.handleUserInfo(activity, response);
    }

}
