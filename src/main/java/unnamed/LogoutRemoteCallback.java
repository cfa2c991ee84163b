/*
 * HTTP callback for the server logout. Both methods run the same two steps, dismissing the
 * progress dialog and then calling dispatchLogout. The response body and the IOException are never
 * examined.
 */
package unnamed;

import cn.eltetec.ranran.activity.SetActivity;

import java.io.IOException;

/**
 * Answer to the server logout: the dialog closes and the user is logged out on this device
 * whatever the server said.
 */
public class LogoutRemoteCallback implements HttpCallback {
    final SetActivity activity;

    public LogoutRemoteCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        // The dialog is dismissed before dispatching, so it is gone before the logout flow
        // continues.
        SetActivity.getProgressDialog(activity).dismiss();
        SetActivity.dispatchLogout(activity);
    }

    @Override
    public void onSuccess(String responseContent) {
        SetActivity.getProgressDialog(activity).dismiss();
        SetActivity.dispatchLogout(activity);
    }
}
