/*
 * HTTP callback for the record screen's keyword request. A response goes to the activity's keyword
 * handler, and a network failure only shows a short load-failed toast.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MuseumRecordActivity;

import java.io.IOException;

/**
 * 网络返回异常回调方法
 */

public class MuseumRecordErrorCallback implements HttpCallback {

	final MuseumRecordActivity activity;
	
	public MuseumRecordErrorCallback(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(IOException e) {
		Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
		     .show();
	}

	@Override
	public void onSuccess(String response) {
		MuseumRecordActivity.handleKeywordsResponse(activity, response);
	}

}
