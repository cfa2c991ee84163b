/*
 * Base fragment that ties the page view's visibility to its menu visibility and reports each
 * resume/pause pair to the Umeng page counter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView() is null before onCreateView has run, so an early call only records the flag;
        // FragmentStatePagerAdapter makes such a call before it adds the fragment.
        if(getView()!=null){
            // Hidden pages use GONE rather than INVISIBLE, so they also give up their layout
            // space.
            getView().setVisibility(isVisibleToUser?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported under the simple class name, so each subclass counts as its own page; onPause()
        // closes it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
