/*
 * Builds each server endpoint the SDK calls as a static string: a base address joined to a path,
 * evaluated once when the class initializes. Callers read these constants directly. The alias
 * block near the end gives payment and password-check code second names for endpoints already
 * defined. The two helpers percent-encode and percent-decode text in UTF-8, returning an empty
 * string for empty input or on failure.
 */
package com.vivo.unionsdk;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class UrlUtils2 {
	/**
	 * The base fields are not final, so the derived URLs are not compile-time constants. Each one
	 * is concatenated during static initialization, in declaration order. Assigning a new base
	 * later does not change URLs already built, and each base must stay declared above the
	 * constants that use it.
	 */
	static String usrsysBaseUrl = "https://usrsys.example";
	static String payBaseUrl = "https://pay.example";
	static String downloadBaseUrl = "https://download0.example";
	private static String roBaseUrl = "http://ro.usdk.example";
	private static String wBaseUrl = "http://w.usdk.example";
	private static String fUpBaseUrl = "https://f.up.example";
	private static String commBaseUrl = "http://comm.inner.example";
	private static String shequBaseUrl = "http://shequ.example";

	// 登陆相关
	public static final String reportUsrsysUrl = fUpBaseUrl + "/usrsys/reportUsrsys";
	public static final String collectEventPointUrl = fUpBaseUrl + "/vcoineventpoint/app/collect";
	public static final String queryPopupUrl = payBaseUrl + "/activity/querypopup";
	public static final String queryActivityDetailUrl = payBaseUrl + "/activity/querydetail";
	/**
	 * Login, token exchange and sub-account endpoints all use the user-system base.
	 */
	public static final String loginUrl = usrsysBaseUrl + "/usrlg/union/login";
	public static final String tokenExchangeUrl = usrsysBaseUrl + "/login/token/exchange.do";
	public static final String getSubAccountInfoUrl = usrsysBaseUrl + "/union/getSubAccountInfo";
	public static final String createSubAccountUrl = usrsysBaseUrl + "/union/createSubAccount";
	public static final String editSubAccountUrl = usrsysBaseUrl + "/union/editSubAccount";
	public static final String useSubAccountUrl = usrsysBaseUrl + "/union/useSubAccount";
	public static final String feedbackUploadUrl = commBaseUrl + "/userInfoFeedback/upload";
	// 一键注册使用
	public static final String getMsgNumberForOneKeyRegUrl = usrsysBaseUrl + "/v2/register/getMsgNumberForOneKeyReg";
	public static final String oneKeyLoginUrl = usrsysBaseUrl + "/union/register/oneKeyLogin";
	public static final String guestLoginUrl = usrsysBaseUrl + "/usrlg/union/guestLogin";
	// 更新使用
	public static final String needUpgradeUrl = usrsysBaseUrl + "/usrlg/union/needUpgrade";
	// 注册使用
	public static final String getRegCodeUrl = usrsysBaseUrl + "/v2/register/getRegCodeForSDK";
	public static final String validateTokenUrl = usrsysBaseUrl + "/auth/user/validateToken";
	public static final String subRegUrl = usrsysBaseUrl + "/v2/register/subRegForSDK";
	// 找回密码使用
	public static final String forgetPwdUrl = usrsysBaseUrl + "/v2/main/fpw";
	public static final String pwdQueGetUrl = usrsysBaseUrl + "/v2/main/pwdque/get";
	public static final String findPwdByEmailUrl = usrsysBaseUrl + "/v2/main/findPwdByEmail";
	public static final String findPwdByPhoneNumUrl = usrsysBaseUrl + "/v2/main/findPwdByPhoneNum";
	public static final String findPwdForValidateCodeUrl = usrsysBaseUrl + "/v2/main/findPwdForValidateCode";
	public static final String resetPwdUrl = usrsysBaseUrl + "/v2/main/pwd/reset";
	public static final String findPwdSubGameInfoUrl = usrsysBaseUrl + "/v2/main/findPwdSubGameInfo";
	public static final String updatePwdUrl = usrsysBaseUrl + "/v2/main/updatePwd";
	// 绑定使用
	public static final String bindPhoneEmailCodeUrl = usrsysBaseUrl + "/userprod/bindPhoneEmail/getCode";
	public static final String changePhoneEmailCodeUrl = usrsysBaseUrl + "/userprod/changePhoneEmail/getCode";
	public static final String bindPhoneEmailBindUrl = usrsysBaseUrl + "/userprod/bindPhoneEmail/bind";
	public static final String changePhoneEmailValidateUrl = usrsysBaseUrl + "/userprod/changePhoneEmail/validateCode";
	public static final String sendPhoneCodeUrl = usrsysBaseUrl + "/accpro/sendPhoneCode";
	public static final String checkPhoneCodeUrl = usrsysBaseUrl + "/accpro/checkPhoneCode";
	// 密保相关
	public static final String getSysQuestionUrl = usrsysBaseUrl + "/v2/main/getSysQuestion";
	public static final String pwdQueSubUrl = usrsysBaseUrl + "/v2/main/pwdque/sub";
	public static final String verifyPwdUrl = usrsysBaseUrl + "/v2/main/verifyPwd";
	public static final String pwdQueVerifyUrl = usrsysBaseUrl + "/v2/main/pwdque/verify";

	public static final String regProUrl = usrsysBaseUrl + "/pro/regpro";
	/**
	 * This group mixes bases: role and first-login reports go to the write base over plain HTTP,
	 * the simple-info query to the community base, and the strategy config to the pay base.
	 */
	public static final String reportRoleUrl = wBaseUrl + "/usrsys/reportRole";
	public static final String cinfoGetUrl = usrsysBaseUrl + "/v2/main/cinfo/get";
	public static final String reportFirstLoginUrl = wBaseUrl + "/usrsys/reportFirstLogin";
	public static final String simpleInfoQueryUrl = shequBaseUrl + "/user/simpleinfo/query.do";
	public static final String strategyConfigUrl = payBaseUrl + "/windows/strategyconfig";
	
	public static final String showUserInfoUrl = usrsysBaseUrl + "/union/showUserinfo";
	
	/**************** 支付相关 **************/
	public static final String myTicketsUrl = downloadBaseUrl + "/sdkpay/h5/ticket/mytickets.html";
	public static final String submitOrderUrl = payBaseUrl + "/sdkPay/submitOrder";
	public static final String cardSubmitOrderUrl = payBaseUrl + "/sdkPay/card/submitOrder";
	public static final String tenpaySubmitOrderUrl = payBaseUrl + "/sdkPay/tenpay/submitOrder";
	public static final String cardQueryStatusUrl = payBaseUrl + "/sdkPay/card/queryStatus";
	public static final String vcoinInitUrl = payBaseUrl + "/vcoin/init";
	public static final String payTipsUrl = payBaseUrl + "/vcoin/paytips";
	public static final String queryUserTicketsUrl = payBaseUrl + "/vcoin/queryUserTickets";
	public static final String submitCzkUrl = payBaseUrl + "/vcoin/submitCZK";
	public static final String channelParamsUrl = payBaseUrl + "/vcoin/getChannelParams";
	public static final String followQueryUrl = payBaseUrl + "/vcoin/game/follow/query";
	public static final String followUrl = payBaseUrl + "/vcoin/game/follow";
	public static final String queryPayResultUrl = payBaseUrl + "/vcoin/queryPayResult";
	public static final String queryActivityGiftUrl = payBaseUrl + "/vcoin/queryActivityGift";
	public static final String epayUrl = payBaseUrl + "/vcoin/epay";
	public static final String transactionQueryUrl = payBaseUrl + "/vcoin/transaction/query";
	/**
	 * Same string as verifyPwdUrl, built separately from the user-system base.
	 */
	public static final String verifyPwdAltUrl = usrsysBaseUrl + "/v2/main/verifyPwd";
	public static final String vivoPayQueryResultUrl = payBaseUrl + "/sdkPay/queryPayResult";
	public static final String rechargeInitUrl = payBaseUrl + "/vcoin/recharge/init"; // 充值接口
	public static final String rechargeChannelParamsUrl = payBaseUrl + "/vcoin/recharge/channelparams"; // 充值接口
	public static final String rechargeSubmitCzkUrl = payBaseUrl + "/vcoin/recharge/submitczk"; // 充值接口
	public static final String tradeUrl = payBaseUrl + "/vcoin/trade";
	public static final String getVivoOrderNumUrl = payBaseUrl + "/sdkPay/getVivoOrderNum";
	public static final String rechargeQueryResultUrl = payBaseUrl + "/vcoin/recharge/queryresult";
	public static final String vivoPayConfigUrl = payBaseUrl + "/sdkPay/config";
	
	public static final String addAuthInfoUrl = usrsysBaseUrl + "/realNameAuth/addAuthInfo";
	public static final String getAuthInfoUrl = usrsysBaseUrl + "/realNameAuth/getAuthInfo";
	
	/**
	 * The activation report goes through the write base, while isActivateUrl queries the read
	 * base; both are plain HTTP.
	 */
	public static final String reportActivateUrl = wBaseUrl + "/usrsys/reportActivate";
	
	public static final String queryUserBalanceUrl = payBaseUrl + "/windows/queryuserbalance";
	public static final String windowsConfigUrl = payBaseUrl + "/windows/config";
	
	public static final String isActivateUrl = roBaseUrl + "/usrsys/sdk/isactivate";
	
	
	// 签约设置
	public static final String withholdSignUrl = payBaseUrl + "/vcoin/withhold/sign";
	public static final String withholdUnsignUrl = payBaseUrl + "/vcoin/withhold/unsign";
	public static final String withholdQueryUrl = payBaseUrl + "/vcoin/withhold/query";
	
	public static final String queryNotifyBarUrl = payBaseUrl + "/windows/querynotifybar";
	
	public static final String vivoPayInitUrl = payBaseUrl + "/sdkPay/init";
	// names the payment and assistant code calls these endpoints by
	public static final String SINGLE_PAY_URL = submitOrderUrl;
	public static final String SINGLE_CARD_PAY_URL = cardSubmitOrderUrl;
	public static final String SINGLE_MODE3_PAY_URL = tenpaySubmitOrderUrl;
	/**
	 * Paid-mode aliases point at the recharge endpoints and online-mode aliases at trade and
	 * submitCZK. Each alias copies its target's value at initialization, so it must be declared
	 * after that target, and changing a target path above changes the alias too.
	 */
	public static final String PAID_PAY_URL = rechargeChannelParamsUrl;
	public static final String PAID_CARD_PAY_URL = rechargeSubmitCzkUrl;
	public static final String ONLINE_PAY_URL = tradeUrl;
	public static final String ONLINE_CARD_PAY_URL = submitCzkUrl;
	public static final String verifyPasswordUrl = verifyPwdUrl;
	public static final String verifyAnswerUrl = pwdQueVerifyUrl;

	/**
	 * Encodes with URLEncoder in UTF-8, which percent-escapes reserved characters and turns spaces
	 * into '+'; e.g. "a b&c" becomes "a+b%26c". Null or empty input returns "" without calling the
	 * encoder, and a caught exception is printed and also yields "".
	 */
	public static String urlEncode(String url) {
		String result = "";
		if (TextUtils.isEmpty(url)) {
			return result;
		}

		try {
			result = URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Inverse of urlEncode: "a+b%26c" decodes to "a b&c". A malformed escape, such as '%' followed
	 * by non-hex characters, makes URLDecoder throw IllegalArgumentException. That is caught here,
	 * so the caller gets "" rather than partial text.
	 */
	public static String urlDecode(String url) {
		String result = "";
		if (TextUtils.isEmpty(url)) {
			return result;
		}

		try {
			result = URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
