/*
 * Singleton that fetches payment channels over the network and keeps channel lists per client
 * package in two maps, one read for game type 0 and one for other types. loadPayChannels stores
 * the caller's callback in a shared field and starts a request whose body PaymentResponseParser
 * turns into a PayInfo. PayChannelDataCallback delivers the result and clears that field, so when
 * loads overlap only the last caller is notified. Read methods mark the first channel of the
 * returned list as selected before handing it out.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.parser.PaymentResponseParser;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class PayChannelManager {
	private HashMap payChannels = new HashMap();
	private HashMap singlePayChannels = new HashMap();
	PayChannelCallback callback;
	private static PayChannelManager instance;
	/**
	 * This one listener serves every request on this instance, and it reads and clears the
	 * callback field above.
	 */
	private ResponseListener listener = new PayChannelDataCallback(this);

	public static synchronized PayChannelManager getInstance() {
		if (instance == null) {
			instance = new PayChannelManager();
		}
		return instance;
	}

	private PayChannelManager() {}

	public final void loadPayChannels(Context paramContext, HashMap params, PayChannelCallback callback) {
		// Overwrites any callback still waiting from an earlier load, so that caller will never be
		// answered.
		this.callback = callback;
		NetRequest.request(paramContext, 1, Constants.PAY_CHANNELS_URL, params, listener, new PaymentResponseParser(paramContext));
	}

	public final void putPayChannels(String clientPkgName, ArrayList payChannells) {
		payChannels.put(clientPkgName, payChannells);
	}

	public final ArrayList getSinglePayChannels(final Context context, String clientPkgName) {
		// Game type 0 uses the single pay channels, falling back to the resource defaults
		if (AccountStore.getInstance().getGameType(context, clientPkgName) == 0) {
			ArrayList<PayChannel> paychannels = (ArrayList)singlePayChannels.get(clientPkgName);
			// An empty stored list counts as missing and falls through to the default channel ids
			// from resources, which are rebuilt as new objects on each call.
			if ((paychannels != null) && (paychannels.size() != 0)) {
				setDefaultChannel(paychannels);
				return paychannels;
			}
			LogUtil.i("PayChannelManager", "getSinglePayChannels, singlePayChannels == null");

			ArrayList alipays = new ArrayList();
			for (int j : ResourceUtil.getIntArray("vivo_payment_single_default_channel")) {
				PayChannel localPayChannel = new PayChannel();
				localPayChannel.setChannel(j);
				alipays.add(localPayChannel);
			}
			LogUtil.i("PayChannelManager", "getDefaultSinglePayChannel, length = " + alipays.size());
			setDefaultChannel(alipays);
			return alipays;
		} else {
			// Other game types return the stored list, or null if nothing was put, with no
			// default.
			ArrayList payChannels =  (ArrayList) this.payChannels.get(clientPkgName);
			if (payChannels != null)
				setDefaultChannel(payChannels);
			return payChannels;
		}
	}

	public final void setSinglePayChannels(String clientPkgName, ArrayList payChannels) {
		LogUtil.d("PayChannelManager", "setSinglePayChannels, clientPkgName = " + clientPkgName);
		singlePayChannels.put(clientPkgName, payChannels);
	}

	/**
	 * Selects index 0 and deselects the rest in place, so three channels become selected,
	 * unselected, unselected. An empty list is left unchanged.
	 */
	private static void setDefaultChannel(ArrayList payChannels) {
		int i = payChannels.size();
		if (i > 0)
			((PayChannel)payChannels.get(0)).setSelected(true);
		for (int j = 1; ; j++) {
			if (j >= i)
				return;
			((PayChannel)payChannels.get(j)).setSelected(false);
		}
	}

	/**
	 * Moves the channel matching payType to the front of the stored single list, so ids 1,2,3 with
	 * payType 3 become 3,1,2. The backward scan removes every match, and only the earliest one is
	 * put back. An unknown package or no match leaves the list as it was.
	 */
	public final void updateSinglePayChannel(String clientPkgName, int payType) {
		LogUtil.d("PayChannelManager", "updateSinglePayChannel, clientPkgName = " + clientPkgName + " payType = " + payType);
		ArrayList paychannels = (ArrayList)this.singlePayChannels.get(clientPkgName);
		if (paychannels != null) {
			int j = paychannels.size();
			LogUtil.d("PayChannelManager", "updateSinglePayChannel, size = " + j);
			int i = j - 1;
			PayChannel localPayChannel = null;
			for (; ; i--) {
				if (i < 0) {
					if (localPayChannel != null)
						paychannels.add(0, localPayChannel);
					this.singlePayChannels.put(clientPkgName, paychannels);
					return;
				}
				PayChannel paychannel = (PayChannel)paychannels.get(i);
				if (paychannel.getChannel() == payType) {
					localPayChannel = paychannel;
					paychannels.remove(i);
				}
			}
		}
	}
}
