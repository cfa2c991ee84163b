/*
 * Builds three text rows in a vertical layout inside a focusable PopupWindow and acts as the click
 * listener of every row. Each row's tag holds its index, which onClick maps to one
 * TabSwitchListener method before dismissing the popup. The listener is set separately and may be
 * absent; a tap then only closes the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.eltetec.ranran.R;

/**
 * The square title's popup: hot, friends' and nearby plans, one row each. A tap on a row tells the
 * listener and closes the popup; a tap outside closes it.
 */
public class TitlePopupWindowHelper implements View.OnClickListener {
	private final PopupWindow popupWindow;
	private TabSwitchListener listener;

	public TitlePopupWindowHelper(Context context, int width) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xEE333333);
		// The order of this array fixes the tags: index 0 is hot, 1 is friends' plans and 2 is
		// nearby plans, matching the cases in onClick.
		int[] titles = { R.string.hot, R.string.frineds_plan, R.string.nearby_plan };
		int pad = DateUtils2.dipToPx(context, 12);
		for (int i = 0; i < titles.length; i++) {
			TextView row = new TextView(context);
			row.setText(titles[i]);
			row.setTextColor(Color.WHITE);
			row.setGravity(Gravity.CENTER);
			row.setPadding(pad, pad, pad, pad);
			row.setTag(i);
			row.setOnClickListener(this);
			layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A PopupWindow needs a background drawable before an outside touch can dismiss it on
		// older platform releases; a transparent drawable adds nothing visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	public void setTabSwitchListener(TabSwitchListener listener) {
		this.listener = listener;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			switch ((Integer) v.getTag()) {
			case 0:
				listener.showSquareTitle();
				break;
			case 1:
				listener.showFriendsTitle();
				break;
			default:
				listener.showNearbyTitle();
				break;
			}
		}
		popupWindow.dismiss();
	}
}
