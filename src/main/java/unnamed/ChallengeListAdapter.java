/*
 * Renders challenge rows from UserHolder items, drawing each row from the holder's from-user info.
 * createView reuses a tagged ChallengeViewHolder and fills in avatar, name, attempt count and like
 * count.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ChallengeListAdapter extends ObjectListAdapter<UserHolder> {
    private LayoutInflater inflater;
    private final DisplayImageOptions imageOptions;

    public ChallengeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Avatars are cached in memory, scaled exactly and decoded as RGB_565, with
        // default_background when loading fails or the URL is empty.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_background)
                .showImageForEmptyUri(R.drawable.default_background)
                .build();
    }

    /**
     * Indexed by followStatus, which must be in 0..3; even and odd statuses alternate between two
     * icons.
     */
    private int[] statusIcons = new int[]{
            R.drawable.list_section_challenge1, R.drawable.list_section_challenge2,
            R.drawable.list_section_challenge1, R.drawable.list_section_challenge2
    };


    @Override
    public View createView(int position, View convertView) {

        final ChallengeViewHolder holder;

        if (convertView == null) {
            holder = new ChallengeViewHolder(this);
            convertView = inflater.inflate(R.layout.challenge_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.challengerAvatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.challengerName);
            holder.likeText = (TextView) convertView.findViewById(R.id.challengerWeight);
            holder.attemptsText = (TextView) convertView.findViewById(R.id.challengerAttempts);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
            convertView.setTag(holder);
        } else {
            holder = (ChallengeViewHolder) convertView.getTag();
        }

        User user = items.get(position).getFromUserInfo();
        holder.nameText.setText(user.getNickName());
        // Reset to the stock icon first, so a recycled row does not keep another user's avatar
        // while the new one loads.
        holder.avatar.setImageResource(R.drawable.ic_action_user);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), holder.avatar, imageOptions);
        // Both counts are shown with fixed text suffixes appended directly to the number.
        holder.attemptsText.setText(user.getPlanNum() + "次尝试");
        holder.likeText.setText(user.getLikeNum() + "朵");
        // The icon is chosen and then hidden, so the row never shows it, yet the lookup still
        // requires followStatus in 0..3.
        holder.statusIcon.setImageResource(statusIcons[user.getFollowStatus()]);
        holder.statusIcon.setVisibility(View.GONE);
        return convertView;
    }
}
