/*
 * Children are laid out at fixed points on a half circle of radius 110 dp, centred one item-height
 * above the bottom middle. The closed state is made by translating each child back onto that
 * centre with alpha 0. toggleMenu animates translation and alpha between the two states over 300
 * ms, so layout positions never depend on open. The open flag is shared by layout, the toggle and
 * every child's click listener.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.OnMenuItemClickListener;
import unnamed.OnMenuToggleListener;

/**
 * Menu whose children are its items, fanned out on an arc above its bottom centre when open and
 * gathered, hidden, at that centre when closed. toggleMenu opens or closes it and tells
 * OnMenuToggleListener; a tap on an item of the open menu goes to OnMenuItemClickListener with the
 * item's index.
 */
public class ArcMenu extends ViewGroup {
	private final int radius;
	private boolean open;
	private float centerX;
	private float centerY;
	private OnMenuItemClickListener itemClickListener;
	private OnMenuToggleListener toggleListener;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = (int) (110 * getResources().getDisplayMetrics().density);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnToggleListener(OnMenuToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Each child's click listener is replaced when it is added. Clicks while closed are
		// dropped. The index is looked up at click time, so it follows later insertions.
		child.setOnClickListener(v -> {
			if (open && itemClickListener != null) {
				itemClickListener.onClick(v, indexOfChild(v));
			}
		});
	}

	public void toggleMenu() {
		open = !open;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Open means translation 0, the laid-out spot. Closed moves the child's centre onto
			// (centerX, centerY) and fades it out.
			child.animate().translationX(open ? 0 : closedX(child)).translationY(open ? 0 : closedY(child))
					.alpha(open ? 1 : 0).setDuration(300).start();
		}
		if (toggleListener != null) {
			if (open) {
				toggleListener.onMenuOpen();
			} else {
				toggleListener.onMenuClose();
			}
		}
	}

	private float closedX(View child) {
		// The distance from the child's laid-out centre to the menu centre. Translating by it
		// stacks every closed child on that centre.
		return centerX - (child.getLeft() + child.getRight()) / 2f;
	}

	private float closedY(View child) {
		return centerY - (child.getTop() + child.getBottom()) / 2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int itemSize = 0;
		for (int i = 0; i < getChildCount(); i++) {
			itemSize = Math.max(itemSize, getChildAt(i).getMeasuredHeight());
		}
		// Height is the radius plus twice the tallest item, which leaves room for an item at the
		// arc's top and one below the centre. Width takes what the parent offers.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(radius + itemSize * 2, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int itemSize = 0;
		for (int i = 0; i < count; i++) {
			itemSize = Math.max(itemSize, getChildAt(i).getMeasuredHeight());
		}
		centerX = (r - l) / 2f;
		// The centre sits one item height above the bottom, so collapsed items stay inside the
		// view.
		centerY = (b - t) - itemSize;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Items are spread evenly over the half circle, first on the left.
			double angle = Math.PI * (i + 1) / (count + 1);
			// Example with 3 items: the angles are 45°, 90° and 135°. The 90° item sits a full
			// radius straight above the centre. The 45° item sits to the left because cos is
			// subtracted.
			int x = (int) (centerX - Math.cos(angle) * radius - child.getMeasuredWidth() / 2f);
			int y = (int) (centerY - Math.sin(angle) * radius - child.getMeasuredHeight() / 2f);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			// Layout can run again later. While closed, translations are reapplied so the children
			// stay collapsed at the possibly new centre.
			if (!open) {
				child.setTranslationX(closedX(child));
				child.setTranslationY(closedY(child));
				child.setAlpha(0);
			}
		}
	}
}
