/*
 * Parser for the add-sub-account response that ignores the JSON and returns an EntityResponse with
 * a null entity, which SubAddCallback does not read.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class SubAddRequest extends ResponseParser {
    final SubAccountAddPresenter presenter;

    SubAddRequest(SubAccountAddPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) {
        EntityResponse entityResponse = new EntityResponse();
        entityResponse.setEntity((Object) null);
        return entityResponse;
    }
}
