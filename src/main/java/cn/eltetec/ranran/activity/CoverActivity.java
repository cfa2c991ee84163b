/*
 * Lets the user choose a cover from six bundled drawables, an album photo or a newly taken photo.
 * Each choice opens another activity for a result. Any RESULT_OK from it, whatever the request
 * code, is passed back unchanged as this activity's own result, and the activity closes.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.CoverBackClickListener;

public class CoverActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The grid shows these drawables in this order, so a grid position indexes this array
	 * directly.
	 */
	private int[] imageIds = new int[] { R.drawable.sign_icon, R.drawable.sign_icon1, R.drawable.sign_icon2,
			R.drawable.sign_icon3, R.drawable.sign_icon4, R.drawable.sign_icon5};

    public static Intent createIntent(Context context) {
        return new Intent(context, CoverActivity.class);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_cover);
		initViews();
	}

	private void initViews() {
        ((TextView) findViewById(R.id.title_text_view)).setText(R.string.title_choose_cover);
        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new
               CoverBackClickListener(this));
		GridView grid = (GridView) findViewById(R.id.grid_covers);
		grid.setOnItemClickListener(this);
		grid.setAdapter(createImageAdapter());
	}

	private SimpleAdapter createImageAdapter() {
		// Each row is a one-entry map whose "img" key SimpleAdapter binds to img_view_cover.
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();

		for (int i = 0; i < imageIds.length; i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("img", imageIds[i]);
			list.add(map);
		}

		String[] from = { "img" };
		int[] to = { R.id.img_view_cover };

		return new SimpleAdapter(this, list, R.layout.img_view_item, from, to);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1, 2 and 3 are all handled alike; a cancelled child leaves this screen
		// open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivityForResult(PreviewPicActivity.createIntent(this, imageIds[position]), 1);
	}

	public void onChoseAlbumClick(View v) {
        startActivityForResult(PhotoPickActivity.createIntent(this), 3);
	}

	public void onTakePhotoClick(View v) {
        startActivityForResult(TakePictureActivity.newIntent(this), 2);
	}
}
