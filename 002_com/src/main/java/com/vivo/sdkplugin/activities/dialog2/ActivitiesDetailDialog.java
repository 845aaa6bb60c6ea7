/*
 * Shows one activity's detail page as rich text. The page reads the activity id from its start
 * parameters and closes right away when that id is empty. Otherwise loadData builds a request from
 * app, account, device and timing fields and queues it, with ActivitiesDetailLoader as the parser
 * and this page as the listener. The listener callbacks render the parsed detail as HTML, or
 * render null when the request fails or yields no bean.
 */
package com.vivo.sdkplugin.activities.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.ui.RichTextActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来显示活动详情的页面
 */

public final class ActivitiesDetailDialog extends RichTextActivity implements DataListener {

    private String activityId;

    public ActivitiesDetailDialog(Activity activity, Map params) {
        super(activity, params);
        // Params must map "id" to a String; any other value type makes this cast throw
        // ClassCastException.
        this.activityId = (String) params.get("id");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With no id, no detail can be requested, so the page closes straight after creation.
        if (TextUtils.isEmpty(activityId)) {
            closeDialog();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0.0");
        params.put("appid", SdkCore.getAppId(activity, pkgName));
        UserInfo accountInfo = AccountManager2.getInstance().getAccountInfo(pkgName);
        // Without a logged-in account, the request is sent with no openid or token.
        if (accountInfo != null) {
            params.put("openid", accountInfo.getOpenId());
            // The token is URL-encoded before sending; openid and model are sent unencoded.
            params.put("r", UrlUtils2.urlEncode(accountInfo.getToken()));
        }
        params.put("activityId", activityId);
        params.put("sdkversion", ApkUtil.getSdkVersion((Context) activity));
        params.put("origin", ApkUtil.isOverseas(activity) ? "1" : "0");
        params.put("model", Build.MODEL);
        String imei = DeviceUtils.getImei(activity);
        imei = UrlUtils2.urlEncode(imei);
        params.put("imei", imei);
        String u = UrlUtils2.urlEncode(DeviceUtils.getUniqueId());
        params.put("u", u);
        params.put("elapsedtime", UrlUtils2.urlEncode(String.valueOf(SystemClock.elapsedRealtime())));
        // Passing this as the listener routes the parsed result into onDataLoadSucceeded or
        // onDataLoadFailed below.
        RequestQueues.addRequestToQueue(activity, 1, UrlUtils2.queryActivityDetailUrl, (HashMap) params, this, new ActivitiesDetailLoader(this, activity));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult loadResult) {
        AcitvitiesDetailDataBean detailData = (AcitvitiesDetailDataBean) loadResult.getData();
        if (detailData != null) {
            showHtml(detailData.getDetail());
        } else {
            // A missing bean still leads to a showHtml call, with null, just as the failure path
            // does.
            showHtml((String) null);
        }
    }

    @Override
    public void onDataLoadFailed(RequestError reqError) {
        showHtml((String) null);
    }
}
