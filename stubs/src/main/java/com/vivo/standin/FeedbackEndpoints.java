package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account server's endpoints behind the older screens' feedback, security
 * questions and register code check (003 UserFeedBackActivity, BindQuestionActivity,
 * VerifyPhoneNumActivity). It keeps the feedback it was sent, the service text it shows, the
 * system questions it offers and the questions each account set.
 */
public final class FeedbackEndpoints implements StandInServer.Endpoints {

	/** Descriptions of the feedback received, oldest first. */
	public static final List<String> FEEDBACK = new CopyOnWriteArrayList<String>();
	/** The system's security questions, offered for choice. */
	public static final List<String> SYSTEM_QUESTIONS = new CopyOnWriteArrayList<String>(
			new String[] {"您母亲的姓名是？", "您父亲的姓名是？", "您的出生地是？", "您小学的校名是？"});
	/** The online service text the feedback screen shows; none until set. */
	public static volatile String serviceText;
	/** uuid to the questions last set for it (a JSON array of {num, question, answer}). */
	private static final Map<String, String> QUESTIONS = new ConcurrentHashMap<String, String>();

	private static final Pattern DESCRIPTION =
			Pattern.compile("name=\"description\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

	@Override
	public void register() {
		StandInServer.handle("/pro/user_private_protocol.html", FeedbackEndpoints::feedback);
		// the newer feedback page (004 UserFeedBackActivity) uploads the same form
		StandInServer.handle("/userInfoFeedback/upload", FeedbackEndpoints::feedback);
		StandInServer.handle("/chatService", FeedbackEndpoints::chatService);
		StandInServer.handle("/v2/main/pwdque/get", FeedbackEndpoints::systemQuestions);
		StandInServer.handle("/v2/main/pwdque/sub", FeedbackEndpoints::setQuestions);
		StandInServer.handle("/v2/register/commitVerifyCode", FeedbackEndpoints::commitVerifyCode);
	}

	/** The questions last set for the uuid, or null. */
	public static String questionsOf(String uuid) {
		return QUESTIONS.get(uuid);
	}

	/** A multipart feedback: kept when it has a description, else not found (the upload fails). */
	static String feedback(StandInServer.Request request) throws JSONException {
		Matcher m = DESCRIPTION.matcher(request.body);
		if (!"POST".equals(request.method) || !m.find() || m.group(1).trim().isEmpty()) {
			return null;
		}
		FEEDBACK.add(m.group(1).trim());
		return reply(200, "ok");
	}

	static String chatService(StandInServer.Request request) throws JSONException {
		String text = serviceText;
		return text == null ? reply(404, "no service text") : reply(200, text);
	}

	static String systemQuestions(StandInServer.Request request) throws JSONException {
		JSONArray list = new JSONArray();
		for (String question : SYSTEM_QUESTIONS) {
			list.put(new JSONObject().put("question", question));
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("question", list).toString();
	}

	/** info {uuid, questions:[{num, question, answer}]} with tk or pwd: every answer must be given. */
	static String setQuestions(StandInServer.Request request) throws JSONException {
		String tk = request.params.get("tk");
		String pwd = request.params.get("pwd");
		if ((tk == null || tk.isEmpty()) && (pwd == null || pwd.isEmpty())) {
			return reply(401, "请重新登录");
		}
		JSONObject info = new JSONObject(request.params.get("info"));
		JSONArray questions = info.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			if (question.optString("question").isEmpty() || question.optString("answer").isEmpty()) {
				return reply(400, "问题和答案不能为空");
			}
		}
		QUESTIONS.put(info.getString("uuid"), questions.toString());
		return reply(200, "密保问题设置成功");
	}

	/** account, pwd, code: registers the account when the code is the one issued to it. */
	static String commitVerifyCode(StandInServer.Request request) throws JSONException {
		String account = request.params.get("account");
		String code = request.params.get("code");
		if (account == null || code == null || request.params.get("pwd") == null
				|| !code.equals(LoginEndpoints.codeSentTo(account))) {
			return reply(403, "验证码错误");
		}
		LoginEndpoints.addAccount(account, request.params.get("pwd"));
		return reply(200, "注册成功");
	}

	private static String reply(int stat, String msg) throws JSONException {
		return new JSONObject().put("stat", stat).put("msg", msg).toString();
	}
}
