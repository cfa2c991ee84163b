package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Turns a long press on an avatar into a handler message that carries the user.
 */
class AvatarLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter owner;
    final User user;

    AvatarLongClickListener(ChatMessageAdapter chatMessageAdapter, User user) {
        this.owner = chatMessageAdapter;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View view) {
        Log.e("msg", " avaotr long click");
        MobclickAgent.onEvent(this.owner.context, "chat_click_longclick_avator");
        Message message = Message.obtain();
        // The handler must check for this same what code. The user travels in obj.
        message.what = 9383741;
        message.obj = user;
        this.owner.handler.sendMessage(message);
        return true;
    }
}
