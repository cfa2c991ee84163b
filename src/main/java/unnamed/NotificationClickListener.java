/*
 * Supplies the Intent used when a chat notification is tapped: it opens MainActivity on its
 * message tab. FLAG_ACTIVITY_NEW_TASK is needed because the intent is built from the application
 * context, not from an activity.
 */
package unnamed;

import android.content.Intent;

import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.app.MyApplication;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

public class NotificationClickListener implements OnNotificationClickListener {
    final MyApplication app;

    public NotificationClickListener(MyApplication app) {
        this.app = app;
    }

    @Override
    public Intent onNotificationClick(EMMessage message) {

        Intent intent = MainActivity.newIntent(app.getApplicationContext(), MainActivity.TAB_MESSAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
