/*
 * Single-method interface whose implementers answer a yes-or-no availability check.
 */
package com.vivo.unionsdk.ui;

public interface Gate {
    public boolean isAvailable();
}
