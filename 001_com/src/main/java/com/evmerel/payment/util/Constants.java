/*
 * Collects the fixed strings and numbers the payment code shares: request and response parameter
 * keys, result and error codes, payment-type numbers, analytics event names, update parameters,
 * plugin file and package names, and two message tables. Every field is a static final String or
 * int set from a constant expression, so the compiler copies the values into classes that use
 * them; after editing a value, recompile those classes too. The only behaviour is getErrorMsg,
 * which reads a code-to-text table that a static block fills when the class is initialised.
 * Several constants share one string value, so a key cannot be traced back to a single constant by
 * its value alone.
 */
package com.evmerel.payment.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用变量类
 */
public class Constants {
    /******app****/
    public static final String KEY_SHAREPREFERENCE_NAME = "payment_pref";
    /**
     * A key name, not a file name; whatever stores it decides which preference file it lands in.
     */
    public static final String LAST_PAYMENT_TYPE = "last_payment_type";

	/**
	 * A different value from KEY_SHAREPREFERENCE_NAME, so if both are used as preference-store
	 * names they open two separate stores that do not see each other's entries.
	 */
	public static final String SHPREF_NAME                               = "BBKPayment";

	/***交易信息***/
	//公共参数
    public static final String PAY_PARAM_PKG							=	"package";
	
	/**
	 * From here on each string is the exact key put into or read from a request, so renaming a
	 * constant changes nothing on the wire while editing its string changes what is sent or
	 * parsed.
	 */
	public static final String PAY_PARAM_TRANSNO                         = "transNo";
	public static final String PAY_PARAM_USE_WEIXIN_PAY                  = "useWeixinPay";
	public static final String PAY_PARAM_USEMODE                         = "useMode";
	public static final String PAY_PARAM_PRODUCT_NAME                    = "productName";
	public static final String PAY_PARAM_PRICE                           = "price";
	public static final String PAY_PARAM_PRODUCT_DEC                     = "productDes";
	public static final String PAY_PARAM_USERID                          = "userId";
	public static final String PAY_PARAM_VISITOR                         = "visitor";
	public static final String PAY_PARAM_TOKEN                           = "token";
	public static final String PAY_PARAM_SK                              = "sk";
	public static final String PAY_PARAM_FROM                            = "from";
	public static final String PAY_PARAM_YID                             = "yid";
	public static final String PAY_PARAM_XID                             = "xid";
	public static final String PAY_PARAM_VERSION                         = "version";
	public static final String PAY_PARAM_SIGNMETHOD                      = "signMethod";
	public static final String PAY_PARAM_SIGNATURE                       = "signature";
	public static final String PAY_PARAM_ACCESSKEY                       = "accessKey";
	public static final String PAY_PARAM_ORDERNUMBER                     = "orderNumber";
	public static final String PAY_PARAM_ORDERAMOUNT                     = "orderAmount";	
	public static final String PAY_PARAM_PACKAGENAME                     = "packageName";
	public static final String PAY_PARAM_TICKETCODE                      = "ticketCode";
	public static final String PAY_PARAM_ABLE_TICKET_COUNT               = "ableTicketCount";
	// 渠道活动
	public static final String PAY_PARAM_CHANNEL_ACTIVITIES              = "channelActivities";
	/**
	 * The value "type" is also used by KEY_PAYTIPS_TYPE further down, so both constants address
	 * the same key wherever they meet.
	 */
	public static final String PAY_PARAM_CHANNEL                         = "channel";
    public static final String PAY_PARAM_CHANNEL_ACTION_TYPE             = "type";
    /**
     * The value "desc" is the same as PAY_PARAM_DESC under the order section.
     */
    public static final String PAY_PARAM_CHANNEL_ACTION_DESC             = "desc";
    // 1.直减，2.红包，3.活动
    public static final int PAY_CACTION_TYPE_STRAIGHT_REDUCE             = 1;
    /**
     * The channel action types are the ints 1 to 3 listed in the comment above; a value outside
     * that range has no constant here.
     */
    public static final int PAY_CACTION_TYPE_RED_PACKAGE                 = 2;
    public static final int PAY_CACTION_TYPE_ACTION                      = 3;
	// 机型信息上报
	public static final String PAY_PARAM_MODEL                           = "model";
	/**
	 * The same "imei" string is also declared as SELF_UPDATE_PARAM_IMEI, and "model" as
	 * SELF_UPDATE_PARAM_MODEL.
	 */
	public static final String PAY_PARAM_IMEI                            = "imei";
	public static final String PAY_PARAM_SYSVER                          = "sysver";
	
