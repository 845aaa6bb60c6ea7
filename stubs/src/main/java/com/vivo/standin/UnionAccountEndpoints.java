package com.vivo.standin;

import static com.vivo.standin.AccountStore.answer;
import static com.vivo.standin.AccountStore.str;

import com.vivo.standin.AccountStore.Account;
import com.vivo.standin.AccountStore.Role;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the account server's game roles (sub-accounts) and password recovery, of both designs, and the
 * newer design's password change, phone or e-mail binding and the change of a bound one. The older screens name an
 * account by userid with its password or token, the newer by openid (of the account or one of its roles) with a
 * vivotoken. Answers
 * {"stat":200,...} from {@link AccountStore}, another stat with "msg" otherwise.
 */
public final class UnionAccountEndpoints implements StandInServer.Endpoints {

	/** The server knows an account of this name and password; returns its open id. */
	public static String register(String name, String password) {
		return AccountStore.add(name, password).openId;
	}

	/** The account has this phone bound. */
	public static void bindPhone(String name, String phone) {
		AccountStore.find(name).phone = phone;
	}

	/** The last code sent to a phone, e-mail or account name: what the SMS or mail would carry. */
	public static String codeSentTo(String account) {
		return AccountStore.codeSentTo(account);
	}

	/** The server sends a six-digit verification code to a phone or e-mail (or account name); returns it. */
	public static String sendCode(String account) {
		return AccountStore.sendCode(account);
	}

	@Override
	public void register() {
		StandInServer.handle("/union/getSubAccountInfo", UnionAccountEndpoints::subAccounts);
		StandInServer.handle("/union/addSubAccount", UnionAccountEndpoints::addSubAccount);
		StandInServer.handle("/union/createSubAccount", UnionAccountEndpoints::addSubAccount);
		StandInServer.handle("/union/changeSubAccount", UnionAccountEndpoints::useSubAccount);
		StandInServer.handle("/union/useSubAccount", UnionAccountEndpoints::useSubAccount);
		StandInServer.handle("/union/editSubAccount", UnionAccountEndpoints::editSubAccount);
		StandInServer.handle("/v2/main/fpw", UnionAccountEndpoints::findWay);
		StandInServer.handle("/v2/main/findPwd/commitAccountNum", UnionAccountEndpoints::findWay);
		StandInServer.handle("/v2/main/findPwdByPhoneNum", UnionAccountEndpoints::sendFindCode);
		StandInServer.handle("/v2/main/findPwdForValidateCode", UnionAccountEndpoints::checkFindCode);
		StandInServer.handle("/v2/main/findPwdByEmail", UnionAccountEndpoints::sendFindMail);
		StandInServer.handle("/v2/main/findPwdByQuestion", UnionAccountEndpoints::findQuestions);
		StandInServer.handle("/v2/main/pwdque/verify", UnionAccountEndpoints::verifyAnswer);
		StandInServer.handle("/v2/main/pwd/reset", UnionAccountEndpoints::setNewPwd);
		StandInServer.handle("/v2/main/findPwdSubGameInfo", CenterEndpoints::appeal);
		StandInServer.handle("/v2/main/updatePwd", UnionAccountEndpoints::changePwd);
		StandInServer.handle("/userprod/bindPhoneEmail/getCode", UnionAccountEndpoints::sendBindCode);
		StandInServer.handle("/userprod/bindPhoneEmail/bind", UnionAccountEndpoints::bind);
		StandInServer.handle("/userprod/changePhoneEmail/getCode", UnionAccountEndpoints::sendChangeCode);
		StandInServer.handle("/userprod/changePhoneEmail/validateCode", UnionAccountEndpoints::checkChangeCode);
	}

	/** The account's roles, the main one first, with submax and subcount; stat 401 for wrong credentials. */
	private static String subAccounts(StandInServer.Request request) throws Exception {
		Account a = AccountStore.authorized(request);
		return a == null ? answer(401, "登录已过期，请重新登录") : AccountStore.roles(a);
	}

	/** nickname: a new role of the account; stat 400 once it holds SUB_MAX roles or for an empty name. */
	private static String addSubAccount(StandInServer.Request request) throws Exception {
		Account a = AccountStore.authorized(request);
		String nickname = str(request.params.get("nickname")).trim();
		if (a == null) {
			return answer(401, "账号验证失败");
		}
		if (nickname.isEmpty() || a.roles.size() >= AccountStore.SUB_MAX) {
			return answer(400, nickname.isEmpty() ? "小号名称不能为空" : "小号数量已达上限");
		}
		AccountStore.addRole(a, null, nickname);
		return answer(200, "创建成功");
	}

