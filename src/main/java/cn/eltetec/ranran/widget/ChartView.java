/*
 * Data is mapped to pixels inside a plot box inset 40 dp on the left, to leave room for labels,
 * and 16 dp on the other sides. setRange and setSeries only store values and invalidate. onDraw
 * derives the vertical scale from max, min and dest, and the horizontal scale from the largest
 * point x, with x 1 at the left edge.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartPoint;

/**
 * Weight line chart: the series as a line with dots over x, the vertical axis spanning the
 * highest and lowest weight and the target (drawn as a dashed line), each labelled in kg.
 */
public class ChartView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;
	/**
	 * Starts as an empty list so onDraw works before setSeries; setSeries keeps the caller's own
	 * list object.
	 */
	private List<ChartPoint> series = new ArrayList<ChartPoint>();
	private float max;
	private float min;
	private float dest;

	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		paint.setTextSize(11 * dp);
	}

	public void setRange(float max, float min, float dest) {
		this.max = max;
		this.min = min;
		this.dest = dest;
		invalidate();
	}

	public void setSeries(List<ChartPoint> series) {
		this.series = series;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (200 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = 40 * dp, top = 16 * dp, right = getWidth() - 16 * dp, bottom = getHeight() - 16 * dp;
		// The scale spans both the data and the target, padded by 10% of that span but never by
		// less than 1, which also keeps hi - lo from being 0. Example: max 70, min 60, dest 55
		// gives a range from 71.5 down to 53.5.
		float hi = Math.max(max, dest), lo = Math.min(min, dest);
		float margin = Math.max(1f, (hi - lo) * 0.1f);
		hi += margin;
		lo -= margin;
		// Starting at 1 keeps the x scale defined when the series is empty or every x is 1.
		float maxX = 1;
		for (ChartPoint p : series) {
			maxX = Math.max(maxX, p.x);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp);
		paint.setColor(0xFFBBBBBB);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		// The target as a dashed line.
		float destY = bottom - (dest - lo) / (hi - lo) * (bottom - top);
		paint.setColor(0xFFFF8A65);
		paint.setPathEffect(new DashPathEffect(new float[] { 6 * dp, 4 * dp }, 0));
		canvas.drawLine(left, destY, right, destY, paint);
		paint.setPathEffect(null);
		// The weights as a line with a dot on each.
		Path path = new Path();
		paint.setColor(0xFF4FC3F7);
		paint.setStrokeWidth(2 * dp);
		for (int i = 0; i < series.size(); i++) {
			ChartPoint p = series.get(i);
			// x runs from 1 at the left to maxX at the right, and a single x position is centred.
			// Example: with maxX 5, x 3 lands halfway across.
			float x = maxX <= 1 ? (left + right) / 2 : left + (p.x - 1) / (maxX - 1) * (right - left);
			float y = bottom - (p.y - lo) / (hi - lo) * (bottom - top);
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			canvas.drawCircle(x, y, 3 * dp, paint);
		}
		// The paint style is still STROKE, so the dots are drawn as 3 dp rings. The line is
		// stroked once after all of them.
		canvas.drawPath(path, paint);
		// Labels of the highest, lowest and target weights on the vertical axis.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Labels print the raw float values and sit with their baselines on their values' heights.
		canvas.drawText(max + "kg", left - 4 * dp, bottom - (max - lo) / (hi - lo) * (bottom - top), paint);
		canvas.drawText(min + "kg", left - 4 * dp, bottom - (min - lo) / (hi - lo) * (bottom - top), paint);
		canvas.drawText(dest + "kg", left - 4 * dp, destY, paint);
	}
}