	    //公共返回参数
	public static final String RESP_PARAM_RESPCODE                       = "respCode";
	/**
	 * Response keys; the respCode value read under this key is compared with the string result
	 * codes further down, not parsed as a number.
	 */
	public static final String RESP_PARAM_RESPMSG                        = "respMsg";
	public static final String RESP_PARAM_VCOINEVENTPOINT                = "vcoineventpoint";
	public static final String RESP_PARAM_CUSTSERVICE                    = "custService";
	/**
	 * The same string as PAY_PARAM_PAYCHANNELS, so both names reach one and the same key.
	 */
	public static final String RESP_PARAM_PAYCHANNELS                    = "payChannels";

	
	/**
	 * 适配用户访问和登录
	 */
	public static final String PAY_PARAM_TEST								= "test";
	public static final String PAY_PARAM_UID								= "uid";
	public static final String PAY_PARAM_EXTUID								= "extuid";
	
    public static final String PAY_PARAM_ORIGIN                          = "origin";
    /**
     * Origin values are strings, "0" or "1", so compare them with equals rather than as ints.
     */
    public static final String PAY_PARAM_ORIGIN_SDK                      = "0";             //sdk
    public static final String PAY_PARAM_ORIGIN_APK                      = "1";             //apk
    public static final String PAY_PARAM_APPID                           = "appId";
    public static final String PAY_PARAM_BLANCE                          = "blance";
    public static final String PAY_PARAM_VIP                             = "vip";
    public static final String PAY_PARAM_LEVEL                           = "level";
    public static final String PAY_PARAM_PARTY                           = "party";
    public static final String PAY_PARAM_ROLEID                          = "roleId";
    public static final String PAY_PARAM_ROLENAME                        = "roleName";
    public static final String PAY_PARAM_SERVERNAME                      = "serverName";

	public static final String PAY_PARAM_RECHARGEAMOUNT						= "rechargeAmount";
	public static final String PAY_PARAM_TICKETAMOUNT						= "ticketAmount";
	public static final String PAY_PARAM_EXTINFO							= "extInfo";
	public static final String PAY_PARAM_PAYCHANNEL							= "payChannel";
	public static final String PAY_PARAM_PAYCHANNELS                        = "payChannels";
	/**
	 * The key actually sent is "orderFrom"; search by that string when tracing it, since the
	 * constant name spells it differently.
	 */
	public static final String PAY_PARAM_ORDERFORM                          = "orderFrom";
		
	// 返回参数
	//余额充值
	public static final String RESP_PARAM_ISENOUGH						    = "isEnough";
	/**
	 * These keys hold the two halves of a split: "able" for the usable part and "unable" for the
	 * rest.
	 */
	public static final String PAY_PARAM_ABLE                               = "able";
	public static final String PAY_PARAM_UNABLE                             = "unable";
	
    // 我的订单
    public static final String PAY_PARAM_ACTION_RECORD                   = "actionRecord";
    public static final String PAY_PARAM_ACTIVITYID                      = "activityId";
    public static final String PAY_PARAM_TITLE                           = "title";
    public static final String PAY_PARAM_DATE                            = "date";
    public static final String PAY_PARAM_OBJECT                          = "object";
    public static final String PAY_PARAM_DESC                            = "desc";
    public static final String PAY_PARAM_ITEMS                           = "items";
    
	// 余额获取
    public static final String PAY_PARAM_TICKETHASCHANGED                = "ticketHasChanged";
	
	public static final String PAY_PARAM_PIXEL							 = "pixel";
	
