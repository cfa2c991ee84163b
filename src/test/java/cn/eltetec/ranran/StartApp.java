/*
 * Walks the app from SplashActivity through each activity it launches, for at most eight screens.
 * Each screen is rendered to a PNG under target/screens and its visible text is printed. On each
 * turn the loop advances the clock, shows the screen, and taps the intro background or all four
 * main tabs. It then advances 3000 ms and asks for the next started intent. The current controller
 * is paused and stopped before the next one is built from that intent, and the walk ends when no
 * activity was started.
 */
package cn.eltetec.ranran;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import cn.eltetec.ranran.activity.IndexActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.SplashActivity;

/**
 * The start command (README): launches SplashActivity under Robolectric with the backend stand-in
 * serving, follows each activity the app starts, prints each screen's visible text and saves a
 * PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void walk() throws Exception {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = controller.get();
        // The step limit of eight ends the walk even if screens keep starting one another.
        for (int step = 0; screen != null && step < 8; step++) {
            // IndexActivity gets 12000 ms before it is shown and tapped; every other screen gets
            // 1000 ms.
            advance(screen instanceof IndexActivity ? 12000 : 1000);
            show(screen);
            if (screen instanceof IndexActivity) {
                // The intro ends with a tap on its background.
                screen.findViewById(R.id.extra_bg).performClick();
            }
            if (screen instanceof MainActivity) {
                int[] tabs = { R.id.main_tab_discover, R.id.main_tab_square, R.id.main_tab_message, R.id.main_tab_mine };
                for (int i = 0; i < tabs.length; i++) {
                    screen.findViewById(tabs[i]).performClick();
                    // Each tab is saved under its own name, MainActivity-tab1 to
                    // MainActivity-tab4, so later tabs don't overwrite the first picture; the
                    // plain MainActivity picture was taken before the taps.
                    show(screen, "MainActivity-tab" + (i + 1));
                }
            }
            advance(3000);
            Intent next = nextStarted();
            // The outgoing screen is paused and stopped before its successor is set up, matching
            // the order in which a new activity comes to the front.
            controller.pause().stop();
            if (next == null) break;
            controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            screen = controller.get();
        }
    }

    public static void show(Activity screen) throws Exception {
        // The picture file and the printed header both use the activity's simple class name.
        show(screen, screen.getClass().getSimpleName());
    }

    /** Prints the screen's visible text and saves its picture. */
    public static void show(Activity screen, String name) throws Exception {
        // The app's HTTPS calls run on threads in real time: the screen shows once they have answered.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Each pass calls await with an always-true condition, every 50 ms for two seconds of
            // wall-clock time, instead of advancing the emulated clock.
            await(() -> true);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is ignored, because it is also false when the directory already
        // exists; if the directory could not be made, the FileOutputStream below fails instead.
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + name + " (" + png + ")\n" + visibleText(root));
    }
}
