package com.vivo.standin;

import com.vivo.unionsdk.UrlUtils2;

import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in server endpoints for the assistant's personal page: the sign info query, which answers
 * the uid's v-diamond balance (the payment endpoints' balance, in hundredths) and whether
 * no-password payment is on for it; the real-name submission and the real-name query of an openid.
 * State: the uids that turned no-password payment on, and the real name and ID given per openid.
 */
public final class AssistEndpoints implements StandInServer.Endpoints {

	static final Set<String> WITHHOLD = ConcurrentHashMap.newKeySet();
	private static final Map<String, String[]> REAL_NAMES = new ConcurrentHashMap<String, String[]>();

	/** The uid has turned no-password payment on. */
	public static void setWithhold(String uid) {
		WITHHOLD.add(uid);
	}

	@Override
	public void register() {
		StandInServer.handle(URI.create(UrlUtils2.withholdQueryUrl).getPath(), AssistEndpoints::signInfo);
		StandInServer.handle(URI.create(UrlUtils2.addAuthInfoUrl).getPath(), AssistEndpoints::addAuthInfo);
		StandInServer.handle(URI.create(UrlUtils2.getAuthInfoUrl).getPath(), AssistEndpoints::getAuthInfo);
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

	/** 200 once an openid gives a name and ID, else 400. */
	private static String addAuthInfo(StandInServer.Request request) throws Exception {
		String openId = request.params.get("openid");
		String name = request.params.get("realName");
		String idCard = request.params.get("idCard");
		if (openId == null || name == null || idCard == null || name.isEmpty() || idCard.isEmpty()) {
			return new JSONObject().put("stat", 400).put("msg", "openid, realName and idCard required").toString();
		}
		REAL_NAMES.put(openId, new String[] {name, idCard});
		return new JSONObject().put("stat", 200).put("msg", "ok").toString();
	}

	/** 200 with the name and ID the openid gave (empty when none). */
	private static String getAuthInfo(StandInServer.Request request) throws Exception {
		String[] given = REAL_NAMES.get(String.valueOf(request.params.get("openid")));
		return new JSONObject().put("stat", 200).put("realName", given == null ? "" : given[0])
				.put("idCard", given == null ? "" : given[1]).toString();
	}
}
