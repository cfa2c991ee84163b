/*
 * Opens the full-size image screen for an image message. A received image is shown from its remote
 * URL, and a sent image from its local file.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import cn.eltetec.ranran.activity.ShowOriginalImgActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

class OriginalImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final EMMessage message;
    final ImageMessageBody imageBody;

    OriginalImageClickListener(ChatMessageAdapter chatMessageAdapter, EMMessage message, ImageMessageBody imageMessageBody) {
        this.owner = chatMessageAdapter;
        this.message = message;
        this.imageBody = imageMessageBody;
    }

    @Override
    public void onClick(View view) {
        // Received images are only known by their remote URL, so that is what gets passed.
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            this.owner.activity.startActivity(ShowOriginalImgActivity.createIntent(this.owner.context, this.imageBody.getRemoteUrl()));

        } else {
            File localFile = new File(this.imageBody.getLocalUrl());
            this.owner.activity.startActivity(ShowOriginalImgActivity.createIntent(this.owner.context, Uri.fromFile(localFile).toString()));
        }
    }
}
