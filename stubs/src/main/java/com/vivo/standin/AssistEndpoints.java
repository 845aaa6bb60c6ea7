package com.vivo.standin;

import com.vivo.unionsdk.UrlUtils2;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in server endpoint for the assistant's personal page: the sign info query, which answers
 * the uid's v-diamond balance (the payment endpoints' balance, in hundredths) and whether
 * no-password payment is on for it. State: the uids that turned no-password payment on.
 */
public final class AssistEndpoints implements StandInServer.Endpoints {

	private static final Set<String> WITHHOLD = ConcurrentHashMap.newKeySet();

	/** The uid has turned no-password payment on. */
	public static void setWithhold(String uid) {
		WITHHOLD.add(uid);
	}

	@Override
	public void register() {
		StandInServer.handle(URI.create(UrlUtils2.withholdQueryUrl).getPath(), AssistEndpoints::signInfo);
	}

	/** 200 with balance, vouchers (none) and no-password state for a uid, else 400. */
	private static String signInfo(StandInServer.Request request) throws Exception {
		String uid = request.params.get("uid");
		if (uid == null || uid.isEmpty()) {
			return new JSONObject().put("respCode", "400").put("respMsg", "uid required").toString();
		}
		return new JSONObject().put("respCode", "200").put("respMsg", "ok")
				.put("blance", String.valueOf(UnionPayEndpoints.balance(uid))).put("ticketAmount", "0")
				.put("withholdStatus", WITHHOLD.contains(uid) ? "1" : "0").toString();
	}
}
