/*
 * A click handler that closes the login screen by finishing the activity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;

public class UserLoginCloseListener implements View.OnClickListener {

    final UserLoginActivity activity;

    public UserLoginCloseListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
