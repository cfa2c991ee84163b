package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Turns a long press on an avatar into a handler message that carries the contact.
 */
class AvatarLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter owner;
    final User contact;

    AvatarLongClickListener(ChatMessageAdapter chatMessageAdapter, User contact) {
        this.owner = chatMessageAdapter;
        this.contact = contact;
    }

    @Override
    public boolean onLongClick(View view) {
        Log.e("msg", " avaotr long click");
        MobclickAgent.onEvent(this.owner.context, "chat_click_longclick_avator");
        Message message = Message.obtain();
        // The handler must check for this same what code. The contact travels in obj.
        message.what = 9383741;
        message.obj = contact;
        this.owner.handler.sendMessage(message);
        return true;
    }
}
