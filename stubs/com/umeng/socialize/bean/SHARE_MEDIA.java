// Stand-in for the share SDK's platform enum: the platforms the app's share dialog offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, RENREN
}
