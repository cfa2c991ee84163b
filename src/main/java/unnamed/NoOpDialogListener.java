/*
 * A dialog button handler that ignores the click. It keeps a reference to the square info screen
 * but never uses it.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.SquareInfoActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    final SquareInfoActivity activity;

    public NoOpDialogListener(SquareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
