/*
 * Builds the register code request from the account and its type, then sends it with a parser that
 * keeps only the reply's msg text. When the answer comes, it toasts the server's text and tells
 * the callback. The success path and the failure path each call the callback once.
 */
package com.vivo.sdkplugin.account;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseParser;
import com.vivo.unionsdk.network.ResponseResult;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the server to send a register code to a new account: type "1" a phone number, "2" an
 * e-mail address. The server's message is shown either way; the callback hears the outcome.
 */
public final class RegisterRequest {
    private RegisterRequest() {
    }

    public static void submit(final Activity activity, String packageName, String account, String type,
            final RegisterRequestCallback callback) {
        HashMap params = new HashMap();
        params.put("account", account);
        params.put("type", type);
        UrlParamUtils.fillGameParams(activity, packageName, params);
        NetRequest.request(activity, 1, UrlUtils2.getRegCodeUrl, params, new ResponseListener() {
            @Override
            public void onSuccess(EntityResponse response) {
                Object message = response.getData();
                // An empty or missing msg shows no toast, but the callback below still hears
                // success.
                if (message != null && message.toString().length() > 0) {
                    Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show();
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure(ResponseResult result) {
                // Failure toasts the result's error message, whatever it is, before telling the
                // callback.
                Toast.makeText(activity, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
                callback.onFailure();
            }
        }, new ResponseParser(activity) {
            @Override
            protected EntityResponse parseData(JSONObject json) {
                EntityResponse response = new EntityResponse();
                // The reply's msg text becomes the response data that onSuccess reads back through
                // getData.
                response.setData(JsonUtils.getString(json, "msg"));
                return response;
            }
        });
    }
}
