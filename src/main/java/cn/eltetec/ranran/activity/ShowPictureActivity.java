/*
 * Previews a local picture file whose path comes from the intent, in full screen. Submit returns
 * the file's Uri with RESULT_OK, and Cancel finishes without setting a result. Any result that
 * comes back to this activity is passed on as OK or cancelled, and the activity then closes.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;
import unnamed.DateUtils2;

public class ShowPictureActivity extends BaseActivity {
	private String picturePath;

	public static Intent createIntent(Context context, String path) {
		return new Intent(context, ShowPictureActivity.class).putExtra("extra_path", path);
	}

	private void loadPicture() {
		ImageView photoView = (ImageView) findViewById(R.id.photo_view);
		if (picturePath != null) {
			TypedValue tv = new TypedValue();
			// 80 pixels is used when the action bar size cannot be resolved from the theme or the
			// SDK is older than Honeycomb.
			int actionBarHeight = 80;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
			// decodeFile reads the whole file at full size and returns null if it cannot be
			// decoded, which leaves the view empty.
			Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
			photoView.setImageBitmap(bitmap);
			// The view's height is set to DateUtils2.getScreenWidth and it is pushed down by the
			// action bar height through its top margin.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DateUtils2.getScreenWidth(this));
			params.setMargins(0, actionBarHeight, 0, 0);
			photoView.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is passed on as RESULT_CANCELED, and the activity closes
		// in both cases.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onClick(View view) {
		if (view.getId() == R.id.btn_submit) {
			Intent intent = new Intent();
			// picturePath must be non-null here, because new File(null) throws.
			Uri uri = Uri.fromFile(new File(picturePath));
			intent.setData(uri);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (view.getId() == R.id.btn_cancel) {
			// Cancel finishes without calling setResult, so the caller gets RESULT_CANCELED.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_picture);
		picturePath = getIntent().getStringExtra("extra_path");
		loadPicture();
	}
}
