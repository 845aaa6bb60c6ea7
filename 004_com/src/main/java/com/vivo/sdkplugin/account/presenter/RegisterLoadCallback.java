package com.vivo.sdkplugin.account.presenter;

/** {@link RegisterCommitListener} under the name the registration page uses. */
public interface RegisterLoadCallback extends RegisterCommitListener {
}
