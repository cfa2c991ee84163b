/*
 * Binds the conversation list. Each contact is either a group (type 1) or a single user (type 2).
 * Its avatar and name are filled in, and a click target is set that opens the group's members or
 * the user's center. The row then looks up the matching chat conversation and shows its unread
 * badge, a preview of the last message and its time. When there is no conversation or no last
 * message, those texts are cleared.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Contact;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.Date;

public class ConversationListAdapter extends ObjectListAdapter<Contact> {

    /**
     * Loading, empty-URI and failed loads all show the default user avatar, so a row never shows a
     * blank avatar slot.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_useravatar).showImageForEmptyUri(R.drawable.default_useravatar).showImageOnFail(R.drawable.default_useravatar).build();
    Context context;
    private LayoutInflater inflater;

    public ConversationListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(int position, View view) {
        ConversationViewHolder conversationViewHolder = null;
        // Only a fresh row inflates the layout and looks up its views. A recycled row takes the
        // cached holder from its tag.
        if (view == null) {
            conversationViewHolder = new ConversationViewHolder(this);
            view = this.inflater.inflate(R.layout.avatar_list_item, null);
            conversationViewHolder.avatar = (ImageView) view.findViewById(R.id.img_avatar);
            conversationViewHolder.nameText = (TextView) view.findViewById(R.id.text_avatar_name);
            conversationViewHolder.lastMessageText = (TextView) view.findViewById(R.id.text_last_message);
            conversationViewHolder.timeText = (TextView) view.findViewById(R.id.text_message_time);
            conversationViewHolder.unreadBadge = (TextView) view.findViewById(R.id.text_unread_badge);
            view.setTag(conversationViewHolder);
        } else {
            conversationViewHolder = (ConversationViewHolder) view.getTag();
        }
        Contact contact = items.get(position);
        EMConversation conversation = null;
        // Type 1 is a group and type 2 is a user. Any other type leaves conversation null, so it
        // falls to the final branch that clears the message and time text.
        switch (contact.getType()) {
            case 1:
                GroupLabel group = contact.getGroup();
                ImageLoader.getInstance().displayImage(group.getImage(), conversationViewHolder.avatar, this.imageOptions);
                conversationViewHolder.nameText.setText(group.getTitle());
                // Group conversations are keyed by the group id directly.
                conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
                conversationViewHolder.avatar.setOnClickListener(new GroupClickListener(this, group));
                break;
            case 2:
                User user = contact.getUser();
                ImageLoader.getInstance().displayImage(user.getPhotoUrl(), conversationViewHolder.avatar, this.imageOptions);
                conversationViewHolder.nameText.setText(user.getNickName());
                // User conversations are keyed by the chat username that UserIdUtils derives from
                // the user id, not by the raw id.
                conversation = EMChatManager.getInstance().getConversation(UserIdUtils.getChatUsername(user.getUserId()));
                conversationViewHolder.avatar.setOnClickListener(new ConversationUserClickListener(this, user));
                break;
        }
        if (conversation != null) {
            EMMessage lastMessage = conversation.getLastMessage();
            // The unread count is capped at 99: 150 unread shows "99", and 0 hides the badge.
            int unreadCount = Math.min(conversation.getUnreadMsgCount(), 99);
            if (unreadCount > 0) {
                conversationViewHolder.unreadBadge.setVisibility(View.VISIBLE);
                conversationViewHolder.unreadBadge.setText("" + unreadCount);
            } else {
                conversationViewHolder.unreadBadge.setVisibility(View.GONE);
            }
            // A conversation with no messages clears the preview and time, so a recycled row shows
            // none of the old values.
            if (lastMessage != null) {
                EMMessage.Type type = lastMessage.getType();
                // Text messages show their body. Image and voice messages show a fixed bracketed
                // label in place of their content.
                switch (type) {
                    case TXT:
                        TextMessageBody textMessageBody = (TextMessageBody) lastMessage.getBody();
                        conversationViewHolder.lastMessageText.setText(textMessageBody.getMessage());
                        break;
                    case IMAGE:
                        conversationViewHolder.lastMessageText.setText("[图片]");
                        break;
                    case VOICE:
                        conversationViewHolder.lastMessageText.setText("[语音]");
                        break;
                }
                // The message time is in milliseconds, so it is wrapped in a Date before
                // DateUtils2 formats it.
                conversationViewHolder.timeText.setText(DateUtils2.format(new Date(lastMessage.getMsgTime())));
            } else {
                conversationViewHolder.timeText.setText("");
                conversationViewHolder.lastMessageText.setText("");
            }
        } else {
            conversationViewHolder.lastMessageText.setText("");
            conversationViewHolder.timeText.setText("");
        }
        return view;
    }
}