	/***业务相关***/
	public static final String PAY_PARAM_PAYMENTTYPE						= "payment_type";
	/**
	 * needAmount and vcoinpay_result are separate key strings from the wire keys above, used
	 * alongside payment_type.
	 */
	public static final String PAY_PARAM_NEEDAMOUNT							= "needAmount";
	public static final String PAY_PARAM_VCOINPAYRESULT						= "vcoinpay_result";
	
	/**
	 * "action" is the same string as ALIPAY_UPDATE_ACTION below.
	 */
	public static final String PAY_PARAM_ACTION								= "action";
	public static final String PAY_PARAM_OPEN_ID							= "openid";
	
	/** 支付提示 **/
	public static final String KEY_PAYTIPS_TYPE								= "type";		// type:	1：文字提示，2：广告提示
	/**
	 * Tip types are the strings "1" for text and "2" for ads, as the comment on KEY_PAYTIPS_TYPE
	 * says; compare them as strings.
	 */
	public static final String VAL_PAYTIPS_TYPE_TIPS							= "1";	
	public static final String VAL_PAYTIPS_TYPE_ADS							= "2";	
	public static final String KEY_PAYTIPS_TIPS								= "tips";		// tips:	提示内容
	/**
	 * Key for a stored close time, kept apart from the request keys because it names a local value
	 * rather than a request field.
	 */
	public static final String KEY_PAYTIPS_LAST_CLOSETIME					= "paytips_last_closetime";
	
	/** 购买一件商品，支付前进去等待页面 **/
	public static final String KEY_IS_SINGLEPAY								= "isSinglePay";
    
    /**
     * The key sent is "sdkVersion", although the constant name mentions the APK.
     */
    public static final String PAY_PARAM_APKVERSION						    = "sdkVersion";
	
    // 充值卡
    public static final String PAY_PARAM_CARDAMOUNT                          = "selectAmount";
    /**
     * The amount key just above is sent as "selectAmount"; the card number and password go under
     * the keys on these lines.
     */
    public static final String PAY_PARAM_CARDNO                              = "cardNumber";
    public static final String PAY_PARAM_CARDPWD                             = "cardPasswd";
    public static final String PAY_PARAM_CARDTYPE                            = "cardType";
    public static final String PAY_PARAM_RECHARGENUMBER                      = "rechargeOrderNumber";
    public static final String PAY_PARAM_RECHARGEORDERAMOUNT                 = "rechargeOrderAmount";
    public static final String PAY_PARAM_DEDUCTAMOUNT                        = "deductAmount";
	//接口notify参数
	public static final String RESP_PARAM_ADTINITPARAM                       = "adtInitParam";
	
	public static final String RESP_PARAM_NEEDINFO						     = "needInfo";
	public static final String RESP_PARAM_PAYRESULT                          = "payResult";
	public static final String RESP_PARAM_BALANCEAMT                         = "balanceAmt";
	
	/**
	 * Key under which the card order details are passed on.
	 */
	public static final String CARD_PAY_ORDERINFO                            = "orderInfo";
	
	/**
	 * Card submit outcomes are the strings "0", "1" and "2", compared by value.
	 */
	public static final String CARD_SUBMIT_SUCC                              = "0";
	public static final String CARD_SUBMIT_REFUSE                            = "1";
	public static final String CARD_SUBMIT_BALANCE_INVALID                   = "2";
	
	/***支付宝***/
	public static final String URL_ALIPAY_UPDATE                             = "https://msp.alipay.com/x.htm";
	/**
	 * The self-update query address; its request uses the SELF_UPDATE_PARAM keys below.
	 */
	public static final String URL_SELF_UPDATE                               = "http://update.example/upapk/apk/query";
	public static final String URL_ALIPAY_REFUNDMENT                         = "https://www.alipay.com/cooperate/gateway.do";
	/**
	 * The service name used with the gateway address on the line above.
	 */
	public static final String RESUNDMENT_SERVICE                            = "refund_fastpay_by_platform_nopwd";
	/**
	 * The charset name for encoding the gateway request parameters.
	 */
	public static final String DEFAULT_CHARSET                               = "UTF-8";
	
