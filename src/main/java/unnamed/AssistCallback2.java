/*
 * Finishes an assist request for its ReplyDialogFragment. Whether the request fails or succeeds,
 * it hides the owner's progress dialog, shows the outcome and then dismisses the fragment.
 * ReplyCallback differs in leaving the fragment open.
 */
package unnamed;

import cn.eltetec.ranran.R;
import java.io.IOException;

class AssistCallback2 implements HttpCallback {
    private final ReplyDialogFragment owner;

    AssistCallback2(ReplyDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(IOException e) {
        e.printStackTrace();
        owner.progressDialog.dismiss();
        ToastUtils.show(owner.getContext(), R.string.str_network_error);
        owner.dismiss();
    }

    @Override
    public void onSuccess(String body) {
        owner.progressDialog.dismiss();
        owner.handleResult(body);
        owner.dismiss();
    }
}
