package com.vivo.standin;

import static com.vivo.standin.AccountStore.answer;

import com.vivo.standin.AccountStore.Account;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the account server's personal-center endpoints (check or change the password, bind a phone,
 * appeal, real name given and asked). The older screens name the account by uuid; the passwords come as MD5
 * (e=1). Answers {"stat":200,"msg":…} from {@link AccountStore}, another stat with "msg" otherwise.
 */
public final class CenterEndpoints implements StandInServer.Endpoints {
	/** The verify code last sent to each phone number (the SMS the user would read). */
	public static final Map<String, String> CODES = AccountStore.CODES;
	/** Each appeal received, as the parameters sent. */
	public static final List<Map<String, String>> APPEALS = AccountStore.APPEALS;
	/** openid to the real name and ID given for it, as "name_idcard". */
	public static final Map<String, String> REAL_NAMES = AccountStore.REAL_NAMES;

	/** An account the server knows by this uuid, with its plain password; returns it. */
	public static Account addAccount(String uuid, String password) {
		return AccountStore.create(uuid, AccountStore.md5(password), uuid, null);
	}

	@Override
	public void register() {
		StandInServer.handle("/v2/main/pwd/modify", CenterEndpoints::changePassword);
		StandInServer.handle("/v2/main/bindPhone/getCode", CenterEndpoints::sendCode);
		StandInServer.handle("/v2/main/bindPhone", CenterEndpoints::bindPhone);
		StandInServer.handle("/v2/main/appeal", CenterEndpoints::appeal);
		StandInServer.handle("/v2/main/verifyPwd", CenterEndpoints::verifyPassword);
		StandInServer.handle("/user/commitUserInfo", CenterEndpoints::commitUserInfo);
		StandInServer.handle("/user/checkUserInfo", CenterEndpoints::checkUserInfo);
	}

	/** The account a request names by uuid, else by openid. */
	private static Account account(StandInServer.Request request) {
		Account a = AccountStore.byUuid(request.params.get("uuid"));
		return a != null ? a : AccountStore.byOpenId(request.params.get("openid"));
	}

	static String changePassword(StandInServer.Request request) throws Exception {
		Account a = account(request);
		String pwd = AccountStore.sentPassword(request, "newPwd");
		if (!AccountStore.passwordIs(a, request, "oldPwd") || pwd == null) {
			return answer(522, "原密码错误");
		}
		a.pwd = pwd;
		return answer(200, "修改密码成功");
	}

	static String verifyPassword(StandInServer.Request request) throws Exception {
		return AccountStore.passwordIs(account(request), request, "pwd") ? answer(200, "密码正确") : answer(400, "密码错误");
	}

	static String sendCode(StandInServer.Request request) throws Exception {
		String phone = request.params.get("phonenum");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return answer(400, "手机号格式错误");
		}
		AccountStore.sendCode(phone);
		return answer(200, "验证码已发送");
	}

	static String bindPhone(StandInServer.Request request) throws Exception {
		String phone = request.params.get("phonenum");
		if (phone == null || !String.valueOf(AccountStore.codeSentTo(phone)).equals(request.params.get("code"))) {
			return answer(400, "验证码错误");
		}
		Account a = account(request);
		if (!AccountStore.passwordIs(a, request, "pwd")) {
			return answer(400, "密码错误");
		}
		AccountStore.CODES.remove(phone);
		a.phone = phone;
		return answer(200, "绑定成功");
	}

	/** An appeal (or the newer design's game info for a recovery) is kept when it names an account the server knows. */
	static String appeal(StandInServer.Request request) throws Exception {
		if (account(request) == null) {
			return answer(400, "账号不存在");
		}
		APPEALS.add(request.params);
		return answer(200, "申诉已提交，结果将发送到您的联系方式");
	}

	/** A real name is given once per openid (or once for a single payment, which sends none). */
	static String commitUserInfo(StandInServer.Request request) throws Exception {
		String name = request.params.get("realName"), idCard = request.params.get("idCard");
		if (name == null || idCard == null || name.isEmpty() || idCard.isEmpty()) {
			return answer(400, "信息不完整");
		}
		String openId = request.params.get("openid");
		if (openId != null && REAL_NAMES.putIfAbsent(openId, name + "_" + idCard) != null) {
			return answer(400, "已登记过实名信息");
		}
		return answer(200, "提交成功");
	}

	/** The real name and ID given for the openid sent ("" when none, or when no openid is sent). */
	static String checkUserInfo(StandInServer.Request request) throws Exception {
		String[] realName = AccountStore.realName(String.valueOf(request.params.get("openid")));
		return new JSONObject().put("stat", 200).put("msg", "ok").put("realName", realName[0]).put("idCard", realName[1])
				.toString();
	}
}
