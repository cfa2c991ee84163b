/*
 * Thin builder over one support-library FragmentTransaction. Each method forwards its arguments
 * unchanged and returns this, so changes chain as host.add(...).hide(...).commit(). Nothing runs
 * until commit.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * A batch of fragment changes, what FragmentHost.beginTransaction() begins: each call goes to
 * the real support-library transaction and returns this batch, commit() runs it.
 */
public class FragmentManagerHost {

    /**
     * One transaction per wrapper; after commit it cannot be reused, and a second commit throws.
     */
    private final FragmentTransaction transaction;

    public FragmentManagerHost(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentManagerHost add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentManagerHost add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentManagerHost replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentManagerHost attach(Fragment fragment) {
        transaction.attach(fragment);
        return this;
    }

    public FragmentManagerHost detach(Fragment fragment) {
        transaction.detach(fragment);
        return this;
    }

    public FragmentManagerHost show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public FragmentManagerHost hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /**
     * Animations apply only to operations added after this call, so call it before add, replace,
     * show or hide.
     */
    public FragmentManagerHost setCustomAnimations(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    public int commit() {
        // Returns the transaction's back-stack id, which is negative unless the transaction was
        // added to the back stack. Commit fails once the activity's state has been saved.
        return transaction.commit();
    }
}
