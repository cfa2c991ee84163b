/*
 * Background thread that posts a form with the signed-in user's id, the group id, type "1" and the
 * session token. It then switches to the UI thread to dismiss the progress dialog and open
 * ChatActivity for the group. A failed request is only printed, so the chat opens either way.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.entity.User;

/**
 * Joins the signed-in user to the group of ClassInfoActivity's label off the main thread, then
 * closes the loading dialog and opens the group chat, joined or not.
 */
public class JoinGroupThread extends Thread {
    private final ClassInfoActivity activity;

    public JoinGroupThread(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once and final so the Runnable below can capture the same group.
        final GroupLabel group = ClassInfoActivity.getGroup(activity);
        User user = SessionManager.getCurrentUser(activity);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", user.getUserId()));
        params.add(new BasicNameValuePair("groupId", group.getGroupId()));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("token", user.getToken()));
        try {
            // This blocking network call is why the work runs on its own thread.
            HttpUtil.postForm("https://api.example:8001/RRAPI/chat/handleGroupChat", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The dialog and activity calls must run on the UI thread, so they are posted there after
        // the request returns or fails.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClassInfoActivity.getProgressDialog(activity).dismiss();
                activity.startActivity(ChatActivity.createIntent(activity, group));
            }
        });
    }
}
