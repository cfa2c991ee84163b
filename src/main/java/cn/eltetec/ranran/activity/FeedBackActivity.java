/*
 * Sends user feedback: onClick requires non-empty content, shows a progress dialog, appends the
 * contact text and device details, and posts the result through OtherApi with a
 * FeedbackResponseHandler. That handler reaches back through the static getProgressDialog and
 * dispatchResponse, and handleResponse closes the dialog and parses the JSON reply, finishing only
 * when errCode is 0.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.eltetec.ranran.entity.User;
import unnamed.StringUtils;
import unnamed.FeedbackResponseHandler;
import unnamed.BaseActivity;
import unnamed.OtherApi;
import unnamed.SessionManager;

public class FeedBackActivity extends BaseActivity {

	EditText contentInput;
	private EditText contactInput;
	private AlertDialog progressDialog;
	/**
	 * Read once when the activity object is created and appended to every message.
	 */
	private int sdkVersion = Build.VERSION.SDK_INT;
	private String model = Build.MODEL;
	private String androidVersion = Build.VERSION.RELEASE;

	public static Intent createIntent(Context context) {
		return new Intent(context, FeedBackActivity.class);
	}

	// 供回调类访问进度框与响应处理
	public static AlertDialog getProgressDialog(FeedBackActivity activity) {
		return activity.progressDialog;
	}

	public static void dispatchResponse(FeedBackActivity activity,
			String response) {
		activity.handleResponse(response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}

	private void initViews() {
		// One dialog is created here and reused; each submission gives it a fresh progress view.
		progressDialog = new Builder(this).create();
		((TextView) findViewById(R.id.feedback_title)).setText("反馈");
		findViewById(R.id.feedback_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		contentInput = (EditText) findViewById(R.id.feedback_content);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
	}

	public void onClick(View v) {
		String content = contentInput.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(FeedBackActivity.this, "写下你的宝贵意见吧~",
					Toast.LENGTH_SHORT).show();
			return;
		}

		View progress = View.inflate(FeedBackActivity.this,
				R.layout.widget_progress_dialog, null);
		progressDialog.setView(progress);
		progressDialog.show();

		User user = SessionManager.getCurrentUser(FeedBackActivity.this);

		String contact = contactInput.getText().toString();
		PackageInfo info = null;
		try {
			info = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Built as lines sdk=, model=, Android= and verName=; verName is null when the package
		// lookup failed.
		String deviceInfo = "\n sdk=" + sdkVersion + "\n model=" + model
				+ " \n Android=" + androidVersion + "\n verName="
				+ (info != null ? info.versionName : null);
		// The contact is appended straight after the content with no separator, then a space:
		// content "hi" and contact "c" give "hic " followed by the device lines.
		content += contact + " ";
		content += deviceInfo;

		// Uses the token and user id of the session user.
		new OtherApi(user.getToken()).userFeedback(content, user.getUserId(),
				new FeedbackResponseHandler(this));
	}

	private void handleResponse(String response) {
		progressDialog.dismiss();
		// An empty reply is treated as a network error and leaves the screen open.
		if (StringUtils.isEmpty(response)) {
			Toast.makeText(FeedBackActivity.this, R.string.neterror,
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject jo = new JSONObject(response);
			// A missing errCode throws JSONException, which the catch below reports and shows as
			// an error toast.
			int errCode = jo.getInt("errCode");
			if (errCode == 0) {
				Toast.makeText(FeedBackActivity.this, R.string.feedback_sent,
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(FeedBackActivity.this, jo.getString("errMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			MobclickAgent.reportError(this, e.toString());
			Toast.makeText(FeedBackActivity.this, R.string.chuxianyichang,
					Toast.LENGTH_SHORT).show();
		}
	}
}
