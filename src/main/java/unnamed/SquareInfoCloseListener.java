/*
 * A click handler that closes the square info screen by finishing the activity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;

public class SquareInfoCloseListener implements View.OnClickListener {

    final SquareInfoActivity activity;

    public SquareInfoCloseListener(SquareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
