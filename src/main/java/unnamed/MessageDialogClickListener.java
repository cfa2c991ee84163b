/*
 * On a tap, opens the AlertDialog activity to ask whether the message should be sent again. The
 * row position goes in the intent, and a request code tells the host which kind of message it was.
 */
package unnamed;

import cn.eltetec.ranran.R;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.AlertDialog;

import com.easemob.chat.EMMessage;

class MessageDialogClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final int position;
    final EMMessage message;

    MessageDialogClickListener(ChatMessageAdapter chatMessageAdapter, int position, EMMessage message) {
        this.owner = chatMessageAdapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, AlertDialog.class);
        // The dialog gets its message and title text, a cancel flag and the row position as
        // extras.
        intent.putExtra("msg", this.owner.activity.getString(R.string.char_rescend));
        intent.putExtra("title", this.owner.activity.getString(R.string.char_tip));
        intent.putExtra("cancel", true);
        intent.putExtra("position", this.position);
        // Request codes by type: text 5, voice 6, image 7. Any other message type starts no
        // dialog.
        if (this.message.getType() == EMMessage.Type.TXT) {
            this.owner.activity.startActivityForResult(intent, 5);
        } else if (this.message.getType() == EMMessage.Type.VOICE) {
            this.owner.activity.startActivityForResult(intent, 6);
        } else if (this.message.getType() == EMMessage.Type.IMAGE) {
            this.owner.activity.startActivityForResult(intent, 7);
        }
    }
}
