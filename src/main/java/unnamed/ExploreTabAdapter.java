/*
 * Supplies the three explore pages to FragmentTabAdapter: the page count comes from
 * ExploreFragment.titles, and getItem builds a new fragment for each position it is asked for.
 */
package unnamed;

import android.support.v4.app.Fragment;

class ExploreTabAdapter extends FragmentTabAdapter {
		private final ExploreFragment fragment;

		public ExploreTabAdapter(ExploreFragment fragment,
				FragmentHost fragmentManager) {
			super(fragmentManager);
			this.fragment = fragment;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
			case 0:
				fragment = PlanListFragment.newInstance();
				break;
			case 1:
				fragment = UserListFragment.newInstance();
				break;
			// Any position other than 0 or 1 yields the news list.
			default:
				fragment = NewsListFragment.newInstance();
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return ExploreFragment.titles.length;
		}
	}
