/*
 * EMCallBack for SetActivity's chat logout. It writes success, or the error code and message, to
 * logcat under the fixed tag SetActivity and ignores progress updates.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.activity.SetActivity;

import com.easemob.EMCallBack;

/**
 * Result of the chat logout started from settings; the outcome is only logged.
 */
public class LogoutCallback implements EMCallBack {
    final SetActivity activity;

    public LogoutCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.d("SetActivity", "chat logout succeeded");
    }

    @Override
    public void onError(int code, String message) {
        Log.e("SetActivity", "chat logout failed " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
