package unnamed;

import java.io.IOException;

/**
 * Failures are ignored; a success is parsed only while fragment.getActivity() is non-null, otherwise the
 * list stays unchanged.
 */
class BeSupervisedCallback2 implements HttpCallback {
    final UserSupervisionFragment2 fragment;
    BeSupervisedCallback2(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onSuccess(String responseContent) {
        if (fragment.getActivity() != null) {
            fragment.parseBeSupervisedList(responseContent);
        }

    }



}
