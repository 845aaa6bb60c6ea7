package com.vivo.standin;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PasswordUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the account server's endpoints that part 004's account flow calls (password login, the sub-account
 * list that ends every login, the registration commit, password recovery by a bound phone, a password change and binding
 * a phone or e-mail with the code sent to it). State: the accounts registered, each with its password,
 * open id, the token its last login was given and its sub accounts, and the verification codes sent to accounts
 * that are registering. Answers {"stat":200,...} or another stat with "msg".
 */
public final class UnionAccountEndpoints implements StandInServer.Endpoints {

	private static final int SUB_MAX = 5;

	/** One registered account: name, MD5 of its password, open id, token and sub-account open ids. */
	private static final class Account {
		String name;
		String pwd;
		String openId;
		String token;
		String phone;
		final List<String[]> subs = new ArrayList<String[]>();
	}

	private static final Map<String, Account> BY_NAME = new ConcurrentHashMap<String, Account>();
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();

	/** The server knows an account of this name and password; returns its open id. */
	public static String register(String name, String password) {
		return add(name, PasswordUtils.encode(password)).openId;
	}

	private static Account add(String name, String pwd) {
		Account account = new Account();
		account.name = name;
		account.pwd = pwd;
		account.openId = UUID.nameUUIDFromBytes(("open:" + name).getBytes()).toString().replace("-", "");
		BY_NAME.put(name, account);
		return account;
	}

	/** The account has this phone bound. */
	public static void bindPhone(String name, String phone) {
		BY_NAME.get(name).phone = phone;
	}

	/** The last code sent to a phone or e-mail: what the SMS or mail would carry. */
	public static String codeSentTo(String account) {
		return CODES.get(account);
	}

	/** The server sends a six-digit verification code to an account (a phone or e-mail) that is registering; returns it. */
	public static String sendCode(String account) {
		String code = String.valueOf(100000 + new Random().nextInt(900000));
		CODES.put(account, code);
		return code;
	}

	@Override
	public void register() {
		StandInServer.handle(path(Constants.URL_LOGIN), UnionAccountEndpoints::login);
		// one path for both clients: 003's screens name the account by userid, the 004 SDK by openid
		StandInServer.handle(path(Constants.URL_SUB_ACCOUNT), request -> request.params.containsKey("userid")
				? LoginEndpoints.subAccountInfo(request) : subAccounts(request));
		// the older register screens (part 003) commit a code that LoginEndpoints sent
		StandInServer.handle(path(Constants.REGISTER_COMMIT_URL), request -> LoginEndpoints.codeSentTo(
				String.valueOf(request.params.get("account"))) != null ? LoginEndpoints.registerAccount(request)
						: registerCommit(request));
		StandInServer.handle(path(Constants.URL_FIND_SET_NEW_PWD), UnionAccountEndpoints::setNewPwd);
		StandInServer.handle(path(Constants.CHANGE_PWD_URL), UnionAccountEndpoints::changePwd);
		StandInServer.handle(path(Constants.URL_SEND_BIND_CODE), UnionAccountEndpoints::sendBindCode);
		StandInServer.handle(path(Constants.URL_VERIFY_BIND_CODE), UnionAccountEndpoints::bind);
		StandInServer.handle(path(Constants.URL_FIND_WAY), UnionAccountEndpoints::findWay);
		StandInServer.handle(path(Constants.URL_SEND_VERIFY_CODE), UnionAccountEndpoints::sendFindCode);
		StandInServer.handle(path(Constants.URL_CHECK_VERIFY_CODE), UnionAccountEndpoints::checkFindCode);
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

	/**
	 * account, code (the one sent to it) and pwd (its MD5): a new account, logged in with a vivotoken; stat 400 for a
	 * wrong code, 409 for a name already taken.
	 */
	private static String registerCommit(StandInServer.Request request) throws Exception {
		String name = String.valueOf(request.params.get("account"));
		String code = CODES.get(name);
		if (code == null || !code.equals(request.params.get("code"))) {
			return fail(400, "wrong verification code");
		}
		if (BY_NAME.containsKey(name)) {
			return fail(409, "account already registered");
		}
		CODES.remove(name);
		Account account = add(name, String.valueOf(request.params.get("pwd")));
		account.token = UUID.randomUUID().toString();
		return new JSONObject().put("stat", 200).put("msg", "registered").put("openid", account.openId)
				.put("name", name).put("vivotoken", account.token).put("uuid", account.openId).toString();
	}

	/**
	 * uuid of an account, code (the one sent to it) and newPwd (its MD5): the account's password is replaced and its
	 * login token dropped; stat 400 for a wrong code or an unknown account.
	 */
	private static String setNewPwd(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("uuid"));
		String code = account == null ? null : CODES.get(account.name);
		if (code == null || !code.equals(request.params.get("code"))) {
			return fail(400, "wrong verification code");
		}
		CODES.remove(account.name);
		account.pwd = String.valueOf(request.params.get("newPwd"));
		account.token = null;
		return new JSONObject().put("stat", 200).put("msg", "password changed").toString();
	}

