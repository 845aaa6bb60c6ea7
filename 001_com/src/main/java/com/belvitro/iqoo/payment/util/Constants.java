/*
 * Holds the shared constants of the payment code: preference names, request and response parameter
 * keys, result and error code strings, numeric payment-type and message ids, plugin APK file and
 * package names, and a public key string. Every field is static final except two code-to-message
 * tables. The static initializer fills both tables once, when the class is first loaded, so they
 * are ready before getErrorMsg runs. getErrorMsg reads only the first table to turn a result code
 * into a message, and falls back to an empty string.
 */
package com.belvitro.iqoo.payment.util;

import com.vivo.sdkplugin.Contants;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	/**
	 * Copies the test switch from the plugin's Contants class, so payment code follows the same
	 * setting without reading that class itself.
	 */
	public static final boolean TEST_FLAG = Contants.TEST_FLAG;

	/***************************** 存储key ******************************/
	public static final String KEY_SHAREPREFERENCE_NAME = "payment_pref";

	/**
	 * Preference key stored inside the file named by KEY_SHAREPREFERENCE_NAME, not a file name of
	 * its own.
	 */
	public static final String LAST_PAYMENT_TYPE = "last_payment_type";
	/***************************** Server键值对 *******************************/
	/** 包名 */
	public static final String PAY_PARAM_PKG = "package";

	/** 交易号 */
	public static final String PAY_PARAM_TRANSNO = "transNo";

	/** 使用模式 */
	public static final String PAY_PARAM_USEMODE = "useMode";
	
	public static final String PAY_PARAM_USE_WEIXIN_PAY = "useWeixinPay";

	/** 产品名称 */
	public static final String PAY_PARAM_PRODUCT_NAME = "productName";

	/** 支付数目 */
	public static final String PAY_PARAM_PRICE = "price";

	/** 产品描述 */
	public static final String PAY_PARAM_PRODUCT_DEC = "productDes";

	/** 用户id */
	public static final String PAY_PARAM_USERID = "userId";

	/**
	 * Unlike its neighbours this is a value sent with a request, not a parameter key;
	 * PAY_PARAM_VERSION below is the key it goes under.
	 */
	public static final String PAY_PARAM_VERSION_NAME = "2.4.7";

	/** sdk版本号 */
	public static final String PAY_PARAM_VERSION = "version";

	/** 签名方式 */
	public static final String PAY_PARAM_SIGNMETHOD = "signMethod";

	/** 签名 */
	public static final String PAY_PARAM_SIGNATURE = "signature";

	/** 交易号 */
	public static final String PAY_PARAM_VIVOORDER = "vivoOrder";

	/** 交易金额 */
	public static final String PAY_PARAM_ORDERAMOUNT = "orderAmount";

	/** 包名 */
	public static final String PAY_PARAM_PACKAGENAME = "packageName";

	/** ordefrom */
	public static final String PAY_PARAM_ORDERFORM = "orderFrom";

	public static final String PAY_PARAM_MODEL = "model";

	public static final String PAY_PARAM_IMEI = "imei";

	/**
	 * Keys read from server responses rather than written into requests, like the other
	 * RESP_PARAM_ names.
	 */
	public static final String RESP_PARAM_RESPCODE = "respCode";

	public static final String RESP_PARAM_RESPMSG = "respMsg";

	/** 支付类型前缀 */
	public static final String PAY_PARAM_PAYFRONT = "payTypeFront";

	/** 当前登录的帐户 */
	public static final String PAY_PARAM_UID = "uid";

	/** sdkver */
	public static final String PAY_PARAM_APKVER = "sdkver";

	/** 支付金额 */
	public static final String PAY_PARAM_CARDAMOUNT = "cardAmt";

	/** 充值卡卡号 */
	public static final String PAY_PARAM_CARDNO = "cardNo";

	/** 充值密码 */
	public static final String PAY_PARAM_CARDPWD = "cardPwd";

	/** 服务商码 */
	public static final String PAY_PARAM_FRPID = "frpid";

	public static final String PAY_PARAM_ORIGIN = "origin";

	public static final String RESP_PARAM_NEEDINFO = "needInfo";

	/** payResult */
	public static final String RESP_PARAM_PAYRESULT = "payResult";

	/** balance amount */
	public static final String RESP_PARAM_BALANCEAMT = "balanceAmt";

	/** 充值订单号 */
	public static final String PAY_PARAM_RECHARGENUMBER = "rechargeOrderNumber";

	/** 为后台充值提交的订单信息 */
	public static final String CARD_PAY_ORDERINFO = "orderInfo";

	/** 充值卡操作结果 */
	/** 成功0 已被兑换为操作失败1 无效码操作失败2 */
	public static final String CARD_SUBMIT_SUCC = "0";
	/**
	 * Card submit results are compared as strings, so a response must carry "1" exactly; a numeric
	 * 1 or " 1" does not match.
	 */
	public static final String CARD_SUBMIT_REFUSE = "1";
	public static final String CARD_SUBMIT_BALANCE_INVALID = "2";

	/** 支付宝手机安全支付控件升级 */
	public static final String URL_ALIPAY_UPDATE = "https://msp.alipay.com/x.htm";

	public static final String URL_ALIPAY_REFUNDMENT = "https://www.alipay.com/cooperate/gateway.do";

	public static final String RESUNDMENT_SERVICE = "refund_fastpay_by_platform_nopwd";

	/** 编码 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/** check sign fail */
	public static final String CHECK_SIGN_FAILED = "您的订单信息已被非法篡改";

	/**
	 * Paired with SELF_NOUPDATE below; the two must stay distinct so a self-update check can tell
	 * its two outcomes apart.
	 */
	public static final int SELF_UPDATE = 210;

	public static final int SELF_NOUPDATE = 200;

	// ----- Pay result start -------
	/** 支付结果参数 */
	public static final String RESULT_PARAM_CODE = "result_code";
	/**
	 * Keys under which a payment result's code and message are passed; the RESULT_CODE_ values
	 * below fill the first of them.
	 */
	public static final String RESULT_PARAM_RESULT = "pay_result";
	public static final String RESULT_PARAM_RESULT_MSG = "pay_msg";

	/** 参数错误 */
	public static final String RESULT_CODE_INVALID_PARAM = "1000";

	/** 网络不可用 */
	public static final String RESULT_CODE_INVALID_NETWORK = "1001";

	/** 系统异常 */
	public static final String RESULT_CODE_OCCUR_EXCEPTION = "4000";

	/** 需要升级 */
	public static final String RESULT_CODE_NEED_UPDATE = "6000";

	/** 支付成功 */
	public static final String RESULT_CODE_SUCCE = "9000";

	/** 支付失败 */
	public static final String RESULT_CODE_FAIL = "4006";

	/** 帐号被冻结或不允许支付 */
	public static final String ALIPAY_CODE_INVALID_ACCOUNT = "4003";

	/** 用户已解除绑定 */
	public static final String ALIPAY_CODE_UNBANDING = "4004";

	/** 绑定失败或没有绑定 */
	public static final String ALIPAY_CODE_BANDINGFAIL = "4005";

	/** 重新绑定帐户 */
	public static final String ALIPAY_CODE_REBANDING = "4010";

	/** 初始化错误 */
	public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR = "4012";

	/** 用户中途取消 */
	public static final String RESULT_CODE_GIVE_UP = "6001";

	/** 网络连接出错 */
	public static final String RESULT_CODE_NET_ERROR = "6002";

	/** 正在处理中，支付结果未知 */
	public static final String RESULT_CODE_WAIT = "8000";

	/**
	 * Longer than the four-digit result codes, so it cannot collide with them and has no entry in
	 * the error-message tables.
	 */
	public static final String TENPAY_CODE_NETWORK_ERROR = "66200000";

	/** 后台交互接口版本 */
	public static final String INTERFACE_VERSION = "1.0.0";

	/** 支付宝支付门槛 */
	public static final String MIN_PAY_AMOUNT_ALIPAY = "alipay";
	/** 银联支付门槛 */
	public static final String MIN_PAY_AMOUNT_UPPAY = "unionpay";
	/** 财付通支付门槛 */
	public static final String MIN_PAY_AMOUNT_TENPAY = "tenpay";
	/** 卡充值门槛 */
	public static final String MIN_PAY_AMOUNT_CARDPAY = "cardpay";

	/**
	 * Each MIN_PAY_AMOUNT_ name holds a channel key string, not an amount; the threshold itself is
	 * looked up under that key.
	 */
	public static final String MIN_PAY_AMOUNT_WEIXIN = "weixin";

	/**
	 * The int groups below each use their own id space, so equal numbers in different groups, such
	 * as RESULT_FAIL and PAY_TYPE_ALIPAY both being 1, do not clash. Payment types are not
	 * consecutive: weixin is 7 and QQ is 8, and no type is defined here for 5 or 6.
	 */
	public static final String PHONE_CARD_TYPE = "phone_card_type";
	/** 成功 */
	public static final int RESULT_SUCC = 0;
	/** 失败 */
	public static final int RESULT_FAIL = 1;
	/** 用户中途取消 */
	public static final int RESULT_CANCEL = 2;

	/** 支付宝类型 */
	public static final int PAY_TYPE_ALIPAY = 1;
	/** 银联类型 */
	public static final int PAY_TYPE_UPPAY = 2;
	/** 财付通类型 */
	public static final int PAY_TYPE_TENPAY = 3;
	/** 卡充类型 */
	public static final int PAY_TYPE_CARD = 4;
	/** 腾讯QQ支付 */
	public static final int PAY_TYPE_QQ = 8;
	/** 微信支付 */
	public static final int PAY_TYPE_WEIXIN = 7;

	/** alipay plugin id */
	public static final int ALIPAY_ID = 0;
	/** rqf_pay_for_alipay */
	public static final int RQF_ALIPAY = 1;
	/** 插件安装检查 */
	public static final int PAY_PLUGIN_INSTALL_CHECK = 2;
	/** tencent server */
	public static final int RQF_TENCENT = 3;
	
	// vivo 支付宝升级接口常量
	public static final String ALIPAY_UPDATE_ACTION = "action";
	/**
	 * ALIPAY_UPDATE_VERSION holds the same "version" string as PAY_PARAM_VERSION, so the two keys
	 * name the same field in whichever request uses them.
	 */
	public static final String ALIPAY_UPDATE_TYPE = "update";
	public static final String ALIPAY_UPDATE_PLATFORM = "platform";
	public static final String ALIPAY_UPDATE_VERSION = "version";
	public static final String ALIPAY_UPDATE_PARTNER = "partner";
	public static final String ALIPAY_UPDATE_DATA = "data";

	/**
	 * Self-update keys reuse the "imei" and "model" strings of PAY_PARAM_IMEI and PAY_PARAM_MODEL.
	 */
	public static final String SELF_UPDATE_PARAM_APPNAME = "appName";
	public static final String SELF_UPDATE_PARAM_VERCODE = "verCode";
	public static final String SELF_UPDATE_PARAM_IMEI = "imei";
	public static final String SELF_UPDATE_PARAM_MODEL = "model";

	public static final String SELF_UPDATE_PARAM_FLAG = "flag";
	public static final String SELF_UPDATE_PARAM_PVER = "pver";
	public static final String SELF_UPDATE_PARAM_ELAPSEDTIME = "elapsedtime";
	
	/**
	 * Value sent under SELF_UPDATE_PARAM_FLAG.
	 */
	public static final String SELF_UPDATE_PARAM_FLAG_VALUE = "0";	
	
	/** event id 关键字*/
	public static final String KEY_EVENT_ID = "eventid";
	
	/** type 关键字*/
	public static final String KEY_PARAM = "param";
	
	/**
	 * Paired preference or extra keys that hold a start and an end time; the end key is spelled
	 * "endttime_param" and has to be read back with exactly that spelling.
	 */
	public static final String STARTTIME_PARAM = "starttime_param";
	
	public static final String ENDTTIME_PARAM = "endttime_param";
	
	//  数据统计关键字
	public static final String PARAM_KEY_EMMC_ID = "ec";
	
	/** 数据上报标签  */
	public static final String TAG_SDK_EVENT_DATA = "sdkeventdata";
	
	/**
	 * Request key for the same data that PARAM_KEY_EMMC_ID reports under the shorter key "ec".
	 */
	public static final String PAY_PARAM_EMMC = "emmc";
	
	/** 服务端返回成功状态码 */
	public static final int SERVER_STAT_SUCCESS = 200;
	
	/**
	 * Response field names; SERVER_STAT_SUCCESS is the value expected under the stat key.
	 */
	public static final String TAG_STAT = "stat";
	
	public static final String TAG_MESSAGE = "msg";
	
	/** 异步获取用户信息成功消息 */
	public static final int MSG_GET_ACCOUNT_INFO_SUCCESS = 34;
	
	/**
	 * Goes with MSG_GET_ACCOUNT_INFO_SUCCESS as the what-codes of one handler, so the two must
	 * differ.
	 */
	public static final int MSG_GET_ACCOUNT_INFO_FAILED = 35;
	
	/** HTTP服务器访问异常重连次数*/
	public static final int HTTP_RECONNECT_TIME = 1;
	
	/** 渠道ID */
	public static final String REQUEST_SOURCE_TAG = "cs";
	
	/**
	 * Four distinct card provider codes, sent as strings.
	 */
	public static final String PAY_CARD_YD = "100001";
	public static final String PAY_CARD_LT = "100002";
	public static final String PAY_CARD_DX = "100003";
	public static final String PAY_CARD_JW = "100004";

	/**
	 * Placeholder strings, passed as given wherever they are used.
	 */
	public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

	public static final String PARTNER_TENCENT = "YOUR_TENPAY_PARTNER_ID";

	/**
	 * Base64 text with spaces between the joined pieces, so whatever decodes it must ignore
	 * whitespace.
	 */
	public static final String RSA_ALIPAY_PUBLIC = 
		"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu "
		+	"hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 "
		+	"QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";

	/** alipay plugin apk file name */
	public static final String PLUGIN_NAME_ALIPAY = "alipay_plugin.apk";
	/** alipay plugin install desticationPkgName */
	public static final String PLUGIN_NAME_ALIPAY_PN = "com.alipay.android.app";
	/** uppay plugin apk file name */
	public static final String PLUGIN_NAME_UPPAY = "UPPayPluginEx.apk";
	/** uppay plugin install desticationPkgName */
	public static final String PLUGIN_NAME_UPPAY_PN = "com.unionpay.uppay";

	/** tenpay plugin apk file name */
	public static final String PLUGIN_NAME_TENPAY = "TenpayService.apk";
	/** tenpay plugin install desticationPkgName */
	public static final String PLUGIN_NAME_TENPAY_PN = "com.tenpay.android.service";

	/**
	 * Raw-typed maps from result code string to message string; they are written only in the
	 * static block below.
	 */
	private static Map alipayErrorMessages = null;
	private static Map pointsErrorMessages = null;

	static {
		// Alipay table, the one getErrorMsg consults; its keys match RESULT_CODE_ and ALIPAY_CODE_
		// values such as "9000" and "4003".
		alipayErrorMessages = new HashMap();
		alipayErrorMessages.put("9000", "支付成功");
		alipayErrorMessages.put("1000", "支付参数不全，不能进行支付");
		alipayErrorMessages.put("2000", "安装支付宝安全支付控件失败");
		alipayErrorMessages.put("3006", "V币不足，请充值后才购买");
		alipayErrorMessages.put("4000", "支付宝系统异常");
		alipayErrorMessages.put("9999", "系统错误，请联系管理员");
		alipayErrorMessages.put("4001", "从服务器获取交易信息失败");
		alipayErrorMessages.put("4003", "支付宝账户被冻结或不允许支付");
		alipayErrorMessages.put("4004", "支付宝账户已解除绑定");
		alipayErrorMessages.put("4005", "支付宝账户绑定失败或没有绑定");
		alipayErrorMessages.put("4006", "订单支付失败");
		alipayErrorMessages.put("4010", "支付宝账户重新绑定");
		alipayErrorMessages.put("6000", "支付宝服务正在进行升级操作");
		alipayErrorMessages.put("6001", "用户中途取消支付宝支付操作");
		alipayErrorMessages.put("6002", "支付过程中网络连接异常");

		// Points table with the same key format; some codes carry different text here, such as
		// "1000", and "3000" to "3005" appear only in this table.
		pointsErrorMessages = new HashMap();
		pointsErrorMessages.put("9000", "支付成功");
		pointsErrorMessages.put("1000", "兑换失败");
		pointsErrorMessages.put("2000", "安装支付宝安全支付控件失败");
		pointsErrorMessages.put("3000", "积分账户被冻结");
		pointsErrorMessages.put("3001", "积分支付密码错误");
		pointsErrorMessages.put("3002", "兑换卷编号或密码错误");
		pointsErrorMessages.put("3003", "兑换卷已兑换");
		pointsErrorMessages.put("3004", "兑换卷已过期");
		pointsErrorMessages.put("3005", "积分帐号不存在");
		pointsErrorMessages.put("4000", "系统异常");
		pointsErrorMessages.put("9999", "系统错误，请联系管理员");
		pointsErrorMessages.put("4001", "从服务器获取交易信息失败");
		pointsErrorMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		pointsErrorMessages.put("4004", "该用户已解除绑定");
		pointsErrorMessages.put("4005", "绑定失败或没有绑定");
		pointsErrorMessages.put("4006", "订单支付失败");
		pointsErrorMessages.put("4010", "重新绑定账户");
		pointsErrorMessages.put("6000", "支付服务正在进行升级操作");
		pointsErrorMessages.put("6001", "用户中途取消支付操作");
	}

	/**
	 * Maps a result code to its Alipay message. For example "6001" gives the user-cancelled text,
	 * while "8000" (RESULT_CODE_WAIT) and null are not keys, so both return "".
	 */
	public static String getErrorMsg(String paramString) {
		if (alipayErrorMessages.containsKey(paramString))
			return (String) alipayErrorMessages.get(paramString);

		// An empty string, not null, marks an unknown code, so callers can concatenate or display
		// the result without a null check.
		return "";
	}

}
