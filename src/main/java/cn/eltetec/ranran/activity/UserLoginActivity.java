/*
 * Signs a user in from account and password fields and reports success to the caller with
 * RESULT_OK. doLogin checks the input, shows a loading dialog and sends the request to UserApi
 * with a UserLoginCallback. onLoginResponse handles the reply: on success it saves the user,
 * starts push and Day30Service, asks widgets to update, starts the chat login, then finishes. A
 * successful result from the sign-up screen finishes this screen the same way.
 */
package cn.eltetec.ranran.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.service.Day30Service;

import com.easemob.chat.EMChatManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.EMLoginCallback;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.PushServiceHelper;
import unnamed.SessionManager;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserApi;
import unnamed.UserIdUtils;
import unnamed.UserLoginCallback;
import unnamed.UserLoginCloseListener;
import unnamed.UserLoginFocusListener;

public class UserLoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    public String logTag = "UserLogin";
    private TextView accountInput;
    private TextView passwordInput;
    private TextView forgotLink;
    private LoadingDialog progressDialog;
    private TextView titleView;
    private ImageView backButton;
    private ImageView logoView;
    /**
     * Request code for the sign-up screen. onActivityResult does not compare it.
     */
    private int signUpRequestCode = 2;

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.header_tv);
        titleView.setText(R.string.login);

        backButton = (ImageView) findViewById(R.id.header_back);
        backButton.setOnClickListener(new UserLoginCloseListener(this));
    }

    private void initViews() {
        logoView = (ImageView) findViewById(R.id.login_logo);
        progressDialog = new LoadingDialog(this);

        accountInput = (TextView) findViewById(R.id.username_et);
        passwordInput = (TextView) findViewById(R.id.pwd_et);
        passwordInput.setOnEditorActionListener(this);
        passwordInput.setOnFocusChangeListener(new UserLoginFocusListener(this));
        forgotLink = (TextView) findViewById(R.id.forgot_pw);
    }

    public void onForgotClick(View v) {
        startActivity(ForgotKeyActivity.createIntent(getApplicationContext()));
    }

    /**
     * Any exception from starting push is printed and swallowed, so login still completes when
     * push setup fails.
     */
    private void initPushService() {
        try {
            PushServiceHelper.startPush(getApplicationContext(), 0, "YOUR_PUSH_API_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoginResponse(String result) {
        if (StringUtils.isEmpty(result)) {
            Toast.makeText(UserLoginActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject respJson = new JSONObject(result);
                int errCode = respJson.getInt("errCode");
                // The user is saved to SessionManager before any of the later steps run. setResult
                // and finish follow right after the chat login starts, without waiting for
                // EMLoginCallback.
                if (errCode == 0) {
                    String dataJsonStr = respJson.getString("data");
                    User user = JsonUtils.fromJson(dataJsonStr, User.class);
                    SessionManager.saveLoginUser(UserLoginActivity.this, user);
                    initPushService();
                    startService(Day30Service.createIntent(UserLoginActivity.this, 1));
                    // Sent with no widget IDs and no target component.
                    sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
                    // The chat name is derived from the user ID and lowercased; the password is the
                    // session token the server issued, which the ID alone does not give.
                    String easemobId = UserIdUtils.getChatUsername(user.getUserId()).toLowerCase();
                    String password = user.getToken();
                    EMChatManager.getInstance().login(easemobId, password, new EMLoginCallback(this));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(UserLoginActivity.this, respJson.getString("errMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(UserLoginActivity.this, R.string.volley_parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both fields are trimmed and checked in order, account first, so at most one hint toast
     * appears. The dialog opens just before the request, and the reply goes to a
     * UserLoginCallback.
     */
    public void doLogin() {
        String account = accountInput.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            Toast.makeText(UserLoginActivity.this, R.string.hint_input_email, Toast.LENGTH_SHORT).show();
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(UserLoginActivity.this, R.string.hint_input_pwd, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show(R.string.log_verify);
        UserApi loginApi = new UserApi();
        loginApi.login(account, password, new UserLoginCallback(UserLoginActivity.this));
    }

    public void onLoginClick(View v) {
        doLogin();
    }

    public void onSignUpClick(View v) {
        startActivityForResult(SignUpActivity.newIntent(UserLoginActivity.this), signUpRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        initTitleBar();
        initViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.username_et:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordInput.requestFocus();
                    return true;
                }
                break;
            case R.id.pwd_et:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                }
                break;
        }
        return false;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, UserLoginActivity.class);
    }

    public static LoadingDialog getProgressDialog(UserLoginActivity a) {
        return a.progressDialog;
    }

    public static ImageView getLogoView(UserLoginActivity a) {
        return a.logoView;
    }
}
