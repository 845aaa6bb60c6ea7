/*
 * When run, deletes the owner's stored track events of one type between the given start and end
 * timestamps, through TrackEventDbHelper.
 */
package com.vivo.unionsdk.report;

final class ReportRunnable implements Runnable {
	ReportRunnable(TrackManager owner, int type, long oldestTs, long newestTs) {
		this.owner = owner;
		this.type = type;
		startTime = oldestTs;
		endTime = newestTs;
	}

	@Override
	public final void run() {

		TrackEventDbHelper.deleteEvents(owner.context, type, startTime, endTime);

	}

	final int type;
	final long startTime;
	final long endTime;
	final TrackManager owner;
}
