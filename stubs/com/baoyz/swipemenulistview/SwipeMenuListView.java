// Stand-in for the swipe menu list library's SwipeMenuListView: a ListView whose rows slide left
// under a horizontal swipe to show a menu (built by the SwipeMenuCreator for the row's view type)
// at the right; a menu item click calls the OnMenuItemClickListener with (position, menu, index)
// and closes the menu unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Only the menu creator and item click listener are here; the library's swipe direction,
 * open/close interpolators, swipe and menu state listeners and smoothOpenMenu are missing.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private int downOffset;
    private boolean swiping;
    private Row touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            if (openRow != null && openRow != touchRow) openRow.close();
            downOffset = touchRow == null ? 0 : touchRow.offset;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!swiping) {
            if (action != MotionEvent.ACTION_MOVE || !startsSwipe(ev)) return super.onTouchEvent(ev);
            // The list's own press/scroll handling of this gesture ends here.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // The row follows the finger without animation and only to the left; the library can
            // also swipe right, and it slides rows open and shut smoothly with a Scroller.
            touchRow.setOffset(downOffset + (int) (downX - ev.getX()));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // Release opens the menu only when more than half of it shows; the library also opens
            // it on a quick fling, which is not detected here.
            if (touchRow.offset * 2 > touchRow.menuView.getMeasuredWidth()) {
                touchRow.setOffset(Integer.MAX_VALUE);
                openRow = touchRow;
            } else {
                touchRow.close();
            }
        }
        return true;
    }

    /** One list row: the adapter's view, and the menu to its right, shown as the row slides left by offset. */
    private class Row extends ViewGroup {
        View content;
        final LinearLayout menuView;
        int position, offset;

        Row(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                // Each menu item shows only its icon; the library's item view also lays out the
                // item's title under the icon.
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setImageDrawable(items.get(i).getIcon());
                button.setBackgroundDrawable(items.get(i).getBackground());
                button.setOnClickListener(v -> {
                    if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index))
                        close();
                });
                menuView.addView(button, new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            this.content = content;
            addView(content, 0);
        }

        void setOffset(int offset) {
            this.offset = Math.max(0, Math.min(offset, menuView.getMeasuredWidth()));
            place();
        }

        void close() {
            setOffset(0);
            if (openRow == this) openRow = null;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            place();
        }

        private void place() {
            int width = getWidth(), height = getHeight();
            content.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
            invalidate();
        }
    }

    /** Hands the app's adapter through, putting each of its views into a Row with its menu. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = (Row) convertView;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) menuCreator.create(menu);
                row = new Row(content, menu);
            } else {
                if (content != row.content) {
                    row.removeView(row.content);
                    row.content = content;
                    row.addView(content, 0);
                }
                row.close();
            }
            row.position = position;
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }
}
