package com.vivo.sdkplugin.account.presenter;

import java.util.HashMap;

/**
 * Told by GameAccountInputPresenter when the game account details have been typed in full.
 */
public interface FindInfoCallbacks {
    void onCommit(HashMap data);
}
