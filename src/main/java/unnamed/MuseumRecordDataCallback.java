/*
 * HTTP callback for the record list request that passes a successful response to the activity's
 * record handler.
 */
package unnamed;

import cn.eltetec.ranran.activity.MuseumRecordActivity;

import java.io.IOException;

/**
 * 计划记录数据信息回调
 */

public class MuseumRecordDataCallback implements HttpCallback {

	final MuseumRecordActivity activity;
	
	public MuseumRecordDataCallback(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Failures are ignored: no message appears and nothing on screen changes.
	 */
	@Override
	public void onFailure(IOException e) {
		
	}

	@Override
	public void onSuccess(String response) {
		MuseumRecordActivity.handleRecordsResponse(activity, response);
	}

}
