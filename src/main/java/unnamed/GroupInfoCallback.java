/*
 * Callback for ClassInfoActivity's group-info request. Both outcomes funnel into onSuccess, which
 * closes the progress dialog and hands the answer (null on failure) to onDetailLoaded. The
 * openChat flag chosen when the request was made goes along with it.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.ClassInfoActivity;

/**
 * Closes ClassInfoActivity's loading dialog and hands it the label's group info; a failure is
 * handed on as no answer.
 */
public class GroupInfoCallback implements HttpCallback {
    private final ClassInfoActivity activity;
    private final boolean openChat;

    public GroupInfoCallback(ClassInfoActivity activity, boolean openChat) {
        this.activity = activity;
        this.openChat = openChat;
    }

    @Override
    public void onFailure(IOException e) {
        // Routing failure through onSuccess closes the dialog on both paths.
        onSuccess(null);
    }

    @Override
    public void onSuccess(String responseContent) {
        ClassInfoActivity.getProgressDialog(activity).dismiss();
        activity.onDetailLoaded(responseContent, openChat);
    }
}
