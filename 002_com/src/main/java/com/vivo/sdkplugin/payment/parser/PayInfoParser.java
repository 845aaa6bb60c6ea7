/*
 * Parses the pay-channel reply into a PayChannelResult and also writes several values into
 * SdkPrefs. For respCode "200" it builds the channel list from the comma-separated payChannels
 * string, swapping in the channelActivities entry with the same channel id when there is one. The
 * last used channel is moved to the front, channel 3 is dropped unless it was the last used, and
 * the first entry is marked selected. It then copies balance, customer service, amounts, ticket
 * and withhold settings, and any full-reduce activities. Other codes keep only the code and
 * message.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.model.FullReduceActivity;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayChannelResult;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayInfoParser extends BaseResponseParser {
    public PayInfoParser(Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject json) throws JSONException {
        PayChannelResult payChannelResult = new PayChannelResult();
        String respCode = JsonUtils.getString(json, "respCode");
        // The code is parsed to int before the "200" test, so a non-numeric respCode makes parse
        // throw NumberFormatException.
        payChannelResult.setRespCode(Integer.parseInt(respCode));
        payChannelResult.setRespMsg(JsonUtils.getString(json, "respMsg"));
        if (respCode.equals("200")) {
            JSONObject item;
            List arrayList = new ArrayList();
            String payChannels = JsonUtils.getString(json, "payChannels");
            JSONArray activities = JsonUtils.getArray(json, "channelActivities");
            // With an empty payChannels the id array stays empty, so the channel list is empty and
            // nothing is selected.
            String[] channelIds = new String[0];
            if (!TextUtils.isEmpty(payChannels)) {
                // E.g. "1,3,5" gives ["1","3","5"]; each piece goes through parseInt below, so a
                // piece with spaces or letters throws NumberFormatException.
                channelIds = payChannels.split(",");
            }
            int length = activities.length();
            // arrayList keeps one PayChannel per activity in reply order, so index j below matches
            // the activities array and length bounds both loops.
            for (int i = 0; i < length; i++) {
                item = activities.getJSONObject(i);
                PayChannel payChannel = new PayChannel();
                payChannel.setChannel(Integer.parseInt(JsonUtils.getString(item, "channel")));
                payChannel.setType(Integer.parseInt(JsonUtils.getString(item, "type")));
                payChannel.setDesc(JsonUtils.getString(item, "desc"));
                arrayList.add(payChannel);
            }
            List arrayList2 = new ArrayList();
            List arrayList3 = new ArrayList();
            for (String str : channelIds) {
                // The default for each id is a fresh PayChannel that carries only the channel
                // number.
                PayChannel payChannel2 = new PayChannel();
                payChannel2.setChannel(Integer.parseInt(str));
                // prefer the channel entry that carries activity info
                for (int j = 0; j < length; j++) {
                    // The first matching activity wins; later activities with the same channel id
                    // are never used. An id listed twice in payChannels reuses the same PayChannel
                    // object.
                    if (Integer.parseInt(str) == ((PayChannel) arrayList.get(j)).getChannel()) {
                        payChannel2 = (PayChannel) arrayList.get(j);
                        break;
                    }
                }
                // Example with last channel 5 and ids "1,3,5": 1 goes to arrayList3, 3 is dropped,
                // 5 goes to arrayList2, giving [5,1] with 5 selected. With last channel 3 the same
                // ids give [3,1,5].
                if (payChannel2.getChannel() == SdkPrefs.getInstance(this.appContext).getLastPayChannel()) {
                    arrayList2.add(payChannel2);
                } else if (payChannel2.getChannel() != 3) {
                    arrayList3.add(payChannel2);
                }
            }
            arrayList2.addAll(arrayList3);
            // The first channel is selected only when at least one channel survived the filtering.
            if (arrayList2.size() > 0) {
                ((PayChannel) arrayList2.get(0)).setSelected(true);
            }
            payChannelResult.setChannels(arrayList2);
            // The balance is read from the key "blance", spelled exactly so.
            payChannelResult.setBalance(JsonUtils.getString(json, "blance"));
            payChannelResult.setCustService(JsonUtils.getString(json, "custService"));
            // The customer service string goes both onto the result and into SdkPrefs each time a
            // 200 reply is parsed.
            SdkPrefs.getInstance(this.appContext).setCustomerServiceInfo(JsonUtils.getString(json, "custService"));
            if (json.has("isEnough")) {
                // Only "1" sets enough to true; without the key the result keeps its default.
                payChannelResult.setEnough(JsonUtils.getString(json, "isEnough").equals("1"));
            }
            payChannelResult.setOrderAmount(JsonUtils.getString(json, "orderAmount"));
            // When present, ticketCode is also saved in SdkPrefs as the first ticket code;
            // ticketAmount is read whether or not the code exists.
            if (json.has("ticketCode")) {
                payChannelResult.setTicketCode(JsonUtils.getString(json, "ticketCode"));
                SdkPrefs.getInstance(this.appContext).setFirstTicketCode(JsonUtils.getString(json, "ticketCode"));
            }
            payChannelResult.setTicketAmount(JsonUtils.getString(json, "ticketAmount"));
            if (json.has("withholdStatus")) {
                // Each withhold flag is true only for 1; any other int gives false, and an absent
                // key leaves the result's default.
                boolean flag = JsonUtils.getInt(json, "withholdStatus") == 1;
                payChannelResult.setWithholdStatus(flag);
            }
            if (json.has("withholdShowSwitch")) {
                boolean flag = JsonUtils.getInt(json, "withholdShowSwitch") == 1;
                payChannelResult.setWithholdShowSwitch(flag);
            }
            if (json.has("withholdPayedSwitch")) {
                boolean flag = JsonUtils.getInt(json, "withholdPayedSwitch") == 1;
                payChannelResult.setWithholdPayedSwitch(flag);
            }
            if (json.has("withholdCheckSwitch")) {
                boolean flag = JsonUtils.getInt(json, "withholdCheckSwitch") == 1;
                payChannelResult.setWithholdCheckSwitch(flag);
            }
            if (json.has("withholdLimit")) {
                // withholdLimit is stored on the result and, as the free-pay single amount, in
                // SdkPrefs.
                long withholdLimit = JsonUtils.getLong(json, "withholdLimit");
                payChannelResult.setWithholdLimit(withholdLimit);
                SdkPrefs.getInstance(this.appContext).setFreePaySingleAmount(withholdLimit);
            }
            if (json.has("withholdCheckCount")) {
                // withholdCheckCount is written only to SdkPrefs, not onto the result.
                SdkPrefs.getInstance(this.appContext).setFreePayCheckCount(JsonUtils.getInt(json, "withholdCheckCount"));
            }
            if (json.has("fullReduceActivity")) {
                // Each entry supplies a condition amount and a discount as longs; the list is set
                // on the result only when the key is present.
                JSONArray reduceActivities = JsonUtils.getArray(json, "fullReduceActivity");
                List arrayList4 = new ArrayList();
                int length2 = reduceActivities.length();
                for (int i = 0; i < length2; i++) {
                    FullReduceActivity fullReduceActivity = new FullReduceActivity();
                    item = reduceActivities.getJSONObject(i);
                    fullReduceActivity.setFullConditionAmount(JsonUtils.getLong(item, "fullConditionAmount"));
                    fullReduceActivity.setDiscount(JsonUtils.getLong(item, "discount"));
                    arrayList4.add(fullReduceActivity);
                }
                payChannelResult.setFullReduceActivities(arrayList4);
            }
        }
        return payChannelResult;
    }
}
