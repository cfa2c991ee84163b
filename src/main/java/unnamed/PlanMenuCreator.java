/*
 * Builds the swipe menu for each row of MyPlanFragment's list: a check-in item followed by a
 * delete item. Their order sets the indices that onMenuItemClick switches on. Both items take
 * their background colour from the menu's view type.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import cn.eltetec.ranran.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class PlanMenuCreator implements SwipeMenuCreator{
	final MyPlanFragment fragment;

	PlanMenuCreator(MyPlanFragment myPlanFragment) {
		fragment = myPlanFragment;
	}

	private void addMenuItems(SwipeMenu menu, int planStatus){
		// The view type indexes this four-entry array, so it must be 0 to 3; any other value
		// throws ArrayIndexOutOfBoundsException.
		int[] colorIds = new int[] {R.color.act_grid_checkin_normal, R.color.act_grid_checkin_recommend, R.color.act_grid_checkin_commend, R.color.act_grid_checkin_group};
		SwipeMenuItem checkInItem = new SwipeMenuItem(fragment.getActivity());
		checkInItem.setBackground(new ColorDrawable(fragment.getResources().getColor(colorIds[planStatus])));
		// Each item is 80 dp wide, converted to pixels for this device.
		checkInItem.setWidth(DateUtils2.dipToPx(fragment.getActivity(), 80.0F));
		checkInItem.setTitleSize(DateUtils2.dipToPx(fragment.getActivity(), 60.0F));
		checkInItem.setIcon(R.drawable.ic_check_in);
		// add to menu
		menu.addMenuItem(checkInItem);

		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
		deleteItem.setBackground(new ColorDrawable(fragment.getResources().getColor(colorIds[planStatus])));
		deleteItem.setWidth(DateUtils2.dipToPx(fragment.getActivity(), 80.0F));
		deleteItem.setTitleSize(DateUtils2.dipToPx(fragment.getActivity(), 60.0F));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}
	@Override
	public void create(SwipeMenu menu) {
		addMenuItems(menu, menu.getViewType());
	}
}
