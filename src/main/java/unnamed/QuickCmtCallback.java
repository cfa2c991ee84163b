package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.R;

class QuickCmtCallback implements HttpCallback {
    final PlanListFragment2 host;

    QuickCmtCallback(PlanListFragment2 host) {
        this.host = host;
    }

    /**
     * Both outcomes stop the load-more and refresh indicators first. Failure also sets
     * loadMoreState to 2 and steps a load-more's page back.
     */
    @Override
    public void onFailure(IOException exception) {
        host.listView.stopLoadMore();
        host.listView.stopRefresh();
        host.loadMoreState = 2;
        if (host.page > 0) {
            host.page--;
        }
        ToastUtils.show(host.getActivity(), R.string.non_connect);
    }

    @Override
    public void onSuccess(String result) {
        host.listView.stopLoadMore();
        host.listView.stopRefresh();
        // The body is parsed only while host.getActivity() is non-null; otherwise it is dropped.
        if (host.getActivity() != null) {
            host.parseResponse(result);
        }
    }
}