	/**
	 * The role named by subid (older screens) or by its openid (newer ones) becomes the one played: its openid
	 * and a new token ("token", "opentoken").
	 */
	private static String useSubAccount(StandInServer.Request request) throws Exception {
		Account a = AccountStore.authorized(request);
		Role role = role(a, request);
		if (role == null) {
			return answer(401, "账号验证失败");
		}
		role.token = AccountStore.newToken(a);
		role.lastLogin = System.currentTimeMillis();
		a.current = role;
		return new JSONObject().put("stat", 200).put("msg", "切换成功").put("openid", role.openId).put("token", role.token)
				.put("opentoken", role.token).toString();
	}

	/** nickname: the role named by subid or openid is renamed. */
	private static String editSubAccount(StandInServer.Request request) throws Exception {
		Role role = role(AccountStore.authorized(request), request);
		String nickname = str(request.params.get("nickname")).trim();
		if (role == null || nickname.isEmpty()) {
			return answer(400, "小号不存在或名称为空");
		}
		role.nickname = nickname;
		return answer(200, "修改成功");
	}

	private static Role role(Account a, StandInServer.Request request) {
		return a == null ? null : request.params.containsKey("subid") ? AccountStore.roleBySubId(a, request.params.get("subid"))
				: AccountStore.roleOf(a, request.params.get("openid"));
	}

