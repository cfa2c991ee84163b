/*
 * Fills grid cells for Plan items with the title, cycle, day counter, check-in status, a secrecy
 * icon and a progress bar. A plan more than 29 days past its start shows a finished badge instead
 * of the counter. Cells fall into four view types by position, and each type pairs with one of
 * four progress drawables from DateUtils2.
 */
package unnamed;

import cn.eltetec.ranran.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

public class PlanGridAdapter extends ObjectListAdapter<Plan> {
	private String tag = "planAdapter";
	private LayoutInflater inflater;
	private Context context;

	public PlanGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Positions 0, 4, 8 are type 0 and positions 1, 5, 9 are type 1, so a cell is recycled only
	 * into a position with the same remainder.
	 */
	@Override
	public int getItemViewType(int position) {
		return position % 4;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		PlanGridViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new PlanGridViewHolder(this);
			contentView = inflater.inflate(R.layout.item_plan_grid, null);
			viewHolder.badgeView = (ImageView) contentView
					.findViewById(R.id.badge_img);
			viewHolder.titleView = (TextView) contentView
					.findViewById(R.id.grid_plan_title);
			viewHolder.cycleView = (TextView) contentView
					.findViewById(R.id.grid_plan_cycle);
			viewHolder.dayView = (TextView) contentView
					.findViewById(R.id.grid_plan_day);
			viewHolder.statusView = (TextView) contentView
					.findViewById(R.id.check_in_status);
			// The font is loaded from assets once per inflated cell, not on every bind.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/HelveticaL.ttf");
			viewHolder.dayView.setTypeface(font);
			viewHolder.secretView = (ImageView) contentView
					.findViewById(R.id.public_logo);
			viewHolder.progressBar = (ProgressBar) contentView
					.findViewById(R.id.check_in_progress);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (PlanGridViewHolder) contentView.getTag();
		}
		Plan plan = items.get(position);
		int currentDay = DateUtils2.getDaysSinceStart(plan.getStartDate());
		// A plan 30 days past its start gives 30 here and gets the badge with empty day and status
		// text; at 29 it still shows the counter.
		if (currentDay > 29) {
			viewHolder.badgeView.setVisibility(View.VISIBLE);
			viewHolder.badgeView.setImageResource(R.drawable.plan_finished_img);
			// Only a check-in count of exactly 1073741823 swaps in the all-checked-in image.
			if (plan.getCheckInNum() == 1073741823) {
				viewHolder.badgeView
						.setImageResource(R.drawable.all_checked_in_img);
			}
			viewHolder.statusView.setText("");
			viewHolder.dayView.setText("");
		} else {
			// Shown as the days since start plus one: 0 gives "1" and 29 gives "30".
			viewHolder.dayView.setText(""
					+ (DateUtils2.getDaysSinceStart(plan.getStartDate()) + 1));
			viewHolder.statusView.setText(R.string.check_in_status);
			viewHolder.badgeView.setVisibility(View.GONE);
		}

		viewHolder.secretView
				.setVisibility((plan.getIsSecret() == 0) ? View.GONE
						: View.VISIBLE);
		viewHolder.titleView.setText(plan.getTitle());
		viewHolder.cycleView.setText(plan.getPlanCycle());

		boolean canCheckIn = DateUtils2.canCheckIn(plan.getStartDate(),
				plan.getCheckInNum());
		viewHolder.dayView.setEnabled(canCheckIn);
		viewHolder.progressBar
				.setProgress(DateUtils2.getProgressValue(plan.getCheckInNum()));
		// Set on every bind from position % 4, the same value as the view type.
		viewHolder.progressBar.setProgressDrawable(DateUtils2
				.getProgressDrawable(context, position % 4));
		return contentView;
	}
}
