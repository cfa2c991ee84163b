/*
 * Shows Plan items as fixed 300 by 300 tiles with a cover image and the plan's join count. It
 * keeps its own list, which addPlans appends to and which getCount, getItem and getItemView read.
 */
package unnamed;

import cn.eltetec.ranran.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlanWallAdapter extends BaseItemAdapter {
    private LayoutInflater inflater;
    private List<Plan> plans = new ArrayList<>();

    public PlanWallAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup parent) {
        PlanWallViewHolder viewHolder;
        if(contentView == null) {
        	viewHolder = new PlanWallViewHolder(this);
            contentView = this.inflater.inflate(R.layout.item_plan_wall, null);
            viewHolder.imageView = (ImageView)contentView.findViewById(R.id.image);
            viewHolder.joinNumView = (TextView)contentView.findViewById(R.id.info);
            // The size is set only when a tile is first inflated; recycled tiles keep it.
            contentView.setLayoutParams(new SizedLayoutParams(300, 300));
            contentView.setTag(viewHolder);
        }else{
        	viewHolder = (PlanWallViewHolder)contentView.getTag();
        }
        Plan plan = this.plans.get(position);
        // The default image goes in before loading so a recycled tile does not show the previous
        // plan's cover meanwhile.
        viewHolder.imageView.setImageResource(R.drawable.default_plan_image);
        ImageLoader.getInstance().displayImage(plan.getImage(), viewHolder.imageView);
        // Joining with "" turns the count into text, so setText does not take it as a string
        // resource id.
        viewHolder.joinNumView.setText("" + plan.getJoinNum());
        return contentView;
    }

    public void addPlans(List<Plan> plans) {
        // Appends without clearing earlier plans, then refreshes the view.
        this.plans.addAll(plans);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.plans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
