/*
 * Stops both the refresh and the load-more indicators of the square info list on either outcome,
 * so neither is left running. On success it then passes the reply on to load the comments.
 */
package unnamed;

import cn.eltetec.ranran.activity.SquareInfoActivity;

import java.io.IOException;

public class SquareInfoRefreshCallback implements HttpCallback {

    final SquareInfoActivity activity;

    public SquareInfoRefreshCallback(SquareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        SquareInfoActivity.getListView(activity).stopLoadMore();
        SquareInfoActivity.getListView(activity).stopRefresh();
    }

    @Override
    public void onSuccess(String response) {
        SquareInfoActivity.getListView(activity).stopLoadMore();
        SquareInfoActivity.getListView(activity).stopRefresh();
        SquareInfoActivity.callLoadComments(activity, response);
    }

}
