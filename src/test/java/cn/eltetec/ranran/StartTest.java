/*
 * Checks the launch route. The first SplashActivity start goes straight to IndexActivity. A second
 * start, after 3000 ms of emulated time, goes to MainActivity. There, tapping the Mine tab must
 * place MineLoginFragment under the tag main_tab_4.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;

import android.content.Intent;

import cn.eltetec.ranran.activity.IndexActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.SplashActivity;

import org.junit.Test;

import unnamed.MineLoginFragment;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheIntroThenLaterRunsTheMainScreenWithTheMineTab() {
        start(SplashActivity.class);
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());

        start(SplashActivity.class);
        advance(3000);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is started from the exact intent the splash produced, so any extras it
        // carries reach the screen.
        MainActivity main = start(MainActivity.class, next);
        main.findViewById(R.id.main_tab_mine).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_4") instanceof MineLoginFragment);
    }
}
