package com.vivo.unionsdk.report;

/** Deletes the uploaded events of one type within the batch's time range, on the track worker. */
final class DeleteEventsTask implements Runnable {

    final TrackManager manager;
    final int eventType;
    final long currentTime;
    final long lastEventTime;

    DeleteEventsTask(TrackManager manager, int eventType, long currentTime, long lastEventTime) {
        this.manager = manager;
        this.eventType = eventType;
        this.currentTime = currentTime;
        this.lastEventTime = lastEventTime;
    }

    @Override
    public final void run() {
        TrackEventDbHelper.deleteEvents(manager.context, eventType, currentTime, lastEventTime);
    }
}
