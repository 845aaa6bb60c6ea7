package com.vivo.sdkplugin.account.sysuser;

import com.vivo.unionsdk.LogUtil;

import java.util.HashMap;

/**
 * Keeps, for the life of the process, where each account is in the phone and e-mail binding flow:
 * the last step reported and, per account and page type, a record such as the verify-code
 * countdown, so that a page opened again goes on with the countdown already running.
 */
public final class AccountStateReporter {
    private static final AccountStateReporter INSTANCE = new AccountStateReporter();
    private final HashMap<String, Integer> steps = new HashMap<String, Integer>();
    private final HashMap<String, ReportRecord> records = new HashMap<String, ReportRecord>();

    private AccountStateReporter() {
    }

    public static AccountStateReporter getInstance() {
        return INSTANCE;
    }

    private static String key(String userId, int pageType) {
        return userId + "#" + pageType;
    }

    public synchronized void reportStep(String userId, int step) {
        LogUtil.debug("AccountStateReporter", "reportStep(), user: " + userId + ", step: " + step);
        steps.put(userId, Integer.valueOf(step));
    }

    public synchronized ReportRecord getRecord(String userId, int pageType) {
        return records.get(key(userId, pageType));
    }

    /** The record replaces the one kept before, which is stopped. */
    public synchronized void setRecord(String userId, int pageType, ReportRecord record) {
        ReportRecord old = records.put(key(userId, pageType), record);
        if (old != null && old != record) {
            old.stop();
        }
    }

    public synchronized void startCountdown(String userId, int pageType, ReportRecord countdown) {
        setRecord(userId, pageType, countdown);
        countdown.start();
    }

    public synchronized void resetCountdown(String userId, int pageType) {
        ReportRecord old = records.remove(key(userId, pageType));
        if (old != null) {
            old.stop();
        }
    }
}
