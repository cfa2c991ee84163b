/*
 * Receives the new scroll position first and the old one after it, as four ints.
 */
package unnamed;

/**
 * Told by PullToZoomScrollView of each change of its scroll position.
 */
public interface OnScrollChangedListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
