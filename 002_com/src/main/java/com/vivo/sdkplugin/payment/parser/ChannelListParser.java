/*
 * Builds the ordered list of pay channels from a response. The comma-separated payChannels string
 * fixes the order and which channels appear; the channelActivities array supplies type and
 * description for the channels it lists. The last-used channel from SdkPrefs is moved to the
 * front, and the first channel of the final list is marked selected.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.entity.PayChannel;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListParser extends BaseResponseParser {

    public ChannelListParser(Context context) {
        super(context);
    }

    /**
     * 读取返回数据
     * 
     * @throws JSONException
     */
    @Override
    protected LoadResult parse(JSONObject data) throws JSONException {
        LoadResult result = new LoadResult();
        ArrayList<PayChannel> channelList = new ArrayList<PayChannel>();
        String[] temp = new String[0];
        String payChannel = JsonUtils.getString(data, "payChannels");
        JSONArray payChannels = JsonUtils.getJSONArray(data, "channelActivities");
        int currentCount = 0;
        if (!TextUtils.isEmpty(payChannel)) {
            temp = payChannel.split(",");
        }

        if (payChannels != null) {
            currentCount = payChannels.length();
        }
        // Each activity's channel and type are strings parsed as ints; a non-numeric value throws
        // NumberFormatException.
        for (int i = 0; i < currentCount; i++) {
            JSONObject payChannelJson = payChannels.getJSONObject(i);
            PayChannel channel = new PayChannel();
            channel.setChannel(Integer.parseInt(JsonUtils.getString(payChannelJson, "channel")));
            channel.setType(Integer.parseInt(JsonUtils.getString(payChannelJson, "type")));
            channel.setDesc(JsonUtils.getString(payChannelJson, "desc"));
            channelList.add(channel);
        }

        ArrayList<PayChannel> topChannels = new ArrayList<PayChannel>();
        ArrayList<PayChannel> otherChannels = new ArrayList<PayChannel>();

        for (int i = 0; i < temp.length; i++) {
            PayChannel channel = new PayChannel();
            channel.setChannel(Integer.parseInt(temp[i]));
            for (int j = 0; j < currentCount; j++) {
                // A listed channel with no matching activity stays a bare PayChannel carrying only
                // its id; if several activities match, the first one wins.
                if (Integer.parseInt(temp[i]) == channelList.get(j).getChannel()) {
                    channel = channelList.get(j);
                    break;
                }
            }

            // 上次使用的渠道排在最前，渠道 3 不加入列表
            if (channel.getChannel() == SdkPrefs.getInstance(appContext).getLastPayChannel()) {
                topChannels.add(channel);
            } else if (channel.getChannel() != 3) {
                otherChannels.add(channel);
            }
        }

        topChannels.addAll(otherChannels);

        // An empty or missing payChannels gives an empty list, and nothing is selected.
        if (topChannels.size() > 0) {
            topChannels.get(0).setSelected(true);
        }

        result.setData(topChannels);

        return result;
    }

}
