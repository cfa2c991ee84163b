/*
 * Long-click listener that jumps ClassInfoActivity's list straight to position 0, without smooth
 * scrolling.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ClassInfoActivity;

/**
 * A long press on ClassInfoActivity's title takes the list back to its top.
 */
public class LongClickListener implements View.OnLongClickListener {
    private final ClassInfoActivity activity;

    public LongClickListener(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClassInfoActivity.getListView(activity).setSelection(0);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
