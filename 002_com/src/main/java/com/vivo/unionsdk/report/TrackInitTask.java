package com.vivo.unionsdk.report;

/** The track worker's first task: drops the stored events older than the overdue time. */
final class TrackInitTask implements Runnable {

    final TrackManager manager;

    TrackInitTask(TrackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        TrackEventDbHelper.deleteOverdueEvents(manager.context, manager.config.getOverdueTime());
    }
}
