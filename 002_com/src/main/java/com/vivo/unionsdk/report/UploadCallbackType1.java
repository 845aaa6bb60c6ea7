/*
 * Callback for type 1 log uploads. It matches the type 0 and 2 callbacks except for the type it
 * passes. On failure it unmarks the logs and logs a message. On success it marks them uploaded and
 * reports type 1 events for the same range.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

import java.util.ArrayList;

final class UploadCallbackType1 implements DataListener {
	UploadCallbackType1(TrackManager owner, ArrayList logs, long oldestTs, long newestTs) {
		this.owner = owner;
		this.logs = logs;
		startTime = oldestTs;
		endTime = newestTs;
	}

	@Override
	public final void onFailure(RequestError error) {
		TrackManager.markLogsUploaded(logs, false);
		TrackManager.logUploadFailure(owner, "Upload failed.");
	}

	@Override
	public final void onSuccess(LoadResult result) {
		TrackManager.markLogsUploaded(logs, true);
		TrackManager.reportEvents(owner, 1, startTime, endTime);
	}

	final ArrayList logs;
	final long startTime;
	final long endTime;
	final TrackManager owner;
}
