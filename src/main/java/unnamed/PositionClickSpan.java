/*
 * Clickable text span that, when tapped, posts message what 1 to the SquareAdapter's handler, with
 * the feed item as obj, the row position in arg1 and the user under "extra_user" in the data
 * bundle. It differs from UserClickSpan only by carrying the position.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PositionClickSpan extends ClickableSpan {
    final SquareAdapter host;
    final FeedItem item;
    final int position;
    final User user;

    PositionClickSpan(SquareAdapter host, FeedItem item, int position, User user) {
        this.host = host;
        this.item = item;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = item;
        message.arg1 = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_user", user);
        message.setData(bundle);
        host.handler.sendMessage(message);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link color from the superclass but drops the underline.
        ds.setUnderlineText(false);
    }
}
