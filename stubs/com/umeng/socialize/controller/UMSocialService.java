// Stand-in for the share SDK's share service: a share goes over no network; it is written to the
// log, counted on the service's entity and reported to the listener (onStart, then onComplete
// with StatusCode.ST_CODE_SUCCESSED).
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** The listener may be null. */
	public void postShare(Context context, SHARE_MEDIA platform, BaseShareContent content, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		// Unlike the SDK, which posts over the network and reports back later, both listener calls
		// run here before postShare returns, and the result is always success.
		Log.i("UMSocialService", "share to " + platform + ": " + content);
		entity.addShare();
		if (listener != null) {
			listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
		}
	}
}
