/*
 * ContactMenuDialog calls onAction after deleting the contact and issuing the removal to the
 * server.
 */
package unnamed;

/**
 * Told when the action of a menu dialog has been done.
 */
public interface ActionListener {
	void onAction();
}
