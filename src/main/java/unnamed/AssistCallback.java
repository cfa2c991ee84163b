/*
 * When the reply dialog is confirmed, reloads the fragment's user card and passes the user to the
 * supervision adapter's replace as a sent invitation (isSend 1); cancelling does nothing.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

class AssistCallback implements DismissListener{
    final UserSupervisionFragment2 fragment;
    final User user;


    AssistCallback(UserSupervisionFragment2 fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onConfirm() {
        fragment.loadUserInfo();
        Invitation invitation = new Invitation();
        invitation.setIsSend(1);
        invitation.setUserInfo(user);
        fragment.supervisionAdapter.replace(invitation);
    }

    @Override
    public void onCancel() {

    }
}
