package com.vivo.standin;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PasswordUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the account server's login endpoints that part 004's account flow calls (password login and the
 * sub-account list that ends every login). State: the accounts registered, each with its password, open id, the
 * token its last login was given and its sub accounts. Answers {"stat":200,...} or another stat with "msg".
 */
public final class UnionAccountEndpoints implements StandInServer.Endpoints {

	private static final int SUB_MAX = 5;

	/** One registered account: name, MD5 of its password, open id, token and sub-account open ids. */
	private static final class Account {
		String name;
		String pwd;
		String openId;
		String token;
		final List<String[]> subs = new ArrayList<String[]>();
	}

	private static final Map<String, Account> BY_NAME = new ConcurrentHashMap<String, Account>();

	/** The server knows an account of this name and password; returns its open id. */
	public static String register(String name, String password) {
		Account account = new Account();
		account.name = name;
		account.pwd = PasswordUtils.encode(password);
		account.openId = UUID.nameUUIDFromBytes(("open:" + name).getBytes()).toString().replace("-", "");
		BY_NAME.put(name, account);
		return account.openId;
	}

	@Override
	public void register() {
		StandInServer.handle(path(Constants.URL_LOGIN), UnionAccountEndpoints::login);
		StandInServer.handle(path(Constants.URL_SUB_ACCOUNT), UnionAccountEndpoints::subAccounts);
	}

	private static String fail(int stat, String msg) throws Exception {
		return new JSONObject().put("stat", stat).put("msg", msg).toString();
	}

	private static Account byOpenId(String openId) {
		for (Account account : BY_NAME.values()) {
			if (account.openId.equals(openId)) {
				return account;
			}
		}
		return null;
	}

	/** account and pwd (its MD5): the account with a new vivotoken, or stat 400. */
	private static String login(StandInServer.Request request) throws Exception {
		Account account = BY_NAME.get(String.valueOf(request.params.get("account")));
		if (account == null || !account.pwd.equals(request.params.get("pwd"))) {
			return fail(400, "wrong account name or password");
		}
		account.token = UUID.randomUUID().toString();
		return new JSONObject().put("stat", 200).put("openid", account.openId).put("name", account.name)
				.put("vivotoken", account.token).put("uuid", account.openId).put("needAuth", false).toString();
	}

	/** openid and vivotoken of a logged-in main account: it and its sub accounts, the main one first and current. */
	private static String subAccounts(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("openid"));
		if (account == null || account.token == null || !account.token.equals(request.params.get("vivotoken"))) {
			return fail(401, "login again");
		}
		JSONArray entries = new JSONArray().put(new JSONObject().put("subopenid", account.openId)
				.put("nickname", account.name).put("authtoken", account.token).put("subid", "0").put("islastlogin", true));
		for (String[] sub : account.subs) {
			entries.put(new JSONObject().put("subopenid", sub[0]).put("nickname", sub[1]).put("authtoken", account.token)
					.put("subid", String.valueOf(entries.length())).put("islastlogin", false));
		}
		return new JSONObject().put("stat", 200).put("submax", SUB_MAX).put("subcount", entries.length())
				.put("subinfo", entries).toString();
	}

	private static String path(String url) {
		return URI.create(url).getPath();
	}
}
