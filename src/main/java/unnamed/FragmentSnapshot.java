/*
 * A plain holder with no behavior for saved extras, a fragment list, loader managers by key and
 * two untyped state objects.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import java.util.ArrayList;
import java.util.HashMap;

final class FragmentSnapshot {
    HashMap<String, Object> savedExtras;
    ArrayList<Fragment> fragments;
    HashMap<String, LoaderManager> loaders;
    Object savedState;
    Object retainedState;
}
