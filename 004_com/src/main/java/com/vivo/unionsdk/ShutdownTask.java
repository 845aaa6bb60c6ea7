/*
 * Releases the manager's state manager, then tells the release listener, which is skipped when
 * null.
 */
package com.vivo.unionsdk;

final class ShutdownTask implements Runnable {
    final UnionManager manager;

    ShutdownTask(UnionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.stateManager.release();
        if (manager.listener != null) {
            manager.listener.onRelease();
        }
    }
}
