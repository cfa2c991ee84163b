package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.eltetec.ranran.activity.ClassInfoActivity;

/**
 * Once ClassInfoActivity's list header has its height, that height becomes the scroll distance
 * over which the cover image grows from its smallest to its largest size.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ClassInfoActivity activity;
    private final View header;

    public LayoutListener(ClassInfoActivity activity, View header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public void onGlobalLayout() {
        if (header.getHeight() == 0) {
            return;
        }
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ClassInfoActivity.setBaseScale(activity, header.getHeight());
    }
}
