package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.easemob.chat.EMMessage;

/**
 * Builds a feed item from the record plus optional JSON attributes on the message, then opens its
 * detail screen.
 */
class SquareInfoClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final Record record;
    final EMMessage message;

    SquareInfoClickListener(ChatMessageAdapter chatMessageAdapter, Record record, EMMessage eMMessage) {
        this.owner = chatMessageAdapter;
        this.record = record;
        this.message = eMMessage;
    }

    @Override
    public void onClick(View view) {
        FeedItem feedItem = new FeedItem();
        feedItem.setRecord(this.record);
        String string = this.message.getStringAttribute("planInfo", null);
        // planInfo and planOwnerInfo may be missing. When one is absent, that part of the feed
        // item is left unset.
        if (string != null) {
            feedItem.setPlan(JsonUtils.fromJson(string, Plan.class));
        }

        String string1 = this.message.getStringAttribute("planOwnerInfo", null);
        if (string1 != null) {
            feedItem.setUserInfo(JsonUtils.fromJson(string1, User.class));
        }
        this.owner.context.startActivity(SquareInfoActivity.newIntent(this.owner.context, feedItem));
    }
}
