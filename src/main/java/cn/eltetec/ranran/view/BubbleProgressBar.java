/*
 * Draws progress on its own canvas. The setters clamp the value to 0..100 and invalidate, and
 * onDraw lays out the track, the done part and the bubble across the width from that value.
 */
package cn.eltetec.ranran.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress bar from 0 to 100: a grey track, the done part in the bar's colour and a round bubble
 * at its head showing the value. The value can be set at once or animated to.
 */
public class BubbleProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;
	/**
	 * Colour of the done part and the bubble until setColor changes it.
	 */
	private int color = 0xFF4FC3F7;
	private float progress;

	public BubbleProgressBar(Context context) {
		this(context, null);
	}

	public BubbleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	/** Takes its sizes from the given context's screen density. */
	public void setContext(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setBubbleProgress(float value) {
		// For example, 150 becomes 100 and -5 becomes 0.
		progress = Math.max(0, Math.min(100, value));
		invalidate();
	}

	/** Moves from the current value to the new one over duration ms. */
	public void animateBubbleProgress(float value, int duration) {
		// Starts from the value now shown and feeds each frame through setBubbleProgress.
		ValueAnimator animator = ValueAnimator.ofFloat(progress, Math.max(0, Math.min(100, value)));
		animator.setDuration(duration);
		animator.addUpdateListener(animation -> setBubbleProgress((Float) animation.getAnimatedValue()));
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for 28dp, which is 56px at density 2, unless the parent fixes the
		// height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bubble radius is half the height, capped at 14dp; the track runs from r to width -
		// r, so the bubble never crosses either edge.
		float r = Math.min(getHeight() / 2f, 14 * density);
		float cy = getHeight() / 2f, start = r, end = getWidth() - r;
		// For example, with width 328, r 28 and progress 50: start is 28, end is 300, and head is
		// 28 + 272 * 0.5 = 164.
		float head = start + (end - start) * progress / 100;
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(r / 2);
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(start, cy, end, cy, paint);
		paint.setColor(color);
		canvas.drawLine(start, cy, head, cy, paint);
		canvas.drawCircle(head, cy, r, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(r);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline is lowered by r/3 to bring the digits near the bubble's centre; a progress
		// of 37.6 shows as 38.
		canvas.drawText(String.valueOf(Math.round(progress)), head, cy + r / 3, paint);
	}
}
