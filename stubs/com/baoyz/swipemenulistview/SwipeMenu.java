// Stand-in for the swipe menu list library's SwipeMenu: the items of one row's menu, made by the
// SwipeMenuCreator for the row's adapter view type.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    private final int viewType;

    /**
     * Built from a view type here; the library's SwipeMenu takes a Context.
     */
    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
