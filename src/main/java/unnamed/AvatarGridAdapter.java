/*
 * Binds a grid of sender avatars: each item yields its from-user, whose photo is loaded into the
 * row's image and whose tap opens that user's center screen through AvatarClickListener2.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class AvatarGridAdapter extends ObjectListAdapter<UserHolder> {
    Context context;
    private LayoutInflater inflater;

    public AvatarGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(int position, View view) {
        AvatarViewHolder avatarViewHolder;
        // A null view means a fresh row. Otherwise the holder stored in the tag is reused to skip
        // findViewById.
        if (view == null) {
            avatarViewHolder = new AvatarViewHolder(this);
            view = this.inflater.inflate(R.layout.avatar_grid_item, null);
            avatarViewHolder.avatar = (ImageView) view.findViewById(R.id.img_mixparty_avatar);
            view.setTag(avatarViewHolder);
        } else {
            avatarViewHolder = (AvatarViewHolder) view.getTag();
        }
        User userInfo = items.get(position).getFromUserInfo();
        // Resets to the default avatar before the load starts, so a recycled row does not keep the
        // previous user's picture while loading.
        avatarViewHolder.avatar.setImageResource(R.drawable.default_useravatar);
        ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), avatarViewHolder.avatar);
        // A new listener is set on each bind, so the tap follows the user now shown in a recycled
        // row.
        avatarViewHolder.avatar.setOnClickListener(new AvatarClickListener2(this, userInfo));
        return view;
    }
}
