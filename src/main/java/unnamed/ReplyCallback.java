/*
 * Finishes a reply request for its ReplyDialogFragment by hiding the progress dialog and passing
 * the body to handleResult. Unlike AssistCallback2, it leaves the fragment open afterwards.
 */
package unnamed;

import cn.eltetec.ranran.R;
import java.io.IOException;

class ReplyCallback implements HttpCallback {
    private final ReplyDialogFragment owner;

    ReplyCallback(ReplyDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(IOException e) {
        e.printStackTrace();
        owner.progressDialog.dismiss();
        ToastUtils.show(owner.getContext(), R.string.str_network_error);
    }

    @Override
    public void onSuccess(String body) {
        owner.progressDialog.dismiss();
        owner.handleResult(body);
    }
}
