/*
 * When a refresh completes, resets the user center scroll view and selects the dynamic tab,
 * clearing the album tab.
 */
package unnamed;

import cn.eltetec.ranran.activity.UserCenterActivity;

public class UserCenterTabOneListener implements RefreshCallback {

    final UserCenterActivity activity;

    public UserCenterTabOneListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        UserCenterActivity.getScrollView(activity).reset();
        UserCenterActivity.getAlbumTab(activity).setSelected(false);
        UserCenterActivity.getDynamicTab(activity).setSelected(true);
    }

}