	public static final String PAYMENT_EXTRA_NAME                            = "payment_params";
	public static final String PLUGIN_APK_PACKAGE_NAME                       = "com.vivo.sdkplugin";
	public static final String CHECK_SIGN_FAILED                             = "您的订单信息已被非法篡改";
		
	//更新回调
	public static final int SELF_UPDATE                                      = 210;
	/**
	 * Update-check outcomes are plain ints: 210 when an update exists, 200 when none does.
	 */
	public static final int SELF_NOUPDATE                                    = 200;
	
	//支付结果
	public static final String RESULT_PARAM_CODE                             = "result_code";
	/**
	 * Names of the extras that carry a payment result: the code, the result and its message.
	 */
	public static final String RESULT_PARAM_RESULT                           = "pay_result";
	public static final String RESULT_PARAM_RESULT_MSG                       = "pay_msg";
	
	// 公共结果码
	public static final String RESULT_CODE_INVALID_PARAM                     = "1000";                // 参数不全
	/**
	 * Result codes are four-digit strings and are also the keys of errorMessages below; for
	 * example getErrorMsg("4001") returns its server-failure text, while a code that was never put
	 * there returns "".
	 */
	public static final String RESULT_CODE_INVALID_NETWORK                   = "4001";                // 网络错误
	public static final String RESULT_CODE_GIVE_UP                           = "6001";                // 用户中途取消
	public static final String RESULT_CODE_NET_ERROR                         = "6002";                // 网络错误
	public static final String RESULT_CODE_OCCUR_EXCEPTION                   = "4000";                // 系统异常
	public static final String RESULT_CODE_NEED_UPDATE                       = "6000";                // 需要更新
	public static final String RESULT_CODE_SUCCE                             = "9000";                // 成功
	public static final String RESULT_CODE_FAIL                              = "4006";                // 失败
	public static final String ALIPAY_CODE_INVALID_ACCOUNT                   = "4003";                // 支付宝账户被冻结
	public static final String ALIPAY_CODE_UNBANDING                         = "4004";                // 解绑成功
	public static final String ALIPAY_CODE_BANDINGFAIL                       = "4005";                // 绑定或签约失败
	public static final String ALIPAY_CODE_REBANDING                         = "4010";                // 账户重新绑定
	public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR               = "4012";                // 订单初始化错误
		
    /*
     * pay 
     */
    public static final String RESULT_CODE_WAIT                              = "8000";                // pay result is wait
	/**
	 * The wait code "8000" and this eight-digit Tenpay code are put in neither message table, so
	 * getErrorMsg returns "" for both.
	 */
	public static final String TENPAY_CODE_NETWORK_ERROR                     = "66200000";            // 财付通网络错误
	
    /*
     * result code 
     */
	public static final int RESULT_CODE_WELCOME_ERROR                        = 0x00070011;            // 欢迎页异常
	/**
	 * The two welcome-page codes differ only in their low byte, 0x11 against 0x01, so test them
	 * with ==, not with a mask on the high bits.
	 */
	public static final int RESULT_CODE_WELCOME                              = 0x00070001;            // 欢迎页结束
    
	/**
	 * Request code for initialisation, set apart from the welcome result codes by its high part,
	 * 0x0004 rather than 0x0007.
	 */
	public static final int REQUEST_CODE_INIT                                = 0x00040000;            // 初始化
	
	/**
	 * Both version strings end in "2.0.6", the same value as INTERFACE_VERSION, so if the release
	 * changes they are edited together.
	 */
	public static final String VERSION_SDK                                   = "union_sdk_2.0.6";
	public static final String VERSION_APK                                   = "union_apk_2.0.6";
	public static final String INTERFACE_VERSION                             = "2.0.6";
	public static final String KEY_SDK_VERSION_CODE                          = "sdkVersionCode";
	public static final String INTERFACE_APKVERSION                          = "union_sdk_1.2.0";
	/**
	 * Holds the same value, 3, as VAL_SDK_VERSION_CODE_3 and VAL_APK_VERSION_CODE_3 below, so a
	 * comparison passes whichever of them is used.
	 */
	public static final int VAL_SDK_VERSION_CODE                             = 0x00000003;
	
