/*
 * HTTP callback for InviteActivity's paged list of users. Both outcomes stop the list's loading
 * state before anything else happens.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.InviteActivity;

import java.io.IOException;

/**
 * Reply to a page of users who can be invited: the list's refresh or load-more ends, then the page
 * goes to the activity; a failed load-more steps its page back.
 */
public class InviteCallback implements HttpCallback {

    final InviteActivity activity;

    public InviteCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        InviteActivity.getInviteList(activity).stopLoading();
        // Runs on every failure; this callback does not tell a refresh from a load-more.
        InviteActivity.rollBackPage(activity);
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        InviteActivity.getInviteList(activity).stopLoading();
        // The raw JSON goes to the activity, which fills the list from it.
        InviteActivity.deliverInviteList(activity, json);
    }
}
