/*
 * Binds Plan items into list rows showing the cover, title, cycle, day of plan and like count.
 * Inflated rows are reused through the SimplePlanViewHolder kept in each row's tag.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

public class SimplePlanListAdapter extends ObjectListAdapter<Plan> {
    private LayoutInflater inflater;
    private Context context;
    public SimplePlanListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View createView(int position, View contentView) {
    	SimplePlanViewHolder viewHolder;
        // Child views are looked up only when a fresh row is inflated; recycled rows take them
        // from the tag.
        if (contentView == null) {
        	viewHolder = new SimplePlanViewHolder(this);
            contentView = inflater.inflate(R.layout.item_plan, null);
            viewHolder.imageView = (ImageView) contentView.findViewById(R.id.plan_cover);
            viewHolder.titleView = (TextView) contentView.findViewById(R.id.plan_title);
            viewHolder.cycleView = (TextView)contentView.findViewById(R.id.plan_cycle);
            viewHolder.dayView = (TextView)contentView.findViewById(R.id.plan_day);
            viewHolder.likeView = (TextView)contentView.findViewById(R.id.like_num);
            contentView.setTag(viewHolder);
        } else {
        	viewHolder = (SimplePlanViewHolder)contentView.getTag();
        }
        Plan plan = items.get(position);
        viewHolder.titleView.setText(plan.getTitle());
        viewHolder.cycleView.setText(plan.getPlanCycle());
        // The placeholder is set before the cover loads so a recycled row does not briefly show
        // another plan's cover.
        viewHolder.imageView.setImageResource(R.drawable.user_avatar_placeholder);
        ImageLoader.getInstance().displayImage(plan.getImage(), viewHolder.imageView);
        // The day text is the day_of_plan_format string filled with getDayOfPlan.
        viewHolder.dayView.setText(StringUtils.getFormattedString(context, R.string.day_of_plan_format, plan.getDayOfPlan()));
        // Joining with "" turns the count into text, so setText does not take it as a string
        // resource id.
        viewHolder.likeView.setText("" + plan.getLikeNum());
        return contentView;
    }

}
