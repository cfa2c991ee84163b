/*
 * Opens the user-centre screen for an entry tapped in the host's first horizontal list.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

import it.sephiroth.android.library.widget.AdapterView;

class SupervisionItemClickListener implements AdapterView.OnItemClickListener {
    final UserSupervisionFragment host;

    SupervisionItemClickListener(UserSupervisionFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from host.firstAdapter by the raw position, so that position is taken
        // as an adapter index. The user inside the Invitation is the one opened.
        Invitation item = (Invitation) host.firstAdapter.getItem(position);
        User user = item.getUserInfo();
        Intent intent = UserCenterActivity.createIntent(host.getActivity(), user);
        host.startActivity(intent);
    }
}
