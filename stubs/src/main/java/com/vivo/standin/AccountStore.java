package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in account server's one store, which every account endpoint class (LoginEndpoints,
 * UnionAccountEndpoints, CenterEndpoints, FeedbackEndpoints, AssistEndpoints, UnionEndpoints' system accounts)
 * reads and writes: the accounts (name, the password's MD5, id, uuid, openid, bound phone and e-mail, security
 * questions, visitor state, game roles), the tokens handed out (the older design's authtoken and sk, the newer
 * vivotoken and a role's opentoken each name their account), the codes sent (under the phone, e-mail or account
 * name they went to), the one-key registrations waiting for their SMS, the real names given per openid and the
 * appeals. So an account made or changed through one design's requests is the same account for the other's.
 */
public final class AccountStore {

	/** Roles, the main one included, that an account may hold. */
	static final int SUB_MAX = 5;
	/** The number a one-key registration's SMS goes to. */
	public static final String SMS_NUMBER = "10690000888";

	/** A game role of an account; its first role is the account itself. */
	static final class Role {
		final String subId;
		final String openId;
		volatile String nickname;
		volatile String token;
		volatile long lastLogin;
		final long created = System.currentTimeMillis();

		Role(String subId, String openId, String nickname) {
			this.subId = subId;
			this.openId = openId;
			this.nickname = nickname;
		}
	}

	/** An account the server holds. */
	public static final class Account {
		public final String id;
		public final String uuid;
		public final String openId;
		public volatile String name;
		/** The password's MD5 (lower-case hex); null for a system account, which logs in by its token. */
		volatile String pwd;
		/** A visitor's password as the server made it, which its login answers. */
		volatile String visitorPwd;
		/** The device (imei) a visitor was made for. */
		volatile String device;
		public volatile String phone;
		public volatile String email;
		public volatile boolean visitor;
		/** What the check of its bound phone or e-mail gave (pcode), for the change of it. */
		volatile String pcode;
		volatile int logins;
		/** The security questions set: {num, question, answer}, by num. */
		final List<JSONObject> questions = new CopyOnWriteArrayList<JSONObject>();
		final List<Role> roles = new CopyOnWriteArrayList<Role>();
		/** The role the account last played. */
		volatile Role current;

		Account(String name, String pwd, String uuid, String openId) {
			this.id = String.valueOf(NEXT_ID.incrementAndGet());
			this.name = name;
			this.pwd = pwd;
			this.openId = openId != null ? openId : hex("open:" + id);
			this.uuid = uuid != null ? uuid : this.openId;
			this.current = addRole(this, this.openId, name);
		}
	}

	static final List<Account> ACCOUNTS = new CopyOnWriteArrayList<Account>();
	/** Each token handed out, to the account it names. */
	static final Map<String, Account> TOKENS = new ConcurrentHashMap<String, Account>();
	/** The code last sent to each phone, e-mail or (for a password recovery) account name. */
	static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** openid to the real name and ID given for it, as "name_idcard". */
	static final Map<String, String> REAL_NAMES = new ConcurrentHashMap<String, String>();
	/** Each appeal received (account appeals and the newer design's game info), as the parameters sent. */
	static final List<Map<String, String>> APPEALS = new CopyOnWriteArrayList<Map<String, String>>();
	/** clientuuid of each one-key registration to "" until its SMS came, then to "name,isReg". */
	static final Map<String, String> ONE_KEY = new ConcurrentHashMap<String, String>();

	private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Pattern ONE_KEY_SMS = Pattern.compile("([0-9a-fA-F]{32}),(\\d+),(\\S+)$");

	private AccountStore() {
	}

	/** Registers an account with its plain password, as a registration does; an account of that name is replaced. */
	public static Account add(String name, String password) {
		return named(create(name, md5(password), null, null));
	}

	/** A name that is an e-mail or a mobile number is also the account's bound e-mail or phone. */
	static Account named(Account a) {
		if (a.name.contains("@")) {
			a.email = a.name;
		} else if (a.name.matches("1\\d{10}")) {
			a.phone = a.name;
		}
		return a;
	}

