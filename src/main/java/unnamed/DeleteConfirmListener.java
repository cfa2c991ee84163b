package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.activity.SingleChatMoreActivity;
import cn.eltetec.ranran.entity.User;

import java.sql.SQLException;

/**
 * On confirm, asks the activity to delete the comment by its id. position is passed along for
 * removing that row. On the chat info screen (SingleChatMoreActivity) it deletes the chat's user
 * from the contacts, here and on the server, and closes that screen with result 7, which ends the
 * chat.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final SquareInfoActivity activity;
    final Comment2 item;
    final int position;
    final SingleChatMoreActivity chatMoreActivity;

    public DeleteConfirmListener(SquareInfoActivity activity, Comment2 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.chatMoreActivity = null;
    }

    public DeleteConfirmListener(SingleChatMoreActivity activity) {
        this.activity = null;
        this.item = null;
        this.position = -1;
        this.chatMoreActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (chatMoreActivity != null) {
            User user = SingleChatMoreActivity.getUser(chatMoreActivity);
            User self = SessionManager.getCurrentUser(chatMoreActivity);
            DatabaseHelper helper = new DatabaseHelper(chatMoreActivity);
            try {
                helper.getContactDao().deleteById(user.getUserId());
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                helper.close();
            }
            if (self != null) {
                new ChatApi(self.getToken()).handleUserChat(self.getUserId(), user.getUserId(), 2, null);
            }
            chatMoreActivity.setResult(7);
            chatMoreActivity.finish();
            return;
        }
        SquareInfoActivity.callDeleteComment(activity, item.getCommentId(), position);
    }
}
