/*
 * Robolectric tests of the account screens against BackendServer: login, sign-up with an avatar,
 * password reset and profile editing. Each test signs its users up through AppTest's API helpers
 * and drives a screen by calling its click handlers or clicking its views. It then uses await so
 * that the app's background requests get to answer.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import cn.eltetec.ranran.activity.ForgotKeyActivity;
import cn.eltetec.ranran.activity.PersonalInfoActivity;
import cn.eltetec.ranran.activity.SignUpActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SessionManager;

public class AccountTest extends AppTest {

    @Test
    public void logInWithEmailAndPassword() {
        signUp("ann@example.com", "secret1", "Ann");
        User user = login("ann@example.com", "secret1");
        assertEquals("Ann", user.getNickName());
        // The chat login's password is the session token: the chat server takes no other.
        String name = "rr" + user.getUserId();
        // The app logs into chat after its own login; this waits until the chat manager's
        // currentUser field holds the prefixed user id.
        await(() -> name.equals(ReflectionHelpers.getField(EMChatManager.getInstance(), "currentUser")));
        // 0 means no answer yet, -1 means a successful login, and any other value is the error
        // code, so the wait below ends on either outcome.
        int[] refused = {0};
        EMChatManager.getInstance().login(name, "secret1", new EMCallBack() {
            public void onSuccess() { refused[0] = -1; }
            public void onError(int code, String message) { refused[0] = code; }
            public void onProgress(int progress, String status) { }
        });
        await(() -> refused[0] != 0);
        // 401 shows that the chat server turned away the account password.
        assertEquals(401, refused[0]);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        signUp("ann@example.com", "secret1", "Ann");
        UserLoginActivity screen = start(UserLoginActivity.class);
        // With both fields empty, the email hint comes first; the password hint comes only after
        // an email is set.
        screen.onLoginClick(null);
        assertEquals(screen.getString(R.string.hint_input_email), ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.username_et)).setText("ann@example.com");
        screen.onLoginClick(null);
        assertEquals(screen.getString(R.string.hint_input_pwd), ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.pwd_et)).setText("wrong1");
        screen.onLoginClick(null);
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the login screen open and saves no session user.
        assertFalse(screen.isFinishing());
        assertNull(SessionManager.getCurrentUser(screen));
    }

    @Test
    public void signUpWithAnAvatarPickedFromTheAlbum() throws Exception {
        // Marks external storage as mounted, so the 8×8 PNG written below lies where the picker's
        // grid can list it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        SignUpActivity screen = start(SignUpActivity.class);
        screen.onSelectAlbumClick(null);
        // Sign-up started the picker for a result; the same intent starts the picker here, and its
        // result intent is then handed back to sign-up by hand.
        Intent pickIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoPickActivity pick = start(PhotoPickActivity.class, pickIntent);
        // The pick waits until the grid exists and lists at least one image.
        await(() -> pick.findViewById(R.id.id_gridView) != null
                && ((android.widget.GridView) pick.findViewById(R.id.id_gridView)).getCount() > 0);
        pick.onImagePicked(photo.getPath());
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        ((EditText) screen.findViewById(R.id.et_mobile)).setText("bob@example.com");
        ((EditText) screen.findViewById(R.id.et_sendname)).setText("Bob");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret2");
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.onSignUpClick(null);
        // Sign-up finishes its screen on success, which is what this wait detects.
        await(screen::isFinishing);
        String token = SessionManager.getCurrentUser(screen).getToken();
        // No log message may contain the new session token.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(token)));

        // Logging in again checks what the server stored: the nickname and an avatar URL on https.
        User user = login("bob@example.com", "secret2");
        assertEquals("Bob", user.getNickName());
        assertTrue(user.getPhotoUrl().startsWith("https://"));
    }

    @Test
    public void resetPasswordByEmail() {
        signUp("ann@example.com", "secret1", "Ann");
        ForgotKeyActivity screen = start(ForgotKeyActivity.class);
        ((EditText) screen.findViewById(R.id.account)).setText("ann@example.com");
        screen.findViewById(R.id.submit).performClick();
        // The reset counts as successful once the reset_password_sent toast shows.
        await(() -> screen.getString(R.string.reset_password_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editPersonalInfo() {
        signUp("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        PersonalInfoActivity screen = start(PersonalInfoActivity.class);
        ((EditText) screen.findViewById(R.id.edit_info_bio)).setText("runs daily");
        screen.onFinishClick(null);
        // The edit counts as saved once the session user in SessionManager carries the new bio.
        await(() -> "runs daily".equals(SessionManager.getCurrentUser(screen).getSelfIntroduce()));
    }
}
