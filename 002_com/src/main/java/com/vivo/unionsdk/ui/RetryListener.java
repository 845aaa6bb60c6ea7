/*
 * Callback fired when the user taps a loading view that allows retry.
 */
package com.vivo.unionsdk.ui;

public abstract interface RetryListener
{
    public abstract void onRetry();
}
