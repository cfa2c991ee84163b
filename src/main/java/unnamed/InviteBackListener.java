/*
 * Back-button handler of the invite screen. It packs the collected invitations into the result
 * Intent with RESULT_OK and then finishes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.InviteActivity;

import java.util.ArrayList;

/**
 * Back button of the invite screen: returns the invited users as "extra_list", an ArrayList whose
 * first element is the list itself (UserSupervisionFragment2.onActivityResult reads it so).
 */
public class InviteBackListener implements View.OnClickListener {

    final InviteActivity activity;

    public InviteBackListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The outer list lets the invitee list travel as one Serializable extra through
        // putExtra(String, Serializable).
        ArrayList<Object> list = new ArrayList<Object>();
        // Copies the invitees into a new list, so later changes to the activity's list do not
        // reach the returned one.
        list.add(new ArrayList<Invitation>(InviteActivity.getInvitees(activity)));
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_list", list));
        activity.finish();
    }
}
