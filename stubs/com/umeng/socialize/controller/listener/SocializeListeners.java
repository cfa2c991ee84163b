// Stand-in for the share SDK's listener holder: SnsPostListener hears how a share went.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		/** eCode is StatusCode.ST_CODE_SUCCESSED (200) when the share went out. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
