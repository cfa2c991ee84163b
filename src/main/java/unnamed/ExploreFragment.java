/*
 * Hosts three swipeable tabs in a ViewPager, with a tab strip above it and an image indicator that
 * slides under the chosen tab. onCreateView inflates the layout once and keeps it, and
 * initIndicator runs there before the pager gets its listener, so the sizes it computes exist
 * before any page change. TabPageChangeListener reads indicatorOffset, tabWidth, secondTabOffset
 * and currentPage from here and writes currentPage back. The three tab views and ExploreTabAdapter
 * both use positions 0 to 2.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.eltetec.ranran.R;

public class ExploreFragment extends  BaseFragment implements View.OnClickListener {
	
	private View rootView;
	private ViewPager viewPager;
	ImageView indicator;
	private int indicatorWidth;
    private int screenWidth;
    int indicatorOffset = 0;
    int currentPage = 0;
    int tabWidth;
    int secondTabOffset;
	static final String[] titles = {"好尝试", "达人", "文章"};
	
	/**
	 * Sizes the indicator to a third of the screen and centres the bitmap inside it. With a 1080
	 * px screen and a 200 px bitmap, indicatorOffset is (360 - 200) / 2 = 80, tabWidth is 80 * 2 +
	 * 200 = 360, and secondTabOffset is 720.
	 */
	private void initIndicator(){
		//initiate indicator for the viewpager tabs.
		indicator = (ImageView)	rootView.findViewById(R.id.discScrollBar);
		indicatorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.community_scollbar).getWidth();
		screenWidth = DateUtils2.getScreenWidth(getActivity());
		indicator.getLayoutParams().width = screenWidth /3;
		indicatorOffset = (screenWidth / 3 - indicatorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(indicatorOffset, 0);
        indicator.setImageMatrix(matrix);
        tabWidth = indicatorOffset * 2 + indicatorWidth;
        secondTabOffset = tabWidth * 2;
	}
	
    public static ExploreFragment newInstance(){
    	return new ExploreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and setup happen only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.module_explore, container, false);
            initIndicator();
            initViews();
        }
        // A view that still has a parent cannot be added to another one, so the reused view is
        // detached from its previous container before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    public void initViews(){
		rootView.findViewById(R.id.mag).
			setOnClickListener(new SearchClickListener(this));
		
    	rootView.findViewById(R.id.discScroll1).setOnClickListener(this);
		rootView.findViewById(R.id.discScroll2).setOnClickListener(this);
		rootView.findViewById(R.id.discScroll3).setOnClickListener(this);
    	viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
    	viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    	ExploreTabAdapter adapter = new ExploreTabAdapter(this, new SupportFragmentHost(getActivity().getSupportFragmentManager()));
    	viewPager.setAdapter(adapter);

    }
	
	@Override
	public void onStop() {
		ImageLoader.getInstance().pause();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discScroll1:
		    viewPager.setCurrentItem(0);
			break;
		case R.id.discScroll2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.discScroll3:
			viewPager.setCurrentItem(2);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Image loading, paused in onStop, goes on.
		ImageLoader.getInstance().resume();
        // The start and end x are the same, so with fillAfter the indicator jumps to currentItem *
        // tabWidth without visible motion, for example 720 for page 2 when tabWidth is 360.
        TranslateAnimation animation = new TranslateAnimation(
        		viewPager.getCurrentItem() * tabWidth,
                        viewPager.getCurrentItem() * tabWidth, 0, 0);
                animation.setDuration(100);
               animation.setFillAfter(true);
                indicator.startAnimation(animation);
	}
}
