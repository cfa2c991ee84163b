/*
 * Opens the search activity when the view it is attached to is clicked, starting it through the
 * given fragment.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SearchInfoActivity;

class SearchClickListener implements View.OnClickListener {
	
	final ExploreFragment fragment;
	
	SearchClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(
		 		SearchInfoActivity.newIntent(fragment.getActivity()));		
	}
	
}
