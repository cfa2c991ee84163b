/*
 * List adapter for users, with a follow status icon on each row. createView reuses rows through a
 * StatusViewHolder tag and fills the name and two counters. It loads the avatar with
 * AvatarImageListener, so the same bitmap also feeds the row background. The icon is picked from
 * the follow status, and a tap on a followable icon goes to StatusClickListener, which calls
 * sendFollow and refreshes the list.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StatusListAdapter extends ObjectListAdapter<User> {
    Context context;
    private LayoutInflater inflater;

    public StatusListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fires the follow request with the acting user's token and id; nothing is done with its
     * result here.
     */
    void sendFollow(User followUser, String targetUserId) {
        new FollowApi(followUser.getToken()).follow(followUser.getUserId(),
                targetUserId, null);
    }

    @Override
    public View createView(int position, View convertView) {
        StatusViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StatusViewHolder(this);
            convertView = inflater.inflate(R.layout.item_fans, null);
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.avatar3);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.name_text);
            viewHolder.levelText = (TextView) convertView
                    .findViewById(R.id.level_text);
            viewHolder.countText = (TextView) convertView
                    .findViewById(R.id.count_text);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.status_icon2);
            viewHolder.background = (ImageView) convertView
                    .findViewById(R.id.background);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatusViewHolder) convertView.getTag();
        }
        User user = this.items.get(position);
        viewHolder.nameText.setText(user.getNickName());
        viewHolder.levelText.setText("" + user.getPlanNum());
        viewHolder.countText.setText("" + user.getLikeNum());
        // Only the avatar is reset to a placeholder; the background keeps the previous row's image
        // until the new avatar finishes loading.
        viewHolder.avatar.setImageResource(R.drawable.user_placeholder);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), viewHolder.avatar,
                new AvatarImageListener(this, viewHolder));
        int followStatus = user.getFollowStatus();
        // 3 and 1 show distinct followed icons and disable clicks, and 0 and 2 show the add icon.
        // Any other value leaves the icon and listener from the recycled row.
        if (followStatus == 3) {
            viewHolder.statusIcon.setImageResource(R.drawable.follow_status_mutual);
            viewHolder.statusIcon.setClickable(false);
        } else if (followStatus == 1) {
            viewHolder.statusIcon.setImageResource(R.drawable.follow_status_following);
            viewHolder.statusIcon.setClickable(false);
        } else if (followStatus == 0 || followStatus == 2) {
            viewHolder.statusIcon.setImageResource(R.drawable.follow_status_add);
            viewHolder.statusIcon.setClickable(true);
            viewHolder.statusIcon
                    .setOnClickListener(new StatusClickListener(this, user));
        }
        return convertView;
    }
}
