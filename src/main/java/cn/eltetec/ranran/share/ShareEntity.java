/*
 * Holds the title, text, link and image that PlatformDialog copies into a share when no
 * per-platform content was set.
 */
package cn.eltetec.ranran.share;

import com.umeng.socialize.media.UMImage;

/**
 * 分享内容：标题、正文、链接和图片.
 */
public class ShareEntity {

	private String title;
	private String content;
	private String url;
	/**
	 * An Umeng image object, handed to the share content as it is.
	 */
	private UMImage image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public UMImage getImage() {
		return image;
	}

	public void setImage(UMImage image) {
		this.image = image;
	}

}
