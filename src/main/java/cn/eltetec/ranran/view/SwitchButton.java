/*
 * A toggle drawn entirely in onDraw. The open flag is its only state. Both a tap and setState
 * change the flag and call invalidate, so onDraw repaints from it. All sizes scale by the screen
 * density held in dp.
 */
package cn.eltetec.ranran.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.OnSwitchChangeListener;

/**
 * On/off switch: a rounded track with a round knob, right and coloured when open. A tap flips it
 * and tells OnSwitchChangeListener; setState sets it without telling.
 */
public class SwitchButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;
	private boolean open;
	private OnSwitchChangeListener listener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Density turns dp units into pixels, for the default size and for the knob's inset.
		dp = getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	public void setState(boolean open) {
		this.open = open;
		invalidate();
	}

	public void setOnChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The flag flips and the listener hears the new value before super.performClick runs, so any
	 * plain OnClickListener also sees the updated state.
	 */
	@Override
	public boolean performClick() {
		open = !open;
		invalidate();
		if (listener != null) {
			listener.onSwitchChanged(this, open);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 52 by 30 dp. resolveSize lets an exact or smaller parent spec override that.
		setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), r = h / 2;
		paint.setColor(open ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob's radius is the half-height less 2 dp, which leaves a 2 dp ring of track colour
		// round it. Its centre sits r in from the left end when closed and from the right end when
		// open.
		canvas.drawCircle(open ? getWidth() - r : r, r, r - 2 * dp, paint);
	}
}
