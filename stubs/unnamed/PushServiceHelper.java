// Stand-in for the push SDK's start call that the app's PushServiceHelper wraps: there is no push
// service here, so starting it only logs the request.
package unnamed;

import android.content.Context;
import android.util.Log;

public class PushServiceHelper {

	public static void startPush(Context context, int loginType, String apiKey) {
		Log.i("PushServiceHelper", "push start requested (login type " + loginType + ") for " + context.getPackageName());
	}
}
