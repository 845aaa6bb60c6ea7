/*
 * Turns the pay-channel response into a PayInfo. The response code and message are always set, and
 * the rest is filled only when respCode is the string 200. Channels come from the comma list
 * payChannels, each taking its details from the matching channelActivities entry. They are then
 * reordered so the last used channel comes first and is selected. Several values are also written
 * to SdkPrefs as a side effect, so parsing changes stored settings.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.model.DiscountItem;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResponseParser extends ResponseParser {
    public PaymentResponseParser(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) throws JSONException {
        PayInfo payInfo = new PayInfo();
        String respCode = JsonUtil.getString(json, "respCode");
        // Integer.parseInt throws NumberFormatException for a non-numeric respCode, so such a
        // response fails before any other field is read.
        payInfo.setRespCode(Integer.parseInt(respCode));
        payInfo.setRespMsg(JsonUtil.getString(json, "respMsg"));
        if (respCode.equals("200")) {
            ArrayList list = new ArrayList();
            String payChannelStr = JsonUtil.getString(json, "payChannels");
            JSONArray channeActivies = JsonUtil.getJSONArray(json, "channelActivities");
            String[] paychannels = new String[0];
            // An empty or missing channel string leaves zero ids, and the result list is then
            // empty with nothing selected.
            if (!TextUtils.isEmpty(payChannelStr)) {
                paychannels = payChannelStr.split(",");
            }
            int length = channeActivies.length();
            for (int i = 0; i < length; i++) {
                JSONObject act = channeActivies.getJSONObject(i);
                PayChannel payChannel = new PayChannel();
                payChannel.setChannel(Integer.parseInt(JsonUtil.getString(act, "channel")));
                payChannel.setType(Integer.parseInt(JsonUtil.getString(act, "type")));
                payChannel.setDesc(JsonUtil.getString(act, "desc"));
                list.add(payChannel);
            }
            ArrayList other = new ArrayList();
            ArrayList others = new ArrayList();
            for (int i = 0, length2 = paychannels.length; i < length2; i++) {
                PayChannel payChannel = new PayChannel();
                payChannel.setChannel(Integer.parseInt(paychannels[i]));
                // Takes the first activity with the same id. Ids with no activity stay bare
                // PayChannel objects holding only the id.
                for (int j = 0; j < length; j++) {
                    if (Integer.parseInt(paychannels[i]) == ((PayChannel) list.get(j)).getChannel()) {
                    	payChannel = (PayChannel) list.get(j);
                        break;
                    }
                }
                // Channels equal to the last used one go first, and channel 3 is dropped unless it
                // is the last used one. For example, payChannels 1,2,3,4 with last channel 2 gives
                // 2,1,4, with 2 selected.
                if (payChannel.getChannel() == SdkPrefs.getInstance(context).getLastPayChannel()) {
                    other.add(payChannel);
                } else if (payChannel.getChannel() != 3) {
                    others.add(payChannel);
                }
            }
            other.addAll(others);
            if (other.size() > 0) {
                ((PayChannel) other.get(0)).setSelected(true);
            }
            payInfo.setPayChannels(other);
            // The balance is read from the key blance, spelled as in the response.
            payInfo.setBalance(JsonUtil.getString(json, "blance"));
            payInfo.setCustService(JsonUtil.getString(json, "custService"));
            // custService is also saved to SdkPrefs on every successful parse.
            SdkPrefs.getInstance(context).setCustomerServiceInfo(JsonUtil.getString(json, "custService"));
            if (json.has("isEnough")) {
                // Only the string 1 means enough, and when isEnough is absent the PayInfo keeps
                // its default.
                payInfo.setEnough(JsonUtil.getString(json, "isEnough").equals("1"));
            }
            payInfo.setOrderAmount(JsonUtil.getString(json, "orderAmount"));
            if (json.has("ticketCode")) {
                payInfo.setTicketCode(JsonUtil.getString(json, "ticketCode"));
                // The ticket code is also written to SdkPrefs whenever the key is present.
                SdkPrefs.getInstance(context).setFirstTicketCode(JsonUtil.getString(json, "ticketCode"));
            }
            payInfo.setTicketAmount(JsonUtil.getString(json, "ticketAmount"));
            if (json.has("withholdStatus")) {
                // Each withhold flag is true only for 1 and keeps its default when its key is
                // absent.
                payInfo.setWithholdStatus(JsonUtil.getInt(json, "withholdStatus") == 1);
            }
            if (json.has("withholdShowSwitch")) {
                payInfo.setWithholdShowSwitch(JsonUtil.getInt(json, "withholdShowSwitch") == 1);
            }
            if (json.has("withholdPayedSwitch")) {
                payInfo.setWithholdPayedSwitch(JsonUtil.getInt(json, "withholdPayedSwitch") == 1);
            }
            if (json.has("withholdCheckSwitch")) {
                payInfo.setWithholdCheckSwitch(JsonUtil.getInt(json, "withholdCheckSwitch") == 1);
            }
            if (json.has("withholdLimit")) {
                long withholdLimit = JsonUtil.getLong(json, "withholdLimit");
                payInfo.setWithholdLimit(withholdLimit);
                // The limit is copied into SdkPrefs as well. withholdCheckCount below goes only to
                // SdkPrefs and is never put into PayInfo.
                SdkPrefs.getInstance(context).setFreePaySingleAmount(withholdLimit);
            }
            if (json.has("withholdCheckCount")) {
                SdkPrefs.getInstance(context).setFreePayCheckCount(JsonUtil.getInt(json, "withholdCheckCount"));
            }
            if (json.has("fullReduceActivity")) {
                // Each entry becomes one DiscountItem holding its threshold and discount as longs,
                // kept in response order.
                JSONArray fullRedices = JsonUtil.getJSONArray(json, "fullReduceActivity");
                ArrayList discountList = new ArrayList();
                int length2 = fullRedices.length();
                for (int i = 0; i < length2; i++) {
                    DiscountItem discountItem = new DiscountItem();
                    JSONObject fullRedice = fullRedices.getJSONObject(i);
                    discountItem.setFullConditionAmount(JsonUtil.getLong(fullRedice, "fullConditionAmount"));
                    discountItem.setDiscount(JsonUtil.getLong(fullRedice, "discount"));
                    discountList.add(discountItem);
                }
                payInfo.setFullReduceActivities(discountList);
            }
        }
        return payInfo;
    }
}
