/*
 * Settings screen. It records that it was opened, hides logout when nobody is logged in and binds
 * the lex switch to a saved preference, and its click handlers open other screens, the app market
 * or a share panel. Logout starts the chat logout and the server logout together behind a dialog
 * that cannot be cancelled. Local logout runs only through dispatchLogout, which clears the
 * session and the cache and returns to MainActivity. Request code 1 links the personal-info launch
 * to onActivityResult.
 */
package cn.eltetec.ranran.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.share.OneKeyShare;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import unnamed.BaseActivity;
import unnamed.CacheCleaner;
import unnamed.LexManager;
import unnamed.LoadingDialog;
import unnamed.LogoutCallback;
import unnamed.LogoutRemoteCallback;
import unnamed.PrefUtils;
import unnamed.SessionManager;
import unnamed.ShareCallback;
import unnamed.TitleBackListener;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserApi;

public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener { 
	String TAG = getClass().getName();
	private View logoutLayout;
	private LoadingDialog progressDialog;
	private Switch lexSwitch;
	private View lexLayout;
	
	public static Intent createIntent(Context context) {
		return new Intent(context, SetActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// Saves in preferences that the settings screen has been opened; this runs on every
		// onCreate.
		PrefUtils.putBoolean(this, "isSetClick", true);
		
		initViews();
		initTitleBar();
	}
	
	private void initTitleBar() {
		View titleLayout = this.findViewById(R.id.title_layout);
		TextView title = (TextView) titleLayout.findViewById(R.id.title_title);
		title.setText("设置");
		View backView = titleLayout.findViewById(R.id.title_back);
		backView.setOnClickListener(new TitleBackListener(this));
	}

	public void initViews() {
		this.progressDialog = new LoadingDialog(SetActivity.this);
		this.lexLayout = findViewById(R.id.lex_layout);
		this.logoutLayout = this.findViewById(R.id.logout_btn_layout);
		User user = SessionManager.getCurrentUser(this);
		if (user == null) {
			logoutLayout.setVisibility(View.GONE);
		}
	
		lexSwitch = (Switch) findViewById(R.id.lex_toggle);
		lexSwitch.setOnCheckedChangeListener(this);
		// The switch shows the saved "is_open_lex_switch" value. Because the listener is already
		// attached, setChecked writes the same value back through onCheckedChanged.
		boolean lexSwitchOpen = PrefUtils.getBoolean(this,"is_open_lex_switch", false);
		lexSwitch.setChecked(lexSwitchOpen);
		
		int sdkVersion = Build.VERSION.SDK_INT;
		LexManager lexManager = LexManager.getInstance();
			lexManager.bind(this);
			// Both branches hide lexLayout, so the row stays hidden on every SDK level; the
			// supported branch only applies the saved switch state again.
			if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2 && lexManager.isLexSupported()) {
				lexLayout.setVisibility(View.GONE);
				lexSwitch.setChecked(PrefUtils.getBoolean(this,"is_open_lex_switch", false));
			} else {
				lexLayout.setVisibility(View.GONE);
			}
	}

	/**
	 * Needs a logged-in user, since the token and user id are read without a null check; the
	 * logout row is hidden in initViews when there is none. Both logout requests start without
	 * waiting for each other, and the dialog cannot be cancelled so it stays up while they run.
	 */
	public void logoutRemote() {
		final User user = SessionManager.getCurrentUser(this);
		UserApi api = new UserApi(user.getToken());
		progressDialog.show(R.string.doing_login_out);
		progressDialog.setCancelable(false);
		EMChatManager.getInstance().logout(new LogoutCallback(this));
		api.logout(user.getUserId(), new LogoutRemoteCallback(this));
	}
	
	public void onLogoutClick(View view) {
		MobclickAgent.onEvent(this,"me_setup_sigout");
		this.logoutRemote();
		// The widget-update broadcast is sent right after the logout requests start, not after
		// they finish.
		sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
	}
	
	public void onPersonalInfoClick(View view) {
		User user = SessionManager.getCurrentUser(this);
		if (user == null) {
			startActivity(UserLoginActivity.newIntent(this));
		} else {
			MobclickAgent.onEvent(this,"me_setup_information");
			Intent intent = PersonalInfoActivity.newIntent(getApplicationContext());
			// Request code 1 is the value onActivityResult checks for to close this screen.
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Clears the session and then the cache before opening MainActivity. FLAG_ACTIVITY_CLEAR_TOP
	 * removes the activities above an existing MainActivity in the task.
	 */
	private void logoutLocal() {
		SessionManager.logout(this);
		CacheCleaner.clean(this);
		startActivity(MainActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
	
	public static LoadingDialog getProgressDialog(SetActivity activity) {
		return activity.progressDialog;
	}
	
	public static void dispatchLogout(SetActivity activity) {
		activity.logoutLocal();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the Umeng single-sign-on handler registered for this request code,
		// if there is one, so share authorizations started from this screen can complete.
		UMSsoHandler ssoHandler = UMServiceFactory
			.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL)
			.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Only an OK from personal info closes settings and passes OK on.
		if (RESULT_OK == resultCode) {
			if (requestCode == 1) {
				setResult(RESULT_OK);
				finish();
			} 
		}
	}

	public void onNewsSetClick(View view) {
		startActivity(NotificationSetActivity.createIntent(this));
	}

	public void onIdeaFeedBackClick(View view) {
		User user = SessionManager.getCurrentUser(this);
		if (user == null) {
			startActivity(UserLoginActivity.newIntent(this));
		} else { 
			startActivity(FeedBackActivity.createIntent(this));
		}
	}

	public void onCommentUsClick(View view) {
		// resolveActivity checks that some app can open the market URI before starting it, because
		// startActivity throws ActivityNotFoundException otherwise; if none can, a toast is shown.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			ToastUtils.show(this,R.string.market_unavaliable);
		}
	}

	public void onInviteFriendClick(View view) {
		OneKeyShare oks = new OneKeyShare(this);
		SinaShareContent sinaShare = new SinaShareContent();
		sinaShare.setShareContent(getResources().getString(R.string.invite_friend_share_text));
		sinaShare.setShareImage(new UMImage(this, R.drawable.default_selected));
		// Sina gets its own text and image through sinaShare, while the other platforms use the
		// shared title, content, URL and image; ShareCallback receives the post result.
		oks.setWindowTitle(getResources().getString(R.string.share_to)).setTitle(getResources().getString(R.string.share)).setContent(getResources().getString(R.string.share_to_weixin)).setUrl(getResources().getString(R.string.share_to_weixin_url)).setImage(R.drawable.default_selected).setShareContent(SHARE_MEDIA.SINA, sinaShare).setSnsPostListener(new ShareCallback(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with a custom transition, and super.onKeyDown still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.display_next2_in, R.anim.display_next2_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves every change of the switch at once, so the next initViews restores it.
		PrefUtils.putBoolean(this, "is_open_lex_switch", isChecked);
	}

	public void onAppRelationClick(View view) {
		// Setting this flag makes onResume hide the intro tip when the user comes back.
		PrefUtils.putBoolean(this, "isIntroAppRelativeClick", true);
		startActivity(AppRelativesActivity.createIntent(this));
	}
	
	@Override
	protected void onResume() {
		// Read on every resume, so the tip disappears on return from AppRelativesActivity without
		// restarting this screen.
		boolean appRelativeClick = PrefUtils.getBoolean(this, "isIntroAppRelativeClick", false);
		findViewById(R.id.intro_tip).setVisibility(appRelativeClick ? View.GONE : View.VISIBLE);
		super.onResume();
	}
}
