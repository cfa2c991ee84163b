/*
 * Handler that turns adapter messages into a screen launch. Only what == 1 is acted on; any other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.activity.QuickCmtActivity;
import cn.eltetec.ranran.entity.User;

/**
 * Messages from ClassInfoActivity's feed adapter. what 1 (comment on a feed item, obj the
 * FeedItem, an optional reply target under "extra_user") opens the quick comment screen; its
 * answer comes back to ClassInfoActivity under request code 122.
 */
public class ListHandler extends Handler {
    private final ClassInfoActivity activity;

    public ListHandler(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Null when the bundle has no "extra_user", since getSerializable returns null for a
            // missing key.
            User target = (User) msg.getData().getSerializable("extra_user");
            // Uses startActivityForResult so that ClassInfoActivity hears back under code 122.
            activity.startActivityForResult(QuickCmtActivity.newIntent(activity, (FeedItem) msg.obj, target), 122);
        }
    }
}
