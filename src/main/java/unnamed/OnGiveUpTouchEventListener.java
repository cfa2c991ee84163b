/*
 * Single-method query; a true answer lets the layout take the drag instead of the content.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Asked by StickyLayout whether its content gives up a downward drag (is at its top), so the
 * layout may unfold its header.
 */
public interface OnGiveUpTouchEventListener {
	boolean onGiveUpTouchEvent(MotionEvent event);
}
