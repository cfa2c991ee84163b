// Stand-in for the swipe menu list library's SwipeMenuItem: one button of a row's menu (icon,
// background, width in pixels).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The library's item also takes a title, title color and id; here only icon, background and width
 * reach the row.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Size of the title text; the app gives no item a title, so nothing is drawn with it. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getIcon() {
        return icon;
    }

    int getWidth() {
        return width;
    }
}
