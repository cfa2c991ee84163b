/*
 * Opens the square detail screen for a record shared in a chat message. It builds a FeedItem from
 * the record and fills the plan and plan owner from JSON string attributes on the message.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.easemob.chat.EMMessage;

class SquareInfoClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final Record record;
    final EMMessage message;

    SquareInfoClickListener(ChatMessageAdapter owner, Record record, EMMessage message) {
        this.owner = owner;
        this.record = record;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        FeedItem feedItem = new FeedItem();
        feedItem.setRecord(this.record);
        // A missing planInfo attribute leaves the item without a plan and does not fail.
        String planJson = this.message.getStringAttribute("planInfo", null);
        if (planJson != null) {
            feedItem.setPlan(JsonUtils.fromJson(planJson, Plan.class));
        }

        // A missing planOwnerInfo attribute leaves the user info unset.
        String ownerJson = this.message.getStringAttribute("planOwnerInfo", null);
        if (ownerJson != null) {
            feedItem.setUserInfo(JsonUtils.fromJson(ownerJson, User.class));
        }
        this.owner.context.startActivity(SquareInfoActivity.newIntent(this.owner.context, feedItem));
    }
}
