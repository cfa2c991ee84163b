// Stand-in for the share SDK's share content: text, image, title and link of one share.
package com.umeng.socialize.media;

public class BaseShareContent {
	private String shareContent;
	private UMImage shareImage;
	private String title;
	private String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return "title=" + title + " text=" + shareContent + " url=" + targetUrl + " image=" + shareImage;
	}
}
