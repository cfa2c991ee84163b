/*
 * Two callbacks with no arguments, one for each direction of the menu's toggle.
 */
package unnamed;

/**
 * Told when ArcMenu opens or closes.
 */
public interface OnMenuToggleListener {
	void onMenuOpen();

	void onMenuClose();
}
