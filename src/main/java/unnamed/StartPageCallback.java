/*
 * HTTP callback of SplashActivity's start page; only a success does anything.
 */
package unnamed;

import cn.eltetec.ranran.activity.SplashActivity;

import java.io.IOException;

/**
 * Answer to the start page request; a failed request leaves the cached splash image as it is.
 */
public class StartPageCallback implements HttpCallback {
    final SplashActivity activity;

    public StartPageCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onSuccess(String responseContent) {
        // The raw reply goes to the activity's static handler.
        SplashActivity.handleSplashResponse(activity, responseContent);
    }
}
