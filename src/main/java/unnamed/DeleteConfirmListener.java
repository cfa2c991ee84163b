package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.SquareInfoActivity;

/**
 * On confirm, asks the activity to delete the comment by its id. position is passed along for
 * removing that row.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final SquareInfoActivity activity;
    final Comment2 item;
    final int position;

    public DeleteConfirmListener(SquareInfoActivity activity, Comment2 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SquareInfoActivity.callDeleteComment(activity, item.getCommentId(), position);
    }
}
