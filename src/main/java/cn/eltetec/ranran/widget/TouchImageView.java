/*
 * One Matrix holds the fit, zoom and pan together: fitImage resets it to a centred fit, zoomTo
 * scales it around a focus point, the scroll callback shifts it, and applyMatrix runs after every
 * change to pull the image back so it covers or centres in the view. zoom records the scale
 * relative to the fit and is clamped to 1..3. onTouchEvent feeds the scale detector first and the
 * gesture detector only outside a pinch.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image: the image is fitted into the view, pinched to zoom (1x to 3x of the fit), dragged
 * while zoomed, and a double tap toggles between the fit and 2x. A single tap goes to the
 * OnDoubleTapListener when one is set, otherwise to the OnClickListener.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_ZOOM = 3f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private GestureDetector.OnDoubleTapListener doubleTapListener;
	private float zoom = 1f;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The image matrix is used only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The detector's factor is relative to the last event, so it multiplies the
				// current zoom; zoomTo clamps the product.
				zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down keeps the detector reporting scrolls and taps for the
				// rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx and dy are the previous position minus the current one, so they are negated
				// to move the image with the finger; at zoom 1 applyMatrix centres it again.
				matrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return doubleTapListener != null ? doubleTapListener.onSingleTapConfirmed(e) : performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleTapListener == null || !doubleTapListener.onDoubleTap(e)) {
					// A listener returning true takes over; otherwise any zoom above 1 goes back
					// to the fit, and the fit zooms to 2 around the tap.
					zoomTo(zoom > 1f ? 1f : 2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
			}
		});
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Centres the whole image in the view at zoom 1. */
	private void fitImage() {
		Drawable d = getDrawable();
		// Called from ImageView's constructor too, before the fields exist.
		if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// e.g. view 1080x1920, image 2000x1000: min(0.54, 1.92) = 0.54 gives 1080x540, shifted
		// down (1920 - 540) / 2 = 690.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	private void zoomTo(float newZoom, float x, float y) {
		newZoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
		// The ratio scales from the current zoom, e.g. 2 to 1 applies 0.5 around the focus.
		matrix.postScale(newZoom / zoom, newZoom / zoom, x, y);
		zoom = newZoom;
		applyMatrix();
	}

	/** Keeps the image over the view: centred along a side that fits, edge to edge otherwise. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The drawable's bounds mapped through the matrix give the image's rectangle on screen.
		matrix.mapRect(bounds);
		matrix.postTranslate(offset(bounds.left, bounds.right, getWidth()), offset(bounds.top, bounds.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// A side that fits is centred, e.g. size 1920, start 100, end 640: (1920 - 540) / 2 -
			// 100 = 590 moves start to 690.
			return (size - (end - start)) / 2 - start;
		}
		// A larger side is moved only to close a gap at an edge, e.g. start 50 shifts by -50; with
		// no gap it stays.
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Skipping the gesture detector during a pinch keeps two-finger movement from panning or
		// tapping.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// The view always consumes the touch, so it receives the whole gesture.
		return true;
	}
}
