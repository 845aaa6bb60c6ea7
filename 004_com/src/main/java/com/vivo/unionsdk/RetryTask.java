/*
 * When the manager has no pending tasks, reports error 20001 and, if its state is 0 or 1 and the
 * scheduler is stopped, starts the scheduler again.
 */
package com.vivo.unionsdk;

final class RetryTask implements Runnable {
    final TaskManager task;

    RetryTask(TaskManager task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.manager.pendingTasks.size() <= 0) {
            task.manager.reportError(20001);
            if ((task.manager.state == 0 || task.manager.state == 1) && !task.manager.scheduler.isRunning()) {
                task.manager.scheduler.start();
            }
        }
    }
}
