/*
 * Fans-list reply handler that inherits all its behaviour from FollowListResponseHandler: stop
 * loading, then pass the page on or show a toast.
 */
package unnamed;

import cn.eltetec.ranran.activity.FollowActivity;

/**
 * Reply to a page of FollowActivity's fans list; handled the same way as a follows page.
 */
public class FansListResponseHandler extends FollowListResponseHandler {

    public FansListResponseHandler(FollowActivity activity) {
        super(activity);
    }
}
