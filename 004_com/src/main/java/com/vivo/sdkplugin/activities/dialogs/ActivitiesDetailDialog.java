/*
 * Rich-text dialog that fetches and shows the detail of one activity, identified by the "id" entry
 * in params. initView closes the dialog when that id is missing. Otherwise loadData posts a
 * request carrying app, account and device fields, with this object as the response listener. The
 * returned detail HTML, or null on error or empty data, is passed to loadHtml.
 */
package com.vivo.sdkplugin.activities.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.RichTextActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivitiesDetailDialog extends RichTextActivity implements ResponseListener {

    /**
     * Field initializers run after the superclass constructor, so params is already filled here; a
     * missing "id" leaves this null.
     */
    private String activityId = this.params.get("id");

    public ActivitiesDetailDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected final void initView() {
        super.initView();
        // A null or empty id leaves nothing to request, so the dialog is closed.
        if (TextUtils.isEmpty(this.activityId)) {
            dismissDialog();
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();

        Map map = new HashMap();
        map.put("version","1.0.0");
        map.put("appid", AccountStore.getAppId(this.activity, this.pkgName));

        final UserInfo info = AccountManager2.getInstance().getAccountByClient(this.pkgName);
        // The open id and encoded token are sent only when an account is logged in for this
        // package; otherwise the request goes without them.
        if (info != null) {
            map.put("openid", info.getOpenId());
            map.put("r", Constants.encode(info.getToken()));
        }
        map.put("activityId", this.activityId);
        map.put("sdkversion", SdkUtils.getSdkVersion((Context) activity));
        // origin is "1" when logged in and "0" otherwise.
        String isLogined = SdkUtils.isLogined(activity) ? "1" : "0";
        map.put("origin", isLogined);
        map.put("model", Build.MODEL);
        // Like the token, the device identifiers and the time since boot pass through
        // Constants.encode before sending.
        map.put("imei", Constants.encode(DeviceUtils.getImei(activity)));
        map.put("u", Constants.encode(DeviceUtils.getUniqueId()));
        map.put("elapsedtime", Constants.encode(String.valueOf(SystemClock.elapsedRealtime())));
        // ActivitiesDetailParser turns the response into the data onSuccess reads, and this dialog
        // receives both callbacks.
        NetRequest.request(this.activity, 1, Constants.ACTIVITY_DETAIL_URL, map, this, new ActivitiesDetailParser(this, activity));
    }

    @Override
    public final void onError(ResponseResult result) {
        this.loadHtml(null);
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        // A null bean is handled the same way as an error.
        AcitvitiesDetailDataBean acitvitiesDetailDataBean = (AcitvitiesDetailDataBean)response.getData();
        if (acitvitiesDetailDataBean != null) {
            this.loadHtml(acitvitiesDetailDataBean.getDetail());
        }else{
            this.loadHtml(null);
        }
    }
}
