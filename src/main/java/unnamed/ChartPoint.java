/*
 * Immutable pair of floats; both fields are final and set in the constructor.
 */
package unnamed;

/**
 * One point of ChartView's series: x is the position along the chart, y the value.
 */
public class ChartPoint {
	public final float x;
	public final float y;

	public ChartPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
