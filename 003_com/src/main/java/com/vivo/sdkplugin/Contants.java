/*
 * Holds the addresses the plug-in calls and one build switch. Most endpoints are built from two
 * base constants: one for the account service and one for reports. A few pages and services have
 * absolute addresses on hosts of their own. No code runs here.
 */
package com.vivo.sdkplugin;

/**
 * The account service's endpoints and the plug-in's switches.
 */
public class Contants {

	/**
	 * This is a static final boolean, so Java inlines its value into every class that reads it.
	 * Changing it only takes effect once those classes are rebuilt.
	 */
	public static final boolean TEST_FLAG = false;

	/** An SMS that starts with this carries the verify code in its characters 4 to 8. */
	public static final String VERIFY_MSG = "验证码：";

	/**
	 * Base of every endpoint built from it below, so the host of all of them changes here at once.
	 */
	private static final String USRSYS_URL = "https://usrsys.example";
	/**
	 * Base of the four report endpoints further down: activate, first login, play time and role.
	 */
	private static final String REPORT_URL = "http://w.usdk.example";

	/**
	 * Concatenating constants is done at compile time, so classes that use these fields hold the
	 * whole string. A change to a base must be rebuilt into them too.
	 */
	public static final String ACCOUNT_LOGIN_URL = USRSYS_URL + "/usrlg/login";
	public static final String ACCOUNT_GETTOKEN_URL = USRSYS_URL + "/login/getToken";
	public static final String ACCOUNT_CONFIG_URL = USRSYS_URL + "/usrlg/config";
	/**
	 * One-key login sits under /union/register, apart from the /v2/register group.
	 */
	public static final String ONE_KEY_LOGIN_URL = USRSYS_URL + "/union/register/oneKeyLogin";
	public static final String ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL = USRSYS_URL + "/client/request/gameDynamic";

	// 小号
	public static final String ACCOUNT_GETSUBACCOUNTINFO_URL = USRSYS_URL + "/union/getSubAccountInfo";
	/**
	 * The sub-account endpoints (get info, add, edit, change) share the /union prefix.
	 */
	public static final String ACCOUNT_ADDSUBACCOUNT_URL = USRSYS_URL + "/union/addSubAccount";
	public static final String ACCOUNT_EDITSUBACCOUNT_URL = USRSYS_URL + "/union/editSubAccount";
	public static final String ACCOUNT_CHANGESUBACCOUNT_URL = USRSYS_URL + "/union/changeSubAccount";

	// 注册
	public static final String ACCOUNT_REGISTE_TEMP_URL = USRSYS_URL + "/v2/register/temp";
	/**
	 * The registration endpoints live under /v2/register. The pair getMsgNumberForOneKeyReg and
	 * finishOneKeyReg belongs to one-key registration. That constant is named without the _URL
	 * suffix its neighbours carry.
	 */
	public static final String ACCOUNT_REGISTE_GET_VERIFY_CODE_URL = USRSYS_URL + "/v2/register/getVerifyCode";
	public static final String ACCOUNT_REGISTE_COMMIT_VERIFY_CODE_URL = USRSYS_URL + "/v2/register/commitVerifyCode";
	public static final String ACCOUNT_REGISTE_GETREGCODEFORSDK_URL = USRSYS_URL + "/v2/register/getRegCodeForSDK";
	public static final String ACCOUNT_REGISTE_SUBREGFORSDK_URL = USRSYS_URL + "/v2/register/subRegForSDK";
	public static final String ACCOUNT_REGISTE_SUBALL_URL = USRSYS_URL + "/v2/register/subAll";
	public static final String ACCOUNT_REGISTE_GETMSGNUMBERFORONEKEYREG = USRSYS_URL + "/v2/register/getMsgNumberForOneKeyReg";
	public static final String ACCOUNT_REGISTE_FINISHONEKEYREG_URL = USRSYS_URL + "/v2/register/finishOneKeyReg";
	/**
	 * The registration protocol page sits under /pro, outside the /v2 tree.
	 */
	public static final String ACCOUNT_REGISTE_PROTOCOL_URL = USRSYS_URL + "/pro/regpro";

