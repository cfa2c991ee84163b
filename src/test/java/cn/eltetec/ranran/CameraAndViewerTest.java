/*
 * Drives the camera screen, the cover chooser and its preview, the full-screen image viewer, the
 * web page screen and the update dialog under Robolectric with native graphics, so bitmaps are
 * really encoded and decoded. Each test starts a screen with the inherited start, advance and
 * await helpers, acts on its views, then reads the intent it asked a result for from its shadow.
 * The test starts the called screen by hand and feeds that screen's result code and intent back
 * with receiveResult, because Robolectric does not chain screens by itself. The small helpers at
 * the top build JPEG bytes, dispatch taps at a given time, find the image the viewer shows and
 * reach the dialog of the fragment tagged "update".
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.CoverActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.PreviewPicActivity;
import cn.eltetec.ranran.activity.ShowOriginalImgActivity;
import cn.eltetec.ranran.activity.ShowPictureActivity;
import cn.eltetec.ranran.activity.SignUpActivity;
import cn.eltetec.ranran.activity.TakePictureActivity;
import cn.eltetec.ranran.activity.WebViewActivity;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.widget.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.OtherApi;
import unnamed.PrefUtils;
import unnamed.SessionManager;

/** Camera, cover chooser, full-screen image, web page and the update dialog. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraAndViewerTest extends AppTest {

    /** A JPEG as a camera gives it: wider than the action bar plus its height, so the crop fits. */
    private static byte[] jpeg(int w, int h) {
        // Fills a w by h bitmap with one colour and compresses it at quality 90 into memory. For
        // example, jpeg(640, 480) gives bytes that decode back to 640 by 480, which the camera
        // test hands to the picture callback as if the hardware had shot them.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void touch(View v, int action, long time) {
        // The given time is used as both down time and event time, always at point (50, 50) with
        // no meta state. Callers space their calls by this time: a down and an up 50 ms apart make
        // a tap, and two such pairs close together make a double tap.
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50, 50, 0));
    }

    private static TouchImageView shownImage(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Looks only at the last child of the content frame. Until a TouchImageView sits there,
        // the method returns null, so callers can poll it with await.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TouchImageView ? (TouchImageView) last : null;
    }

    private static AlertDialog updateDialog(Activity screen) {
        // Returns null both when no fragment is tagged "update" and when that fragment has no
        // dialog yet, so callers check for null before asking isShowing.
        DialogFragment f = (DialogFragment) screen.getFragmentManager().findFragmentByTag("update");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    // ---- jobs ----

    @Test
    public void takeAPhotoAndGetTheSavedFileBackThroughThePreview() {
        // Storage is reported mounted before the screen is created, so any check the screen makes
        // while starting already sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TakePictureActivity screen = start(TakePictureActivity.class);
        View marker = screen.findViewById(R.id.iv_thumb);
        // A touch at (100, 120) on the preview must show the focus marker. The marker stays until
        // the autofocus callback fires below.
        screen.findViewById(R.id.preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 120, 0));
        assertEquals(View.VISIBLE, marker.getVisibility());
        // The shadow of the screen's open camera calls the autofocus callback registered on it,
        // with success true. That callback must hide the marker again.
        Camera camera = TakePictureActivity.getCamera(screen);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(View.GONE, marker.getVisibility());
        screen.findViewById(R.id.shutter_button).performClick();
        // Robolectric's camera hands over an empty picture: give the app's callback a real one.
        ReflectionHelpers.<Camera.PictureCallback>getField(screen, "backPictureCallback").onPictureTaken(jpeg(640, 480), camera);
        // Advancing the clock lets the work posted after the picture run, after which the screen
        // has asked for the preview screen with a result.
        advance(1000);
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The preview screen is started with the exact intent the camera screen sent, and its
        // submit result goes back with that same intent.
        ShowPictureActivity show = start(ShowPictureActivity.class, preview);
        show.findViewById(R.id.btn_submit).performClick();
        shadowOf(screen).receiveResult(preview, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        assertTrue(screen.isFinishing());
        // decodeFile with these options fills outWidth and outHeight with the size of the saved
        // file. The bitmap it returns is not kept.
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getData().getPath(), o);
        // The 640 by 480 input comes back 480 by 480, so the saved picture is cropped to a square
        // of its shorter side.
        assertEquals(480, o.outWidth);
        assertEquals(480, o.outHeight);
    }

    /**
     * Walks the whole cover path: profile tab, cover grid, preview and upload. Each result is
     * passed one screen up by hand.
     */
    @Test
    public void chooseABuiltInCoverFromTheProfileAndItIsUploaded() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A signed-up and logged-in session is needed, and its token is compared after the upload
        // to show the session user was updated, not replaced.
        signUp("ann@example.com", "secret1", "Ann");
        User me = login("ann@example.com", "secret1");
        // TAB_MINE opens the main screen on the profile tab. The cover view is used only after
        // await finds it inflated.
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_MINE));
        await(() -> main.findViewById(R.id.imageCover) != null);
        main.findViewById(R.id.imageCover).performClick();
        Intent coverIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        CoverActivity cover = start(CoverActivity.class, coverIntent);
        GridView grid = cover.findViewById(R.id.grid_covers);
        // Taps the third built-in cover (position and id 2). The grid must already have at least
        // three children laid out, or getChildAt gives null.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent previewIntent = shadowOf(cover).getNextStartedActivityForResult().intent;
        PreviewPicActivity preview = start(PreviewPicActivity.class, previewIntent);
        // Calls the click handler directly with a null view instead of clicking a button.
        preview.onSetCoverClick(null);
        // The preview result goes to the chooser, which must finish at once. The chooser's own
        // result then goes to the main screen.
        shadowOf(cover).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(cover.isFinishing());
        shadowOf(main).receiveResult(coverIntent, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
        // Polls until the session user's back image becomes an https address. String.valueOf turns
        // a still-null value into "null", so the poll does not throw.
        await(() -> String.valueOf(SessionManager.getCurrentUser(main).getBackImage()).startsWith("https://"));
        assertEquals(me.getToken(), SessionManager.getCurrentUser(main).getToken());
        // The address is opened over the network and must decode to a bitmap, so a real image was
        // uploaded.
        assertNotNull(BitmapFactory.decodeStream(fetch(SessionManager.getCurrentUser(main).getBackImage())));
    }

    @Test
    public void viewAnImageFullScreenAndASingleTapClosesIt() {
        // createIntent carries only the image address. The image view appears after loading, so
        // await polls for it.
        ShowOriginalImgActivity screen = start(ShowOriginalImgActivity.class, ShowOriginalImgActivity.createIntent(
                RuntimeEnvironment.getApplication(), "https://api.example:8001/files/op/avatar-xiaoran.png"));
        await(() -> shownImage(screen) != null);
        // The served image must reach the view as a drawable 320 pixels wide, and the progress
        // view must be gone by then.
        assertEquals(320, shownImage(screen).getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, screen.findViewById(R.id.image_progress).getVisibility());
        // Event times come from uptimeMillis so they match the looper clock. A down and an up 50
        // ms apart, followed by 500 ms with no second tap, passes the double-tap window, so the
        // tap counts as single and closes the screen.
        long t = SystemClock.uptimeMillis();
        touch(shownImage(screen), MotionEvent.ACTION_DOWN, t);
        touch(shownImage(screen), MotionEvent.ACTION_UP, t + 50);
        advance(500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openTheUserAgreementPageAndBackClosesIt() {
        SignUpActivity signUp = start(SignUpActivity.class);
        // onClick with a null view on the sign-up screen opens the agreement page. nextStarted
        // returns the intent it sent.
        signUp.onClick(null);
        WebViewActivity screen = start(WebViewActivity.class, nextStarted());
        assertEquals(signUp.getString(R.string.title_user_agreement), ((TextView) screen.findViewById(R.id.header_tv)).getText().toString());
        WebView web = screen.findViewById(R.id.webView);
        // The shadow keeps only the last loadUrl, so this checks the first page loaded before the
        // back key changes it.
        assertEquals("http://app.exampleapp.example:8080/agreement.html", shadowOf(web).getLastLoadedUrl());
        // Back on the agreement page both finishes the screen and loads about:blank, which becomes
        // the last loaded address.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void volumeKeysPassThroughThePageAndThePageResumesWithTheScreen() {
        // setup runs the screen through create, start and resume. The controller is kept so the
        // test can pause and resume the screen later.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "Page", "https://api.example:8001/pages/1")).setup();
        WebViewActivity screen = controller.get();
        // A false return leaves the volume key to the system, and the screen must stay open.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(screen.isFinishing());
        // Pausing and resuming the screen must reach the WebView's own onPause and onResume, which
        // its shadow records.
        controller.pause().resume();
        WebView web = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }

    @Test
    public void theMainScreenOffersTheNewerVersionAndItsButtonsDoWhatTheySay() {
        // The server's version answer is set before the main screen is created. The dialog then
        // appears with no tap, so the check runs while the screen opens.
        serverVersion(2, 0);
        MainActivity main = start(MainActivity.class);
        await(() -> updateDialog(main) != null && updateDialog(main).isShowing());
        // The message is the ask text, a newline, then the server's change note.
        assertEquals(main.getString(R.string.update_ask_text) + "\n修复了一些问题",
                shadowOf(updateDialog(main)).getMessage().toString());
        // The negative button must store update_allow as false. Reading with a default of true
        // means only a written false ends the wait.
        updateDialog(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !PrefUtils.getBoolean(main, "update_allow", true));

        // Storage is mounted only for the second main screen, so its positive button can go on to
        // the download. The forced-update test leaves it unmounted and gets a toast instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity again = start(MainActivity.class);
        await(() -> updateDialog(again) != null && updateDialog(again).isShowing());
        updateDialog(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read with a default of false, so only a stored true passes.
        await(() -> PrefUtils.getBoolean(again, "update_allow", false));
        // The download is an ACTION_VIEW intent on the package address, left to whatever app
        // handles it.
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://api.example:8001/files/op/ranran-latest.apk", download.getDataString());
    }

    // ---- rules and error paths ----

    @Test
    public void theCameraSendsAnAlbumPickToThePreviewAndRetakeAndBackKeepOrCancel() {
        // No storage state is set here. The album path and the cancel path do not depend on it.
        TakePictureActivity screen = start(TakePictureActivity.class);
        screen.findViewById(R.id.camera_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), album.getComponent().getClassName());
        // The album answers with a file URI. The camera screen passes its path on to the preview
        // as extra_path.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("/sdcard/DCIM/a.jpg", preview.getStringExtra("extra_path"));
        ShowPictureActivity show = start(ShowPictureActivity.class, preview);
        // The preview's cancel code and intent go back as they are, and the camera screen must
        // stay open so another shot can be taken.
        show.findViewById(R.id.btn_cancel).performClick();
        shadowOf(screen).receiveResult(preview, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertFalse(screen.isFinishing());
        // top_back must finish the camera screen with RESULT_CANCELED.
        screen.findViewById(R.id.top_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** A back camera (id 0) and a front one (id 1). */
    private static void twoCameras() {
        // Registers camera id 0 as facing back and id 1 as facing front in the shadow, so
        // switching has a second camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void aFailedShotOfEitherCameraIsReportedAndStartsNothing() {
        twoCameras();
        TakePictureActivity screen = start(TakePictureActivity.class);
        screen.findViewById(R.id.shutter_button).performClick(); // an empty picture
        // After the clock advances, the failure toast is shown, and a null next intent proves no
        // preview was started.
        advance(1000);
        assertEquals(screen.getString(R.string.photo_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Clears the toasts so the second check can only match the front camera's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.upwardAndDownward).performClick();
        // The switch button must open camera id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The toast is checked without advancing the clock, so the front camera's failure is
        // reported by the time the click returns.
        screen.findViewById(R.id.shutter_button).performClick();
        assertEquals(screen.getString(R.string.photo_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The back camera is held by another app, so opening it fails. */
    @Implements(Camera.class)
    public static class BusyBackCamera extends ShadowCamera {
        /**
         * Replaces only the static open with no arguments. open(int) is not shadowed here, so a
         * camera opened by id still works.
         */
        @Implementation
        protected static Camera open() {
            // Every call fails, so the screen never gets its default camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyBackCamera.class)
    public void withTheCameraHeldElsewhereTheShutterDoesNothingAndTheOtherCameraCanBeChosen() {
        twoCameras();
        TakePictureActivity screen = start(TakePictureActivity.class);
        // With no camera, the shutter tap must leave the button clickable.
        screen.findViewById(R.id.shutter_button).performClick();
        assertTrue(screen.findViewById(R.id.shutter_button).isClickable());
        // Switching opens by id, which the busy shadow does not cover, so id 1 opens and the
        // screen then holds a camera.
        screen.findViewById(R.id.upwardAndDownward).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(TakePictureActivity.getCamera(screen));
    }

    @Test
    public void theCoverChooserPassesAnAlbumPickOnAndStaysOpenWhenTheCameraIsCancelled() {
        CoverActivity screen = start(CoverActivity.class);
        // onTakePhotoClick asks the camera screen for a result. A cancelled answer with no data
        // must leave the chooser open.
        screen.onTakePhotoClick(null);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
        screen.onChoseAlbumClick(null);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), album.getComponent().getClassName());
        Intent picked = new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg")));
        // An album pick must finish the chooser right away and pass the same data URI on.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, picked);
        assertTrue(screen.isFinishing());
        assertEquals(picked.getData(), shadowOf(screen).getResultIntent().getData());

        // A second chooser closed with back_button ends with RESULT_CANCELED.
        CoverActivity other = start(CoverActivity.class);
        other.findViewById(R.id.back_button).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void aPreviewWithoutAnImageReturnsNoCover() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Started with no extras, so the preview has no image. Setting the cover must then finish
        // with RESULT_CANCELED rather than upload.
        PreviewPicActivity preview = start(PreviewPicActivity.class);
        preview.onSetCoverClick(null);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void aMissingImageShowsTheEmptyPhotoAndADoubleTapZoomsWithoutClosing() {
        // The address points to a file the server does not have, so the viewer must fall back to
        // the empty photo and still hide the progress view.
        ShowOriginalImgActivity screen = start(ShowOriginalImgActivity.class, ShowOriginalImgActivity.createIntent(
                RuntimeEnvironment.getApplication(), "https://api.example:8001/files/none.jpg"));
        await(() -> shownImage(screen) != null);
        // getCreatedFromResId tells which resource the shown drawable was built from.
        assertEquals(R.drawable.empty_photo, shadowOf(shownImage(screen).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.image_progress).getVisibility());
        TouchImageView image = shownImage(screen);
        // Value 0 of a matrix is its x scale. Two down and up pairs 150 ms apart make a double
        // tap, which must double it within 0.001, for example 1.0 to 2.0, and must not close the
        // screen the way a single tap does.
        float[] before = new float[9], after = new float[9];
        image.getImageMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        touch(image, MotionEvent.ACTION_DOWN, t);
        touch(image, MotionEvent.ACTION_UP, t + 50);
        touch(image, MotionEvent.ACTION_DOWN, t + 150);
        touch(image, MotionEvent.ACTION_UP, t + 200);
        advance(500);
        image.getImageMatrix().getValues(after);
        assertEquals(2 * before[0], after[0], 0.001);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backFirstClosesAPagesFullScreenView() {
        WebViewActivity screen = start(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "Page", "https://api.example:8001/pages/1"));
        WebView web = screen.findViewById(R.id.webView);
        boolean[] hidden = new boolean[1];
        // Shows a fresh custom view with a callback that records its hiding. While the custom view
        // shows, the page's WebView must be gone.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(screen), () -> hidden[0] = true);
        assertEquals(View.GONE, web.getVisibility());
        // The first back only hides the custom view: the callback runs, the WebView is visible
        // again and the screen stays. The header back button then closes it.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noDialogForTheSameVersionAndAForcedUpdateWithoutSdCardOnlyWarns() {
        // With the same version on the server, no dialog may appear. The test's own
        // getLatestVersion call and a wait of at least 300 ms give the screen's check time to
        // answer before asserting no dialog.
        serverVersion(1, 0);
        MainActivity main = start(MainActivity.class);
        String[] answer = new String[1];
        new OtherApi().getLatestVersion(1, new unnamed.HttpCallback() {
            public void onFailure(java.io.IOException e) { answer[0] = "failed"; }
            public void onSuccess(String response) { answer[0] = response; }
        });
        // The deadline is fixed once, outside the lambda, so the wait lasts until both an answer
        // has come and 300 ms have passed.
        long until = System.currentTimeMillis() + 300;
        await(() -> answer[0] != null && System.currentTimeMillis() > until);
        assertNull(updateDialog(main));

        // This version answer makes the ask text the forced-update one. Storage is never mounted
        // in this test, so the positive button may only show sdcard_unmounted and start nothing.
        serverVersion(3, 1);
        MainActivity again = start(MainActivity.class);
        await(() -> updateDialog(again) != null && updateDialog(again).isShowing());
        assertTrue(shadowOf(updateDialog(again)).getMessage().toString().startsWith(again.getString(R.string.update_ask_forece_text)));
        updateDialog(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> again.getString(R.string.sdcard_unmounted).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    private static java.io.InputStream fetch(String url) {
        // Wraps an IOException in an AssertionError, so a failed download fails the test without a
        // throws clause on the callers.
        try {
            return new java.net.URL(url).openStream();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
