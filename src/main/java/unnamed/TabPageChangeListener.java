/*
 * Slides ExploreFragment's tab indicator from the previously selected page to the newly selected
 * one. It uses the fragment's precomputed offsets, and the fragment's currentPage field as the
 * record of the last page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final ExploreFragment fragment;
	
	public TabPageChangeListener(ExploreFragment exploreFragment) {
		this.fragment = exploreFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		 // Fallback used when no case below matches, such as when the page that is already current
		 // is selected.
		 Animation animation = new TranslateAnimation(fragment.indicatorOffset, fragment.tabWidth, 0,
                    0);
            // slide the indicator from the previous tab to the selected one
            switch (position) {
            case 0:
                    if (fragment.currentPage == 1) {
                            animation = new TranslateAnimation(fragment.tabWidth, 0, 0, 0);
                    } else if (fragment.currentPage == 2) {
                            // With tabWidth 360 and secondTabOffset 720, leaving page 2 for page 0
                            // moves the indicator from 720 to 0.
                            animation = new TranslateAnimation(fragment.secondTabOffset, 0, 0, 0);
                    }
                    break;
            case 1:
                    if (fragment.currentPage == 0) {
                            // Moves out of page 0 start at indicatorOffset, not at 0.
                            animation = new TranslateAnimation(fragment.indicatorOffset, fragment.tabWidth, 0,
                                            0);
                    } else if (fragment.currentPage == 2) {
                            animation = new TranslateAnimation(fragment.secondTabOffset, fragment.tabWidth, 0,
                                            0);
                    }
                    break;
            case 2:
                    if (fragment.currentPage == 0) {
                            animation = new TranslateAnimation(fragment.indicatorOffset, fragment.secondTabOffset, 0, 0);
                    } else if (fragment.currentPage == 1) {
                            animation = new TranslateAnimation(fragment.tabWidth, fragment.secondTabOffset,
                                            0, 0);
                    }
                    break;
            }
            // Stored only after the start point is chosen, because that choice depends on the old
            // value.
            fragment.currentPage = position;
            // fillAfter keeps the indicator at its end position after the 300 ms animation.
            animation.setFillAfter(true);
	    animation.setDuration(300);
	    fragment.indicator.startAnimation(animation);
	    animation.setAnimationListener(new IndicatorAnimationListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
