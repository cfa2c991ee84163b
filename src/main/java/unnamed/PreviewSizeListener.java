package unnamed;

import android.view.ViewTreeObserver;

import cn.eltetec.ranran.activity.TakePictureActivity;

public class PreviewSizeListener implements ViewTreeObserver.OnPreDrawListener {

    final TakePictureActivity activity;

    public PreviewSizeListener(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Cache the focus marker's measured height and width
        TakePictureActivity.setThumbHeight(activity, TakePictureActivity.getThumbView(activity).getMeasuredHeight());
        // FocusTouchListener reads them back to center the marker.
        TakePictureActivity.setThumbWidth(activity, TakePictureActivity.getThumbView(activity).getMeasuredWidth());
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
