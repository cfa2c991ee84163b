package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;
import android.support.v4.app.FragmentManager;

/**
 * The FragmentHost the app creates: every member works on the real support-library
 * FragmentManager it is made with (BaseActivity.getFragmentHost(), or a fragment's manager).
 */
public class SupportFragmentHost extends FragmentHost {

    private final FragmentManager manager;
    private int enter, exit;

    public SupportFragmentHost(FragmentManager manager) {
        this.manager = manager;
    }

    /** The animations given here apply to every batch begun afterwards. */
    @Override
    public void setCustomAnimations(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    @Override
    public FragmentManagerHost beginTransaction() {
        FragmentManagerHost transaction = new FragmentManagerHost(manager.beginTransaction());
        if (enter != 0 || exit != 0) {
            transaction.setCustomAnimations(enter, exit);
        }
        return transaction;
    }

    @Override
    public Fragment findFragmentByTag(String mFragmentTag) {
        return manager.findFragmentByTag(mFragmentTag);
    }

    @Override
    public Fragment getFragment(Bundle savedFragmentState, String mFragmentTag) {
        return manager.getFragment(savedFragmentState, mFragmentTag);
    }

    @Override
    public SavedState saveFragmentState(Fragment curf) {
        return manager.saveFragmentInstanceState(curf);
    }

    @Override
    public void putFragment(Bundle savedFragmentState, String mFragmentTag, Fragment newInstance) {
        manager.putFragment(savedFragmentState, mFragmentTag, newInstance);
    }

    /** Runs the committed batches now (the pager adapters call it after their commit). */
    @Override
    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }
}
