/*
 * Renders rows of users with an assist toggle, backed by the inherited items list. createView
 * reuses a tagged AssistViewHolder, fills in avatar, name, latest record and day text, then wires
 * the button so a tap follows or unfollows the row's user through FollowApi. followStatus drives
 * both the icon and the toggle: even values mean not assisted, odd values mean assisted, and each
 * tap moves the value by one. Each change is reported to the optional AssistListener with an
 * amount of 1.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.UserLoginActivity;

import java.util.List;

public class AssistUserAdapter extends ObjectListAdapter<User> {
    User currentUser;
    private LayoutInflater inflater;
    Context context;
    AssistListener assistListener;
    /**
     * Indexed directly by followStatus, so that value must stay in 0..3; 0 and 2 share the plain
     * icon, while 1 and 3 each have their own.
     */
    int[] assistIcons = new int[]{
            R.drawable.detail_assist, R.drawable.detail_assist_me,
            R.drawable.detail_assist, R.drawable.detail_mutual_assist
    };
    private final DisplayImageOptions imageOptions;
    public AssistUserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Avatars are cached in memory, scaled exactly and decoded as RGB_565, and fall back to
        // default_background on failure or an empty URL.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_background)
                .showImageForEmptyUri(R.drawable.default_background)
                .build();
    }

    /**
     * Issues a follow with no callback, then reports one added assist. The session user must be
     * logged in, since its token and id are read directly.
     */
    private void assistUser(User user) {
        User currentUser = SessionManager.getCurrentUser(context);
        FollowApi followApi = new FollowApi(currentUser.getToken());
        followApi.follow(currentUser.getUserId(), user.getUserId(), null);
        if (assistListener != null) {
            assistListener.onAssistAdded(1);
        }
    }

    /**
     * Mirror of assistUser: cancels the follow and reports one removed assist.
     */
    private void cancelAssist(User user) {
        User currentUser = SessionManager.getCurrentUser(context);
        FollowApi followApi = new FollowApi(currentUser.getToken());
        followApi.cancelFollow(currentUser.getUserId(), user.getUserId(), null);
        if (assistListener != null) {
            assistListener.onAssistRemoved(1);
        }
    }

    @Override
    public View createView(int position, View convertView) {

        final AssistViewHolder holder;

        if (convertView == null) {
            holder = new AssistViewHolder(this);
            convertView = inflater.inflate(R.layout.assist_user_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatarImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.assistNameText);
            holder.dayText = (TextView) convertView.findViewById(R.id.dayText);
            holder.assistCountText = (TextView) convertView.findViewById(R.id.assistCountText);
            holder.assistButton = (ImageView) convertView.findViewById(R.id.assistButton);
            convertView.setTag(holder);
        } else {
            holder = (AssistViewHolder) convertView.getTag();
        }

        final User user = items.get(position);
        // The stock icon is set before the asynchronous load, so a recycled row never shows the
        // previous user's avatar in the meantime.
        holder.avatar.setImageResource(R.drawable.ic_action_user);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), holder.avatar, imageOptions);
        holder.nameText.setText(user.getNickName());
        holder.assistCountText.setText(user.getLatestRecord());
        // dayOfPlan is zero-based, so day 0 is shown as day 1.
        holder.dayText.setText(StringUtils.getFormattedString(context,
                        R.string.day_count_format, user.getDayOfPlan() + 1)
        );
        User sessionUser = SessionManager.getCurrentUser(context);
        // The button is hidden only on the session user's own row, compared by user id; logged-out
        // viewers still see it.
        if (sessionUser == null || !sessionUser.getUserId().equals(user.getUserId())) {
            holder.assistButton.setVisibility(View.VISIBLE);
        } else {
            holder.assistButton.setVisibility(View.GONE);
        }

        holder.assistButton.setImageResource(assistIcons[user.getFollowStatus()]);
        holder.assistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is reread at tap time, so a login after the row was drawn takes
                // effect; with no user, the tap opens login instead.
                currentUser = SessionManager.getCurrentUser(context);
                if (currentUser == null) {
                    context.startActivity(UserLoginActivity.newIntent(context));
                } else {
                    switch (user.getFollowStatus()) {
                        case 0:
                        case 2:
                            if (!SessionManager.getCurrentUser(context).equals(user)) {
                                assistUser(user);
                                // 0 becomes 1 and 2 becomes 3; the icon changes right after the
                                // request is issued, from local state only.
                                user.setFollowStatus(user.getFollowStatus() + 1);
                                holder.assistButton.setImageResource(assistIcons[user.getFollowStatus()]);
                            }
                            break;
                        case 1:
                        case 3:
                            if (!SessionManager.getCurrentUser(context).equals(user)) {
                                cancelAssist(user);
                                user.setFollowStatus(user.getFollowStatus() - 1);
                                holder.assistButton.setImageResource(assistIcons[user.getFollowStatus()]);
                            }
                            break;
                    }
                    // Writes the same object back at the index found by equals, so the user must
                    // still be in items.
                    items.set(items.indexOf(user), user);
                }
            }
        });

        return convertView;
    }

    @Override
    public void addAll(List<User> list) {
        // Users already present by equals are skipped, so repeated pages add no duplicates; the
        // list is refreshed even when nothing was added.
        if (list != null && !list.isEmpty()) {
            for (User user : list) {
                if (!items.contains(user)) {
                    items.add(user);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public void setAssistListener(AssistListener assistListener) {
        this.assistListener = assistListener;
    }
}
