/*
 * Runs at JVM exit: logs the event and hands the manager's stored exit state to its exit handler,
 * tagged "[JVM Exit]".
 */
package com.vivo.unionsdk;

final class ExitHookTask implements Runnable {
    final UnionManager manager;

    ExitHookTask(UnionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        LogUtil.log("UnionManager", "HookThread: system exit!");
        UnionManager.handleExit(manager, manager.exitState, "[JVM Exit]");
    }
}
