/*
 * Checks that the settings screens leave effects that can be observed. The notification switches
 * must reach both the stored preferences and the chat SDK's options object. Stored preferences
 * must be applied again when the application's onCreate runs a second time. The lex toggle, the
 * feedback form, log-out and the share dialog must each leave the state that is asserted. The
 * option helper reads private boolean fields of the options by reflection, so these tests depend
 * on the fields noticeBySound, noticedByVibrate and notifyBySoundAndVibrate keeping those names.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.eltetec.ranran.activity.FeedBackActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.NotificationSetActivity;
import cn.eltetec.ranran.activity.SetActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefUtils;
import unnamed.SessionManager;

public class SettingsTest extends AppTest {

    /**
     * Reads a private boolean field of the options object held by the chat manager singleton. If
     * the field is renamed, getDeclaredField throws NoSuchFieldException, so the calling test
     * errors out instead of seeing false.
     */
    private static boolean option(String name) throws Exception {
        java.lang.reflect.Field f = EMChatOptions.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(EMChatManager.getInstance().getChatOptions());
    }

    @Test
    public void notificationSwitchesAreStoredAndAppliedToTheChatOptions() throws Exception {
        NotificationSetActivity screen = start(NotificationSetActivity.class);
        ((CompoundButton) screen.findViewById(R.id.switch_voice)).setChecked(false);
        ((CompoundButton) screen.findViewById(R.id.switch_shake)).setChecked(true);
        // The default here is true, so a missing key would read true and fail the check; only a
        // stored false passes.
        assertFalse(PrefUtils.getBoolean(screen, "notifyKeySound", true));
        assertFalse(option("noticeBySound"));
        assertTrue(option("noticedByVibrate"));
        ((CompoundButton) screen.findViewById(R.id.switch_auto_notify)).setChecked(false);
        // Turning the master switch off must both store false and hide the per-kind details panel,
        // so both outcomes are checked after the same click.
        assertFalse(PrefUtils.getBoolean(screen, "notifyKeyAll", true));
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.notify_details).getVisibility());
    }

    @Test
    public void storedSwitchesHoldAfterAStart() throws Exception {
        // All three keys are written before onCreate runs again, so the start-up path is what has
        // to copy them into the chat options.
        PrefUtils.putBoolean(app(), "notifyKeyAll", true);
        PrefUtils.putBoolean(app(), "notifyKeySound", true);
        PrefUtils.putBoolean(app(), "notifyKeyVibrate", true);
        app().onCreate();
        assertTrue(option("noticeBySound") && option("noticedByVibrate") && option("notifyBySoundAndVibrate"));
        // Only the master key changes for the second run. With it false, all three options must
        // read false even though the sound and vibrate keys are still stored as true.
        PrefUtils.putBoolean(app(), "notifyKeyAll", false);
        app().onCreate();
        assertFalse(option("noticeBySound") || option("noticedByVibrate") || option("notifyBySoundAndVibrate"));
    }

    @Test
    public void lexSwitchIsStored() {
        SetActivity screen = start(SetActivity.class);
        ((CompoundButton) screen.findViewById(R.id.lex_toggle)).setChecked(true);
        // The default here is false, so a missing key fails the check.
        assertTrue(PrefUtils.getBoolean(screen, "is_open_lex_switch", false));
        // A second SetActivity is started so the toggle's checked state has to come from the
        // stored preference, not from the first instance.
        assertTrue(((CompoundButton) start(SetActivity.class).findViewById(R.id.lex_toggle)).isChecked());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        signUp("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        FeedBackActivity screen = start(FeedBackActivity.class);
        // The handler is given a null view. With the content still empty, the expected outcome is
        // the hint toast and no sending.
        screen.onClick(null);
        assertEquals("写下你的宝贵意见吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("more plans please");
        screen.onClick(null);
        // Once text is entered, the only success signal checked is the activity finishing.
        await(screen::isFinishing);
    }

    @Test
    public void logOutClearsTheSessionAndTheCacheAndReturnsToTheMainScreen() throws Exception {
        signUp("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        // A file is put in the image loader's disk cache directory so that log-out can be seen to
        // empty that cache.
        java.io.File cached = new java.io.File(com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .getDiskCache().getDirectory(), "cached");
        cached.createNewFile();
        SetActivity screen = start(SetActivity.class);
        screen.onLogoutClick(null);
        // The condition polls for both a cleared session and the deleted cache file before the
        // next started activity is inspected.
        await(() -> SessionManager.getCurrentUser(screen) == null && !cached.exists());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareTheAppReportsToTheListener() {
        SetActivity screen = start(SetActivity.class);
        screen.onInviteFriendClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.GridView grid = dialog.findViewById(R.id.gv_platfrom);
        // Clicking the first platform cell stands for a share; the result is judged by the latest
        // toast text and by the dialog having been dismissed.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}
