/*
 * Handler bound to the looper of the thread that creates it. It appends each message's obj, cast
 * to Invitation, to the activity's invitees.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.InviteActivity;

/**
 * Gets each invitation InviteListAdapter sent successfully (in the message's obj) and keeps it in
 * the screen's list of invitees, which InviteBackListener hands back to the caller.
 */
public class InviteHandler extends Handler {

    final InviteActivity activity;

    public InviteHandler(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is never checked, so every message sent here must carry an Invitation.
        InviteActivity.getInvitees(activity).add((Invitation) msg.obj);
    }
}
