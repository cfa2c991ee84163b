/*
 * Sends a password-reset request for a typed email address and reports the server's answer in a
 * toast. A click on submit goes to submitEmail, which shows the loading dialog and hands a
 * ForgotKeyCallback to UserApi.resetPassword. The callback reaches back through the static
 * getLoadingDialog and deliverResponse wrappers, and handleResponse turns the JSON reply into a
 * message.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ForgotKeyBackListener;
import unnamed.ForgotKeyCallback;
import unnamed.LoadingDialog;
import unnamed.StringUtils;
import unnamed.UserApi;

public class ForgotKeyActivity extends BaseActivity {

  private EditText emailInput;
  private Button submitButton;
  private TextView loginLink;
  /**
   * Created in initViews and shown by submitEmail; this class never dismisses it, so hiding it is
   * left to whatever reaches it through getLoadingDialog.
   */
  private LoadingDialog loadingDialog;

  private TextView titleText;
  private ImageView backButton;

  public static Intent createIntent(Context context) {
    return new Intent(context, ForgotKeyActivity.class);
  }

  // Accessors used by the listener and callback classes.
  public static LoadingDialog getLoadingDialog(ForgotKeyActivity activity) {
    return activity.loadingDialog;
  }

  public static void deliverResponse(ForgotKeyActivity activity, String json) {
    activity.handleResponse(json);
  }

  private void handleResponse(String json) {
    // An empty or missing reply counts as a network failure. Only a parsable body with errCode 0
    // counts as sent; any other code shows the server's own errMsg text.
    if (StringUtils.isEmpty(json)) {
      Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
      return;
    }
    try {
      JSONObject result = new JSONObject(json);
      if (result.getInt("errCode") == 0) {
        Toast.makeText(this, R.string.reset_password_sent, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, result.getString("errMsg"), Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      // Malformed JSON, or a reply lacking errCode or errMsg, is reported to Umeng analytics
      // before the generic JSON error toast.
      MobclickAgent.reportError(this, e.toString());
      Toast.makeText(this, R.string.json_error, Toast.LENGTH_SHORT).show();
    }
  }

  private void initViews() {
    loadingDialog = new LoadingDialog(this);
    emailInput = (EditText) findViewById(R.id.account);
    submitButton = (Button) findViewById(R.id.submit);
    loginLink = (TextView) findViewById(R.id.login_link);

    titleText = (TextView) findViewById(R.id.title_text);
    titleText.setText(R.string.forgot_key);

    backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(new ForgotKeyBackListener(this));
  }

  private void submitEmail() {
    String email = emailInput.getText().toString().trim();
    // The address is trimmed first, so input of only spaces is rejected here and no request goes
    // out.
    if (email.length() <= 0) {
      Toast.makeText(getApplicationContext(), "别逗我，快写邮箱，还要不要密码", Toast.LENGTH_SHORT).show();
    } else {
      UserApi userApi = new UserApi();
      // The dialog is shown before the request is sent so that it covers the whole round trip.
      loadingDialog.show();
      userApi.resetPassword(email, new ForgotKeyCallback(ForgotKeyActivity.this));
    }
  }

  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.submit:
        submitEmail();
        break;
      case R.id.login_link:
        // CLEAR_TOP reuses a login screen already in the back stack instead of stacking a new one,
        // and finish removes this screen as well.
        startActivity(UserLoginActivity.newIntent(getApplicationContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_key);
    initViews();
  }
}
