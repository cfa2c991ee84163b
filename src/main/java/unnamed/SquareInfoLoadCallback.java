/*
 * Passes a successful reply to the square info screen's likes handler. A network failure is
 * ignored, with no message and no retry.
 */
package unnamed;

import cn.eltetec.ranran.activity.SquareInfoActivity;

import java.io.IOException;

public class SquareInfoLoadCallback implements HttpCallback {

    final SquareInfoActivity activity;

    public SquareInfoLoadCallback(SquareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onSuccess(String response) {
        SquareInfoActivity.onLikesResponse(activity, response);
    }
}
