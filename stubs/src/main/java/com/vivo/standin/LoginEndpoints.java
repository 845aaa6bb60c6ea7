package com.vivo.standin;

import static com.vivo.standin.AccountStore.answer;

import com.vivo.standin.AccountStore.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the account server's login and registration endpoints, of both designs: password login (003
 * LoginCenter, 004 AccountUtils), the token and activation calls of the older login screen, register codes
 * and their commits (phone, e-mail, the older screens' set-password step), the visitor login, the one-key
 * registration by SMS, the registration protocol, the token exchange and the visitor upgrade query. Answers
 * {"stat":200,...} from {@link AccountStore}, another stat with "msg" otherwise.
 */
public final class LoginEndpoints implements StandInServer.Endpoints {

	/** The registration protocol the server shows (an HTML page). */
	public static volatile String protocol = "<html><body><h3>用户注册协议</h3><p>注册即表示您同意本协议。</p></body></html>";

	@Override
	public void register() {
		StandInServer.handle("/usrlg/login", LoginEndpoints::login);
		StandInServer.handle("/usrlg/union/login", LoginEndpoints::login);
		StandInServer.handle("/login/getToken", LoginEndpoints::getToken);
		StandInServer.handle("/usrsys/reportActivate", request -> answer(200, "ok"));
		StandInServer.handle("/v2/register/getVerifyCode", LoginEndpoints::getVerifyCode);
		StandInServer.handle("/v2/register/getRegCodeForSDK", LoginEndpoints::getVerifyCode);
		StandInServer.handle("/v2/register/subRegForSDK", LoginEndpoints::registerAccount);
		StandInServer.handle("/v2/register/commitVerifyCode", LoginEndpoints::registerAccount);
		StandInServer.handle("/v2/register/subAll", LoginEndpoints::registerAccount);
		StandInServer.handle("/v2/register/finishOneKeyReg", LoginEndpoints::finishOneKeyReg);
		StandInServer.handle("/v2/register/temp", LoginEndpoints::visitorLogin);
		StandInServer.handle("/usrlg/union/guestLogin", LoginEndpoints::visitorLogin);
		StandInServer.handle("/v2/register/getMsgNumberForOneKeyReg", LoginEndpoints::oneKeyNumber);
		StandInServer.handle("/union/register/oneKeyLogin", LoginEndpoints::oneKeyLogin);
		StandInServer.handle("/pro/regpro", LoginEndpoints::protocol);
		StandInServer.handle("/login/token/exchange.do", LoginEndpoints::exchangeToken);
		StandInServer.handle("/usrlg/union/needUpgrade", LoginEndpoints::needUpgrade);
	}

	/** Registers an account with its plain password, as the register endpoint does after a code. */
	public static void addAccount(String account, String password) {
		AccountStore.add(account, password);
	}

	/** The id the server gave the account, or null; what its login answer carries. */
	public static String idOf(String account) {
		Account a = AccountStore.find(account);
		return a == null ? null : a.id;
	}

	/** The last verify code issued for the account, or null; what the SMS or mail would carry. */
	public static String codeSentTo(String account) {
		return AccountStore.codeSentTo(account);
	}

	/** account (its name, phone or e-mail), pwd (MD5 with e=1): the account with new tokens, or stat 400. */
	static String login(StandInServer.Request request) throws JSONException {
		Account a = AccountStore.find(request.params.get("account"));
		if (!AccountStore.passwordIs(a, request, "pwd")) {
			return answer(400, "账号或密码错误");
		}
		a.logins++;
		return AccountStore.reply(a, "登录成功").toString();
	}

	/** access_token: a new sk and the main openid (uid) of the token's account, or stat 401. */
	static String getToken(StandInServer.Request request) throws JSONException {
		Account a = AccountStore.TOKENS.get(String.valueOf(request.params.get("access_token")));
		if (a == null) {
			return answer(401, "登录已过期，请重新登录");
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("sk", AccountStore.newToken(a)).put("uid", a.openId)
				.toString();
	}

	/** account (type 1 a phone, 2 an e-mail): sends it a six-digit code, or stat 402 if the name is taken. */
	static String getVerifyCode(StandInServer.Request request) throws JSONException {
		String account = request.params.get("account");
		if (account == null || account.isEmpty()) {
			return answer(400, "账号为空");
		}
		if (AccountStore.find(account) != null) {
			return answer(402, "该账号已注册");
		}
		AccountStore.sendCode(account);
		return answer(200, "验证码已发送");
	}

	/**
	 * account, pwd (MD5 with e=1, else plain), code: registers the account if the code is the one sent to it. A
	 * visitor named by uuid or openid becomes that account. Stat 400 for a wrong code, 402 for a name taken.
	 */
	static String registerAccount(StandInServer.Request request) throws JSONException {
		String name = request.params.get("account");
		String code = request.params.get("code");
		if (name == null || code == null || !code.equals(AccountStore.codeSentTo(name))) {
			return answer(400, "验证码错误");
		}
		if (AccountStore.find(name) != null) {
			return answer(402, "该账号已注册");
		}
		AccountStore.CODES.remove(name);
		Account visitor = AccountStore.byUuid(request.params.get("uuid"));
		visitor = visitor != null ? visitor : AccountStore.byOpenId(request.params.get("openid"));
		boolean upgrade = visitor != null && visitor.visitor;
		String pwd = AccountStore.sentPassword(request, "pwd");
		Account a = AccountStore.named(upgrade ? AccountStore.upgrade(visitor, name, pwd) : AccountStore.create(name, pwd, null, null));
		return AccountStore.reply(a, "注册成功").put("isUpgradeVisitor", upgrade ? "1" : "0").toString();
	}

	/** account (a number a one-key SMS verified) and pwd (plain): the account's password is set. */
	static String finishOneKeyReg(StandInServer.Request request) throws JSONException {
		Account a = AccountStore.find(request.params.get("account"));
		String pwd = AccountStore.sentPassword(request, "pwd");
		if (a == null || !AccountStore.ONE_KEY.containsValue(a.name + ",1") || pwd == null) {
			return answer(400, "该号码未通过短信验证");
		}
		a.pwd = pwd;
		return AccountStore.reply(a, "注册成功").toString();
	}

	/**
	 * The device's (imei) visitor logs in, made on its first login; its answer carries the password the server
	 * gave it. A visitor upgraded since answers stat 400 with the account's name.
	 */
	static String visitorLogin(StandInServer.Request request) throws JSONException {
		String device = request.params.get("imei");
		Account a = device == null || device.isEmpty() ? null : AccountStore.visitorOf(device);
		if (a != null && !a.visitor) {
			return new JSONObject().put("stat", 400).put("name", a.name).put("msg", "该游客已升级为正式账号，请登录").toString();
		}
		a = a != null ? a : AccountStore.newVisitor(device);
		a.logins++;
		// a returning visitor is reminded to register
		return AccountStore.reply(a, "登录成功").put("pwd", a.visitorPwd).put("isRemindUpgrade", a.logins > 1 ? 1 : 0)
				.put("isForceUpgrade", 0).toString();
	}

	/** clientuuid of a one-key registration: the number its SMS goes to (read as "number" and "phonenum"). */
	static String oneKeyNumber(StandInServer.Request request) throws JSONException {
		String clientUuid = request.params.get("clientuuid");
		if (clientUuid == null || clientUuid.isEmpty()) {
			return answer(400, "参数错误");
		}
		AccountStore.ONE_KEY.put(clientUuid, "");
		return new JSONObject().put("stat", 200).put("msg", "ok").put("number", AccountStore.SMS_NUMBER)
				.put("phonenum", AccountStore.SMS_NUMBER).toString();
	}

	/** clientuuid: stat 404 until its SMS came, then the account it registered or logged in (isReg "1": new). */
	static String oneKeyLogin(StandInServer.Request request) throws JSONException {
		String clientUuid = String.valueOf(request.params.get("clientuuid"));
		String arrived = AccountStore.ONE_KEY.get(clientUuid);
		if (arrived == null) {
			return answer(400, "请重新获取");
		}
		if (arrived.isEmpty()) {
			return answer(404, "未收到短信");
		}
		String[] nameAndReg = arrived.split(",");
		Account a = AccountStore.find(nameAndReg[0]);
		a.logins++;
		return AccountStore.reply(a, "登录成功").put("isReg", nameAndReg[1]).toString();
	}

	/** The protocol page; the newer design, which sends its game params ("from"), gets the page's address. */
	static String protocol(StandInServer.Request request) throws JSONException {
		if (!request.params.containsKey("from")) {
			return protocol;
		}
		return new JSONObject().put("stat", 200).put("msg", "ok")
				.put("url", System.getProperty(StandInServer.PROPERTY) + "/pro/regpro").toString();
	}

	/** openid and a token of its account (authtoken): a new vivotoken and oauthtoken, or stat 401. */
	static String exchangeToken(StandInServer.Request request) throws JSONException {
		Account a = AccountStore.byOpenId(request.params.get("openid"));
		if (!AccountStore.tokenOf(a, request.params.get("authtoken"))) {
			return answer(401, "登录已过期，请重新登录");
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("openid", a.openId).put("uuid", a.uuid)
				.put("vivotoken", AccountStore.newToken(a)).put("oauthtoken", AccountStore.newToken(a)).toString();
	}

	/** openid and vivotoken: whether the account is a visitor still to be upgraded (upgradevisitor 1), or stat 401. */
	static String needUpgrade(StandInServer.Request request) throws JSONException {
		Account a = AccountStore.authorized(request);
		if (a == null) {
			return answer(401, "登录已过期，请重新登录");
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("upgradevisitor", a.visitor ? 1 : 0)
				.put("subupgrade", 0).toString();
	}
}
