/*
 * Shows the page from extra_url full screen in a WebView, with extra_title in the toolbar.
 * initWebView configures the settings and attaches a CustomWebChromeClient and a
 * CustomWebViewClient, both given this activity. A page's full-screen custom view is tracked in
 * customView, customViewCallback and fullscreenContainer, which those clients can reach through
 * the static getters and setters. Back leaves the custom view if one is showing; otherwise it
 * blanks the page and closes. The WebView pauses and resumes with the activity.
 */
package cn.eltetec.ranran.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;
import unnamed.CustomWebChromeClient;
import unnamed.CustomWebViewClient;
import unnamed.WebViewBackListener;

public class WebViewActivity extends BaseActivity {
    /**
     * Tracks orientation and starts true. It is changed only by onConfigurationChanged.
     */
    private Boolean portrait = Boolean.valueOf(true);
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null while a custom view is showing. isCustomViewShowing reads only this field, which
     * changes through setCustomView.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private ProgressBar progressBar;
    private CustomWebChromeClient chromeClient;
    private View titleBar;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initTitleBar() {
        titleBar = findViewById(R.id.web_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        TextView titleText = (TextView) findViewById(R.id.header_tv);
        titleText.setText(getIntent().getStringExtra("extra_title"));
        ((ImageView) findViewById(R.id.header_back)).setOnClickListener(new WebViewBackListener(this));
    }

    private void initWebView() {
        fullscreenContainer = (FrameLayout) findViewById(R.id.customViewContent);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport with overview mode loads pages zoomed out to their full width, and the
        // built-in zoom controls let the user zoom back in.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // Geolocation also needs the chrome client to grant permission when a page asks.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Kept in a field so hideCustomView can call it later.
        chromeClient = new CustomWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new CustomWebViewClient(this));
    }

    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("extra_title", title).putExtra("extra_url", url);
    }

    public boolean isCustomViewShowing() {
        if (customView == null) {
            return false;
        }
        return true;
    }

    /**
     * Changes no field itself. isCustomViewShowing becomes false only once customView is set back
     * to null.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientations leave portrait unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = Boolean.valueOf(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = Boolean.valueOf(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_web_view);
        initTitleBar();
        initWebView();
        // The URL comes from the extra that newIntent sets.
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true stops super from also handling back. Back hides the custom view first
            // and closes the screen only when none is showing.
            if (isCustomViewShowing()) {
                hideCustomView();
            } else {
                // Replacing the page before finish stops its content along with the activity.
                webView.loadUrl("about:blank");
                finish();
            }
            return true;
        }
        // Other keys, volume keys included, go on to super.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    public static WebView getWebView(WebViewActivity a) {
        return a.webView;
    }

    public static FrameLayout getFullscreenContainer(WebViewActivity a) {
        return a.fullscreenContainer;
    }

    public static View getTitleBar(WebViewActivity a) {
        return a.titleBar;
    }

    public static ProgressBar getProgressBar(WebViewActivity a) {
        return a.progressBar;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(WebViewActivity a) {
        return a.customViewCallback;
    }

    /**
     * Stores the callback and returns it, so the caller can use the assignment as an expression.
     */
    public static WebChromeClient.CustomViewCallback setCustomViewCallback(WebViewActivity a,
            WebChromeClient.CustomViewCallback cb) {
        a.customViewCallback = cb;
        return cb;
    }

    public static View getCustomView(WebViewActivity a) {
        return a.customView;
    }

    public static View setCustomView(WebViewActivity a, View view) {
        a.customView = view;
        return view;
    }
}
