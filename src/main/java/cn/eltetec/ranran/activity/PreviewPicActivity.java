/*
 * Shows one drawable resource, passed as an int under "extra_img_url", in a zoomable
 * TouchImageView. The set-cover action writes that drawable to the image directory and returns the
 * file's URI to the caller.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.widget.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import unnamed.FileNameUtil;
import unnamed.IoUtil;

public class PreviewPicActivity extends BaseActivity {

	private TouchImageView picView;
	private int imageResId;

	public static Intent createIntent(Context context, int imageResId) {
		return new Intent(context, PreviewPicActivity.class).putExtra("extra_img_url",
				imageResId);
	}

	private void initViews() {
		picView = (TouchImageView) findViewById(R.id.big_pic);
		// Id 0 is the default when the extra is missing, and the view is then left blank.
		if (imageResId != 0)
			picView.setImageResource(imageResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);
		imageResId = getIntent().getIntExtra("extra_img_url", 0);
		initViews();
	}

	/**
	 * Overwrites cover.jpg at JPEG quality 100. A result URI is set only when the image decodes
	 * and compress succeeds. finish always runs, so a failed save returns with no result.
	 */
	public void onSetCoverClick(View v) {
		// If decoding fails the bitmap is null, so no result is set, while the file opened below
		// is still truncated to empty.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				imageResId);
		FileOutputStream fileOutputStream = null;
		File file = new File(FileNameUtil.getImageDir() + "cover.jpg");
		File parentFile = file.getParentFile();
		// Creates the image directory first so opening the stream doesn't fail on a missing
		// folder.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		try {
			fileOutputStream = new FileOutputStream(file);
			if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream)) {
				Intent intent = new Intent();
				intent.setData(Uri.fromFile(file));
				setResult(RESULT_OK, intent);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed before finish hands the result back.
			IoUtil.closeQuietly(null, fileOutputStream);
			finish();
		}
	}
}
