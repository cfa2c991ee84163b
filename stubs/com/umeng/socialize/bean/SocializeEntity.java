// Stand-in for the share SDK's entity: what one share service (descriptor) has posted so far.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private final String descriptor;
	private int shareCount;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void addShare() {
		shareCount++;
	}
}
