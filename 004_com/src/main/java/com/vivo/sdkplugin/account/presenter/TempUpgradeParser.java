package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads TEMP_UPGRADE_URL's reply for AutoLoginPresenter: whether the visitor account or its
 * sub-account should be upgraded, as a UserInfo.
 */
final class TempUpgradeParser extends ResponseParser {
    final AutoLoginPresenter presenter;

    TempUpgradeParser(AutoLoginPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        response.setData(UserInfo.fromJsonObject(json));
        return response;
    }
}
