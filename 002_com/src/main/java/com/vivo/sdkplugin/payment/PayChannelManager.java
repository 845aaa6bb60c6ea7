/*
 * Process-wide store of pay channel lists, keyed by client package. Lists for game type 0 and for
 * other types are kept in separate maps. loadPayChannels queues the channel request and keeps the
 * callback for PayChannelListener to report to. The lists are stored through setPayChannels and
 * setSinglePayChannels, which this class does not call itself. updateSinglePayChannel reorders a
 * stored type-0 list so a chosen pay type comes first. Only getInstance is synchronized; the maps
 * are plain HashMaps.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.parser.PayInfoParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.RequestQueues;

import java.util.ArrayList;
import java.util.HashMap;

public final class PayChannelManager {
    private static PayChannelManager instance;

    private PayChannelManager() {
    }

    // 单例模式获取实例
    public static synchronized PayChannelManager getInstance() {
        if (instance == null) {
            instance = new PayChannelManager();
        }
        return instance;
    }

    private HashMap payChannels = new HashMap();
    private HashMap singlePayChannels = new HashMap();

    /**
     * Only the most recent callback is kept; it is package-private so PayChannelListener can read
     * it.
     */
    PayChannelCallback callback;

    public final void loadPayChannels(Context context, HashMap params, PayChannelCallback callback) {
        this.callback = callback;
        // Each request gets a new PayInfoParser but shares the single listener.
        RequestQueues.addRequestToQueue(context, 1, UrlUtils2.PAY_CHANNEL_URL, params, listener, new PayInfoParser(context));
    }

    /**
     * Created once with the instance, so every channel request reports through the same listener.
     */
    private DataListener listener = new PayChannelListener(this);

    public final void setPayChannels(String clientPkgName, ArrayList payChannels) {
        this.payChannels.put(clientPkgName, payChannels);
    }

    /**
     * For game type 0, a stored non-empty list is returned unchanged, and otherwise a fresh
     * default list is built with its first entry selected. For other types the stored list for the
     * package is returned with its first entry selected, or null when none was set.
     */
    public final ArrayList getPayChannels(Context context, String clientPkgName) {
        // 单机游戏返回单机支付渠道，未设置时使用默认渠道

        SdkCore.getInstance();
        if (SdkCore.getGameType(context, clientPkgName) == 0) {
            ArrayList singleChannels = (ArrayList) this.singlePayChannels.get(clientPkgName);
            if (singleChannels == null || singleChannels.size() == 0) {
                Log2.trace("PayChannelManager", "getSinglePayChannels, singlePayChannels == null");
                ArrayList localSingleChannel = new ArrayList();
                // Each int in the resource array becomes one PayChannel with that pay type; three
                // codes give three channels, with the first selected. This default list is not
                // stored, so each call builds new objects and selection changes made on them are
                // not kept.
                int[] defaultChannels = ResourceUtils.getIntArray("vivo_payment_single_default_channel");
                int length = defaultChannels.length;

                for (int i = 0; i < length; ++i) {
                    PayChannel payChannel = new PayChannel();
                    int channelCode = defaultChannels[i];
                    payChannel.setPayType(channelCode);
                    localSingleChannel.add(payChannel);
                }

                Log2.trace("PayChannelManager", "getDefaultSinglePayChannel, length = " + localSingleChannel.size());
                markDefaultChannel(localSingleChannel);
                return localSingleChannel;
            } else {
                return singleChannels;
            }
        } else {
            ArrayList payChannels = (ArrayList) this.payChannels.get(clientPkgName);
            if (payChannels != null) {
                markDefaultChannel(payChannels);
            }
            return payChannels;
        }
    }

    public final void setSinglePayChannels(String clientPkgName, ArrayList payChannels) {
        Log2.info("PayChannelManager", "setSinglePayChannels, clientPkgName = " + clientPkgName);
        this.singlePayChannels.put(clientPkgName, payChannels);
    }

    /**
     * Selects the first entry and clears every other one, so a non-empty list ends with exactly
     * one selected; an empty list is left unchanged.
     */
    private static void markDefaultChannel(ArrayList channels) {
        int size = channels.size();
        if (size > 0) {
            PayChannel first = (PayChannel) channels.get(0);
            first.setSelected(true);
        }

        for (int i = 1; i < size; ++i) {
            PayChannel channel = (PayChannel) channels.get(i);
            channel.setSelected(false);
        }

    }

    // 在渠道列表重新排列， 选中渠道放在首位(单机)
    public final void updateSinglePayChannel(String clientPkgName, int payType) {
        Log2.info("PayChannelManager", "updateSinglePayChannel, clientPkgName = " + clientPkgName + " payType = " + payType);
        ArrayList channels = (ArrayList) singlePayChannels.get(clientPkgName);
        if (channels != null) {
            int size = channels.size();
            Log2.info("PayChannelManager", "updateSinglePayChannel, size = " + size);
            PayChannel channel1 = null;

            // The loop walks backward so removing at an index does not shift entries not yet
            // visited. Every channel with the pay type is removed and only the lowest-index one
            // goes back. Example: types [1,2,1] with payType 1 becomes [1,2].
            for (int index = size - 1; index >= 0; --index) {
                PayChannel channel = (PayChannel) channels.get(index);
                if (channel.getPayType() == payType) {
                    channel1 = channel;
                    channels.remove(index);
                }
            }

            if (channel1 != null) {
                // If nothing matched, the order of the list stays the same.
                channels.add(0, channel1);
            }

            singlePayChannels.put(clientPkgName, channels);
        }
    }
}
