package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

/**
 * Binds Plan items into item_plan rows, reusing recycled rows through a PlanListViewHolder stored
 * as the view tag.
 */
public class PlanListAdapter extends ObjectListAdapter<Plan> {
    private LayoutInflater inflater;

	private final DisplayOptions imageOptions;
	private Context context;
    public PlanListAdapter(Context context) {
    	this.context = context;
        inflater = LayoutInflater.from(this.context);
        // One option set shared by every cover: cached in memory, scaled exactly to the view,
        // decoded as RGB_565, with the default plan image shown while loading and on failure.
        imageOptions = new ImageOptionsBuilder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_plan_image)
                .showImageOnFail(R.drawable.default_plan_image).build();
    }

    @Override
    public View createView(int position, View contentView) {
    	PlanListViewHolder viewHolder;
        if (contentView == null) {
        	viewHolder = new PlanListViewHolder(this);
            contentView = inflater.inflate(R.layout.item_plan, null);
            viewHolder.imageView = (ImageView) contentView.findViewById(R.id.plan_cover);
            viewHolder.titleView = (TextView) contentView.findViewById(R.id.plan_title);
            viewHolder.cycleView = (TextView)contentView.findViewById(R.id.plan_cycle);
            viewHolder.dayView = (TextView)contentView.findViewById(R.id.plan_day);
            viewHolder.likeView = (TextView)contentView.findViewById(R.id.like_num);
            contentView.setTag(viewHolder);
        } else {
        	viewHolder = (PlanListViewHolder)contentView.getTag();
        }
        Plan plan = items.get(position);
        viewHolder.titleView.setText(plan.getTitle());
        viewHolder.cycleView.setText(plan.getPlanCycle());

        // Clears any cover left by a recycled row before the new image loads.
        viewHolder.imageView.setImageResource(R.drawable.default_plan_image);
        ImageLoader.getInstance().displayImage(plan.getImage(), viewHolder.imageView, imageOptions);
        int dayOfPlan = plan.getDayOfPlan();
        String dayText;
        // A day of plan of 0 shows the not-joined text instead of a day count.
        if(dayOfPlan == 0){
        	dayText = context.getResources().getString(R.string.not_join);
        }else{
        	dayText = StringUtils.getString(context, R.string.day_of_plan_format, plan.getDayOfPlan());
        }
        viewHolder.dayView.setText(dayText);
        // Concatenating with "" passes text; a bare int given to setText would be read as a
        // resource id.
        viewHolder.likeView.setText("" + plan.getLikeNum());
        return contentView;
    }

}
