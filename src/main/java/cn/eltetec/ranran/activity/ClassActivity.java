/*
 * Shows a grid of class categories, each cell pairing an icon with a title, and turns a tap into
 * the next screen. onCreate sets the layout and builds the grid, and createAdapter zips the title
 * array and icon ids into rows that SimpleAdapter binds by key. A tap at position 8 opens
 * CreateTryActivity, and any other position opens ClassInfoActivity for the label id at that
 * index. Either a tap or a touch that no view consumed finishes this activity.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.eltetec.ranran.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;

public class ClassActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static Intent createIntent(Context context) {
		return new Intent(context, ClassActivity.class);
	}

	private SimpleAdapter createAdapter() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		String titles[] = getResources().getStringArray(R.array.class_titles);
		int iconRes[] = { R.drawable.class_icon_1, R.drawable.class_icon_2,
				R.drawable.class_icon_3, R.drawable.class_icon_4, R.drawable.class_icon_5,
				R.drawable.class_icon_6, R.drawable.class_icon_7, R.drawable.class_icon_8,
				R.drawable.class_icon_9, };

		// The row count follows the titles array, so every title needs an icon at the same index
		// in iconRes.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("icon", iconRes[i]);
			row.put("title", titles[i]);
			data.add(row);
		}
		// keys and ids are parallel: the "icon" value fills item_icon and the "title" value fills
		// item_text in each item_class_grid row.
		String keys[] = { "icon", "title" };
		int ids[] = { R.id.item_icon, R.id.item_text };
		return new SimpleAdapter(this, data,
				R.layout.item_class_grid, keys, ids);
	}

	public void initGridView() {
		GridView gridView = (GridView) findViewById(R.id.classGridView);
		gridView.setAdapter(createAdapter());
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);
		initGridView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The order matches the grid, so position i opens the label at labelIds[i].
		String labelIds[] = { "aaaaaa", "bbbbbb", "cccccc", "dddddd", "eeeeee",
				"ffffff", "gggggg", "hhhhhh" };
		if (position == 8) {
			startActivity(CreateTryActivity.createIntent(this));
		} else {
			startActivity(ClassInfoActivity
					.createLabelIntent(this, labelIds[position]));
		}
		finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches no view consumed, so touching outside the
		// grid cells closes the screen.
		finish();
		return super.onTouchEvent(event);
	}
}
