/*
 * Shows the profile of the user passed in the extra_user intent extra: avatar, nickname and
 * self-introduction. It refreshes that profile from the server and offers block, delete and report
 * actions behind confirmation dialogs. onCreate reads the extra and displays it at once, then
 * fetchUserDetail requests the full record with a UserInfoCallback. handleUserResponse forwards
 * the reply to parseUserInfo, which replaces the user field, redraws, and updates the matching
 * stored Contact row. The static getUser, blockUser and handleUserResponse methods give code
 * outside the class, which holds only the activity, access to this private state and behavior.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;

import com.easemob.chat.EMContactManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.exceptions.EaseMobException;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlackConfirmListener;
import unnamed.ChatInfoBackClickListener;
import unnamed.DatabaseHelper;
import unnamed.DeleteConfirmListener;
import unnamed.JsonUtils;
import unnamed.ReportConfirmListener;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserApi;
import unnamed.UserIdUtils;
import unnamed.UserInfoCallback;

public class SingleChatMoreActivity extends Activity {
	/**
	 * Set from the intent extra and later replaced by parsed server data. The views and dialogs
	 * read it, so onCreate finishes early when it is null.
	 */
	private User user;
	private ImageView avatarView;
	private TextView nameView;
	private TextView signatureView;

	public static User getUser(SingleChatMoreActivity activity) {
		return activity.user;
	}

	public static Intent newIntent(Context context, User user) {
		return new Intent(context, SingleChatMoreActivity.class).putExtra(
				"extra_user", user);
	}

	/**
	 * Ends by calling showUserInfo, so it must run after user has been set, as onCreate does.
	 */
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(
				new ChatInfoBackClickListener(this));
		((TextView) findViewById(R.id.txt_title)).setText(" 聊天信息");
		avatarView = (ImageView) findViewById(R.id.lv_user_avatar);
		nameView = (TextView) findViewById(R.id.user_name);
		signatureView = (TextView) findViewById(R.id.user_signature);

		showUserInfo();
	}

	/**
	 * Success is shown only when the blacklist call returns, failure when it throws. The chat
	 * username is derived and lowercased the same way as at sign-up.
	 */
	private void addToBlackList(User blackedUser) {
		try {
			EMContactManager.getInstance().addUserToBlackList(UserIdUtils.getChatUsername(blackedUser.getUserId()).toLowerCase(), true);
			ToastUtils.show(this, "成功");
		} catch (EaseMobException e) {
			e.printStackTrace();
			ToastUtils.show(this, R.string.fail);
		}
	}

	public static void blockUser(
			SingleChatMoreActivity activity, User blockedUser) {
		activity.addToBlackList(blockedUser);
	}

	public static void handleUserResponse(
			SingleChatMoreActivity activity, String responseText) {
		activity.parseUserInfo(responseText);
	}

	/**
	 * An empty reply and any nonzero errCode are ignored without feedback, and JSON errors are
	 * only printed. On errCode 0 the display is updated before the database step, so a database
	 * failure still leaves the new data shown.
	 */
	private void parseUserInfo(String responseText) {
		if (StringUtils.isEmpty(responseText)) {
			return;
		}

		try {
			JSONObject responseJSON = new JSONObject(responseText);
			switch (responseJSON.getInt("errCode")) {
			case 0: {
				String responseData = responseJSON.getString("data");
				user = JsonUtils.fromJson(responseData, User.class);
				showUserInfo();

				// update database
				DatabaseHelper dbHelper = new DatabaseHelper(this);
				try {
					// Finds the first contact whose contactId equals the user id. An existing row
					// gets the new user data, but no row is created when none matches.
					Contact contact = dbHelper.getContactDao().queryBuilder().where().eq("contactId", user.getUserId()).queryForFirst();
					if (contact != null) {
						contact.setUser(user);
						dbHelper.getContactDao().createOrUpdate(contact);
					}
					
				} catch (SQLException e) {
					e.printStackTrace();
				}

				Contact cachedContact = new Contact();
				cachedContact.setUser(user);
				break;
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The nickname is shown with a "--" prefix. An empty self-introduction is replaced by a fixed
	 * placeholder sentence.
	 */
	private void showUserInfo() {
		ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatarView);
		nameView.setText("--" + user.getNickName());
		if (StringUtils.isEmpty(user.getSelfIntroduce())) {
			signatureView.setText("这人很懒，什么也没留下.");
		} else {
			signatureView.setText(user.getSelfIntroduce() + "");
		}
	}

	/**
	 * The request is sent only when a session user exists, whose token authorizes it; without one,
	 * the profile from the intent stays as shown.
	 */
	private void fetchUserDetail() {
		User currentUser = SessionManager.getCurrentUser(this);
		if (currentUser != null) {
			new UserApi(currentUser.getToken()).getUserInfo(null, user.getUserId(), new UserInfoCallback(this));
		}
	}

	/**
	 * Only the positive button acts, through BlackConfirmListener; the negative button has no
	 * listener and just closes the dialog.
	 */
	public void onAddBlackCmt(View view) {
		new AlertDialog.Builder(this).setTitle(R.string.title_block).setMessage(getString(R.string.message_block_user)).setPositiveButton(R.string.btn_ok, new BlackConfirmListener(this)).setNegativeButton(R.string.btn_cancel, null).show();
	}

	/**
	 * Without the extra_user extra, the activity shows a toast and finishes before any view is set
	 * up or request is sent.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personalinfo);
		user = (User) getIntent().getSerializableExtra("extra_user");
		if (user == null) {
			ToastUtils.show(this, "网络不畅，请稍后再试");
			finish();
			return;
		}
		initViews();

		fetchUserDetail();
	}

	/**
	 * The formatted message is padded with two blank lines above and below; the confirmation goes
	 * to DeleteConfirmListener.
	 */
	public void onDeleteCmt(View view) {
		new AlertDialog.Builder(this)
				.setMessage(
						"\n\n"
								+ StringUtils
										.getFormattedString(this, R.string.message_delete_user,
												user.getNickName()) + "\n\n")
				.setPositiveButton(R.string.btn_ok,
						new DeleteConfirmListener(this))
				.setNegativeButton(R.string.btn_cancel, null).show();
	}

	public void onReportClick(View view) {
		new AlertDialog.Builder(this).setMessage("\n\n" + StringUtils.getFormattedString(this, R.string.message_report_user, user.getNickName()) + "\n\n").setPositiveButton(R.string.btn_ok, new ReportConfirmListener(this)).setNegativeButton(R.string.btn_cancel, null).show();
	}
}
