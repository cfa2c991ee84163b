/*
 * Renders plan rows: cover image, title, cycle, day progress, like count, and the author's name
 * and avatar. createView reuses a tagged PlanViewHolder and rebinds every field on each call, so
 * recycled rows carry nothing over from the plan they showed before.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;

import com.makeramen.RoundedImageView;

public class PlanListAdapter extends ObjectListAdapter<Plan> {
    private LayoutInflater inflater;
    private Context context;
    private final DisplayImageOptions imageOptions;

    public PlanListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Cover images are cached in memory, scaled exactly and decoded as RGB_565, and fall back
        // to default_background on failure or an empty URL.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_background)
                .showImageForEmptyUri(R.drawable.default_background)
                .build();
    }

    @Override
    public View createView(int position, View convertView) {

        final PlanViewHolder holder;

        if (convertView == null) {
            holder = new PlanViewHolder(this);
            convertView = inflater.inflate(R.layout.plan_list_item, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.thumbnailImage);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.cycleText = (TextView) convertView.findViewById(R.id.cycleText);
            holder.dayText = (TextView) convertView.findViewById(R.id.dayText);
            holder.likeText = (TextView) convertView.findViewById(R.id.weightText);
            holder.userNameText = (TextView) convertView.findViewById(R.id.userNameText);
            holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.triedUserAvatar);
            convertView.setTag(holder);
        } else {
            holder = (PlanViewHolder) convertView.getTag();
        }
        Plan plan = items.get(position);
        holder.titleText.setText(plan.getTitle());
        holder.cycleText.setText(plan.getPlanCycle());
        // Set before the asynchronous load, so a recycled row shows the default cover, not the
        // previous plan's, while loading.
        holder.coverImage.setImageResource(R.drawable.default_background);
        ImageLoader.getInstance().displayImage(plan.getImage(), holder.coverImage, imageOptions);
        int day = plan.getDayOfPlan();
        // Day 0 shows the untried string; any other value goes into day_count_format unchanged, so
        // 3 is formatted as 3 with no offset.
        holder.dayText.setText(
                day == 0 ? context.getResources().getString(R.string.untried) :
                        StringUtils.getFormattedString(context, R.string.day_count_format, plan.getDayOfPlan())
        );
        // Prefixing with an empty string turns the int into text; passing the int itself to
        // setText would make TextView treat it as a resource id.
        holder.likeText.setText("" + plan.getLikeNum());
        User user = plan.getUser();
        // Without an author, the name and avatar are emptied, since the row may be recycled.
        if (user != null) {
            holder.userNameText.setText("" + user.getNickName());
            // The author avatar uses ImageLoader's default options, not imageOptions.
            ImageLoader.getInstance().displayImage(user.getPhotoUrl(), holder.avatarImage);
        } else {
            holder.userNameText.setText("");
            ImageLoader.getInstance().displayImage(null, holder.avatarImage);
        }
        return convertView;
    }
}
