/*
 * HTTP callback for the museum data request. On failure it shows a load-failed toast, closes the
 * screen and dismisses the loading dialog. On success it dismisses the dialog, then passes the
 * response to the activity.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MuseumActivity;

import java.io.IOException;

/**
 * 博物馆数据信息回调
 */

public class MuseumCallback implements HttpCallback {

	final MuseumActivity activity;
	
	public MuseumCallback(MuseumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(IOException e) {
		ToastUtils.show(activity, R.string.load_failed);
		// A failed load closes the screen instead of leaving it empty.
		activity.finish();
		MuseumActivity.getLoadingDialog(activity).dismiss();
	}

	@Override
	public void onSuccess(String response) {
		// Dismissed first so the dialog is gone before the activity processes the data.
		MuseumActivity.getLoadingDialog(activity).dismiss();
		MuseumActivity.handleResponse(activity, response);
	}

}
