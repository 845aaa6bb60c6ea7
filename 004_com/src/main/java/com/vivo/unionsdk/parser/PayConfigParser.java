/*
 * Reads a payment-configuration response and, when respCode is "200", produces the ordered list of
 * payment channels and writes a series of settings into SdkPrefs. Channel numbers come from the
 * comma-separated payChannels string, each matched to its channelActivities entry for type and
 * description; the last-used channel goes first and is marked selected. The same pass stores
 * real-name flags, customer service text, tracking options and a next-config time, keyed by userId
 * when openId is null and by openId otherwise, then applies the tracking config. Any other
 * respCode returns an EntityResponse with no data list and writes nothing.
 */
package com.vivo.unionsdk.parser;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.entity.PayChannel;
import com.vivo.unionsdk.network.ResponseParser;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigParser extends ResponseParser {
    private String openId;
    private String userId;

    /**
     * The user id comes first and the open id second; swapping them changes which keys the stored
     * settings land under, and a null openid selects the single-mode branch below.
     */
    public PayConfigParser(Context context, String userid, String openid) {
        super(context);
        this.openId = openid;
        this.userId = userid;
    }

    @Override
    protected final EntityResponse parseData(JSONObject pirnode) throws JSONException {
        EntityResponse r = new EntityResponse();
        String respCode = JsonUtil.getString(pirnode, "respCode");
        if (respCode.equals("200")) {
            int i;
            String channels = JsonUtil.getString(pirnode, "payChannels");
            JSONArray channelactivities = JsonUtil.getJSONArray(pirnode, "channelActivities");
            String[] enableChannels = new String[0];
            // A missing or empty payChannels leaves no enabled channels, so the returned list is
            // empty and nothing is selected.
            if (!TextUtils.isEmpty(channels)) {
                enableChannels = channels.split(",");
            }
            List<PayChannel> payChannelList = new ArrayList();
            int channelLen = 0;
            if (channelactivities != null) {
                channelLen = channelactivities.length();
            }
            // This pass only builds a lookup list; an activity entry reaches the result only if
            // its channel also appears in payChannels.
            for (i = 0; i < channelLen; i++) {
                JSONObject obj = channelactivities.getJSONObject(i);
                PayChannel channelObj = new PayChannel();
                channelObj.setChannel(Integer.parseInt(JsonUtil.getString(obj, "channel")));
                channelObj.setType(Integer.parseInt(JsonUtil.getString(obj, "type")));
                channelObj.setDesc(JsonUtil.getString(obj, "desc"));
                payChannelList.add(channelObj);
            }
            List<PayChannel> lastpayType = new ArrayList();
            List<PayChannel> eotherpayType = new ArrayList();
            boolean supportWeiXinPay = false;
            for (String channelStr : enableChannels) {
                // Each enabled channel starts as a bare entry holding just its number and is
                // replaced by the first activity entry with the same channel, so an unmatched
                // channel still appears without type or description, and the output follows
                // payChannels order.
                PayChannel entity = new PayChannel();
                entity.setChannel(Integer.parseInt(channelStr));
                i = 0;
                while (i < channelLen) {
                    if (Integer.parseInt(channelStr) == ((PayChannel) payChannelList.get(i)).getChannel()) {
                        entity = (PayChannel) payChannelList.get(i);
                        break;
                    }
                    i++;
                }
                // The last-used channel goes to the front even when it is channel 3, which is
                // otherwise dropped; for payChannels "3,1,7" with last channel 7 the result is [7,
                // 1] and supportWeiXinPay is true.
                if (entity.getChannel() == SdkPrefs.getInstance(this.context).getLastPayChannel()) {
                    lastpayType.add(entity);
                } else if (entity.getChannel() != 3) {
                    eotherpayType.add(entity);
                }
                if (entity.getChannel() == 7) {
                    supportWeiXinPay = true;
                }
            }
            // Appending the others after the last-used entry gives the final order, and a channel
            // repeated in payChannels appears more than once.
            lastpayType.addAll(eotherpayType);
            if (lastpayType.size() > 0) {
                ((PayChannel) lastpayType.get(0)).setSelected(true);
            }
            r.setDataList((List) lastpayType);
            // This is written on every 200 response, so a response without channel 7 clears a flag
            // stored earlier for this user.
            SdkPrefs.getInstance(this.context).setSupportWeiXinPay(this.userId, supportWeiXinPay);
            // Only the value 1 counts as authenticated; any other number gives false.
            int realNameauth = JsonUtil.getInt(pirnode, "isRealNameAuth");
            boolean isRealNameauth = false;
            if (realNameauth == 1) {
                isRealNameauth = true;
            }
            int realNameauth4Login = JsonUtil.getInt(pirnode, "isRealNameAuth4Login");
            boolean isRealNameauth4Login = false;
            if (realNameauth4Login == 1) {
                isRealNameauth4Login = true;
            }
            // These optional fields are written only when present, so a response that omits one
            // keeps the value stored by an earlier response.
            if (pirnode.has("custService")) {
                SdkPrefs.getInstance(this.context).setCustomerServiceInfo(JsonUtil.getString(pirnode, "custService"));
            }
            if (pirnode.has("vcoineventpoint")) {
                SdkPrefs.getInstance(this.context).setTrackEnable(this.userId, JsonUtil.getBoolean(pirnode, "vcoineventpoint").booleanValue());
            }
            if (pirnode.has("trackeventInterval")) {
                SdkPrefs.getInstance(this.context).setTrackEventUploadInterval(this.userId, JsonUtil.getLong(pirnode, "trackeventInterval"));
            }
            if (pirnode.has("allowMobileNetworkUpload")) {
                SdkPrefs.getInstance(this.context).setTrackMobileEnable(this.userId, JsonUtil.getBoolean(pirnode, "allowMobileNetworkUpload").booleanValue());
            }
            if (pirnode.has("trackeventExpiryDate")) {
                SdkPrefs.getInstance(this.context).setTrackOverdue(this.userId, JsonUtil.getLong(pirnode, "trackeventExpiryDate"));
            }
            // This runs after the tracking prefs above are written, so it sees the values just
            // stored.
            ReportHelper.applyTrackConfig(this.context, this.userId);
            LogUtil.d("ConfigParser", "parserData, mOpenId = " + this.openId);
            long intervalTime = 0;
            // An absent intervalTime counts as 0, making the stored config time the current time;
            // with 3600000 the stored time is now plus 3600000 milliseconds.
            if (pirnode.has("intervalTime")) {
                intervalTime = JsonUtil.getInt(pirnode, "intervalTime");
            }
            // Without an openId the results go to the single-mode settings keyed by userId; with
            // one they go to the online settings keyed by openId, plus a login flag keyed by both
            // ids.
            if (this.openId == null) {
                SdkPrefs.getInstance(this.context).setSingleRealNameAuth(isRealNameauth, this.userId);
                SdkPrefs.getInstance(this.context).setSingleConfigTime(System.currentTimeMillis() + intervalTime, this.userId);
            } else {
                SdkPrefs.getInstance(this.context).setOnlineRealNameAuth(isRealNameauth, this.openId);
                SdkPrefs.getInstance(this.context).setOnlineConfigTime(System.currentTimeMillis() + intervalTime, this.openId);
                SdkPrefs.getInstance(this.context).setLoginRealNameAuth(this.openId, this.userId, isRealNameauth4Login);
                // When either real-name flag is set, the open id's already-authenticated flag is
                // reset to false.
                if (isRealNameauth4Login || isRealNameauth) {
                    SdkPrefs.getInstance(this.context).setOnlineAlreadyRealNameAuth(this.openId, false);
                }
            }
            // Only the value 1 turns the switch on, and an absent key leaves the stored switch
            // unchanged.
            if (pirnode.has("syspayWithholdSwitch")) {
                SdkPrefs.getInstance(this.context).setSysPaySwitch(JsonUtil.getInt(pirnode, "syspayWithholdSwitch") == 1);
            }
        }
        return r;
    }
}
