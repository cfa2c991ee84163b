/*
 * Two callbacks that mark the app moving to the front and to the back.
 */
package unnamed;

/**
 * Told by ForegroundMonitor when the app's activities come to the front or all go to the back.
 */
public interface ForegroundListener {
    void onBecameForeground();

    void onBecameBackground();
}
