// Stand-in for the share SDK's single-sign-on handler type, which takes the activity result of
// a platform sign-in. The stand-in signs in nowhere, so it has no handler of its own.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
