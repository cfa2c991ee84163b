/*
 * Runs the launch screen. On a first run, or when the installed version code differs from the
 * stored one, it stores the new code and opens IndexActivity. After that version check it shows an
 * image from a file named splash in the ImageLoader disk cache with a fade-in, and asks the server
 * for the start page for this build's channel. A reply with errCode 0 arrives through
 * handleSplashResponse, and its image URL is handed to ImageLoader with a SplashImageSaver.
 */
package cn.eltetec.ranran.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.eltetec.ranran.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.OtherApi;
import unnamed.PrefUtils;
import unnamed.SplashAnimationListener;
import unnamed.SplashImageSaver;
import unnamed.StartPageCallback;
import unnamed.StringUtils;

public class SplashActivity extends BaseActivity {
	private String logTag = getClass().getName();
	/**
	 * Resolved when the activity object is constructed, from ImageLoader's disk cache directory;
	 * getSplashFile exposes it to code outside the class that holds the activity.
	 */
	private File splashFile = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "splash");
	
	public static File getSplashFile(SplashActivity activity) {
		return activity.splashFile;
	}

	public static void handleSplashResponse(
			SplashActivity activity, String responseText) {
		activity.parseSplashResponse(responseText);
	}

	/**
	 * An empty reply and any nonzero errCode are ignored. A missing data or image key throws
	 * JSONException, which is printed, and nothing is downloaded.
	 */
	private void parseSplashResponse(String responseText) {
		if (StringUtils.isEmpty(responseText)) {
			return;
		}

		try {
			JSONObject responseJSON = new JSONObject(responseText);
			if (responseJSON.getInt("errCode") == 0) {
				JSONObject dataJSON = responseJSON.getJSONObject("data");
				String imageUrl = dataJSON.getString("image");
				downloadSplashImage(imageUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void downloadSplashImage(String imgUrl) {
		ImageLoader.getInstance().loadImage(imgUrl, new SplashImageSaver(this));
	}	

	private void showSplashImage() {
		ImageView loadingView = (ImageView) findViewById(R.id.lv_loading_img);

		// BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, so
		// the layout's own image stays in place.
		Bitmap loadingImage = BitmapFactory.decodeFile(splashFile.getAbsolutePath());
		if (loadingImage != null) {
			loadingView.setImageBitmap(loadingImage);
		}

		// Fades from fully transparent to opaque over 1800 ms; fill-after keeps the image opaque
		// once the animation ends.
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(1800L);
		fadeIn.setFillAfter(true);
		fadeIn.setRepeatMode(Animation.REVERSE);
		fadeIn.setDuration(1800L);
		loadingView.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new SplashAnimationListener(this));
	}

	private void requestStartPage() {
		OtherApi otherApi = new OtherApi();
		// The channel is read from manifest meta-data, and a default channel name is used when it
		// is absent.
		String channel = DateUtils2.getMetaData(this, "UMENG_CHANNEL");
		if (channel == null)
			channel = "exampleapp";

		otherApi.getStartPage(channel,
				new StartPageCallback(this));
	}

	/**
	 * The fullscreen flag is set before super.onCreate and setContentView, so the first frame is
	 * already drawn fullscreen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		String versionKey = "version_code";
		int currentVersionCode = 0;
		int configedVersionCode = PrefUtils.getInt(this, versionKey, 0);
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			currentVersionCode = packageInfo.versionCode;

			// first launch or first launch after an update
			if ((configedVersionCode == 0) || configedVersionCode != currentVersionCode) {
				PrefUtils.putInt(this, versionKey, currentVersionCode);
				startActivity(new Intent(this, IndexActivity.class));
				finish();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// These steps run after the version branch whether or not it started IndexActivity; a
		// NameNotFoundException is printed and also falls through to them.
		setContentView(R.layout.activity_splash);
		
		showSplashImage();

		requestStartPage();
	}
}
