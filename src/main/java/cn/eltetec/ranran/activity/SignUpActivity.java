/*
 * Collects phone, nickname, password, gender and an optional avatar for a new account, checks
 * them, and sends them through UserApi.signUp with a SignUpCallback that holds this activity.
 * handleSignUpResponse parses a raw reply with the fields errCode, data and errMsg. On errCode 0
 * it stores the returned user as the session user, starts a chat-service login, and closes with
 * RESULT_OK. The avatar comes from a photo picker started with request code 1; its file is kept in
 * avatarFile, both for display and as the photo path sent at sign-up. Keyboard actions move focus
 * from phone to nickname to password, and GO on the password field submits.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.view.SwitchView;

import com.easemob.chat.EMChatManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BitmapSaver;
import unnamed.DateUtils2;
import unnamed.ErrorHandler;
import unnamed.FilePathResolver;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.LoginCallback;
import unnamed.SessionManager;
import unnamed.SignUpCallback;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserApi;
import unnamed.UserIdUtils;

public class SignUpActivity extends BaseActivity implements
		OnEditorActionListener {
	private String logTag = getClass().getName();
	private EditText phoneEdit;
	private EditText nickEdit;
	private EditText passwordEdit;
	/**
	 * Stays null until a picture is picked in onActivityResult; while it is null, sign-up sends a
	 * null photo path.
	 */
	private File avatarFile;
	/**
	 * Created in initViews and shown just before the sign-up request; getProgressDialog exposes it
	 * to code outside the class that holds only the activity.
	 */
	private LoadingDialog progressDialog;
	private SwitchView genderSwitch;
	private ImageView avatarView;
	/**
	 * Holds the view with id sex_label, whose background is replaced by a bitmap derived from the
	 * chosen avatar.
	 */
	private View backgroundView;
	private CheckBox agreeCheckBox;

	public static Intent newIntent(Context context) {
		return new Intent(context, SignUpActivity.class);
	}

	public static LoadingDialog getProgressDialog(SignUpActivity activity) {
		return activity.progressDialog;
	}

	private void initTitleBar() {
		ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
		TextView barTitle = (TextView) findViewById(R.id.txt_title);
		barTitle.setText(R.string.title_signup);

		backBtn.setOnClickListener(new BackClickListener(this));
	}

	private void initViews() {
		backgroundView = findViewById(R.id.sex_label);
		genderSwitch = (SwitchView) findViewById(R.id.gender_switch);
		progressDialog = new LoadingDialog(this);
		nickEdit = (EditText) findViewById(R.id.et_sendname);
		nickEdit.setOnEditorActionListener(this);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		passwordEdit.setOnEditorActionListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_mobile);
		phoneEdit.setOnEditorActionListener(this);
		avatarView = (ImageView) findViewById(R.id.lv_choose_avatar);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
	}

	/**
	 * Requires avatarFile to be set first, as onActivityResult does. The file is decoded at full
	 * size, and the same bitmap feeds both the avatar view and the background conversion.
	 */
	private void showAvatar() {
		Bitmap image = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
		avatarView.setImageBitmap(image);
		backgroundView.setBackgroundDrawable(new BitmapDrawable(BitmapSaver.toBackgroundBitmap(image)));
	}

	/**
	 * Takes one of three paths. An empty reply shows signup_failed. A parsed reply with errCode 0
	 * logs the user in. Any other code passes errCode and errMsg to ErrorHandler. A malformed
	 * reply, or a missing errCode, data or errMsg key, throws JSONException and shows the
	 * system-error toast instead.
	 */
	public void handleSignUpResponse(String responseText) {
		if (StringUtils.isEmpty(responseText)) {
			Toast.makeText(this, R.string.signup_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			JSONObject responseJSON = new JSONObject(responseText);
			int errorCode = responseJSON.getInt("errCode");

			if (errorCode == 0) {
				String responseData = responseJSON.getString("data");
				User signedUpUser = JsonUtils.fromJson(responseData, User.class);

				Log.e(logTag, "parseSignUpData \n  userId=" + signedUpUser.getUserId());
				SessionManager.saveLoginUser(this, signedUpUser);
				// The result is set before finish so the calling activity receives RESULT_OK.
				setResult(RESULT_OK);

				// The chat name is derived from the user id and lowercased (the same derivation is
				// used for blacklisting in SingleChatMoreActivity); the password is the session token.
				EMChatManager.getInstance().login(
						UserIdUtils.getChatUsername(signedUpUser.getUserId()).toLowerCase(),
						signedUpUser.getToken(),
						new LoginCallback(this));
				// finish runs right after the chat login is started and does not wait for it; the
				// login outcome goes only to LoginCallback.
				finish();
				return;
			}

			ErrorHandler.handleError(this, errorCode, responseJSON.getString("errMsg"));
		} catch (JSONException e) {
			Toast.makeText(this, R.string.message_system_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only RESULT_OK with request code 1 is handled, so cancelling the picker keeps any avatar
	 * chosen earlier. The returned Uri's path is passed through FilePathResolver before it becomes
	 * avatarFile.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				String selectedPath = data.getData().getPath();
				String avatarPath = FilePathResolver.resolvePath(selectedPath);

				avatarFile = new File(avatarPath);
				showAvatar();
				break;
			}
			break;
		}
	}

	/**
	 * Opens the user-agreement page in WebViewActivity, with the localized title_user_agreement
	 * string as its title.
	 */
	public void onClick(View v) {
		String title = getResources().getString(R.string.title_user_agreement);
		String url = "http://app.exampleapp.example:8080/agreement.html";

		startActivity(WebViewActivity.newIntent(this, title, url));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signup);
		initTitleBar();
		initViews();
	}

	/**
	 * Returns false in every case, so the action is never reported as consumed and the default
	 * editor handling still runs.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.et_mobile: {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				nickEdit.requestFocus();
			}
			break;
		}
		case R.id.et_sendname: {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				passwordEdit.requestFocus();
			}
			break;
		}
		case R.id.et_password: {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				// GO on the password field runs the same validation and request as the sign-up
				// button.
				onSignUpClick(v);
			}
			break;
		}
		}

		return false;
	}

	/**
	 * The storage check stops the picker from opening when external storage is not mounted.
	 * Request code 1 must match the case in onActivityResult.
	 */
	public void onSelectAlbumClick(View v) {
		if (!DateUtils2.isExternalStorageMounted()) {
			Toast.makeText(this, R.string.message_sdcard_uninstalled, Toast.LENGTH_SHORT).show();
			return;
		}
		startActivityForResult(PhotoPickActivity.createIntent(this), 1);
	}

	/**
	 * Checks run in order: phone, nickname, password, then the agreement box, and the first
	 * failure shows one toast and returns. The password is trimmed before its length check, so
	 * "12345" is rejected, while " 123456 " trims to six characters and passes. Gender is read
	 * before the agreement check but is used only when every check passes.
	 */
	public void onSignUpClick(View v) {

		String phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.phone_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		String nickName = nickEdit.getText().toString().trim();
		if (StringUtils.isEmpty(nickName)) {
			Toast.makeText(this, R.string.nickname_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		String password = passwordEdit.getText().toString().trim();
		if (StringUtils.isEmpty(password) || (password.length() < 6)) {
			Toast.makeText(this, R.string.password_invalid, Toast.LENGTH_SHORT).show();
			return;
		}

		int gender = genderSwitch.getGender();

		if (!agreeCheckBox.isChecked()) {
			Toast.makeText(this, R.string.message_user_agreement, Toast.LENGTH_SHORT).show();
			return;
		}

		progressDialog.show("注册中...");
		String photoUrl = (avatarFile == null) ? null : avatarFile.getPath();
		new UserApi().signUp(phone,
				password,
				nickName,
				gender,
				photoUrl,
				new SignUpCallback(this));
	}

}
