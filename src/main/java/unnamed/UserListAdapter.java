/*
 * Renders user rows with avatar, name and self-introduction, and opens UserCenterActivity for a
 * row when its avatar is tapped. createView reuses a tagged UserViewHolder and rebinds all fields,
 * including the click listener, on every call.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.UserCenterActivity;

public class UserListAdapter extends ObjectListAdapter<User> {
    private LayoutInflater inflater;
    Context context;

    /**
     * ic_action_user stands in while loading, on failure and for empty URLs; no caching options
     * are set here.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_action_user)
            .showImageOnFail(R.drawable.ic_action_user)
            .showImageForEmptyUri(R.drawable.ic_action_user)
            .build();

    public UserListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View createView(int position, View convertView) {

        final UserViewHolder holder;

        if (convertView == null) {
            holder = new UserViewHolder(this);
            convertView = inflater.inflate(R.layout.user_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatarImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.signatureText = (TextView) convertView.findViewById(R.id.signatureText);
            holder.selfIndicator = (ImageView) convertView.findViewById(R.id.selfIndicator);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        final User user = items.get(position);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), holder.avatar, imageOptions);
        holder.nameText.setText(user.getNickName());
        String signature = user.getSelfIntroduce();
        // An empty self-introduction falls back to the empty_user_signature string, so a default
        // text shows instead.
        holder.signatureText.setText(StringUtils.isEmpty(signature) ?
                context.getResources().getString(R.string.empty_user_signature) : user.getSelfIntroduce());

        // The indicator is hidden on the session user's own row, compared with User.equals, and
        // shown on every other row.
        if (user.equals(SessionManager.getCurrentUser(context))) {
            holder.selfIndicator.setVisibility(View.GONE);
        } else {
            holder.selfIndicator.setVisibility(View.VISIBLE);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the row's user, captured as final when the row was bound.
                context.startActivity(UserCenterActivity.createIntent(context, user));
            }
        });

        return convertView;
    }
}
