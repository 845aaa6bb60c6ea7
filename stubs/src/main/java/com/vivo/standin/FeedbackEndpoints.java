package com.vivo.standin;

import com.vivo.standin.AccountStore.Account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account server's endpoints behind the feedback pages and the security questions of
 * both designs (003 UserFeedBackActivity, BindQuestionActivity; 004 UserFeedBackActivity,
 * BindQuestionsPage, FindPwdPage). It keeps the feedback it was sent, the service text it shows and
 * the system questions it offers; the questions each account set are in {@link AccountStore}.
 */
public final class FeedbackEndpoints implements StandInServer.Endpoints {

	/** Descriptions of the feedback received, oldest first. */
	public static final List<String> FEEDBACK = new CopyOnWriteArrayList<String>();
	/** The system's security questions, offered for choice. */
	public static final List<String> SYSTEM_QUESTIONS = new CopyOnWriteArrayList<String>(
			new String[] {"您母亲的姓名是？", "您父亲的姓名是？", "您的出生地是？", "您小学的校名是？"});
	/** The online service text the feedback screen shows; none until set. */
	public static volatile String serviceText;
	private static final Pattern DESCRIPTION =
			Pattern.compile("name=\"description\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

	@Override
	public void register() {
		StandInServer.handle("/pro/user_private_protocol.html", FeedbackEndpoints::feedback);
		// the newer feedback page (004 UserFeedBackActivity) uploads the same form
		StandInServer.handle("/userInfoFeedback/upload", FeedbackEndpoints::feedback);
		StandInServer.handle("/chatService", FeedbackEndpoints::chatService);
		// the newer feedback page asks the same service text
		StandInServer.handle("/v2/main/cinfo/get", FeedbackEndpoints::chatService);
		StandInServer.handle("/v2/main/pwdque/get", FeedbackEndpoints::questions);
		StandInServer.handle("/v2/main/getSysQuestion", FeedbackEndpoints::systemQuestionTexts);
		StandInServer.handle("/v2/main/pwdque/sub", FeedbackEndpoints::setQuestions);
	}

	/** The questions set for the uuid's account (a JSON array of {num, question, answer}), or null. */
	public static String questionsOf(String uuid) {
		Account a = AccountStore.byUuid(uuid);
		return a == null || a.questions.isEmpty() ? null : new JSONArray(a.questions).toString();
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

	/**
	 * With a uuid (the newer design's recovery), the questions its account set ({num, question}); without, the
	 * system's questions offered for choice ({question}).
	 */
	static String questions(StandInServer.Request request) throws JSONException {
		if (request.params.containsKey("uuid")) {
			Account a = AccountStore.byUuid(request.params.get("uuid"));
			return a == null || a.questions.isEmpty() ? reply(400, "未设置密保问题")
					: new JSONObject().put("stat", 200).put("msg", "ok").put("question", AccountStore.questions(a)).toString();
		}
		JSONArray list = new JSONArray();
		for (String question : SYSTEM_QUESTIONS) {
			list.put(new JSONObject().put("question", question));
		}
		return new JSONObject().put("stat", 200).put("msg", "ok").put("question", list).toString();
	}

	/** The system's questions as texts, as the newer design's question page reads them. */
	static String systemQuestionTexts(StandInServer.Request request) throws JSONException {
		return new JSONObject().put("stat", 200).put("msg", "ok").put("question", new JSONArray(SYSTEM_QUESTIONS)).toString();
	}

	/**
	 * info {uuid, questions:[{num, question, answer}]}, for the account the uuid (or openid) names, with its
	 * password (pwd) or a token (tk, vivotoken): every answer must be given; each question replaces the one of its
	 * num.
	 */
	static String setQuestions(StandInServer.Request request) throws JSONException {
		JSONObject info = new JSONObject(String.valueOf(request.params.get("info")));
		Account a = AccountStore.byUuid(info.optString("uuid"));
		a = a != null ? a : AccountStore.byOpenId(request.params.get("openid"));
		if (!AccountStore.passwordIs(a, request, "pwd") && !AccountStore.tokenOf(a, request.params.get("tk"))
				&& !AccountStore.tokenOf(a, request.params.get("vivotoken"))) {
			return reply(401, "请重新登录");
		}
		JSONArray questions = info.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			if (question.optString("question").isEmpty() || question.optString("answer").isEmpty()) {
				return reply(400, "问题和答案不能为空");
			}
		}
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			AccountStore.setQuestion(a.name, question.optInt("num"), question.getString("question"), question.getString("answer"));
		}
		return reply(200, "密保问题设置成功");
	}

	private static String reply(int stat, String msg) throws JSONException {
		return new JSONObject().put("stat", stat).put("msg", msg).toString();
	}
}
