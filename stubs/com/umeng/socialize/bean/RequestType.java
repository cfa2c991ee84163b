// Stand-in for the share SDK's request type, the second half of a service's key.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
