/*
 * List adapter that binds a User to each follow-list row: name, two counters, optional
 * self-introduction, avatar, a background image and a follow button. createView reuses a recycled
 * row through the FollowViewHolder stored in its tag, then rebinds every field. The background
 * loads through BlurFallbackListener, which falls back to a blurred avatar. The follow button
 * hands clicks to FollowClickListener2, which calls sendFollow and writes the new status back into
 * items.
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

public class FollowListAdapter extends ObjectListAdapter<User> {
    /**
     * Index 0 is the label for a user not yet followed and index 1 for a followed one;
     * FollowClickListener2 also reads index 1.
     */
    String followLabels[] = { "关注", "已关注" };
    Context context;
    private LayoutInflater inflater;

    public FollowListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sends the follow request with the acting user's token and id and the target id. Its result
     * is not observed here, so the caller updates the row's status itself.
     */
    void sendFollow(User user, String followId) {
        new FollowApi(user.getToken()).follow(user.getUserId(), followId, null);
    }

    @Override
    public View createView(int position, View convertView) {
        FollowViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FollowViewHolder(this);
            convertView = inflater.inflate(R.layout.item_follow, null);
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.avatar3);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.name_text);
            viewHolder.levelText = (TextView) convertView
                    .findViewById(R.id.level_text);
            viewHolder.countText = (TextView) convertView
                    .findViewById(R.id.count_text);
            viewHolder.followButton = (TextView) convertView
                    .findViewById(R.id.follow_button);
            viewHolder.background = (ImageView) convertView
                    .findViewById(R.id.background);
            viewHolder.descText = (TextView) convertView
                    .findViewById(R.id.desc_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FollowViewHolder) convertView.getTag();
        }
        // Everything below is set on every bind, because a recycled row still holds the previous
        // user's text, images and listener.
        User user = this.items.get(position);
        viewHolder.nameText.setText(user.getNickName());
        viewHolder.levelText.setText("" + user.getPlanNum());
        viewHolder.countText.setText("" + user.getLikeNum());
        viewHolder.avatar.setImageResource(R.drawable.user_placeholder);
        if (!StringUtils.isEmpty(user.getSelfIntroduce())) {
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText("" + user.getSelfIntroduce());
        } else {
            viewHolder.descText.setText("");
            viewHolder.descText.setVisibility(View.GONE);
        }
        // Placeholders go in before the asynchronous loads so a recycled row does not show the
        // previous user's pictures while loading.
        viewHolder.background.setImageResource(R.drawable.user_placeholder);

        ImageLoader.getInstance().displayImage(user.getBackImage(), viewHolder.background,
                new BlurFallbackListener(this, user, viewHolder));

        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), viewHolder.avatar);
        int followStatus = user.getFollowStatus();
        // 1 and 3 mean followed, and 0 and 2 mean not followed; any other value leaves the button
        // as the recycled row had it.
        if (followStatus == 3 || followStatus == 1) {
            viewHolder.followButton.setText(followLabels[1]);
            viewHolder.followButton.setClickable(false);
        } else if (followStatus == 0 || followStatus == 2) {
            viewHolder.followButton.setText(followLabels[0]);
            viewHolder.followButton.setClickable(true);
            viewHolder.followButton.setOnClickListener(new FollowClickListener2(
                    this, user, viewHolder));
        }
        return convertView;
    }
}
