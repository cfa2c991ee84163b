package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.eltetec.ranran.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SquareFragment host;

    PopupDismissListener(SquareFragment host) {
        this.host = host;
    }

    /**
     * Runs on every dismiss, whether from a tap on either tab or from onPause(). Fill-after keeps the
     * arrow at its final angle.
     */
    @Override
    public void onDismiss() {
        Animation am = AnimationUtils.loadAnimation(host.getActivity(),
                R.anim.arrow_rotate_right);
        am.setFillAfter(true);
        host.arrowIcon.startAnimation(am);
    }
}