	public static final int    VAL_APK_VERSION_CODE_3                        = 0x00000003;
	public static final int    VAL_APK_VERSION_CODE_9                        = 0x00000009;
	public static final int    VAL_SDK_VERSION_CODE_3                        = 0x00000003;

	/**
	 * Minimum-amount keys are channel names, one for each of the four channels.
	 */
	public static final String MIN_PAY_AMOUNT_ALIPAY                         = "alipay";
	public static final String MIN_PAY_AMOUNT_UPPAY                          = "unionpay";
	public static final String MIN_PAY_AMOUNT_TENPAY                         = "tenpay";
	public static final String MIN_PAY_AMOUNT_CARDPAY                        = "cardpay";
	
	/**
	 * 常用结果码 
	 */
	public static final String PHONE_CARD_TYPE                               = "phone_card_type";
	/**
	 * Int outcome codes 0 to 3, a separate scheme from the string result codes above; do not
	 * compare one with the other.
	 */
	public static final int RESULT_SUCC                                      = 0;
	public static final int RESULT_FAIL                                      = 1;
	public static final int RESULT_CANCEL                                    = 2;
	public static final int RESULT_VCOINFAIL                                 = 3;
	
	// 1:支付宝，2:银联，3.余额,4.充值卡,5.缤纷卡,6.V币,7.微信,8.财付通
	public final static int PAY_TYPE_ALIPAY                                  = 1;
	/**
	 * Payment types follow the numbers in the comment above, not the order of declaration: Tenpay
	 * is 8, card 4, and no constant here takes 3.
	 */
	public final static int PAY_TYPE_UPPAY                                   = 2;
	public final static int PAY_TYPE_TENPAY                                  = 8;
	public final static int PAY_TYPE_CARD                                    = 4;
	public final static int PAY_TYPE_JCARD                                   = 5;
	public final static int PAY_TYPE_VCOIN                                   = 6;
	public final static int PAY_TYPE_WEIXIN                                  = 7;
	
	//派发渠道号
	public static final int VAL_BOTTOM_CHANNEL								 = 1000;
	
	//支付宝标识
	public static final int ALIPAY_ID                                       = 0;
	//支付宝请求码
	public static final int RQF_ALIPAY                                       = 1;
	//检查支付插件安装
	public static final int PAY_PLUGIN_INSTALL_CHECK                         = 2;
	//财付通
	public static final int RQF_TENCENT                                      = 3;
	//微信
	public static final int RQF_WEIXIN                                       = 7;
	
	/**
	 * Keys for the update request; "action" and "version" are the same strings as PAY_PARAM_ACTION
	 * and PAY_PARAM_VERSION.
	 */
	public static final String ALIPAY_UPDATE_ACTION                          = "action";
	public static final String ALIPAY_UPDATE_TYPE                            = "update";
	public static final String ALIPAY_UPDATE_PLATFORM                        = "platform";
	public static final String ALIPAY_UPDATE_VERSION                         = "version";
	public static final String ALIPAY_UPDATE_PARTNER                         = "partner";
	public static final String ALIPAY_UPDATE_DATA                            = "data";
	
	/**
	 * Parameter keys for the self-update query, sent with the fixed flag value "0" below.
	 */
	public static final String SELF_UPDATE_PARAM_APPNAME                     = "appName";
	public static final String SELF_UPDATE_PARAM_VERCODE                     = "verCode";
	public static final String SELF_UPDATE_PARAM_IMEI                        = "imei";
	public static final String SELF_UPDATE_PARAM_MODEL                       = "model";
	public static final String SELF_UPDATE_PARAM_FLAG                        = "flag";
	public static final String SELF_UPDATE_PARAM_PVER                        = "pver";
	public static final String SELF_UPDATE_PARAM_ELAPSEDTIME                 = "elapsedtime";
	public static final String SELF_UPDATE_PARAM_FLAG_VALUE                  = "0";
	public static final String REQUEST_SOURCE_TAG                            = "cs";
	
	/**
	 * Card type codes are six-digit strings counting up from 100001 to 100004.
	 */
	public static final String PAY_CARD_YD                                   = "100001";
	public static final String PAY_CARD_LT                                   = "100002";
	public static final String PAY_CARD_DX                                   = "100003";
	public static final String PAY_CARD_JW                                   = "100004";
	
