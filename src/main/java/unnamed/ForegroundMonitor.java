/*
 * Tracks whether the app as a whole is visible, using activity lifecycle callbacks, and notifies
 * registered listeners when that changes. A resume sets foreground at once and fires
 * onBecameForeground only on a change from background. A pause only marks paused and schedules a
 * BackgroundCheckTask half a second later, which reports background if no resume arrived first.
 * Moving between activities pauses one and resumes the next inside that window, so no background
 * event fires.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = ForegroundMonitor.class.getName();
    boolean foreground = false;
    boolean paused = true;
    private Handler handler = new Handler();
    private Runnable pendingTask;
    List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    private static ForegroundMonitor instance;

    /**
     * Creates and registers a single shared instance the first time. Later calls return that
     * instance without registering the callbacks again.
     */
    public static ForegroundMonitor install(Application app){
        if (instance == null){
            instance = new ForegroundMonitor();
            app.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancelling the pending check is what stops a quick pause-then-resume from being reported
        // as background.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        if (wasBackground) {
            Iterator<ForegroundListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                try {
                    iterator.next().onBecameForeground();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        // 延迟检查是否真正进入后台
        handler.postDelayed(pendingTask = new BackgroundCheckTask(this), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
