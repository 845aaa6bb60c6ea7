/*
 * Parses a payment configuration response. On respCode "200" it builds the ordered pay-channel
 * list returned as the LoadResult data, and it writes the other settings into SdkPrefs. Channel
 * ids come from the comma-separated payChannels string, and channelActivities supplies the type
 * and description for matching ids. Optional keys are stored only when present: by package name,
 * or by openId for the real-name state and next config time when an openId was given. Any other
 * respCode returns a LoadResult with no data set.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigParser extends BaseResponseParser {
    private String openId;
    private String packageName;

    public PayConfigParser(Context context, String packageName, String openId) {
        super(context);
        this.openId = openId;
        this.packageName = packageName;
    }

    @Override
    protected final LoadResult parse(JSONObject paramJson) throws JSONException {
        LoadResult loadresult = new LoadResult();
        if (JsonUtils.getString(paramJson, "respCode").equals("200")) {
            ArrayList channelList = new ArrayList<>();
            String payChannelIds = JsonUtils.getString(paramJson, "payChannels");
            JSONArray jSONArray = JsonUtils.getJSONArray(paramJson, "channelActivities");
            String[] payChannels = new String[0];
            if (!TextUtils.isEmpty(payChannelIds)) {
                // A null or empty payChannels string leaves the array empty, so the result list is
                // empty and nothing is selected.
                payChannels = payChannelIds.split(",");
            }
            int activityCount = 0;
            if (jSONArray != null) {
                activityCount = jSONArray.length();
            }
            for (int i = 0; i < activityCount; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                PayChannel payChannel = new PayChannel();
                // Channel and type must be numeric strings; Integer.parseInt throws
                // NumberFormatException otherwise, and that exception escapes parse.
                payChannel.setChannel(Integer.parseInt(JsonUtils.getString(jSONObject, "channel")));
                payChannel.setType(Integer.parseInt(JsonUtils.getString(jSONObject, "type")));
                payChannel.setDescription(JsonUtils.getString(jSONObject, "desc"));
                channelList.add(payChannel);
            }
            boolean supportWeiXinPay = false;
            ArrayList preferredChannelList = new ArrayList<>();
            ArrayList genericChannelList = new ArrayList<>();
            // The last used channel goes first; channel 3 is left out of the others
            for (int i = 0, pay_channels = payChannels.length; i < pay_channels; i++) {
                PayChannel channel = new PayChannel();
                // This starts as a bare channel holding only the id and is replaced by the first
                // activity entry with the same id.
                channel.setChannel(Integer.parseInt(payChannels[i]));
                for (int j = 0; j < activityCount; j++) {
                    if (Integer.parseInt(payChannels[i]) == ((PayChannel) channelList.get(j)).getChannel()) {
                        channel = (PayChannel) channelList.get(j);
                        break;
                    }
                }
                // The last-used check comes before the channel-3 check, so channel 3 is kept when
                // it was last used; ids "1,3,7" with last channel 7 give [7, 1].
                if (channel.getChannel() == SdkPrefs.getInstance(appContext).getLastPayChannel()) {
                    preferredChannelList.add(channel);
                } else if (channel.getChannel() != 3) {
                    genericChannelList.add(channel);
                }
                // supportWeiXinPay depends only on id 7 appearing in payChannels, with or without
                // an activity entry.
                if (channel.getChannel() == 7) {
                    supportWeiXinPay = true;
                }
            }
            preferredChannelList.addAll(genericChannelList);
            // Only the first channel of the merged list is marked selected.
            if (preferredChannelList.size() > 0) {
                ((PayChannel) preferredChannelList.get(0)).setSelected(true);
            }
            loadresult.setData(preferredChannelList);
            SdkPrefs.getInstance(appContext).setSupportWeiXinPay(packageName, supportWeiXinPay);
            boolean isOnline = JsonUtils.getInt(paramJson, "isRealNameAuth") == 1 ? true : false;
            String oType;
            long interval;
            boolean sysPaySwitch;
            if (paramJson.has("custService")) {
                oType = JsonUtils.getString(paramJson, "custService");
                SdkPrefs.getInstance(appContext).setCustomerServiceInfo(oType);
            }
            if (paramJson.has("vcoineventpoint")) {
                // Each tracking value overwrites the stored one for this package only when its key
                // exists.
                SdkPrefs.getInstance(appContext).setTrackEnable(packageName, JsonUtils.getBoolean(paramJson, "vcoineventpoint").booleanValue());
            }
            if (paramJson.has("trackeventInterval")) {
                SdkPrefs.getInstance(appContext).setTrackEventUploadInterval(packageName, JsonUtils.getLong(paramJson, "trackeventInterval"));
            }
            if (paramJson.has("allowMobileNetworkUpload")) {
                SdkPrefs.getInstance(appContext).setTrackMobileEnable(packageName, JsonUtils.getBoolean(paramJson, "allowMobileNetworkUpload").booleanValue());
            }
            if (paramJson.has("trackeventExpiryDate")) {
                SdkPrefs.getInstance(appContext).setTrackOverdue(packageName, JsonUtils.getLong(paramJson, "trackeventExpiryDate"));
            }
            ReportUtil.onConfigUpdated(appContext, packageName);
            Log2.debug("ConfigParser", "parserData, mOpenId = " + openId);
            if (paramJson.has("intervalTime")) {
                // The interval is added to currentTimeMillis, so intervalTime 60000 stores a time
                // one minute after now, and an absent key stores now.
                interval = JsonUtils.getInt(paramJson, "intervalTime");
            } else {
                interval = 0;
            }
            // A null openId selects the single-player keys by package name; any non-null openId,
            // even an empty one, selects the online keys.
            if (openId == null) {
                SdkPrefs.getInstance(appContext).setSingleRealNameAuth(isOnline, packageName);
                SdkPrefs.getInstance(appContext).setSingleConfigTime(System.currentTimeMillis() + interval, packageName);
            } else {
                SdkPrefs.getInstance(appContext).setOnlineRealNameAuth(isOnline, openId);
                SdkPrefs.getInstance(appContext).setOnlineConfigTime(System.currentTimeMillis() + interval, openId);
            }
            if (paramJson.has("syspayWithholdSwitch")) {
                // The withholding switch is stored without a package key, and only the value 1
                // turns it on.
                sysPaySwitch = JsonUtils.getInt(paramJson, "syspayWithholdSwitch") == 1;
                SdkPrefs.getInstance(appContext).setSysPaySwitch(sysPaySwitch);
            }
        }
        return loadresult;
    }
}