	public static final String SECURITY_KEY                                  = "YOUR_SECURITY_KEY";
    public static final String PARTNER_TENCENT                               = "YOUR_TENPAY_PARTNER_ID";
    
    /**
     * Analytics event names, grouped by screen: pay order, coupon list, amount, card pay and
     * popups.
     */
    public static final String EVENT_PAY_SHOW                                = "payorder_show";
    public static final String EVENT_PAY_SUBMIT                              = "payorder_submit";
    public static final String EVENT_PAY_CANCEL                              = "payorder_cancel";
    public static final String EVENT_PAY_COUPON                              = "payorder_click_coupon";
    public static final String EVENT_PAY_RECHARGE                            = "payorder_click_recharge";
	
    public static final String EVENT_COUPON_SHOW                             = "couponlist_show";
    public static final String EVENT_COUPON_CHOOSE                           = "couponlist_choose";
    public static final String EVENT_COUPON_NOCHOOSE                         = "couponlist_nochoose";
    public static final String EVENT_COUPON_CANCEL                           = "couponlist_cancel";
    
    public static final String EVENT_AMOUNT_SHOW                             = "amount_show";
    public static final String EVENT_AMOUNT_SUBMIT                           = "amount_submit";
    public static final String EVENT_AMOUNT_RESULT                           = "amount_result";
    public static final String EVENT_AMOUNT_CANCEL                           = "amount_cancel";
    
    public static final String EVENT_CARDPAY_SHOW                            = "cardpay_show";
    public static final String EVENT_CARDPAY_SUBMIT                          = "cardpay_submit";
    public static final String EVENT_CARDPAY_RESULT                          = "cardpay_result";
    public static final String EVENT_CARDPAY_CANCEL                          = "cardpay_cancel";
    
    public static final String EVENT_POPUP_SHOW                              = "popups_show";
    public static final String EVENT_POPUP_DETAIL                            = "popups_click_details";
    public static final String EVENT_POPUP_NOSHOW                            = "popups_noshow";
    
    public static final String KEY_FOLLOW_STATE                              = "followState";
    
    /**
     * Follow states stored under KEY_FOLLOW_STATE are the ints 0 to 2, with 0 the default.
     */
    public static final int FOLLOW_STATE_DEFAULT                             = 0;
    public static final int FOLLOW_STATE_FOLLOWED                            = 1;
    public static final int FOLLOW_STATE_UNCHECKED                           = 2;

    /**
     * Preference key for the last selected pay channel.
     */
    public static final String KEY_LAST_SELECT_PAYCHANNEL                    = "key_lastselect_paychannel";
    
    public static final String NETWORK_WIFI                                  = "wifi";
	
    //支付宝
    public static final String RSA_ALIPAY_PUBLIC                             = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu"
            + " hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3"
            + " QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";
	
    /**
     * Each plugin is described by two constants: an APK file name and the package name the
     * installed plugin has.
     */
    public static final String PLUGIN_NAME_ALIPAY                            = "alipay_plugin.apk";
    public static final String PLUGIN_NAME_ALIPAY_PN                         = "com.alipay.android.app";
    
    public static final String PLUGIN_NAME_UPPAY                             = "UPPayPluginEx.apk";
    public static final String PLUGIN_NAME_UPPAY_PN                          = "com.unionpay.uppay";
    
    public static final String PLUGIN_NAME_TENPAY                            = "TenpayService.apk";
    public static final String PLUGIN_NAME_TENPAY_PN                         = "com.tenpay.android.service";
    
    public static final String SIGN_KEY                                      = "YOUR_SIGN_KEY";
    
    /**
     * A different key from PAY_PARAM_PAYMENTTYPE ("payment_type"); the two do not address the same
     * entry.
     */
    public static final String PAYMENT_TYPE                                  = "mPaymentType";
    
