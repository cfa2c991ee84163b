/*
 * Reacts to the end of an animation on the picture-taking screen by opening the picture viewer for
 * the stored photo path and then hiding the stored label. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.eltetec.ranran.activity.ShowPictureActivity;
import cn.eltetec.ranran.activity.TakePictureActivity;

public class AnimationStartActivityListener implements Animation.AnimationListener {

    final TakePictureActivity activity;
    final String path;
    final TextView label;

    public AnimationStartActivityListener(TakePictureActivity activity, String path, TextView label) {
        this.activity = activity;
        this.path = path;
        this.label = label;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The viewer is started for a result, so its answer comes back to the picture screen under
        // that screen's request code. The label is hidden only after the start is requested.
        activity.startActivityForResult(ShowPictureActivity.createIntent(activity, path), TakePictureActivity.getRequestCode());
        label.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
