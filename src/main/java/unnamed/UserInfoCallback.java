package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.SingleChatMoreActivity;

/**
 * Failures are ignored; a success is parsed only while fragment.getActivity() is non-null. The
 * chat info screen (SingleChatMoreActivity) gets its user's details the same way.
 */
public class UserInfoCallback implements HttpCallback {

    final UserSupervisionFragment2 fragment;
    final SingleChatMoreActivity activity;
    UserInfoCallback(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public UserInfoCallback(SingleChatMoreActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onSuccess(String responseContent) {
        if (activity != null) {
            SingleChatMoreActivity.handleUserResponse(activity, responseContent);
        } else if (fragment.getActivity() != null) {
            fragment.parseUserInfo(responseContent);
        }

    }



}
