package com.vivo.sdkplugin.payment;

/**
 * {@link PayResultListener2} under the name part 002's pages implement: told by
 * {@link PayManager#notifyPayStateListeners} that a channel's payment has ended and its result can
 * be queried.
 */
public interface PayCloseCallback extends PayResultListener2 {
}
