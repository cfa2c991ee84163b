package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Plain holder of state fields with no behavior of its own.
 */
final class FragmentSnapshot {
    dp<String, Object> savedExtras;
    ArrayList<Fragment> fragments;
    dp<String, ar> loaders;
    Object savedState;
    Object retainedState;
}
