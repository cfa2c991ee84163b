/*
 * Pager adapter that builds each page's fragment through getItem on demand. On destroy it saves
 * the fragment's state and then detaches it, so a page rebuilt later at the same position starts
 * from that state. Adds and detaches queue on one transaction that finishUpdate commits, so the
 * pager must call finishUpdate after each batch. saveState and restoreState carry the live
 * fragments and saved states across recreation.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pager adapter that creates one fragment per page and keeps the saved
 * state of pages whose fragments were destroyed.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentHost mFragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem of an update and set back to null in
     * finishUpdate after commit, so each batch gets a new transaction.
     */
    private FragmentManagerHost mCurTransaction = null;

    /**
     * Indexed by position; null where a page has no saved state, and padded with nulls up to the
     * highest destroyed position.
     */
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    /**
     * Indexed by position; null where no fragment is live, so instantiateItem reuses only non-null
     * entries.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private Fragment mCurrentPrimaryItem = null;

    public FragmentStatePagerAdapter(FragmentHost fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // Saved state is applied right after getItem and before the add is queued, so the new
        // fragment starts from where the destroyed one left off.
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Padding makes set(position) valid: with size 1 and position 3, three nulls are added,
        // giving size 4.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // New pages start with menu visibility and user-visible hint false; setPrimaryItem sets them true only for the current
        // page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // State is saved before the detach is queued, and the live entry is cleared, so the next
        // instantiateItem for this position builds a new fragment from that state.
        mSavedState.set(position, mFragmentManager.saveFragmentState((fragment)));
        mFragments.set(position, null);

        mCurTransaction.detach(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commit();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the fragment's own root view, so a page matches nothing until its view has
        // been created.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states go under "states" as one array, with nulls kept so indexes remain
        // positions; each live fragment goes under "f" plus its position, e.g. "f2". With no saved
        // states and no live fragments, null is returned.
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                mFragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            mSavedState.clear();
            mFragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedState.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // A key like "f3" gives index 3, and the list is padded up to that index; a key
                // whose fragment cannot be found is only logged.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (mFragments.size() <= index) {
                            mFragments.add(null);
                        }
                        // Restored pages start with menu visibility false, like newly built ones.
                        f.setMenuVisibility(false);
                        mFragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
