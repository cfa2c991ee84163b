/*
 * Runs on the main handler after a pause. If the monitor still reads foreground and paused, no
 * resume came in the meantime, so it clears foreground and notifies every listener.
 */
package unnamed;

import java.util.Iterator;

/**
 * 后台任务检查
 */
class BackgroundCheckTask implements Runnable {
    final ForegroundMonitor owner;

    BackgroundCheckTask(ForegroundMonitor monitor) {
        this.owner = monitor;
    }

    public void run() {
        if (this.owner.foreground && this.owner.paused) {
            owner.foreground = false;
            Iterator<ForegroundListener> iterator = owner.listeners.iterator();
            while (iterator.hasNext()) {
                // Each listener's exception is caught so that one failing listener cannot stop the
                // others from being told.
                try {
                    iterator.next().onBecameBackground();
                } catch (Exception e) {
                }

            }
        }
    }
}
