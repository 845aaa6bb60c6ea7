package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server's login and registration endpoints that the old design's login
 * screens (003 LoginCenter, LoginActivity, GetVerifyCodeManager, PhoneRegisterCommitActivity)
 * call. It holds the registered accounts (name to the password's MD5, as the client sends it with
 * e=1), the verify codes it issued and the tokens it handed out, and answers in the shape the
 * responders read: {"stat":200,...} on success, another stat with "msg" otherwise.
 */
public final class LoginEndpoints implements StandInServer.Endpoints {

	private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> IDS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** token to account name */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();
	/** account name to the time (epoch ms) it last logged in */
	private static final Map<String, String> LOGIN_TIMES = new ConcurrentHashMap<String, String>();
	/** subid to the nickname it was renamed to; a role is named after its account until then */
	private static final Map<String, String> NICKNAMES = new ConcurrentHashMap<String, String>();

	@Override
	public void register() {
		StandInServer.handle("/usrlg/login", LoginEndpoints::login);
		StandInServer.handle("/login/getToken", LoginEndpoints::getToken);
		StandInServer.handle("/union/editSubAccount", LoginEndpoints::editSubAccount);
		StandInServer.handle("/usrsys/reportActivate", request -> "{\"stat\":200,\"msg\":\"ok\"}");
		StandInServer.handle("/v2/register/getVerifyCode", LoginEndpoints::getVerifyCode);
		StandInServer.handle("/v2/register/getRegCodeForSDK", LoginEndpoints::getVerifyCode);
	}

	/** Registers an account with its plain password, as the register endpoint does after a code. */
	public static void addAccount(String account, String password) {
		PASSWORDS.put(account, md5(password));
		IDS.put(account, String.valueOf(10000 + IDS.size()));
	}

	/** The id the server gave the account, or null; what its login answer carries. */
	public static String idOf(String account) {
		return IDS.get(account);
	}

	/** The last verify code issued for the account, or null; what the SMS or mail would carry. */
	public static String codeSentTo(String account) {
		return CODES.get(account);
	}

	/** account, pwd (MD5 hex): the account's details and a new token, or stat 400. */
	static String login(StandInServer.Request request) throws JSONException {
		String account = request.params.get("account");
		String pwd = request.params.get("pwd");
		String known = account == null ? null : PASSWORDS.get(account);
		if (known == null || !known.equalsIgnoreCase(pwd)) {
			return error(400, "账号或密码错误");
		}
		LOGIN_TIMES.put(account, String.valueOf(System.currentTimeMillis()));
		return accountReply(account).toString();
	}

	/** access_token: the token's owner's sk and uid, or stat 401. */
	static String getToken(StandInServer.Request request) throws JSONException {
		String account = owner(request.params.get("access_token"));
		if (account == null) {
			return error(401, "登录已过期，请重新登录");
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("sk", newToken(account))
				.put("uid", IDS.get(account)).toString();
	}

	/**
	 * userid with pwd (MD5 hex) or tk: the account's one game role, marked last logged in. Served at
	 * /union/getSubAccountInfo through UnionAccountEndpoints, which shares that path with the 004 SDK.
	 */
	static String subAccountInfo(StandInServer.Request request) throws JSONException {
		String account = authorized(request);
		if (account == null) {
			return error(401, "账号验证失败");
		}
		String subid = "s" + IDS.get(account);
		JSONObject role = new JSONObject().put("nickname", NICKNAMES.getOrDefault(subid, account))
				.put("openid", "o" + IDS.get(account)).put("authtoken", newToken(account)).put("islastlogin", true)
				.put("subid", subid).put("lastlogintime", LOGIN_TIMES.getOrDefault(account, ""))
				.put("subrole", "").put("sublevel", "");
		return new JSONObject().put("stat", 200).put("msg", "ok").put("subinfo", new JSONArray().put(role)).toString();
	}

	/** userid with pwd or tk, subid of the account's role, nickname: the role is renamed. */
	static String editSubAccount(StandInServer.Request request) throws JSONException {
		String account = authorized(request);
		if (account == null) {
			return error(401, "账号验证失败");
		}
		String nickname = request.params.get("nickname");
		if (!("s" + IDS.get(account)).equals(request.params.get("subid")) || nickname == null || nickname.trim().isEmpty()) {
			return error(400, "小号不存在或名称为空");
		}
		NICKNAMES.put(request.params.get("subid"), nickname.trim());
		return error(200, "修改成功");
	}

	/** The account whose userid the request names, if its pwd (MD5 hex) or tk is right; else null. */
	private static String authorized(StandInServer.Request request) {
		String account = null;
		for (Map.Entry<String, String> e : IDS.entrySet()) {
			if (e.getValue().equals(request.params.get("userid"))) {
				account = e.getKey();
			}
		}
		String pwd = request.params.get("pwd");
		boolean allowed = account != null && (pwd != null ? PASSWORDS.get(account).equalsIgnoreCase(pwd)
				: account.equals(owner(request.params.get("tk"))));
		return allowed ? account : null;
	}

	/** type (1 phone, 2 e-mail), account: issues a six-digit code, or stat 402 if the name is taken. */
	static String getVerifyCode(StandInServer.Request request) throws JSONException {
		String account = request.params.get("account");
		if (account == null || account.isEmpty()) {
			return error(400, "账号为空");
		}
		if (PASSWORDS.containsKey(account)) {
			return error(402, "该账号已注册");
		}
		CODES.put(account, String.format("%06d", RANDOM.nextInt(1000000)));
		return error(200, "验证码已发送");
	}

	/** account, pwd (MD5 hex), code: registers the account if the code is the one issued to it. */
	static String registerAccount(StandInServer.Request request) throws JSONException {
		String account = request.params.get("account");
		String code = request.params.get("code");
		if (account == null || code == null || !code.equals(CODES.get(account))) {
			return error(403, "验证码错误");
		}
		CODES.remove(account);
		PASSWORDS.put(account, request.params.get("pwd"));
		IDS.put(account, String.valueOf(10000 + IDS.size()));
		return accountReply(account).put("isUpgradeVisitor", "0").toString();
	}

	private static JSONObject accountReply(String account) throws JSONException {
		boolean email = account.contains("@");
		return new JSONObject().put("stat", 200).put("msg", "ok").put("openid", "o" + IDS.get(account))
				.put("authtoken", newToken(account)).put("sk", newToken(account)).put("name", account)
				.put("email", email ? account : "").put("phonenum", email ? "" : account)
				.put("uuid", "u" + IDS.get(account)).put("id", IDS.get(account)).put("hasPwdPro", 0).put("visitor", 0);
	}

	private static String owner(String token) {
		return token == null ? null : TOKENS.get(token);
	}

	private static String newToken(String account) {
		String token = new BigInteger(128, RANDOM).toString(16);
		TOKENS.put(token, account);
		return token;
	}

	private static String error(int stat, String msg) throws JSONException {
		return new JSONObject().put("stat", stat).put("msg", msg).toString();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
