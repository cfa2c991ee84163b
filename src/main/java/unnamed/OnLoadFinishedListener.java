/*
 * Single callback with no arguments; it carries no result, only the signal that loading ended.
 */
package unnamed;

/**
 * Told when the supervision list request has come back.
 */
public interface OnLoadFinishedListener {
    void onLoadFinished();
}