	/** The account of that name, bound phone or bound e-mail, or null. */
	public static Account find(String account) {
		Account bound = null;
		if (account == null) {
			return null;
		}
		for (Account a : ACCOUNTS) {
			if (a.name.equals(account)) {
				return a;
			}
			bound = bound == null && (account.equals(a.phone) || account.equals(a.email)) ? a : bound;
		}
		return bound;
	}

	/** The account has security question num with this answer, as the question pages set it. */
	public static void setQuestion(String name, int num, String question, String answer) throws JSONException {
		Account a = find(name);
		a.questions.removeIf(q -> q.optInt("num") == num);
		a.questions.add(new JSONObject().put("num", num).put("question", question).put("answer", answer));
		a.questions.sort((x, y) -> x.optInt("num") - y.optInt("num"));
	}

	/** The code last sent to a phone, e-mail or account name: what the SMS or mail would carry; or null. */
	public static String codeSentTo(String where) {
		return CODES.get(where);
	}

	/** Sends a new six-digit code to a phone, e-mail or account name; returns it. */
	public static String sendCode(String where) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(where, code);
		return code;
	}

	/**
	 * The SMS a phone sent reaches the server. A one-key registration's ("...clientuuid,time,password" to
	 * {@link #SMS_NUMBER}) registers the sender's number with that password, or logs its account in if the number
	 * has one; returns whether it was one.
	 */
	public static boolean smsReceived(String fromPhone, String toNumber, String text) {
		Matcher m = ONE_KEY_SMS.matcher(text == null ? "" : text);
		if (!SMS_NUMBER.equals(toNumber) || !m.find() || !"".equals(ONE_KEY.get(m.group(1)))) {
			return false;
		}
		Account a = find(fromPhone);
		boolean registered = a == null;
		if (registered) {
			a = create(fromPhone, md5(m.group(3)), null, null);
			a.phone = fromPhone;
		}
		ONE_KEY.put(m.group(1), a.name + "," + (registered ? "1" : "0"));
		return true;
	}

	static synchronized Account create(String name, String pwd, String uuid, String openId) {
		for (Account a : ACCOUNTS) {
			if (a.name.equals(name) || a.uuid.equals(uuid) || a.openId.equals(openId)) {
				ACCOUNTS.remove(a);
			}
		}
		Account account = new Account(name, pwd, uuid, openId);
		ACCOUNTS.add(account);
		return account;
	}

	/** A new role of the account; its openid is derived when none is given. */
	static Role addRole(Account a, String openId, String nickname) {
		String n = a.id + "-" + a.roles.size();
		Role role = new Role(n, openId != null ? openId : hex("open:" + n), nickname);
		role.token = newToken(a);
		a.roles.add(role);
		return role;
	}

	static Account byId(String id) {
		for (Account a : ACCOUNTS) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	public static Account byUuid(String uuid) {
		for (Account a : ACCOUNTS) {
			if (a.uuid.equals(uuid)) {
				return a;
			}
		}
		return null;
	}

	/** The account whose openid, or one of whose roles' openid, this is; or null. */
	static Account byOpenId(String openId) {
		for (Account a : ACCOUNTS) {
			if (roleOf(a, openId) != null) {
				return a;
			}
		}
		return null;
	}

	static Role roleOf(Account a, String openId) {
		for (Role role : a.roles) {
			if (role.openId.equals(openId)) {
				return role;
			}
		}
		return null;
	}

	static Role roleBySubId(Account a, String subId) {
		for (Role role : a.roles) {
			if (role.subId.equals(subId)) {
				return role;
			}
		}
		return null;
	}

	/** The visitor made for a device, upgraded or not; or null. */
	static Account visitorOf(String device) {
		for (Account a : ACCOUNTS) {
			if (device.equals(a.device)) {
				return a;
			}
		}
		return null;
	}

	static synchronized Account newVisitor(String device) {
		String password = String.valueOf(10000000 + RANDOM.nextInt(90000000));
		Account a = create("游客" + (NEXT_ID.get() + 1), md5(password), null, null);
		a.visitor = true;
		a.visitorPwd = password;
		a.device = device;
		return a;
	}

	/** A visitor becomes the account of that name and password. */
	static Account upgrade(Account visitor, String name, String pwd) {
		if (visitor.roles.get(0).nickname.equals(visitor.name)) {
			visitor.roles.get(0).nickname = name;
		}
		visitor.name = name;
		visitor.pwd = pwd;
		visitor.visitor = false;
		visitor.visitorPwd = null;
		return visitor;
	}

	/** The MD5 of the password a request sent under key: as sent with e=1, else the plain password's. */
	static String sentPassword(StandInServer.Request request, String key) {
		String sent = request.params.get(key);
		return sent == null || sent.isEmpty() ? null : "1".equals(request.params.get("e")) ? sent.toLowerCase() : md5(sent);
	}

	static boolean passwordIs(Account a, StandInServer.Request request, String key) {
		return a != null && a.pwd != null && a.pwd.equals(sentPassword(request, key));
	}

	static boolean tokenOf(Account a, String token) {
		return a != null && token != null && TOKENS.get(token) == a;
	}

	/**
	 * The account a request speaks for: named by userid, else openid, else uuid; with its password (pwd) or a
	 * token it was given (vivotoken, tk, authtoken). Null when the credentials don't match.
	 */
	static Account authorized(StandInServer.Request request) {
		Map<String, String> p = request.params;
		Account a = p.containsKey("userid") ? byId(p.get("userid"))
				: p.containsKey("openid") ? byOpenId(p.get("openid")) : byUuid(String.valueOf(p.get("uuid")));
		boolean allowed = passwordIs(a, request, "pwd") || tokenOf(a, p.get("vivotoken")) || tokenOf(a, p.get("tk"))
				|| tokenOf(a, p.get("authtoken"));
		return allowed ? a : null;
	}

	static String newToken(Account a) {
		String token = new BigInteger(128, RANDOM).toString(16);
		TOKENS.put(token, a);
		return token;
	}

	/** What a login or registration answers, in the fields both designs read, with new tokens. */
	static JSONObject reply(Account a, String msg) throws JSONException {
		String token = newToken(a);
		return new JSONObject().put("stat", 200).put("msg", msg).put("id", a.id).put("uuid", a.uuid)
				.put("openid", a.openId).put("name", a.name).put("nickname", a.roles.get(0).nickname)
				.put("email", str(a.email)).put("phonenum", str(a.phone)).put("authtoken", token)
				.put("vivotoken", token).put("sk", newToken(a)).put("hasPwdPro", a.questions.isEmpty() ? 0 : 1)
				.put("visitor", a.visitor ? 1 : 0).put("needAuth", false);
	}

	/**
	 * The account's roles, the main one first, as both designs' sub-account lists read them; each with the game
	 * role's name and level of the latest role report for its openid (FloatViewEndpoints.ROLE_REPORTS), "" if none.
	 */
	static String roles(Account a) throws JSONException {
		JSONArray list = new JSONArray();
		for (Role role : a.roles) {
			Map<String, String> report = new HashMap<String, String>();
			for (Map<String, String> sent : FloatViewEndpoints.ROLE_REPORTS) {
				report = role.openId.equals(sent.get("subopenid")) ? sent : report;
			}
			list.put(new JSONObject().put("subid", role.subId).put("openid", role.openId).put("subopenid", role.openId)
					.put("nickname", role.nickname).put("authtoken", role.token).put("opentoken", role.token)
					.put("islastlogin", role == a.current).put("lastlogintime", role.lastLogin == 0 ? "" : String.valueOf(role.lastLogin))
					.put("createtimeasc", String.valueOf(role.created)).put("subrole", str(report.get("roleName")))
					.put("sublevel", str(report.get("level"))));
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("submax", SUB_MAX).put("subcount", a.roles.size())
				.put("subinfo", list).toString();
	}

	/** The questions set, without their answers: {num, question}. */
	static JSONArray questions(Account a) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject q : a.questions) {
			list.put(new JSONObject().put("num", q.getInt("num")).put("question", q.getString("question")));
		}
		return list;
	}

	/** The real name and ID given for the openid: {name, idCard}, both "" when none. */
	static String[] realName(String openId) {
		String given = REAL_NAMES.get(openId);
		int split = given == null ? 0 : given.lastIndexOf('_');
		return given == null ? new String[] {"", ""} : new String[] {given.substring(0, split), given.substring(split + 1)};
	}

	static String answer(int stat, String msg) throws JSONException {
		return new JSONObject().put("stat", stat).put("msg", msg).toString();
	}

	static String str(String value) {
		return value == null ? "" : value;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
