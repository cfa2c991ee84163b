/*
 * Chat SDK notify listener that records the sender and builds the notification text for each
 * message.
 */
package unnamed;

import cn.eltetec.ranran.app.MyApplication;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

/**
 * Text of the chat notification of a received message: the sender is kept as a contact, and the
 * text names the chat friend or the group the message came from.
 */
public class NotificationTextProvider implements OnMessageNotifyListener {
    final MyApplication app;

    public NotificationTextProvider(MyApplication app) {
        this.app = app;
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        // Saved first, as a side effect of every notified message.
        MyApplication.saveContact(app, message);
        // The message summary is followed by a fixed Chinese suffix, shown as is.
        return MyApplication.getMessageSummary(app, message) + "发来一条新消息";
    }
}
