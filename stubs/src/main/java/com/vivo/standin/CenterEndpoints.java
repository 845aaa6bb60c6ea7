package com.vivo.standin;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account server's personal-center endpoints (check or change the password, bind a phone,
 * appeal, real name). State: the
 * accounts it was given (uuid to the password's MD5, as the client sends it with e=1), the codes it sent
 * the phones bound, the appeals made and the real names given (openid to "name_idcard"). Answers {"stat":200,"msg":…} on success, another stat with "msg" otherwise.
 */
public final class CenterEndpoints implements StandInServer.Endpoints {
	private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
	/** The verify code last sent to each phone number (the SMS the user would read). */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** uuid to the phone number bound to it. */
	public static final Map<String, String> PHONES = new ConcurrentHashMap<String, String>();
	/** Each appeal received, as the parameters sent. */
	public static final List<Map<String, String>> APPEALS = new CopyOnWriteArrayList<Map<String, String>>();
	public static final Map<String, String> REAL_NAMES = new ConcurrentHashMap<String, String>();
	private static final Random RANDOM = new Random();

	/** An account the server knows, with its plain password. */
	public static void addAccount(String uuid, String password) throws Exception {
		PASSWORDS.put(uuid, md5(password));
	}

	@Override
	public void register() {
		StandInServer.handle("/v2/main/pwd/modify", CenterEndpoints::changePassword);
		StandInServer.handle("/v2/main/bindPhone/getCode", CenterEndpoints::sendCode);
		StandInServer.handle("/v2/main/bindPhone", CenterEndpoints::bindPhone);
		StandInServer.handle("/v2/main/appeal", CenterEndpoints::appeal);
		StandInServer.handle("/v2/main/verifyPwd", CenterEndpoints::verifyPassword);
		StandInServer.handle("/user/commitUserInfo", CenterEndpoints::commitUserInfo);
	}

	private static String answer(int stat, String msg) {
		return "{\"stat\":" + stat + ",\"msg\":\"" + msg + "\"}";
	}

	private static boolean passwordMatches(StandInServer.Request request, String name) {
		String stored = PASSWORDS.get(String.valueOf(request.params.get("uuid")));
		return stored != null && stored.equalsIgnoreCase(request.params.get(name));
	}

	static String changePassword(StandInServer.Request request) {
		if (!passwordMatches(request, "oldPwd")) {
			return answer(522, "原密码错误");
		}
		PASSWORDS.put(request.params.get("uuid"), request.params.get("newPwd"));
		return answer(200, "修改密码成功");
	}

	static String verifyPassword(StandInServer.Request request) {
		return passwordMatches(request, "pwd") ? answer(200, "密码正确") : answer(400, "密码错误");
	}

	static String sendCode(StandInServer.Request request) {
		String phone = request.params.get("phonenum");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return answer(400, "手机号格式错误");
		}
		CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		return answer(200, "验证码已发送");
	}

	static String bindPhone(StandInServer.Request request) {
		String phone = request.params.get("phonenum");
		if (phone == null || !String.valueOf(CODES.get(phone)).equals(request.params.get("code"))) {
			return answer(400, "验证码错误");
		}
		if (!passwordMatches(request, "pwd")) {
			return answer(400, "密码错误");
		}
		CODES.remove(phone);
		PHONES.put(request.params.get("uuid"), phone);
		return answer(200, "绑定成功");
	}

	/** An appeal is kept when it names an account the server knows. */
	static String appeal(StandInServer.Request request) {
		if (!PASSWORDS.containsKey(String.valueOf(request.params.get("uuid")))) {
			return answer(400, "账号不存在");
		}
		APPEALS.add(request.params);
		return answer(200, "申诉已提交，结果将发送到您的联系方式");
	}

	/** A real name is given once per openid (or once for a single payment, which sends none). */
	static String commitUserInfo(StandInServer.Request request) {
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

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
