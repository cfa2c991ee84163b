/*
 * List adapter that shows one Plan per row with an image, title, day label and cycle text.
 * createView inflates a row once, keeps its views in a PlanViewHolder2 tag, and rebinds all four
 * views on every call.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

public class PlanListAdapter3 extends ObjectListAdapter<Plan> {
    private Context context;
    /**
     * Row images are cached both in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
    private LayoutInflater inflater;

    public PlanListAdapter3(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View createView(int position, View convertView) {
        PlanViewHolder2 holder;
        if (convertView == null) {
            holder = new PlanViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_museum_plan, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.image));
            holder.titleText = ((TextView) convertView.findViewById(R.id.title_text));
            holder.dayText = ((TextView) convertView.findViewById(R.id.day_text));
            holder.cycleText = ((TextView) convertView.findViewById(R.id.cycle_text));
            convertView.setTag(holder);
        } else {
            holder = (PlanViewHolder2) convertView.getTag();
        }
        Plan plan = this.items.get(position);
        // The placeholder clears the recycled row's old image before the asynchronous load
        // replaces it.
        holder.image.setImageResource(R.drawable.image_placeholder);
        ImageLoader.getInstance().displayImage(plan.getImage(), holder.image, this.displayOptions);
        holder.titleText.setText(plan.getTitle());
        int day = plan.getDayOfPlan();
        // Day 0 uses its own fixed string. Any other value, negative included, is formatted into
        // plan_day_n, so a day of 5 is passed as Integer 5.
        if (day==0) {
        	holder.dayText.setText(this.context.getResources().getString(R.string.plan_day_zero));
        } else {
        	holder.dayText.setText(StringUtils.getFormattedString(context, R.string.plan_day_n, Integer.valueOf(plan.getDayOfPlan())));
        }
        holder.cycleText.setText(plan.getPlanCycle());
        return convertView;
    }
}
