/*
 * Handles the server's reply to a comment delete request. The loading dialog is dismissed in every
 * outcome. On success, the row at the stored position is removed from the comment adapter. A
 * network failure or a nonzero errCode shows a delete-failure toast, and a reply that is not JSON
 * only prints the stack trace.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.SquareInfoActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteItemCallback implements HttpCallback {

    final SquareInfoActivity activity;
    final LoadingDialog dialog;
    final int position;

    public DeleteItemCallback(SquareInfoActivity activity, LoadingDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onFailure(IOException e) {
        dialog.dismiss();
        ToastUtils.show(activity, R.string.delete_fail);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // An errCode of 0 means success. Any other value logs the raw reply and counts as a
            // failure, and a reply without errCode throws JSONException.
            int code = json.getInt("errCode");
            if (code == 0) {
                ToastUtils.show(activity, R.string.delete_success);
                // The row is looked up by the position fixed when the request was made.
                SquareInfoActivity.getCommentAdapter(activity).remove((Comment2) SquareInfoActivity.getCommentAdapter(activity).getItem(position));
            } else {
                Log.e(activity.tag, "value=" + response);
                ToastUtils.show(activity, R.string.delete_fail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            dialog.dismiss();
        }
    }
}
