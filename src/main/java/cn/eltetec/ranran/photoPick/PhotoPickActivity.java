/*
 * Picks one image and returns it as a file URI. onCreate shows a progress dialog and starts a
 * worker thread that calls scan, which walks external storage and fills allImages and dirs. Its
 * message to PhotoPickHandler brings the work back to show the grid. The folder popup switches the
 * grid to one folder. A grid tap and a camera shot both end in onImagePicked, which sets the
 * result and finishes.
 */
package cn.eltetec.ranran.photoPick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DirInfo;
import unnamed.DirPopupWindow;
import unnamed.DirSelectListener;
import unnamed.IdRes;
import unnamed.ImageGridAdapter;
import unnamed.ImagePathAdapter;
import unnamed.LayoutRes;
import unnamed.OnImagePickedListener;
import unnamed.PhotoFileFilter;
import unnamed.PhotoFilenameFilter;
import unnamed.PhotoPickClickListener;
import unnamed.PhotoPickDismissListener;
import unnamed.PhotoPickHandler;
import unnamed.PhotoPickRunnable;
import unnamed.StyleRes;

/**
 * Album picker: shows every image on the external storage, or those of one folder chosen from the
 * folder list, or takes a new photo. The picked image comes back as the result's data, a file URI.
 */
public class PhotoPickActivity extends Activity implements OnImagePickedListener, DirSelectListener {

	private static final int REQUEST_CAMERA = 1;

	private ProgressDialog progressDialog;
	private GridView gridView;
	private TextView chooseDirView;
	private TextView totalCountView;
	private View bottomLayout;
	private ImageGridAdapter gridAdapter;
	private DirPopupWindow dirPopupWindow;
	/**
	 * scan posts its completion message here from the worker thread.
	 */
	private final Handler handler = new PhotoPickHandler(this);
	/** Filled by scanPhotos on its own thread, read after the handler's message. */
	private final List<String> allImages = new ArrayList<String>();
	/**
	 * One entry per folder that holds at least one accepted image, filled by scan alongside
	 * allImages.
	 */
	private final List<DirInfo> dirs = new ArrayList<DirInfo>();
	/**
	 * Set by takePhoto and read when the camera returns.
	 */
	private File cameraFile;

	public static Intent createIntent(Context context) {
		return new Intent(context, PhotoPickActivity.class);
	}

	// Accessors used by the handler, runnable, filter and click listener classes.
	public static ProgressDialog getProgressDialog(PhotoPickActivity activity) {
		return activity.progressDialog;
	}

	public static void showPhotoList(PhotoPickActivity activity) {
		activity.showAllPhotos();
	}

	public static void refreshAdapter(PhotoPickActivity activity) {
		activity.gridAdapter.notifyDataSetChanged();
	}

	public static void scanPhotos(PhotoPickActivity activity) {
		activity.scan();
	}

	public static boolean isImageFile(PhotoPickActivity activity, String filename) {
		// Lower-casing first makes "IMG_1.JPG" match as well as "img_1.jpg"; other formats, such
		// as gif, are not accepted.
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}

	public static void startCamera(PhotoPickActivity activity) {
		activity.takePhoto();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_photo_picture);
		gridView = (GridView) findViewById(IdRes.id_gridView);
		chooseDirView = (TextView) findViewById(IdRes.id_choose_dir);
		totalCountView = (TextView) findViewById(IdRes.id_total_count);
		bottomLayout = findViewById(IdRes.id_bottom_ly);
		gridAdapter = new ImageGridAdapter(this);
		gridAdapter.setListener(this);
		gridView.setAdapter(gridAdapter);
		findViewById(R.id.photo_pick_camera).setOnClickListener(new PhotoPickClickListener(this));
		findViewById(R.id.photo_pick_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirs();
			}
		});
		// Shown before the thread starts, so it is up for the whole scan.
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new PhotoPickRunnable(this)).start();
	}

	/**
	 * Walks the external storage (hidden folders skipped) for folders holding images, then tells
	 * the handler.
	 */
	private void scan() {
		List<File> pending = new ArrayList<File>();
		pending.add(Environment.getExternalStorageDirectory());
		while (!pending.isEmpty()) {
			// pending works as a stack: the folder added last is walked next, so the walk goes
			// depth first without recursion.
			File dir = pending.remove(pending.size() - 1);
			// list returns null for a folder it cannot read, and such a folder adds nothing; only
			// names the filter accepts are counted.
			String[] names = dir.list(new PhotoFilenameFilter(this));
			if (names != null && names.length > 0) {
				DirInfo info = new DirInfo();
				info.setPath(dir.getAbsolutePath());
				// The full path of the first listed image is kept on the folder entry.
				info.setName(new File(dir, names[0]).getAbsolutePath());
				info.setCount(names.length);
				dirs.add(info);
				for (String name : names) {
					allImages.add(new File(dir, name).getAbsolutePath());
				}
			}
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					// Folders whose names start with a dot, such as ".thumbnails", are not
					// entered.
					if (child.isDirectory() && !child.getName().startsWith(".")) {
						pending.add(child);
					}
				}
			}
		}
		// Sent only after the whole walk, so both lists are complete when they are read.
		handler.sendEmptyMessage(0x110);
	}

	private void showAllPhotos() {
		gridAdapter.setFromFile(true);
		// The grid adapter is set again because onDirSelected may have replaced it with an
		// ImagePathAdapter.
		gridAdapter.setItems(allImages);
		gridView.setAdapter(gridAdapter);
		chooseDirView.setText("所有图片");
		totalCountView.setText(allImages.size() + "张");
		if (allImages.isEmpty()) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void showDirs() {
		// Built once, on first open, and reused afterwards; its list is dirs as the scan left it.
		if (dirPopupWindow == null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			View listView = LayoutInflater.from(this).inflate(LayoutRes.list_dir, null);
			// The popup is 70% of the screen height: a screen 1920 pixels tall gives a list 1344
			// pixels tall.
			dirPopupWindow = new DirPopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
					(int) (metrics.heightPixels * 0.7), dirs, listView);
			dirPopupWindow.setOnDirSelectedListener(this);
			dirPopupWindow.setOnDismissListener(new PhotoPickDismissListener(this));
			dirPopupWindow.setAnimationStyle(StyleRes.anim_popup_dir);
		}
		dirPopupWindow.showAsDropDown(bottomLayout, 0, 0);
		// The screen behind dims while the list is open; PhotoPickDismissListener undoes it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// An alpha of 0.3 on the activity window dims it beneath the popup.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
	}

	@Override
	public void onDirSelected(DirInfo dir) {
		// The folder is listed again with PhotoFileFilter; the bare file names go to
		// ImagePathAdapter together with the folder path.
		List<String> names = Arrays.asList(new File(dir.getPath()).list(new PhotoFileFilter(this)));
		ImagePathAdapter adapter = new ImagePathAdapter(this, names, LayoutRes.grid_item, dir.getPath());
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		chooseDirView.setText(dir.getDir());
		totalCountView.setText(names.size() + "张");
		dirPopupWindow.dismiss();
	}

	private void takePhoto() {
		// Named after the current time in milliseconds, for example DCIM/Camera/123456.jpg, so
		// each shot gets a new file.
		cameraFile = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + System.currentTimeMillis() + ".jpg");
		// Creates DCIM/Camera if it is missing, so the camera has a folder to write into.
		cameraFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled shot leaves the picker open.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			onImagePicked(cameraFile.getAbsolutePath());
		}
	}

	@Override
	public void onImagePicked(String path) {
		// The caller reads the picked image from getData() as a file URI.
		setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
		finish();
	}
}
