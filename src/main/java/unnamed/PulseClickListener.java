/*
 * Click handler that leaves the intro for the main screen.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.IndexActivity;
import cn.eltetec.ranran.activity.MainActivity;

/**
 * A tap on the intro's background ends the intro and opens the main screen.
 */
public class PulseClickListener implements View.OnClickListener {
    final IndexActivity activity;

    public PulseClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(MainActivity.createIntent(activity));
        // Finishing the intro takes it off the back stack, so pressing back on the main screen
        // does not return to it.
        activity.finish();
    }
}
