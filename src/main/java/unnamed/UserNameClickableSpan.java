/*
 * Makes the "@name" part of a comment tappable so it opens that user's center screen. The name
 * keeps the link color but is drawn without an underline.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

 class UserNameClickableSpan extends ClickableSpan {
    final MessageListAdapter owner;
    final User user;

    UserNameClickableSpan(MessageListAdapter messageListAdapter, User user) {
        this.owner = messageListAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(UserCenterActivity.createIntent(this.owner.context, this.user));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super applies the link color and an underline. The next line removes only the underline.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
