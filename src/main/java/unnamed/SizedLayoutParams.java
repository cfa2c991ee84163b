/*
 * Thin subclass that only passes the width and the height on to Gallery.LayoutParams.
 */
package unnamed;

import android.widget.Gallery;

/**
 * Layout params of a cover in the cover flow (a Gallery), with a fixed width and height in pixels.
 */
public class SizedLayoutParams extends Gallery.LayoutParams {

	public SizedLayoutParams(int width, int height) {
		super(width, height);
	}
}
