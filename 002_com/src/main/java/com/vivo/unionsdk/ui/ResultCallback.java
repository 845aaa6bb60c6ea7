/*
 * Callback that receives one ViewTypeItem as the result of an operation.
 */
package com.vivo.unionsdk.ui;

public interface ResultCallback {

    void onResult(ViewTypeItem result);
}
