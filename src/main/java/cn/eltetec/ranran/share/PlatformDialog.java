/*
 * Builds a grid of six share targets from parallel arrays of platforms, icons and names, and on a
 * tap posts content to that platform through the Umeng social service. Content comes from the
 * per-platform map when one is set, and otherwise from the ShareEntity. Callers set these and the
 * listener before calling show(Activity), which also picks the activity the share runs from.
 */
package cn.eltetec.ranran.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.eltetec.ranran.R;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

/**
 * 分享平台选择对话框：点击平台即分享到该平台，取消则关闭.
 */
public class PlatformDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** Same order as the names in R.array.platforms. */
	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN };
	/**
	 * Must list one icon per platform, in PLATFORMS order, because the constructor and onItemClick
	 * index the arrays together.
	 */
	private static final int[] ICONS = { R.drawable.ic_wechat, R.drawable.ic_momnets, R.drawable.ic_qq,
			R.drawable.ic_qzone, R.drawable.ic_sina, R.drawable.ic_renren };

	/**
	 * Replaced in show(Activity), so the share is posted from the activity last passed there.
	 */
	private Activity mActivity;
	private TextView tvTitle;
	private ShareEntity mShareEntity;
	private SnsPostListener mSnsPostListener;
	private String windowTitle;
	/** Content set for one platform; it replaces the share entity for that platform. */
	private Map<SHARE_MEDIA, BaseShareContent> platformContents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	public PlatformDialog(Activity activity) {
		super(activity);
		this.mActivity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_show_platform);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Needs at least as many names as PLATFORMS has entries, because it is read up to index 5.
		String[] names = activity.getResources().getStringArray(R.array.platforms);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < PLATFORMS.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", ICONS[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		GridView gvPlatform = (GridView) findViewById(R.id.gv_platfrom);
		gvPlatform.setAdapter(new SimpleAdapter(activity, data, R.layout.gridview_platform_item,
				new String[] { "icon", "name" }, new int[] { R.id.iv_platform, R.id.tv_platform }));
		gvPlatform.setOnItemClickListener(this);
		findViewById(R.id.btn_cancel_share).setOnClickListener(this);
	}

	public void setShareContent(SHARE_MEDIA platform, BaseShareContent shareContent) {
		platformContents.put(platform, shareContent);
	}

	public void setShareEntity(ShareEntity shareEntity) {
		this.mShareEntity = shareEntity;
	}

	public void setSnsPostListener(SnsPostListener snsPostListener) {
		this.mSnsPostListener = snsPostListener;
	}

	/** A null title keeps the layout's default title. */
	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public void show(Activity activity) {
		this.mActivity = activity;
		if (windowTitle != null) {
			tvTitle.setText(windowTitle);
		}
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is the index into PLATFORMS; for example, position 2 is QQ.
		SHARE_MEDIA platform = PLATFORMS[position];
		BaseShareContent content = platformContents.get(platform);
		// With no content for this platform, one is built from the share entity, which must then
		// have been set.
		if (content == null) {
			content = new BaseShareContent();
			content.setTitle(mShareEntity.getTitle());
			content.setShareContent(mShareEntity.getContent());
			content.setTargetUrl(mShareEntity.getUrl());
			content.setShareImage(mShareEntity.getImage());
		}
		dismiss();
		// Per-platform content replaces the entity in all four fields; any field it leaves unset
		// is not filled from the entity.
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
				.postShare(mActivity, platform, content, mSnsPostListener);
	}

	@Override
	public void onClick(View v) {
		// The cancel button only closes the dialog, and no listener is told.
		dismiss();
	}

}
