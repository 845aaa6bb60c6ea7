/*
 * Receives an error code and message, as forwarded by ItemListAdapter.notifyError.
 */
package com.vivo.unionsdk.ui;

public interface ErrorListener {
  void onError(int errorCode, String content);
}
