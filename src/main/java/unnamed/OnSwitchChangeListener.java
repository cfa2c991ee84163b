/*
 * Single-method callback that receives the flipped SwitchButton together with its new open state.
 */
package unnamed;

import cn.eltetec.ranran.view.SwitchButton;

/**
 * Called when the user flips a SwitchButton; isOpen is its new state.
 */
public interface OnSwitchChangeListener {
	void onSwitchChanged(SwitchButton sb, boolean isOpen);
}
