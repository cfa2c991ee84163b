/*
 * Opens a user's profile screen when an avatar is tapped, in one of two modes fixed by the
 * constructor used. Chat rows pass the adapter and the sender parsed from the message. The plan
 * screen passes only itself, and the user is then read from that activity at click time.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

import com.umeng.analytics.MobclickAgent;

public class AvatarClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final User user;
    final PlanFromNetActivity planActivity;

    /**
     * Used by ChatMessageAdapter for each row; it leaves planActivity null, which selects the chat
     * path in onClick.
     */
    AvatarClickListener(ChatMessageAdapter chatMessageAdapter, User user) {
        adapter = chatMessageAdapter;
        this.user = user;
        this.planActivity = null;
    }

    /** On another user's plan screen: opens the plan owner's user center. */
    public AvatarClickListener(PlanFromNetActivity activity) {
        adapter = null;
        user = null;
        planActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the public constructor sets planActivity, so a non-null value picks the plan path;
        // the chat path below also records an analytics event.
        if (planActivity != null) {
            planActivity.startActivity(UserCenterActivity.createIntent(planActivity, PlanFromNetActivity.getUser(planActivity)));
            return;
        }
        MobclickAgent.onEvent(adapter.context, "chat_click_avator");
        Intent intent = UserCenterActivity.createIntent(adapter.context, user);
        adapter.context.startActivity(intent);
    }

}
