/*
 * Single callback with no arguments, fired after a delete has succeeded.
 */
package unnamed;

/**
 * Told by DeleteConfirmDialog once the record is deleted.
 */
public interface SuccessCallback {
	void onDeleted();
}
