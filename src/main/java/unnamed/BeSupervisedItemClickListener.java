/*
 * Opens the user-centre screen for an entry tapped in the host's second horizontal list.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

import it.sephiroth.android.library.widget.AdapterView;

class BeSupervisedItemClickListener implements AdapterView.OnItemClickListener {
    final UserSupervisionFragment host;

    BeSupervisedItemClickListener(UserSupervisionFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the tapped list's own adapter, which is the host's secondAdapter;
        // the cast requires that adapter to hold Invitation objects.
        Invitation item = (Invitation) parent
                .getItemAtPosition(position);
        User user = item.getUserInfo();
        Intent intent = UserCenterActivity.createIntent(host.getActivity(), user);
        host.startActivity(intent);
    }
}
