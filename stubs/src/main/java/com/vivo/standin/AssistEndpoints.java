package com.vivo.standin;

import com.vivo.standin.AccountStore.Account;
import com.vivo.unionsdk.UrlUtils2;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints for the assistant's personal page: the sign info query, which answers
 * the uid's v-diamond balance (the payment endpoints' balance, in hundredths) and whether
 * no-password payment is on for it (which the cashiers' init answers too, with its limit); the real-name submission; and the account data query (the real-name
 * query too), from {@link AccountStore}. State: the uids that turned no-password payment on; the real
 * names given per openid are the store's.
 */
public final class AssistEndpoints implements StandInServer.Endpoints {

	static final Set<String> WITHHOLD = ConcurrentHashMap.newKeySet();
	/** The most (in hundredths) that one payment without a password may be. */
	static final long WITHHOLD_LIMIT = 50000;

	/** The uid has turned no-password payment on. */
	public static void setWithhold(String uid) {
		WITHHOLD.add(uid);
	}

	@Override
	public void register() {
		StandInServer.handle(URI.create(UrlUtils2.withholdQueryUrl).getPath(), AssistEndpoints::signInfo);
		StandInServer.handle(URI.create(UrlUtils2.addAuthInfoUrl).getPath(), AssistEndpoints::addAuthInfo);
		StandInServer.handle(URI.create(UrlUtils2.getAuthInfoUrl).getPath(), AssistEndpoints::getAuthInfo);
		// the safety page's account data (002 VerifyDialog) is the same answer
		StandInServer.handle(URI.create(UrlUtils2.showUserInfoUrl).getPath(), AssistEndpoints::getAuthInfo);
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

	/**
	 * The cashiers' init answers with what they read of no-password payment: whether the uid signed it
	 * (withholdStatus), that the server offers it (withholdShowSwitch) and the most one such payment may be.
	 */
	static JSONObject withhold(JSONObject answer, String uid) throws Exception {
		return answer.put("withholdStatus", WITHHOLD.contains(String.valueOf(uid)) ? 1 : 0).put("withholdShowSwitch", 1)
				.put("withholdLimit", WITHHOLD_LIMIT);
	}

	/** 200 once an openid gives a name and ID (a later one replaces it), else 400. */
	private static String addAuthInfo(StandInServer.Request request) throws Exception {
		String openId = request.params.get("openid");
		String name = request.params.get("realName");
		String idCard = request.params.get("idCard");
		if (openId == null || name == null || idCard == null || name.isEmpty() || idCard.isEmpty()) {
			return new JSONObject().put("stat", 400).put("msg", "openid, realName and idCard required").toString();
		}
		AccountStore.REAL_NAMES.put(openId, name + "_" + idCard);
		return new JSONObject().put("stat", 200).put("msg", "ok").toString();
	}

	/**
	 * openid (of an account or one of its roles) and its vivotoken: the role's nickname, the account's phone,
	 * e-mail and question texts, and the name and ID the openid gave (empty when none); else 401.
	 */
	private static String getAuthInfo(StandInServer.Request request) throws Exception {
		String openId = String.valueOf(request.params.get("openid"));
		Account a = AccountStore.byOpenId(openId);
		if (!AccountStore.tokenOf(a, request.params.get("vivotoken"))) {
			return AccountStore.answer(401, "登录已过期，请重新登录");
		}
		JSONArray questions = new JSONArray();
		for (JSONObject q : a.questions) {
			questions.put(q.getString("question"));
		}
		String[] realName = AccountStore.realName(openId);
		return new JSONObject().put("stat", 200).put("msg", "ok").put("nickname", AccountStore.roleOf(a, openId).nickname)
				.put("phonenum", AccountStore.str(a.phone)).put("email", AccountStore.str(a.email)).put("questions", questions)
				.put("realName", realName[0]).put("idCard", realName[1]).toString();
	}
}
