package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Opens the tapped user's profile after logging an analytics event.
 */
class AvatarClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final User user;

    AvatarClickListener(ChatMessageAdapter chatMessageAdapter, User user) {
        adapter = chatMessageAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "chat_click_avator");
        Intent intent = UserCenterActivity.createIntent(adapter.context, user);
        adapter.context.startActivity(intent);
    }

}
