/*
 * Passes a successful reply to the user info screen's plans handler and shows a network-error
 * toast on failure. No dialog or indicator is touched here.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserInfoActivity;

import java.io.IOException;

public class UserInfoCallback2 implements HttpCallback {

    final UserInfoActivity activity;

    public UserInfoCallback2(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        ToastUtils.show(activity, R.string.net_work_error);
    }


    @Override
    public void onSuccess(String response) {
        UserInfoActivity.onPlansResponse(activity, response);
    }

}
