/*
 * Opens the invite screen with request code 1; the fragment's onActivityResult then adds the
 * chosen users to the be-supervised list.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.InviteActivity;

class InviteClickListener implements  View.OnClickListener{
    final UserSupervisionFragment2 fragment;

    InviteClickListener(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onClick(View v) {
        fragment.startActivityForResult(InviteActivity.createIntent(fragment.getActivity()),1);
    }

}
