package com.vivo.sdkplugin.account;

/** {@link AccountChangeListener} under the name part 002's dialogs use. */
public interface AccountUpdateListener extends AccountChangeListener {
}
