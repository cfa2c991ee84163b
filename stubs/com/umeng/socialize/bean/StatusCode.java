// Stand-in for the share SDK's status codes handed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
}
