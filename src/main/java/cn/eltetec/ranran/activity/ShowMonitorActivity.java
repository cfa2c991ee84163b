/*
 * Shows one supervision message taken from the intent. It picks an icon from the index stored in
 * the message's getImageFour, shows the message text and its source, tells the server the message
 * was opened, and offers a reply dialog. type and replyType come from the intent and decide the
 * icon set and the reply mode.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;
import unnamed.ReplyDialogFragment;
import unnamed.ReplyResultListener;
import unnamed.SessionManager;
import unnamed.ShareImages;
import unnamed.SupervisionApi;
import cn.eltetec.ranran.entity.User;

public class ShowMonitorActivity extends BaseActivity {
	private ShareImages message;

	private int type = 1;
	private int replyType = 0;
	private String className = getClass().getName();

	/**
	 * Maps indexes 0 to 5 to the six lex_day drawables; any other index gives lex_icon_default.
	 */
	private int getStickIconRes(int position) {
		switch (position) {
		case 0:
			return R.drawable.lex_day_one;

		case 1:
			return R.drawable.lex_day_two;

		case 2:
			return R.drawable.lex_day_threed;

		case 3:
			return R.drawable .lex_day_four;

		case 4:
			return R.drawable.lex_day_five;

		case 5:
			return R.drawable.lex_day_six;
		}
		return R.drawable.lex_icon_default;
	}

	public static Intent createIntent(Context context, ShareImages messageItem, int type, int replyType) {
		return new Intent(context, ShowMonitorActivity.class).putExtra("extra_msg", messageItem).putExtra("extra_type", type).putExtra("extra_reply_type", replyType);
	}

	/**
	 * Maps indexes 0 to 5 to the six "as_" drawables; any other index gives lex_icon_default.
	 */
	private int getTypeIconRes(int position) {
		switch (position) {
		case 0:
			return R.drawable.as_spring;

		case 1:
			return R.drawable.as_summer;

		case 2:
			return R.drawable.as_autumn;

		case 3:
			return R.drawable.as_winter;

		case 4:
			return R.drawable.as_early;

		case 5:
			return R.drawable.as_night;
		}
		return R.drawable.lex_icon_default;
	}

	private void bindMessage() {
		ImageView icon = (ImageView) findViewById(R.id.msg_type_icon);
		TextView textContent = (TextView) findViewById(R.id.scan_msg_text_content);
		TextView textSource = (TextView) findViewById(R.id.scan_msg_text_source);
		if (message != null) {
			// Integer.valueOf throws NumberFormatException if getImageFour is not a decimal
			// number.
			int iconIndex = Integer.valueOf(message.getImageFour());
			Log.e(className, "stick index = " + iconIndex + "the type =" + type);

			int iconRes;
			// Only type 1 with replyType -1 uses the stick icons, and replyType is then reset to
			// 0, so the reply dialog later gets 0. Every other case uses the type icons.
			if (type == 1) {
				if (replyType == -1) {
					iconRes = getStickIconRes(iconIndex);
					replyType = 0;
				} else {
					iconRes = getTypeIconRes(iconIndex);
				}
			} else {
				iconRes = getTypeIconRes(iconIndex);
			}

			icon.setImageResource(iconRes);
			textContent.setText(message.getImageThree() + " ");
			textSource.setText("- - " + "from  " + message.getImageTwo());
		}
	}

	/**
	 * Reads user.getUserId() without a null check, so a logged-in user is needed; the null
	 * callback means the server reply is not handled.
	 */
	public void loadMonitorInfo() {
		User user = SessionManager.getCurrentUser(this);
		SupervisionApi api = new SupervisionApi(user == null ? null : user.getToken());
		api.openSupervisionMsg(user.getUserId(), message.getImageOne(), type, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_monitor);
		Intent intent = getIntent();
		message = (ShareImages) intent.getSerializableExtra("extra_msg");
		// A missing type defaults to 2 here, not to the field's initial value of 1.
		type = intent.getIntExtra("extra_type", 2);
		replyType = intent.getIntExtra("extra_reply_type", 0);
		bindMessage();
		loadMonitorInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onCloseClick(View view) {
		finish();
	}

	public void onReplyClick(View view) {
		// The message id and the current replyType, possibly reset by bindMessage, go to the
		// dialog; ReplyResultListener receives its result.
		ReplyDialogFragment df = ReplyDialogFragment.newInstance(message.getImageOne(), replyType);
		df.show(getSupportFragmentManager(), null);
		df.setListener(new ReplyResultListener(this));
	}
}
