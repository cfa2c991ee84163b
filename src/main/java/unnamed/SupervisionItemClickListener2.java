/*
 * Handles taps on the supervision list. An unsent entry (isSend 0) opens the reply dialog for its
 * user, and AssistItemCallback marks the entry sent on confirm. A sent entry opens the user's
 * profile when isHave is 0. When isHave is 1 it opens the monitor screen for its message, then
 * clears isHave and has the adapter redraw it.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.ShowMonitorActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

import it.sephiroth.android.library.widget.AdapterView;

class SupervisionItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserSupervisionFragment2 fragment;

    SupervisionItemClickListener2(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item is read from supervisionAdapter directly, unlike the be-supervised listener,
        // which asks the AdapterView.
        Invitation item = (Invitation) fragment.supervisionAdapter.getItem(position);
        final User user = item.getUserInfo();
        switch (item.getIsSend()) {
            case 0:
                ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(user.getUserId());
                replyDialog.show(fragment.getFragmentManager(), null);
                replyDialog.setListener(new AssistItemCallback(this,item));
                break;
            case 1:

                    switch (item.getIsHave()) {
                        case 0:
                            fragment.startActivity(UserCenterActivity.createIntent(fragment.getActivity(), user));

                            break;
                        case 1:

                            fragment.startActivity(ShowMonitorActivity.createIntent(fragment.getActivity(), item.getMessage(), 2, 1));
                            item.setIsHave(0);

                            fragment.supervisionAdapter.replace(item);
                            break;
                    }

                break;
        }
    }



}
