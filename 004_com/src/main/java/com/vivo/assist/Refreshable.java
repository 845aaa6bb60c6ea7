/*
 * Declares a single refresh callback for components that can reload their content.
 */
package com.vivo.assist;

public abstract interface Refreshable {
    public abstract void refresh();
}
