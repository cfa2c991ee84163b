/*
 * Binds a list of comments. Each row shows the sender's avatar, name and time, and the content,
 * with an "@name" prefix that can be tapped when the comment is addressed to someone. Tapping the
 * avatar or the prefix opens that user's center screen. getLatest returns the first count comments
 * for callers.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Date;

public class MessageListAdapter extends ObjectListAdapter<Comment2> {
    Context context;
    private LayoutInflater inflater;
    private final DisplayImageOptions imageOptions;

    public MessageListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Caches in memory, scales to the exact view size and decodes as RGB_565, which uses 2
        // bytes per pixel instead of 4. Empty or failed loads show the placeholder image.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.image_placeholder).showImageOnFail(R.drawable.image_placeholder).build();
    }

    @Override
    public View createView(int position, View view) {
        MessageViewHolder messageViewHolder;
        if (view == null) {
            messageViewHolder = new MessageViewHolder(this);
            view = this.inflater.inflate(R.layout.activity_message_item, null);
            messageViewHolder.avatar = (ImageView) view.findViewById(R.id.good_user_avatar);
            messageViewHolder.nameText = (TextView) view.findViewById(R.id.good_user_name);
            messageViewHolder.timeText = (TextView) view.findViewById(R.id.good_plan_time);
            messageViewHolder.contentText = (EmojiconTextView) view.findViewById(R.id.comment_content);
            view.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) view.getTag();
        }
        Comment2 comment = items.get(position);
        User fromUserInfo = comment.getFromUserInfo();
        // Name, content and time are bound only when the comment has a sender.
        if (fromUserInfo != null) {
            messageViewHolder.nameText.setText(fromUserInfo.getNickName());
            User toUserInfo = comment.getToUserInfo();
            if (toUserInfo != null) {
                // For recipient "Ann" and content "hi", the text becomes "@Ann hi".
                String text = "@" + toUserInfo.getNickName() + " " + comment.getContent();
                SpannableString spannable = new SpannableString(text);
                // The span covers "@" plus the name. For "@Ann hi" it is 0 to 4.
                spannable.setSpan(new UserNameClickableSpan(this, toUserInfo), 0, (toUserInfo.getNickName().length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageViewHolder.contentText.setText(spannable);
            } else {
                messageViewHolder.contentText.setText(comment.getContent());
            }
            messageViewHolder.timeText.setText(DateUtils2.format(new Date(comment.getCreateTime())));
        }
        // Not focusable, so the text view does not take focus away from the list row.
        messageViewHolder.contentText.setFocusable (false);
        // fromUserInfo can be null here, and the listener then carries a null user.
        messageViewHolder.avatar.setOnClickListener(new UserAvatarClickListener(this, fromUserInfo));
        // Resets to the default avatar before the async load, so a recycled row does not show the
        // previous sender.
        messageViewHolder.avatar.setImageResource(R.drawable.default_useravatar);
        // With no sender the URI is null, so the options show the empty-URI placeholder.
        ImageLoader.getInstance().displayImage(fromUserInfo != null ? fromUserInfo.getPhotoUrl() :  null, messageViewHolder.avatar, this.imageOptions);
        return view;
    }

    /**
     * Returns the first count comments. When count is greater than the size, the adapter's own list
     * comes back, not a copy. A count of 0 or less gives an empty list.
     */
    public ArrayList<Comment2> getLatest(int count) {
        ArrayList<Comment2> latest ;
        // With 5 items, count 6 returns the list itself, while count 5 takes the copy branch and
        // copies all 5.
        if (count > this.items.size()) {
            // The cast requires items to be an ArrayList at runtime.
            latest = (ArrayList<Comment2>) this.items;
        } else {
            latest = new ArrayList();
            for (int i = 0; i < count; i++) {
                latest.add(this.items.get(i));
            }
        }
        return latest;
    }
}