	/** account (a name, phone or e-mail): its uuid and how it can be recovered; stat 400 if unknown. */
	private static String findWay(StandInServer.Request request) throws Exception {
		Account a = AccountStore.find(request.params.get("account"));
		if (a == null) {
			return answer(400, "账号不存在");
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("uuid", a.uuid)
				.put("hasEmail", a.email == null ? "0" : "1").put("email", str(a.email))
				.put("hasPhoneNum", a.phone == null ? "0" : "1").put("phonenum", str(a.phone))
				.put("hasPwdPro", a.questions.isEmpty() ? "0" : "1").toString();
	}

	/** uuid of an account with a bound phone: a recovery code is sent to it (filed under the account's name). */
	private static String sendFindCode(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		if (a == null || a.phone == null) {
			return answer(400, "账号未绑定手机");
		}
		AccountStore.sendCode(a.name);
		return answer(200, "验证码已发送");
	}

	/** uuid of an account with a bound e-mail: a recovery code is mailed to it (filed under the account's name). */
	private static String sendFindMail(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		if (a == null || a.email == null) {
			return answer(400, "账号未绑定邮箱");
		}
		AccountStore.sendCode(a.name);
		return answer(200, "重置密码邮件已发送至" + a.email);
	}

	/** uuid and the recovery code sent: stat 200 (the code stays for the new password), else 400. */
	private static String checkFindCode(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		String code = a == null ? null : AccountStore.codeSentTo(a.name);
		if (code == null || !code.equals(request.params.get("code"))) {
			return answer(400, "验证码错误");
		}
		return answer(200, "验证成功");
	}

	/** uuid: the account's security questions ({num, question}); stat 400 with none. */
	private static String findQuestions(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		if (a == null || a.questions.isEmpty()) {
			return new JSONObject().put("stat", 400).put("msg", "未设置密保问题").put("question", "").toString();
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("question", AccountStore.questions(a)).toString();
	}

	/**
	 * uuid, the question (its text, or num) and the answer: right, a recovery code is issued and answered
	 * ("code"); else stat 400.
	 */
	private static String verifyAnswer(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		a = a != null ? a : AccountStore.byOpenId(request.params.get("openid"));
		boolean right = false;
		for (JSONObject q : a == null ? Collections.<JSONObject>emptyList() : a.questions) {
			boolean asked = q.getString("question").equals(request.params.get("question"))
					|| String.valueOf(q.getInt("num")).equals(request.params.get("num"));
			right |= asked && q.getString("answer").equals(str(request.params.get("answer")).trim());
		}
		if (!right) {
			return new JSONObject().put("stat", 400).put("msg", "密保答案错误").put("code", "").toString();
		}
		return new JSONObject().put("stat", 200).put("msg", "验证成功").put("code", AccountStore.sendCode(a.name)).toString();
	}

	/**
	 * uuid, code (the recovery code) and newPwd (MD5 with e=1): the password is replaced, the account's tokens
	 * dropped, and a new vivotoken answered; stat 400 for a wrong code.
	 */
	private static String setNewPwd(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		String code = a == null ? null : AccountStore.codeSentTo(a.name);
		String pwd = AccountStore.sentPassword(request, "newPwd");
		if (code == null || !code.equals(request.params.get("code")) || pwd == null) {
			return answer(400, "验证码错误");
		}
		AccountStore.CODES.remove(a.name);
		a.pwd = pwd;
		AccountStore.TOKENS.values().removeIf(owner -> owner == a);
		return new JSONObject().put("stat", 200).put("msg", "密码重置成功").put("vivotoken", AccountStore.newToken(a)).toString();
	}

	/** openid, oldPwd and newPwd (their MD5): the password is replaced and a new vivotoken given; stat 522 if the old one is wrong. */
	private static String changePwd(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byOpenId(request.params.get("openid"));
		String pwd = AccountStore.sentPassword(request, "newPwd");
		if (!AccountStore.passwordIs(a, request, "oldPwd") || pwd == null) {
			return answer(522, "原密码错误");
		}
		a.pwd = pwd;
		return new JSONObject().put("stat", 200).put("msg", "修改密码成功").put("openid", a.openId)
				.put("vivotoken", AccountStore.newToken(a)).toString();
	}

	/** openid, pwd (its MD5) and newAcc, a phone or e-mail to bind: a code is sent to it; stat 400 for a wrong password. */
	private static String sendBindCode(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byOpenId(request.params.get("openid"));
		if (!AccountStore.passwordIs(a, request, "pwd")) {
			return answer(400, "密码错误");
		}
		AccountStore.sendCode(String.valueOf(request.params.get("newAcc")));
		return answer(200, "验证码已发送");
	}

	/**
	 * openid, newAcc and the code sent to it: newAcc is bound (type 1 an e-mail, else a phone), in place of one bound
	 * before only with the pcode its check gave; stat 517 for a wrong code (the page stays for another), 400 else.
	 */
	private static String bind(StandInServer.Request request) throws Exception {
		Account a = AccountStore.byOpenId(request.params.get("openid"));
		String newAcc = String.valueOf(request.params.get("newAcc"));
		String code = AccountStore.codeSentTo(newAcc);
		boolean email = "1".equals(request.params.get("type"));
		if (a == null || code == null || !code.equals(request.params.get("code"))) {
			return answer(a == null ? 400 : 517, "验证码错误");
		}
		if ((email ? a.email : a.phone) != null && (a.pcode == null || !a.pcode.equals(request.params.get("pcode")))) {
			return answer(400, email ? "请先验证原邮箱" : "请先验证原手机号");
		}
		AccountStore.CODES.remove(newAcc);
		a.pcode = null;
		if (email) {
			a.email = newAcc;
		} else {
			a.phone = newAcc;
		}
		return answer(200, "绑定成功");
	}

	/** openid and vivotoken: a code is sent to the account's bound phone (type 1: e-mail); stat 400 with none bound. */
	private static String sendChangeCode(StandInServer.Request request) throws Exception {
		Account a = AccountStore.authorized(request);
		String bound = a == null ? null : "1".equals(request.params.get("type")) ? a.email : a.phone;
		if (bound == null) {
			return answer(a == null ? 401 : 400, a == null ? "登录已过期，请重新登录" : "未绑定");
		}
		AccountStore.sendCode(bound);
		return answer(200, "验证码已发送");
	}

	/**
	 * openid, vivotoken and the code sent to the bound phone (type 1: e-mail): a pcode, with which the new one is
	 * bound; stat 517 for a wrong code, 401 for wrong credentials.
	 */
	private static String checkChangeCode(StandInServer.Request request) throws Exception {
		Account a = AccountStore.authorized(request);
		if (a == null) {
			return answer(401, "登录已过期，请重新登录");
		}
		String bound = "1".equals(request.params.get("type")) ? a.email : a.phone;
		String code = bound == null ? null : AccountStore.codeSentTo(bound);
		if (code == null || !code.equals(request.params.get("code"))) {
			return answer(517, "验证码错误");
		}
		AccountStore.CODES.remove(bound);
		a.pcode = UUID.randomUUID().toString();
		return new JSONObject().put("stat", 200).put("msg", "验证成功").put("pcode", a.pcode).toString();
	}
}
