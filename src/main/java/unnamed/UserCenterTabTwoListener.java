/*
 * When a load finishes, resets the user center scroll view and selects the album tab, clearing the
 * dynamic tab. It is the mirror of the refresh listener for the other tab.
 */
package unnamed;

import cn.eltetec.ranran.activity.UserCenterActivity;

public class UserCenterTabTwoListener implements OnLoadFinishedListener {

    final UserCenterActivity activity;

    public UserCenterTabTwoListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished() {
        UserCenterActivity.getScrollView(activity).reset();
        UserCenterActivity.getAlbumTab(activity).setSelected(true);
        UserCenterActivity.getDynamicTab(activity).setSelected(false);
    }

}
