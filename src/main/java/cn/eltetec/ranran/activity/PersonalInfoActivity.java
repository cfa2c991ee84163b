/*
 * Lets the signed-in user edit nickname, gender, bio and avatar, then submit the changes. onCreate
 * loads the session user before initViews fills the fields from it. Picking a photo goes through
 * PhotoPickActivity and stores the result in imgFile. submitInfo sends all fields through UserApi
 * with a PersonalInfoCallback that holds this activity; the static getProgressDialog and
 * deliverResponse let such outside classes reach the private dialog and response handler. A
 * successful response replaces the stored session user and closes the screen with RESULT_OK, while
 * the back key and back button both ask for confirmation first.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.view.SwitchView;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import cn.eltetec.ranran.entity.User;
import unnamed.DateUtils2;
import unnamed.FilePathResolver;
import unnamed.JsonUtils;
import unnamed.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PersonalInfoDialogListener;
import unnamed.PersonalInfoCallback;
import unnamed.BaseActivity;
import unnamed.UserApi;
import unnamed.SessionManager;
import unnamed.ErrorHandler;
import unnamed.LoadingDialog;

/**
 * 用户信息中心
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * Session user read in onCreate; its token authorizes the update and is copied onto the user
     * returned by the server.
     */
    private User user;

    /**
     * Gender value that, when it matches the user's gender, makes initViews click the switch once.
     */
    private int defaultGender = 2;

    private TextView nameTV;

    private SwitchView genderSV;

    private EditText numberET;

    private EditText bioET;

    /**
     * Null until a photo is picked; submitInfo then sends its path, otherwise a null file name.
     */
    private File imgFile;

    private RoundedImageView avatarRIV;

    /**
     * Shown before the update request; exposed through getProgressDialog so other classes can
     * reach it.
     */
    private LoadingDialog progressDialog;

    private void showPhoto() {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // avatar view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        avatarRIV.setImageBitmap(bitmap);
    }

    private void showExitDialog() {
        // The leading line breaks pad the message vertically. The positive button hands off to
        // PersonalInfoDialogListener, and a null negative listener just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("\n\n" + getResources().getString(R.string.user_exit_edit_tip) + "\n")
                .setPositiveButton(R.string.user_exit_edit_ok, new PersonalInfoDialogListener(this))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    private void handleResponse(String response) {
        // An empty response shows a server error and keeps the screen open so the user can submit
        // again.
        if (StringUtils.isEmpty(response)) {
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // errCode 0 means success. Any other code goes to ErrorHandler with the server's
                // errMsg.
                int code = jsonObject.getInt("errCode");

                if (code == 0) {
                    // The "data" object is parsed into a new User.
                    User modifiedUser = JsonUtils.fromJson(jsonObject.getString("data"), User.class);
                    // 保存的新用户信息不包含token，这里要换一下
                    modifiedUser.setToken(user.getToken());
                    // Saved before finishing so the caller sees the new user when it handles
                    // RESULT_OK.
                    SessionManager.saveLoginUser(PersonalInfoActivity.this, modifiedUser);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ErrorHandler.handleError(this, code, jsonObject.getString("errMsg"));
                }
            } catch (JSONException e) {
                // Malformed JSON or missing keys are only reported to analytics; the user gets no
                // message.
                MobclickAgent.reportError(this, e.toString());
            }
        }
    }

    private void initViews() {
        // Created first so the dialog exists before any submit can show it.
        progressDialog = new LoadingDialog(this);
        // The layout is shared with UserInfoActivity; its title bar is that screen's.
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        numberET = (EditText) findViewById(R.id.edit_info_number_input);

        genderSV = (SwitchView) findViewById(R.id.edit_info_switch_sex);
        // With the default of 2, a user whose gender is 2 gets one simulated click on the switch.
        // Any other value leaves the switch as the layout set it.
        if (user.getGender() == defaultGender) {
            genderSV.onClick(genderSV);
        }

        nameTV = (TextView) findViewById(R.id.edit_info_text_username);
        bioET = (EditText) findViewById(R.id.edit_info_bio);
        avatarRIV = (RoundedImageView) findViewById(R.id.edit_info_photo);

        // Concatenating with "" makes the value a String for setText.
        numberET.setText(user.getNickName() + "");
        nameTV.setText(user.getEmail());
        bioET.setText(user.getSelfIntroduce());

        // Shows the default avatar while loading and on failure, and caches the image in memory
        // and on disk.
        ImageLoader.getInstance().displayImage(
                user.getPhotoUrl(), avatarRIV,
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_avatar)
                        .showImageOnFail(R.drawable.default_avatar)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build()
        );
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PersonalInfoActivity.class);
    }

    public static LoadingDialog getProgressDialog(PersonalInfoActivity activity) {
        return activity.progressDialog;
    }

    public static void deliverResponse(PersonalInfoActivity activity, String response) {
        activity.handleResponse(response);
    }

    public void onBackClick(View view) {
        showExitDialog();
    }

    public void onChangePhotoClick(View view) {
        pickPhoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews reads this user's fields, so it must be loaded before the layout is filled.
        user = SessionManager.getCurrentUser(getApplicationContext());

        setContentView(R.layout.activity_user_info);
        initViews();
    }

    public void onFinishClick(View view) {
        submitInfo();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the exit
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public void submitInfo() {

        // Trimming first turns a nickname of only spaces into "", which is then rejected.
        String nickName = numberET.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            Toast.makeText(this, R.string.user_info_number_can_not_empty, Toast.LENGTH_SHORT).show();
        } else {
            String bio = bioET.getText().toString().trim();

            progressDialog.show();

            UserApi api = new UserApi(user.getToken());

            String fileName = null;

            if (imgFile != null) {
                fileName = imgFile.getPath();
            }

            // Gender is read from the switch's current state rather than from the stored user.
            api.modifyInfo(user.getUserId(), nickName, genderSV.getGender(), fileName, bio, null, new PersonalInfoCallback(this));
        }
    }

    public void pickPhoto() {
        if (!DateUtils2.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.sd_card_not_found, Toast.LENGTH_SHORT).show();
        } else {
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(PhotoPickActivity.createIntent(this), 1);
        }
    }

    /**
     * 选择照片的请求码为1
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves imgFile and the avatar unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The picked URI's path is resolved to a file path before building the File.
            imgFile = new File(FilePathResolver.resolvePath(uri.getPath()));
            showPhoto();
        }
    }
}
