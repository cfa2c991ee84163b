/*
 * Gathers sharing content through chained setters, each returning this, then hands it to a
 * PlatformDialog when show is called. Title, text, URL and image go into one ShareEntity,
 * per-platform content goes straight to the dialog, and the listener and window title are held
 * here until show.
 */
package cn.eltetec.ranran.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * 一键分享：收集分享内容并弹出平台选择对话框.
 */
public class OneKeyShare {

	private Activity mActivity;
	PlatformDialog platformDialog;
	private ShareEntity mShareEntity;
	private SnsPostListener mSnsPostListener;
	private String windowTitle;

	public OneKeyShare(Activity activity) {
		this.mActivity = activity;
		mShareEntity = new ShareEntity();
		// The dialog is created up front so that setShareContent can pass content to it before
		// show.
		platformDialog = new PlatformDialog(mActivity);
	}

	public OneKeyShare setContent(String content) {
		mShareEntity.setContent(content);
		return this;
	}

	public OneKeyShare setImage(final int resourceId) {
		// The resource is decoded into a Bitmap on the calling thread before being wrapped.
		mShareEntity.setImage(new UMImage(mActivity, BitmapFactory.decodeResource(mActivity.getResources(), resourceId)));
		return this;
	}

	public OneKeyShare setImage(final String path) {
		mShareEntity.setImage(new UMImage(mActivity, path));
		return this;
	}

	public OneKeyShare setShareContent(SHARE_MEDIA platform, BaseShareContent shareContent) {
		platformDialog.setShareContent(platform, shareContent);
		return this;
	}

	public OneKeyShare setSnsPostListener(SnsPostListener snsPostListener) {
		this.mSnsPostListener = snsPostListener;
		return this;
	}

	public OneKeyShare setTitle(String title) {
		mShareEntity.setTitle(title);
		return this;
	}

	public OneKeyShare setUrl(String url) {
		mShareEntity.setUrl(url);
		return this;
	}

	public OneKeyShare setWindowTitle(String title) {
		this.windowTitle = title;
		return this;
	}

	public void show() {
		// The entity, listener and window title are passed on at each call; unset ones are passed
		// as null.
		platformDialog.setShareEntity(mShareEntity);
		platformDialog.setSnsPostListener(mSnsPostListener);
		platformDialog.setWindowTitle(windowTitle);
		platformDialog.show(mActivity);

	}

}
