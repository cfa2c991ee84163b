package unnamed;

import android.graphics.drawable.ColorDrawable;

import cn.eltetec.ranran.R;

/**
 * Builds two swipe items per row: check-in first, then delete. MyPlanFragment relies on this
 * order.
 */
class PlanMenuCreator implements aij{
	final MyPlanFragment fragment;

	PlanMenuCreator(MyPlanFragment myPlanFragment) {
		fragment = myPlanFragment;
	}

	private void addMenuItems(aih menu, int planStatus){
		// planStatus indexes this array, so it must be 0 to 3 or the lookup throws
		// ArrayIndexOutOfBoundsException.
		int[] colorIds = new int[] {R.color.act_grid_checkin_normal, R.color.act_grid_checkin_recommend, R.color.act_grid_checkin_commend, R.color.act_grid_checkin_group};
		aik openItem = new aik(fragment.i());
		openItem.a(new ColorDrawable(fragment.j().getColor(colorIds[planStatus])));
		openItem.b(DateUtils2.dp2px(fragment.i(), 80.0F));
		openItem.c(DateUtils2.dp2px(fragment.i(), 60.0F));
		openItem.a(R.drawable.ic_check_in);
		// add to menu
		menu.a(openItem);

		aik deleteItem = new aik(fragment.i());
		deleteItem.a(new ColorDrawable(fragment.j().getColor(colorIds[planStatus])));
		deleteItem.b(DateUtils2.dp2px(fragment.i(), 80.0F));
		deleteItem.c(DateUtils2.dp2px(fragment.i(), 60.0F));
		deleteItem.a(R.drawable.ic_delete);
		menu.a(deleteItem);
	}
	@Override
	public void a(aih menu) {
		addMenuItems(menu, menu.c());
	}
}
