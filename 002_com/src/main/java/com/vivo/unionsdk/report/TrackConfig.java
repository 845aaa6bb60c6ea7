/*
 * Holds the tracking switch and timings that TrackManager copies in from preferences: whether
 * events are saved, whether uploads may run off Wi‑Fi, the delay between upload rounds and the age
 * at which stored events expire. The two time getters repair out-of-range values in place, so
 * readers get a usable number whatever the setters received.
 */
package com.vivo.unionsdk.report;

public final class TrackConfig {
    private boolean trackEnable = false;
    /**
     * The default of 300000 ms is five minutes between scheduled upload rounds.
     */
    private long uploadCycleTime = 300000L;
    private boolean mobileUploadEnable = false;
    /**
     * The default of 2592000000 ms is thirty days.
     */
    private long overdueTime = 2592000000L;

    public final long getUploadCycleTime() {
        // Any cycle under one minute is reset to the five-minute default and kept, so a setting of
        // 30000 ms reads back as 300000 ms. The setter itself accepts any value.
        if (uploadCycleTime < 60000) {
            uploadCycleTime = 300000L;
        }
        return uploadCycleTime;
    }

    public final void setUploadCycleTime(long uploadCycleTime) {
        this.uploadCycleTime = uploadCycleTime;
    }

    public final boolean isMobileUploadEnable() {
        return mobileUploadEnable;
    }

    public final void setMobileUploadEnable(boolean mobileUploadEnable) {
        this.mobileUploadEnable = mobileUploadEnable;
    }

    public final long getOverdueTime() {
        // A zero or negative age falls back to the thirty-day default instead of being returned.
        if (overdueTime <= 0) {
            overdueTime = 2592000000L;
        }
        return overdueTime;
    }

    public final void setOverdueTime(long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public final boolean isTrackEnable() {
        return trackEnable;
    }

    public final void setTrackEnable(boolean trackEnable) {
        this.trackEnable = trackEnable;
    }


    @Override
    public final String toString() {
        return "TrackConfig {\r\n"
                + "\tmTrackEnable = " + trackEnable + "\r\n"
                + "\tmMobileUploadEnable = " + mobileUploadEnable + "\r\n"
                + "\tmUploadCycleTime = " + uploadCycleTime + "\r\n"
                + "\tmTrackOverdueTime = " + overdueTime + "\r\n"
                + "}";
    }
}
