/*
 * Base class for the app's Robolectric tests. Each test runs under a custom runner, starts and
 * resets BackendServer beforehand, and afterwards waits for requests to drain before stopping the
 * server. The static helpers drive the app as a user would: they start activities, fill and submit
 * the login screen, confirm dialogs and run the sync service by hand. await and advance step the
 * main looper so that callbacks from the app's request threads and its animations get to run.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.service.Day30Service;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DatabaseHelper;
import unnamed.FollowApi;
import unnamed.HttpCallback;

/**
 * Base of the app's tests: the backend stand-in serves, and the helpers drive screens. Conscrypt is
 * off: as the first security provider it breaks the JDK TLS that the backend stand-in serves with.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /** Robolectric, with org.apache.http taken whole from HttpClient 4.5 rather than partly from android-all. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Keeps the default configuration and only adds org.apache.http. to the packages
            // Robolectric will not acquire, so those classes load from the test classpath without
            // instrumentation.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
        }
    }

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        // The main screen's update offer would otherwise come up over whatever dialog a test waits for.
        serverVersion(1, 0);
    }

    /** Sets the latest version the backend stand-in reports (its operator data). */
    public static void serverVersion(long versionCode, int needUpdate) {
        // Reaches BackendServer's static data field and its version object by reflection, so these
        // field names must match the server's.
        Object version = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(BackendServer.class, "data"), "version");
        ReflectionHelpers.setField(version, "versionCode", versionCode);
        ReflectionHelpers.setField(version, "needUpdate", needUpdate);
    }

    /**
     * Lets the test's own requests answer within it, not in the next test's looper, then frees the
     * port: a test class with another Robolectric set-up loads its own server class.
     */
    @After
    public void stopBackend() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // All three checks are needed, because a finished request may still have its callback
        // queued on the main looper.
        await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls run on threads). */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds from now. The looper is idled before each check so that
        // callbacks posted by request threads have run, and the 20 ms sleep between passes lets
        // those threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets the main looper's clock run on, in steps, so that animations play. */
    public static void advance(long ms) {
        // Steps of 100 ms, rounding up: advance(250) runs t = 0, 100 and 200, so the clock moves
        // 300 ms; advance(0) moves nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // The default intent only names the class and carries no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static DatabaseHelper db() {
        // Creates a new DatabaseHelper on every call.
        return new DatabaseHelper(app());
    }

    /** Sends a request through one of the app's APIs (a test's own setup) and returns the answer. */
    public static String call(Consumer<HttpCallback> request) {
        // A one-element array lets the anonymous callback set the answer. null means no answer
        // yet, so an onSuccess with a null body leaves the wait to time out.
        String[] answer = new String[1];
        request.accept(new HttpCallback() {
            // A failure becomes the string failed, so callers receive it as an ordinary answer.
            public void onFailure(java.io.IOException e) { answer[0] = "failed"; }
            public void onSuccess(String response) { answer[0] = response; }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Signs a user up through the app's API (a test's own setup) and returns the answer. */
    public static void follow(String fromId, String toId) {
        // Calls FollowApi.follow with both ids and waits for its answer, which is dropped.
        call(cb -> new FollowApi().follow(fromId, toId, cb));
    }

    public static String signUp(String email, String password, String nickName) {
        // Passes 1 and null as the two further arguments of UserApi.signUp and returns its raw
        // answer.
        return call(cb -> new unnamed.UserApi().signUp(email, password, nickName, 1, null, cb));
    }

    /** Logs in through the login screen and returns the saved session user. */
    public static cn.eltetec.ranran.entity.User login(String email, String password) {
        cn.eltetec.ranran.activity.UserLoginActivity screen = start(cn.eltetec.ranran.activity.UserLoginActivity.class);
        ((TextView) screen.findViewById(R.id.username_et)).setText(email);
        ((TextView) screen.findViewById(R.id.pwd_et)).setText(password);
        screen.onLoginClick(null);
        // The login screen finishing is the sign of success; a refused login leaves it open, and
        // the wait times out.
        await(screen::isFinishing);
        return unnamed.SessionManager.getCurrentUser(screen);
    }

    public static User signUpAndLogin(String email, String nickName) {
        // Signs up with a fixed password and logs in with the same one.
        signUp(email, "secret1", nickName);
        return login(email, "secret1");
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes one intent off the application's queue of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last activity the app started (earlier ones are skipped). */
    public static Intent lastStarted() {
        Intent last = null;
        // Drains the queue, so later nextStarted calls return null until something new starts; an
        // empty queue gives null.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) last = i;
        return last;
    }

    /** Presses OK in the dialog the screen shows. */
    public static void confirmDialog() {
        // Waits until the latest dialog is a showing AlertDialog, so a dialog opened by a pending
        // callback is still found.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that whatever the click posted has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the sync the app asked Day30Service for, the way the service would. */
    public static void runRequestedSync() throws Exception {
        Intent intent;
        // Takes started-service intents off the queue until one names Day30Service; any others are
        // dropped along the way.
        do {
            intent = shadowOf(app()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(Day30Service.class.getName()));
        assertNotNull("no sync requested", intent);
        Day30Service service = Robolectric.buildService(Day30Service.class, intent).create().get();
        // Looked up on Day30Service itself and made accessible, then invoked on the test thread,
        // so the call returns only after onHandleIntent does.
        java.lang.reflect.Method handle = Day30Service.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        service.onDestroy();
    }

    /** A list's adapter, without its header and footer wrapper. */
    public static ListAdapter rows(View list) {
        ListAdapter adapter = ((ListView) list).getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // otherwise the adapter is returned as it was set.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Rows of a list, without its header and footer. */
    public static int rowCount(ListView list) {
        // Example: a count of 12 with one header and one footer gives 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** All visible text of a view tree, one piece a line. */
    public static String visibleText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Skips INVISIBLE and GONE views together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // A non-empty text wins; only an empty field shows its hint, in brackets.
            if (t != null && t.length() > 0) sb.append(t).append('\n');
            else if (h != null && h.length() > 0) sb.append('[').append(h).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