	// 找回密码、密保
	public static final String ACCOUNT_FINDPASSWORD_COMMIT_ACCOUNT_NUM_URL = USRSYS_URL + "/v2/main/findPwd/commitAccountNum";
	/**
	 * The password recovery, reset, security question, phone binding and appeal endpoints all
	 * share the /v2/main prefix.
	 */
	public static final String ACCOUNT_FINDPASSWORD_BY_EMAIL_URL = USRSYS_URL + "/v2/main/findPwdByEmail";
	public static final String ACCOUNT_FINDPASSWORD_BY_PHONE_URL = USRSYS_URL + "/v2/main/findPwdByPhoneNum";
	public static final String ACCOUNT_FINDPASSWORD_BY_QUESTION_URL = USRSYS_URL + "/v2/main/findPwdByQuestion";
	public static final String ACCOUNT_FINDPWDFORVALIDATECODE_URL = USRSYS_URL + "/v2/main/findPwdForValidateCode";
	public static final String ACCOUNT_RESETPASSWORD_URL = USRSYS_URL + "/v2/main/pwd/reset";
	public static final String ACCOUNT_VARIFYASSWORD_URL = USRSYS_URL + "/v2/main/verifyPwd";
	public static final String ACCOUNT_GET_QUESTION_URL = USRSYS_URL + "/v2/main/pwdque/get";
	public static final String ACCOUNT_COMMIT_ANSWER_URL = USRSYS_URL + "/v2/main/pwdque/sub";
	/**
	 * This one has no ACCOUNT_ prefix in its name but is built on the same base as its neighbours.
	 */
	public static final String VERIFY_PWD_QUESTION_URL = USRSYS_URL + "/v2/main/pwdque/verify";
	public static final String ACCOUNT_CHANGEPASSWORD_URL = USRSYS_URL + "/v2/main/pwd/modify";
	public static final String ACCOUNT_BIND_PHONE_URL = USRSYS_URL + "/v2/main/bindPhone";
	public static final String ACCOUNT_BIND_PHONE_CODE_URL = USRSYS_URL + "/v2/main/bindPhone/getCode";
	public static final String ACCOUNT_APPEAL_URL = USRSYS_URL + "/v2/main/appeal";

	// 用户信息
	public static final String IS_OLD_USER_CHECK_URL = USRSYS_URL + "/user/isOldUserCheck";
	/**
	 * The user info checks live under /user, next to the old-user check above.
	 */
	public static final String CHECK_USER_INFO_URL = USRSYS_URL + "/user/checkUserInfo";
	public static final String COMMIT_USER_INFO_URL = USRSYS_URL + "/user/commitUserInfo";
	/**
	 * An absolute address, not built from either base: a static page on a download host.
	 */
	public static final String USER_PRIVATE_PROTOCOL_URL = "https://download0.sdk-vendor.example/pro/user_private_protocol.html";
	/**
	 * Also absolute, on a host of its own.
	 */
	public static final String CHAT_SERVICE_URL = "http://comm.inner.example/chatService";

	// 上报 (ACCOUNT_COMMIT_URL: the SDK events, as belvitro NetworkRequestAgent names it)
	public static final String ACCOUNT_COMMIT_URL = "https://comm.example/usrsys/reportUsrsys";
	/**
	 * The report endpoints from here on use REPORT_URL. ACCOUNT_COMMIT_URL above has an absolute
	 * address on another host instead.
	 */
	public static final String ACCOUNT_REPORTACTIVATE_URL = REPORT_URL + "/usrsys/reportActivate";
	public static final String ACCOUNT_REPORTFIRSTLOGIN_URL = REPORT_URL + "/usrsys/reportFirstLogin";
	public static final String ACCOUNT_REPORTPLAYTIME_URL = REPORT_URL + "/usrsys/reportPlayTime";
	public static final String ACCOUNT_REPORTROLE_URL = REPORT_URL + "/usrsys/reportRole";

	/**
	 * The app update query is absolute and uses neither base.
	 */
	public static final String CHECK_APP_UPDATE_URL = "http://update.example/upapk/apk/query";
}
