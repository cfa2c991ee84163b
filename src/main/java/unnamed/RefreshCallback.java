/*
 * Single callback with no arguments; callers get no success flag from it.
 */
package unnamed;

/**
 * Told when a list's reload has finished, whatever its outcome.
 */
public interface RefreshCallback {
    void onComplete();
}
