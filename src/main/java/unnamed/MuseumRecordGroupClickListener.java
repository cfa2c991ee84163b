/*
 * Group click listener for the record screen's expandable list that consumes every group click, so
 * tapping a group never expands or collapses it.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import cn.eltetec.ranran.activity.MuseumRecordActivity;

/**
 * 关键词组点击监听器
 */

public class MuseumRecordGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final MuseumRecordActivity activity;
	
	public MuseumRecordGroupClickListener(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// Returning true tells ExpandableListView the click is handled, which skips its default
		// toggle.
		return true;
	}

}
