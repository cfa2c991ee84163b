/*
 * Handles the reply to a comment request on the square info screen. The screen's loading dialog is
 * dismissed either way. A failure then shows a network-error toast, and a success passes the reply
 * and the stored comment to the screen's handler.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.SquareInfoActivity;

import java.io.IOException;

public class SquareInfoItemCallback implements HttpCallback {

    final SquareInfoActivity activity;
    final Comment2 item;

    public SquareInfoItemCallback(SquareInfoActivity activity, Comment2 item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onFailure(IOException e) {
        SquareInfoActivity.getLoadingDialog(activity).dismiss();
        ToastUtils.show(activity, R.string.net_work_error);
    }

    @Override
    public void onSuccess(String response) {
        SquareInfoActivity.getLoadingDialog(activity).dismiss();
        SquareInfoActivity.callHandleCommentResponse(activity, item, response);
    }

}
