/*
 * Umeng social share listener of SetActivity; start is ignored and completion shows one of two
 * toasts.
 */
package unnamed;

import cn.eltetec.ranran.activity.SetActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Tells the user how sharing the app from settings went.
 */
public class ShareCallback implements SnsPostListener {
    final SetActivity activity;

    public ShareCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only the SDK's success code counts as shared; every other code shows the failure toast.
        // The platform and the entity are not looked at.
        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
            ToastUtils.show(activity, "分享成功");
        } else {
            ToastUtils.show(activity, "分享失败");
        }
    }
}