	/** openid, oldPwd and newPwd (their MD5): the password is replaced and a new vivotoken given; stat 522 if the old one is wrong. */
	private static String changePwd(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("openid"));
		if (account == null || !account.pwd.equals(request.params.get("oldPwd"))) {
			return fail(522, "old password is wrong");
		}
		account.pwd = String.valueOf(request.params.get("newPwd"));
		account.token = UUID.randomUUID().toString();
		return new JSONObject().put("stat", 200).put("msg", "password changed").put("openid", account.openId)
				.put("vivotoken", account.token).toString();
	}

	/** openid, pwd (its MD5) and newAcc, a phone or e-mail to bind: a code is sent to it; stat 400 for a wrong password. */
	private static String sendBindCode(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("openid"));
		if (account == null || !account.pwd.equals(request.params.get("pwd"))) {
			return fail(400, "wrong password");
		}
		sendCode(String.valueOf(request.params.get("newAcc")));
		return new JSONObject().put("stat", 200).put("msg", "code sent").toString();
	}

	/** openid, newAcc and the code sent to it: newAcc is bound to the account; stat 400 for a wrong code. */
	private static String bind(StandInServer.Request request) throws Exception {
		String newAcc = String.valueOf(request.params.get("newAcc"));
		String code = CODES.get(newAcc);
		if (byOpenId(request.params.get("openid")) == null || code == null || !code.equals(request.params.get("code"))) {
			return fail(400, "wrong verification code");
		}
		CODES.remove(newAcc);
		byOpenId(request.params.get("openid")).phone = newAcc;
		return new JSONObject().put("stat", 200).put("msg", "bound").toString();
	}

	/** account, its name or phone: the ways it can be recovered (a bound phone only) and its uuid; stat 400 if unknown. */
	private static String findWay(StandInServer.Request request) throws Exception {
		String name = String.valueOf(request.params.get("account"));
		Account account = BY_NAME.get(name);
		for (Account each : BY_NAME.values()) {
			account = account == null && name.equals(each.phone) ? each : account;
		}
		if (account == null) {
			return fail(400, "no such account");
		}
		return new JSONObject().put("stat", 200).put("uuid", account.openId).put("hasEmail", "0").put("hasPwdPro", "0")
				.put("hasPhoneNum", account.phone == null ? "0" : "1").put("phonenum", account.phone).toString();
	}

	/** uuid of an account with a bound phone: a recovery code is sent to the phone; stat 400 otherwise. */
	private static String sendFindCode(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("uuid"));
		if (account == null || account.phone == null) {
			return fail(400, "no phone bound");
		}
		sendCode(account.name);
		return new JSONObject().put("stat", 200).put("msg", "code sent").toString();
	}

	/** uuid and the recovery code sent: stat 200 (the code stays for the new password), else 400. */
	private static String checkFindCode(StandInServer.Request request) throws Exception {
		Account account = byOpenId(request.params.get("uuid"));
		String code = account == null ? null : CODES.get(account.name);
		if (code == null || !code.equals(request.params.get("code"))) {
			return fail(400, "wrong verification code");
		}
		return new JSONObject().put("stat", 200).put("msg", "code right").toString();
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
