// Stand-in for the share SDK's service configuration (the SSO handler lookup the app calls).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	/**
	 * The stand-in signs in to no platform through another app, so it starts no activity and no
	 * activity result belongs to one of its handlers.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
