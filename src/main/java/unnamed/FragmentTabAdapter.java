/*
 * Drives ViewPager pages with fragments by batching attach, add and detach calls into one pending
 * transaction per update, which finishUpdate commits. A page's fragment is found again by a tag
 * built from the container id and getItemId, so detached pages are re-attached instead of rebuilt.
 * Only the primary page gets menu visibility and a visible user hint. Page state is not saved,
 * since saveState returns null.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentTabAdapter extends PagerAdapter {

    private final FragmentHost fragmentManager;
    /**
     * Null while no update is in progress; opened lazily by instantiateItem or destroyItem and
     * cleared by finishUpdate.
     */
    private FragmentManagerHost currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    public FragmentTabAdapter(FragmentHost fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);
        // Do we already have this fragment?
        String name = makeTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(
                name);
        // A fragment found by tag was detached earlier, so attaching it brings back its view;
        // otherwise getItem makes a new one, which is added under the same tag so later lookups
        // find it.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(),
                    fragment,
                    makeTag(container.getId(), itemId));
        }
        // New or re-attached pages start hidden; setPrimaryItem turns visibility on for the
        // current page.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // The transaction is committed and the field cleared, so the next update opens a fresh
            // one; pending transactions are then executed right away.
            currentTransaction.commit();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * With view id 7 and item id 1 this gives "android:switcher:7:1", so pagers whose containers
     * have different ids get different tags.
     */
    private static String makeTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