    /**
     * Returns the text mapped to the code, or "" when the code is absent; since HashMap accepts a
     * null lookup, null also gives "". For example "9000" gives the success text and "8000" gives
     * "". The cast is needed because the map is a raw type.
     */
    public static String getErrorMsg(String errorCode) {
        if (errorMessages.containsKey(errorCode)) {
            return (String) errorMessages.get(errorCode);
        } else {
            return "";
        }
    }
    
    /**
     * The static block that fills this map must stay after this declaration, because static
     * initialisers run in source order and the block reads the field.
     */
    private static Map errorMessages = new HashMap();
    static {
        // The keys are mostly the named result codes, so changing a code's string above also
        // changes which code finds its text here.
        errorMessages.put(RESULT_CODE_SUCCE, "支付成功");
        errorMessages.put(RESULT_CODE_INVALID_PARAM, "支付参数不全，不能进行支付");
        errorMessages.put(ALIPAY_CODE_REBANDING, "支付宝账户重新绑定");
        errorMessages.put(RESULT_CODE_FAIL, "订单支付失败");
        errorMessages.put(RESULT_CODE_NET_ERROR, "支付过程中网络连接异常");
        errorMessages.put(ALIPAY_CODE_INVALID_ACCOUNT, "支付宝账户被冻结或不允许支付");
        errorMessages.put(ALIPAY_CODE_UNBANDING, "支付宝账户已解除绑定");
        errorMessages.put(ALIPAY_CODE_BANDINGFAIL, "支付宝账户绑定失败或没有绑定");
        errorMessages.put(RESULT_CODE_OCCUR_EXCEPTION, "支付系统异常");
        errorMessages.put(RESULT_CODE_NEED_UPDATE, "支付宝服务正在进行升级操作");
        errorMessages.put(RESULT_CODE_INVALID_NETWORK, "从服务器获取交易信息失败");
        errorMessages.put(RESULT_CODE_GIVE_UP, "用户中途取消支付支付操作");
        // These three codes have no named constant and exist only as literals in this table.
        errorMessages.put("2000", "安装支付宝安全支付控件失败");
        errorMessages.put("9999", "系统错误，请联系管理员");
        errorMessages.put("3006", "V币不足，请充值后才购买");
    }

    /**
     * A second table over the same code strings, with card-specific wording for several of them;
     * it lacks "3006" but adds 3000 to 3005.
     */
    private static Map cardErrorMessages = new HashMap();
    static {
        cardErrorMessages.put(RESULT_CODE_SUCCE, "支付成功");
        cardErrorMessages.put(RESULT_CODE_INVALID_PARAM, "兑换失败");
        cardErrorMessages.put(ALIPAY_CODE_REBANDING, "重新绑定账户");
        cardErrorMessages.put(RESULT_CODE_FAIL, "订单支付失败");
        cardErrorMessages.put(ALIPAY_CODE_INVALID_ACCOUNT, "该用户绑定的支付宝账户被冻结或不允许支付");
        cardErrorMessages.put(ALIPAY_CODE_UNBANDING, "该用户已解除绑定");
        cardErrorMessages.put(ALIPAY_CODE_BANDINGFAIL, "绑定失败或没有绑定");
        cardErrorMessages.put(RESULT_CODE_OCCUR_EXCEPTION, "系统异常");
        cardErrorMessages.put(RESULT_CODE_NEED_UPDATE, "支付服务正在进行升级操作");
        cardErrorMessages.put(RESULT_CODE_INVALID_NETWORK, "从服务器获取交易信息失败");
        cardErrorMessages.put(RESULT_CODE_GIVE_UP, "用户中途取消支付操作");
        cardErrorMessages.put("2000", "安装支付宝安全支付控件失败");
        cardErrorMessages.put("9999", "系统错误，请联系管理员");
        // Points and voucher codes 3000 to 3005, found only in this table.
        cardErrorMessages.put("3000", "积分账户被冻结");
        cardErrorMessages.put("3001", "积分支付密码错误");
        cardErrorMessages.put("3002", "兑换卷编号或密码错误");
        cardErrorMessages.put("3003", "兑换卷已兑换");
        cardErrorMessages.put("3004", "兑换卷已过期");
        cardErrorMessages.put("3005", "积分帐号不存在");
    }

    
}
