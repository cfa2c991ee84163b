/*
 * Dismisses its BasePopupWindow on ACTION_OUTSIDE and consumes that event. For every other event
 * it returns false, so the window's own touch handling goes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 若用户触屏了popupWindow 之外
 * 的区域，那么PopupWindow就会根据 touch的位置来判断是否 dismiss
 * <p/>
 * 若touch位置在window之外则dismiss（true) 否则不dismiss
 */
class TouchDismissListener implements View.OnTouchListener
{
    final BasePopupWindow popup;

    TouchDismissListener(BasePopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
