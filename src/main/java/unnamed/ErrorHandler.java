/*
 * Turns a server error into a toast.
 */
package unnamed;

import android.content.Context;

/**
 * Reports an error answer of the server (errCode other than 0) to the user with its errMsg.
 */
public class ErrorHandler {

	public static void handleError(Context context, int errCode, String errMsg) {
		// When StringUtils.isEmpty holds for errMsg, the code is shown instead, e.g. errCode 5
		// shows "errCode 5".
		ToastUtils.show(context, StringUtils.isEmpty(errMsg) ? "errCode " + errCode : errMsg);
	}
}
