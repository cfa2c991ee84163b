/*
 * Dialog fragment whose getContext goes through getActivity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments; getContext is the hosting activity.
 */
public class BaseFragment2 extends DialogFragment {

    public Context getContext() {
        // getActivity returns null while the fragment is not attached.
        return getActivity();
    }
}
