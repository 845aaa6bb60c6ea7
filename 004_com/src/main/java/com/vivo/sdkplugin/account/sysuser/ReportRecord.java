package com.vivo.sdkplugin.account.sysuser;

/**
 * What AccountStateReporter keeps for one account and page of the bind flow; a record that runs
 * (a countdown) is started and stopped through it.
 */
public class ReportRecord {
    /** Starts what the record runs; a plain record runs nothing. */
    public void start() {
    }

    /** Stops what the record runs. */
    public void stop() {
    }
}
