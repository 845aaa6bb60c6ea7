package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A v-diamond recharge as the game asks for it: the account's open id, its key, token and the
 * game's app id, and the transaction number the SDK gives it. toMapParams gives the names the
 * payment screen reads (uid, sk, token, appId, transNo).
 */
public class VivoRechargeInfo {

    private final String openId;
    private final String key;
    private final String token;
    private final String appId;
    private String transNo;

    public VivoRechargeInfo(String openId, String key, String token, String appId) {
        this.openId = openId;
        this.key = key;
        this.token = token;
        this.appId = appId;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", openId);
        params.put("sk", key);
        params.put("token", token);
        params.put("appId", appId);
        params.put("transNo", transNo);
        return params;
    }
}
