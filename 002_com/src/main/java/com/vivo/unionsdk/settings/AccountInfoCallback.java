/*
 * Receives the menu configuration fetched at client login for one package. It caches the raw JSON
 * per package in SdkPrefs and passes the parsed config to AssitManager. Results of any other type,
 * and request failures, are ignored.
 */
package com.vivo.unionsdk.settings;

import android.text.TextUtils;

import com.vivo.assist.AssitManager;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.config.MenuConfig;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

final class AccountInfoCallback implements DataListener {
    final UnionSettings settings;
    final String pkgName;

    AccountInfoCallback(UnionSettings settings, String pkgName)
    {
        this.settings = settings;
        this.pkgName = pkgName;
    }

    @Override
    public final void onResponse(LoadResult loadResult) {
        if ((loadResult instanceof MenuConfig)) {
            MenuConfig menuConfig = (MenuConfig) loadResult;
            String rawJson = menuConfig.getRawJson();
            // Empty raw JSON is not cached, but the parsed config is still applied below.
            if (!TextUtils.isEmpty(rawJson)) {
                SdkPrefs.getInstance(this.settings.context).setAssitSettingsCache(this.pkgName, rawJson);
            }
            AssitManager.getInstance(this.settings.context).updateAssitSettings(this.pkgName, menuConfig);
        }

    }

    @Override
    public final void onFailure(RequestError requestError) {

    }
}
