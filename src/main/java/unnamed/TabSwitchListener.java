/*
 * Three callbacks, one for each popup row: hot, friends' and nearby plans.
 */
package unnamed;

/**
 * Told which list the square's title popup picked.
 */
public interface TabSwitchListener {
	void showSquareTitle();

	void showFriendsTitle();

	void showNearbyTitle();
}
