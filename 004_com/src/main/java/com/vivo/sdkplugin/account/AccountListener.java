package com.vivo.sdkplugin.account;

/** {@link AccountStateListener} under the name part 004's pages use. */
public interface AccountListener extends AccountStateListener {
}
