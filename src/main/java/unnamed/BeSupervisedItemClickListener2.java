/*
 * Handles taps on the be-supervised list. A non-invite entry (isInvite 0), or an invite with
 * isHave 0, opens that user's profile. An invite with isHave 1 opens the monitor screen for its
 * message, then clears isHave and redraws the entry through the adapter.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.ShowMonitorActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;

import it.sephiroth.android.library.widget.AdapterView;

class BeSupervisedItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserSupervisionFragment2 fragment;

    BeSupervisedItemClickListener2(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Invitation item = (Invitation) parent.getItemAtPosition(position);
        User user = item.getUserInfo();
        if (item.getIsInvite() == 0) {
            fragment.startActivity(UserCenterActivity.createIntent(fragment.getActivity(), user));
        } else {
            // Any isHave value other than 0 or 1 matches no case, so the tap does nothing.
            switch (item.getIsHave()) {
                case 0:
                    fragment.startActivity(UserCenterActivity.createIntent(fragment.getActivity(), user));
                    break;
                case 1:
                    // The last argument is 0 when the message's imageSix is not -1, otherwise -1.
                    fragment.startActivity(ShowMonitorActivity.createIntent(fragment.getActivity(), item.getMessage(), 1, (item.getMessage().getImageSix() != -1 ? 0 : -1)));
                    // Clearing isHave before replace means the next tap on the same entry opens
                    // the profile instead.
                    item.setIsHave(0);
                    fragment.beSupervisedAdapter.replace(item);
                    break;
            }
        }
    }


}
