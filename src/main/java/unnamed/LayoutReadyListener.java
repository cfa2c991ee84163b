/*
 * Waits until a plan page's ImageView is measured, then sets its layout height to its width so the
 * image is square. After that the listener unregisters.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * Once a plan page of SelectPlanActivity is laid out, makes its image as tall as it is wide.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SelectPlanActivity activity;
    private final ImageView imageView;

    public LayoutReadyListener(SelectPlanActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        int width = imageView.getWidth();
        // Width 0 means no layout yet. Returning keeps the listener for the next pass.
        if (width == 0) {
            return;
        }
        // Removed first because setLayoutParams triggers another layout, which would call this
        // listener again.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = width;
        imageView.setLayoutParams(params);
    }
}
