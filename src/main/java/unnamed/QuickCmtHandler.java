package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.QuickCmtActivity;

/**
 * Only message 1 is handled. It expects a FeedItem in obj and a User under "extra_user" in
 * the data bundle.
 */
class QuickCmtHandler extends Handler {
    final PlanListFragment2 host;

    QuickCmtHandler(PlanListFragment2 host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // The built intent goes to host.startActivityForResult together with 10.
            case 1:
                FeedItem item = (FeedItem) msg.obj;

                Bundle bundle = msg.getData();
                User target = (User) bundle.getSerializable("extra_user");

                host.startActivityForResult(QuickCmtActivity.newIntent(host.getActivity(), item, target), 10);
                break;
            default:
                break;
        }
    }
}
