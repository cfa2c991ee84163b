/*
 * Declares, without implementing, fragment-management operations for a subclass to supply: custom
 * animations, beginning a transaction, lookup by tag, saving and restoring fragments through a
 * Bundle, and running pending transactions.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;

public abstract class FragmentHost {

    public abstract void setCustomAnimations(int enter, int exit);

    public abstract FragmentManagerHost beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract Fragment getFragment(Bundle savedFragmentState, String key);

    public abstract SavedState saveFragmentState(Fragment fragment);

    public abstract void putFragment(Bundle savedFragmentState, String key, Fragment fragment);

    public abstract boolean executePendingTransactions();

}
