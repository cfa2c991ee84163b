/*
 * Handles the login request. The screen's progress dialog is dismissed first in both outcomes.
 * Then a failure shows a network-error toast, and a success hands the reply to the activity's
 * login response method.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserLoginActivity;

import java.io.IOException;

public class UserLoginCallback implements HttpCallback {

    final UserLoginActivity activity;

    public UserLoginCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        UserLoginActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        UserLoginActivity.getProgressDialog(activity).dismiss();
        activity.onLoginResponse(response);
    }

}
