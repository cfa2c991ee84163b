/*
 * Adapter from FragmentHost to one support FragmentManager; every lookup and save is passed
 * straight to it. Animations set here are stored and applied to each transaction begun later, and
 * transactions come back wrapped in FragmentManagerHost.
 */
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
    /**
     * Animation resource ids; 0 for both means that no custom animation is applied.
     */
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
        // Applied only when at least one id is non-zero, so a host that never set animations
        // leaves transactions as the manager makes them.
        if (enter != 0 || exit != 0) {
            transaction.setCustomAnimations(enter, exit);
        }
        return transaction;
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    @Override
    public Fragment getFragment(Bundle savedFragmentState, String key) {
        // Returns the fragment that putFragment stored under key in the same bundle.
        return manager.getFragment(savedFragmentState, key);
    }

    @Override
    public SavedState saveFragmentState(Fragment fragment) {
        // The state the manager saves for the fragment, which can later restore a fragment of the
        // same class.
        return manager.saveFragmentInstanceState(fragment);
    }

    @Override
    public void putFragment(Bundle savedFragmentState, String key, Fragment fragment) {
        manager.putFragment(savedFragmentState, key, fragment);
    }

    /** Runs the committed batches now (the pager adapters call it after their commit). */
    @Override
    public boolean executePendingTransactions() {
        // Returns whether any pending transaction was run.
        return manager.executePendingTransactions();
    }
}
