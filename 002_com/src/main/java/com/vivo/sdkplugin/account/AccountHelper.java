package com.vivo.sdkplugin.account;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the account server whether this device was activated before ("activate") and whether the
 * plugin app must be installed ("forceUpdate"), as the older SDK's old-user check did.
 */
public final class AccountHelper {
    private static final String TAG = "AccountHelper";

    /**
     * A failed request is answered as an activated device with no forced install, so the client
     * still offers the plugin.
     */
    public static void queryAccountState(Context context, String clientPkg, final ApkCheckCallback callback) {
        HashMap params = new HashMap();
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("p_n", clientPkg);
        RequestQueues.addRequestToQueue(context, 1, UrlUtils2.isActivateUrl, params, new DataListener() {
            @Override
            public void onResponse(LoadResult result) {
                boolean[] state = (boolean[]) result.getData();
                callback.onChecked(state[0], state[1]);
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                Log2.error(TAG, "queryAccountState failed, " + error.getServerErrorMsg());
                callback.onChecked(true, false);
            }
        }, new ActivateStateParser(context));
    }

    /** The answer carries no status key, only its two flags; "forceUpdate" may be missing. */
    static final class ActivateStateParser extends ResponseParser {
        ActivateStateParser(Context context) {
            super(context);
        }

        @Override
        protected boolean skipStatusCheck() {
            return true;
        }

        @Override
        protected LoadResult parse(JSONObject json) {
            LoadResult result = new LoadResult();
            result.setData(new boolean[] {Boolean.TRUE.equals(JsonUtils.getBoolean(json, "activate")),
                    Boolean.TRUE.equals(JsonUtils.getBoolean(json, "forceUpdate"))});
            return result;
        }
    }
}
