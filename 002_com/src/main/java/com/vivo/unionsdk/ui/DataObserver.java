/*
 * Callback fired when a list's data changes; CommonListProxy implements it.
 */
package com.vivo.unionsdk.ui;

public interface DataObserver {
    public void onDataChanged();
}
