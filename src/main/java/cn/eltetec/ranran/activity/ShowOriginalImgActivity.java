/*
 * Full-screen viewer for a picture URL taken from the intent. Loading starts in onCreate through
 * ImageLoadListener, which can use the static methods to reach the progress bar and to add the
 * picture, as a bitmap or a resource, in a TouchImageView laid over the layout. A single tap on
 * that view closes the screen.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.widget.TouchImageView;

import unnamed.BaseActivity;
import unnamed.ImageLoadListener;

public class ShowOriginalImgActivity extends BaseActivity implements GestureDetector.OnDoubleTapListener {
	private ProgressBar progressBar;
	
	public static Intent createIntent(Context context, String picUrl) {
		return new Intent(context, ShowOriginalImgActivity.class).putExtra("extra_pic_url", picUrl);
	}
	
	public static ProgressBar getProgressBar(ShowOriginalImgActivity activity) {
		return activity.progressBar;
	}
	
	/**
	 * Each call adds a new view that fills the window on top of the existing content, so calling
	 * twice stacks two images.
	 */
	private void addImageResource(int resId) {
		TouchImageView view = new TouchImageView(this);
		view.setOnDoubleTapListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		view.setImageResource(resId);
		addContentView(view, params);
	}
	
	private void addImageBitmap(Bitmap bitmap) {
		TouchImageView view = new TouchImageView(this);
		view.setOnDoubleTapListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		view.setImageBitmap(bitmap);
		addContentView(view, params);
	}
	
	private void initImage() {
		progressBar = (ProgressBar) findViewById(R.id.image_progress);
		String picUrl = getIntent().getStringExtra("extra_pic_url");
		Log.e(TAG, "picUrl=" + picUrl);
		ImageLoader loader = ImageLoader.getInstance();
		// ImageLoadListener holds this activity and reaches it through the static methods below.
		loader.loadImage(picUrl, new ImageLoadListener(this));
	}
	
	public static void addImageResource(ShowOriginalImgActivity activity, int resId) {
		activity.addImageResource(resId);
	}
	
	public static void addImageBitmap(ShowOriginalImgActivity activity, Bitmap bitmap) {
		activity.addImageBitmap(bitmap);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_original_image);
		initImage();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		finish();
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
