/*
 * Clickable text span that, when tapped, posts message what 1 to the SquareAdapter's handler, with
 * the feed as obj and the user under "extra_user" in the data bundle. It sets no arg1, and it
 * draws without an underline.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserClickSpan extends ClickableSpan {
    final SquareAdapter host;
    final FeedItem feed;
    final User user;

    UserClickSpan(SquareAdapter host, FeedItem feed, User user) {
        this.host = host;
        this.feed = feed;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = this.feed;
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_user", user);
        message.setData(bundle);
        host.handler.sendMessage(message);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
