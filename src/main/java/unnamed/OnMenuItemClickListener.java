/*
 * Single-method callback that receives the tapped item view and its index in the menu.
 */
package unnamed;

import android.view.View;

/**
 * Called when an item of an open ArcMenu is tapped; pos is its index in the menu.
 */
public interface OnMenuItemClickListener {
	void onClick(View view, int pos);
}
