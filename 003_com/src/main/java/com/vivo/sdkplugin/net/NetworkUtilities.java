package com.vivo.sdkplugin.net;

import android.content.Context;

import com.belvitro.iqoo.payment.network.NetworkRequestAgent;

/**
 * The active connection's type: 0 none, 1 mobile, 2 wifi, 7 bluetooth (see {@link NetworkRequestAgent}).
 */
public class NetworkUtilities {

	public static int getConnectionType(Context context) {
		return NetworkRequestAgent.getConnectionType(context);
	}
}
