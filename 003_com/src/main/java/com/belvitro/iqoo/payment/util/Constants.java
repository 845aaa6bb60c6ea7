/*
 * Central table of string keys, numeric codes and fixed values shared by the payment code: field
 * names for server requests and responses, recharge-card submit results, payment result codes and
 * their messages, pay-type ids, bundled plugin file and package names, and update request
 * parameters. Everything is static. The only behaviour is two code-to-message maps, filled by
 * static initialisers when the class first loads, and getErrorMsg, which looks a code up in the
 * Alipay map. Several string values repeat under different names, and ManagePamentReceiver writes
 * some of the same strings as literals rather than through these constants, so a value changed
 * here does not change there.
 */
package com.belvitro.iqoo.payment.util;

import com.vivo.sdkplugin.Contants;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    
    /**
     * Read from the plugin's Contants class during class initialisation, so payment code and
     * plugin see the same test setting.
     */
    public static final boolean TEST_FLAG = Contants.TEST_FLAG;
    
    /************* eventbus sdk事件 ****************************/
    public static final String KEY_EVENT_ID = "eventid";
    
    public static final String KEY_PARAM = "param";
    
    /**
     * ManagePamentReceiver.queryValue reads a column and writes a JSON key with this same literal
     * text instead of using this constant; a change here has to be repeated there to keep the
     * uploaded field names consistent.
     */
    public static final String STARTTIME_PARAM = "starttime_param";
    
    /**
     * The text endttime_param is also the column name queryValue reads literally, so both have to
     * stay identical.
     */
    public static final String ENDTTIME_PARAM = "endttime_param";
    
    public static final String PARAM_KEY_EMMC_ID = "ec";
    
    /**
     * Same text as the form key getAccountInfo uses when posting the collected event array.
     */
    public static final String TAG_SDK_EVENT_DATA = "sdkeventdata";
    
    public static final String PAY_PARAM_EMMC = "emmc";
    /**
     * 支付相关SharedPreferences的名称
     */

    public static final String KEY_SHAREPREFERENCE_NAME  = "payment_pref";
    /**
     * 用于保存用户最后一次支付类型记录的KEY
     */
    public static final String LAST_PAYMENT_TYPE  = "last_payment_type";

    /******************** 服务器请求参数定义 ********************/
    /****** 基础字段  begin ***********/
    public static final String PAY_PARAM_PKG = "package";
    
    public static final String PAY_PARAM_TRANSNO = "transNo";
    
    public static final String PAY_PARAM_USEMODE = "useMode";
    
    public static final String PAY_PARAM_USE_WEIXIN_PAY = "useWeixinPay";

    /****** 基础字段  end ***********/
    public static final String PAY_PARAM_PRODUCT_NAME = "productName";

    public static final String PAY_PARAM_PRICE = "price";

    public static final String PAY_PARAM_PRODUCT_DEC = "productDes";

    public static final String PAY_PARAM_USERID = "userId";
    
    /**
     * Unlike its neighbours this holds a value, the SDK version label, rather than a request field
     * name.
     */
    public static final String PAY_PARAM_VERSION_NAME = "sdk_2.0.9";
    
    /**
     * The same text "version" is also ALIPAY_UPDATE_VERSION and a column read by queryValue, so
     * comparing these constants by value cannot tell them apart.
     */
    public static final String PAY_PARAM_VERSION = "version";
    
    public static final String PAY_PARAM_SIGNMETHOD = "signMethod";
    
    public static final String PAY_PARAM_SIGNATURE = "signature";
    
    public static final String PAY_PARAM_VIVOORDER = "vivoOrder";

    public static final String PAY_PARAM_ORDERAMOUNT = "orderAmount";

    public static final String PAY_PARAM_PACKAGENAME = "packageName";

    public static final String PAY_PARAM_ORDERFORM = "orderFrom";

    public static final String PAY_PARAM_MODEL = "model";

    public static final String PAY_PARAM_IMEI = "imei";

    public static final String PAY_PARAM_EMMCID = "emmcid";

    public static final String RESP_PARAM_RESPCODE = "respCode";

    public static final String RESP_PARAM_RESPMSG = "respMsg";

    public static final String PAY_PARAM_PAYFRONT = "payTypeFront";

    public static final String PAY_PARAM_UID = "uid";

    public static final String PAY_PARAM_APKVER = "sdkver";
    
    /******************** 充值卡支付参数定义 ****************************/
    public static final String PAY_PARAM_CARDAMOUNT = "cardAmt";
    
    public static final String PAY_PARAM_CARDNO = "cardNo";

    public static final String PAY_PARAM_CARDPWD = "cardPwd";

    public static final String PAY_PARAM_FRPID = "frpid";

    public static final String PAY_PARAM_ORIGIN = "origin";

    public static final String RESP_PARAM_NEEDINFO = "needInfo";

    public static final String RESP_PARAM_PAYRESULT = "payResult";

    public static final String RESP_PARAM_BALANCEAMT = "balanceAmt";
    
    public static final String PAY_PARAM_RECHARGENUMBER = "rechargeOrderNumber";
    
    public static final String RESP_PARAM_REAL_NAME_AUTH = "isRealNameAuth";
    
    public static final String RESP_PARAM_INTERVAL_TIME = "intervalTime";
    
    public static final String RESP_PARAM_SDK_VERSION = "sdkVersion";

    /******************** 充值卡订单信息 ******************************/
    public static final String CARD_PAY_ORDERINFO = "orderInfo";

    /******************** 充值卡提交处理结果 *****************************/
    // 成功
    public static final String CARD_SUBMIT_SUCC = "0";

    // 不处理
    public static final String CARD_SUBMIT_REFUSE = "1";

    // 卡余额不足
    public static final String CARD_SUBMIT_BALANCE_INVALID = "2";

    /*********************
     * 支付宝 URL定义
     *************************************/

    // 更新检查地址
    public static final String URL_ALIPAY_UPDATE = "https://msp.alipay.com/x.htm";

    // 退款地址
    public static final String URL_ALIPAY_REFUNDMENT = "https://www.alipay.com/cooperate/gateway.do";

    /******** 支付宝退款固定字段 ************/
    // 退款服务类型定义
    public static final String RESUNDMENT_SERVICE = "refund_fastpay_by_platform_nopwd";

    // 默认字符编码
    public static final String DEFAULT_CHARSET = "UTF-8";

    /*******************************************************************/

    public static final String CHECK_SIGN_FAILED = "您的订单信息已被非法篡改";

    // 更新状态码
    public static final int SELF_UPDATE = 210;

    /**
     * SELF_UPDATE is 210 and SELF_NOUPDATE 200; SERVER_STAT_SUCCESS below is also 200, so a Java
     * switch cannot list both SELF_NOUPDATE and SERVER_STAT_SUCCESS as cases without a
     * duplicate-label compile error.
     */
    public static final int SELF_NOUPDATE = 200;

    /*********************
     * 结果集字段定义
     **********************************/
    public static final String RESULT_PARAM_CODE = "result_code";

    public static final String RESULT_PARAM_RESULT = "pay_result";

    public static final String RESULT_PARAM_RESULT_MSG = "pay_msg";

    // 传递参数错误
    public static final String RESULT_CODE_INVALID_PARAM = "1000";

    // 网络异常
    public static final String RESULT_CODE_INVALID_NETWORK = "1001";
    
    // 用户取消
    public static final String RESULT_CODE_GIVE_UP = "6001";
    
    // 网络异常
    public static final String RESULT_CODE_NET_ERROR = "6002";

    // 系统异常
    public static final String RESULT_CODE_OCCUR_EXCEPTION = "4000";
    
    // 需要更新
    public static final String RESULT_CODE_NEED_UPDATE = "6000";
    
    // 交易支付成功
    public static final String RESULT_CODE_SUCCE = "9000";

    //交易支付失败
    public static final String RESULT_CODE_FAIL = "4006";

    /**
     * Each of the four ALIPAY_CODE values other than 4012 (4003, 4004, 4005, 4010) has a matching
     * entry in alipayErrorMsgs, so getErrorMsg returns text for them.
     */
    public static final String ALIPAY_CODE_INVALID_ACCOUNT = "4003";

    public static final String ALIPAY_CODE_UNBANDING = "4004";

    public static final String ALIPAY_CODE_BANDINGFAIL = "4005";

    public static final String ALIPAY_CODE_REBANDING = "4010";
    
    /**
     * 4012 has no entry in alipayErrorMsgs, so getErrorMsg("4012") returns the empty string; the
     * same holds for RESULT_CODE_WAIT (8000) and RESULT_CODE_INVALID_NETWORK (1001).
     */
    public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR = "4012";
        
    public static final String RESULT_CODE_WAIT = "8000";

    /********************************************************************/

    // 财付通：服务器连接失败
    public static final String TENPAY_CODE_NETWORK_ERROR = "66200000";

    /******************************************************************/

    public static final String INTERFACE_VERSION = "1.0.0";

    /**
     * Raw Map keyed by result-code strings. It is written only in the static block below, which
     * the JVM completes before getErrorMsg can run on any thread, so every later lookup sees all
     * entries.
     */
    private static Map alipayErrorMsgs = new HashMap();
    static {
        //支付成功
        alipayErrorMsgs.put("9000", "支付成功");;
        
        //支付参数不全
        alipayErrorMsgs.put("1000", "支付参数不全，不能进行支付");
        
        //支付宝安全支付控件安装错误
        alipayErrorMsgs.put("2000", "安装支付宝安全支付控件失败");
        
        //V币余额不足
        alipayErrorMsgs.put("3006", "V币不足，请充值后才购买");
        
        //系统异常
        alipayErrorMsgs.put("4000", "支付宝系统异常");
        
        //系统错误
        alipayErrorMsgs.put("9999", "系统错误，请联系管理员");
        // Codes from 4001 on repeat the RESULT_CODE_ and ALIPAY_CODE_ values above; for example
        // RESULT_CODE_FAIL (4006) maps to the order-payment-failed message.
        alipayErrorMsgs.put("4001", "从服务器获取交易信息失败");
        alipayErrorMsgs.put("4003", "支付宝账户被冻结或不允许支付");
        
        alipayErrorMsgs.put("4004", "支付宝账户已解除绑定");
        
        alipayErrorMsgs.put("4005", "支付宝账户绑定失败或没有绑定");
        
        alipayErrorMsgs.put("4006", "订单支付失败");
        
        alipayErrorMsgs.put("4010", "支付宝账户重新绑定");
        
        alipayErrorMsgs.put("6000", "支付宝服务正在进行升级操作");
        
        // RESULT_CODE_GIVE_UP is 6001, so getErrorMsg(RESULT_CODE_GIVE_UP) yields this
        // user-cancelled text.
        alipayErrorMsgs.put("6001", "用户中途取消支付宝支付操作");
        
        alipayErrorMsgs.put("6002", "支付过程中网络连接异常");
    }
    
    /**
     * Looks the code up in alipayErrorMsgs and casts the raw value back to String. A null key does
     * not throw: no null key was stored, so HashMap.containsKey(null) is false and the method
     * falls through to the empty string.
     */
    public static String getErrorMsg(String key) {
        if (alipayErrorMsgs.containsKey(key)) {
            return (String) alipayErrorMsgs.get(key);
        }
        
        // Unknown codes give an empty string, never null, so callers can display or concatenate
        // the result directly.
        return "";
    }
  //积分可能返回的错误代码和错误信息的对应表
    private static Map pointsErrorMsgs = new HashMap();
    static {
    	// Second code-to-message table, for points payments. It reuses many Alipay codes with
    	// different text: "1000" means exchange failed here instead of incomplete parameters. It
    	// also adds 3000 to 3005 for points-account and voucher errors. getErrorMsg does not read
    	// this map.
    	pointsErrorMsgs.put("9000", "支付成功");;
		pointsErrorMsgs.put("1000", "兑换失败");
		pointsErrorMsgs.put("2000", "安装支付宝安全支付控件失败");
		pointsErrorMsgs.put("3000", "积分账户被冻结");
		pointsErrorMsgs.put("3001", "积分支付密码错误");
		pointsErrorMsgs.put("3002", "兑换卷编号或密码错误");
		pointsErrorMsgs.put("3003", "兑换卷已兑换");
		pointsErrorMsgs.put("3004", "兑换卷已过期");
		pointsErrorMsgs.put("3005", "积分帐号不存在");
		pointsErrorMsgs.put("4000", "系统异常");
		pointsErrorMsgs.put("9999", "系统错误，请联系管理员");
		pointsErrorMsgs.put("4001", "从服务器获取交易信息失败");
		pointsErrorMsgs.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		pointsErrorMsgs.put("4004", "该用户已解除绑定");
		pointsErrorMsgs.put("4005", "绑定失败或没有绑定");
		pointsErrorMsgs.put("4006", "订单支付失败");
		pointsErrorMsgs.put("4010", "重新绑定账户");
		pointsErrorMsgs.put("6000", "支付服务正在进行升级操作");
		pointsErrorMsgs.put("6001", "用户中途取消支付操作");
    }
    
    // 微信支付类型
    public static final String MIN_PAY_AMOUNT_WEIXIN = "weixin";

    // 支付宝支付类型
    public static final String MIN_PAY_AMOUNT_ALIPAY = "alipay";

    // 银联支付类型
    public static final String MIN_PAY_AMOUNT_UPPAY = "unionpay";

    // 财付通支付类型
    public static final String MIN_PAY_AMOUNT_TENPAY = "tenpay";

    public static final String MIN_PAY_AMOUNT_CARDPAY = "cardpay";
    
    // 卡类型存储sharedpreference文件
    public static final String PHONE_CARD_TYPE = "phone_card_type";

    /**
     * 支付结果返回码定义
     */

    // 支付成功
    public static final int RESULT_SUCC = 0;

    // 支付失败
    public static final int RESULT_FAIL = 1;

    // 支付取消
    public static final int RESULT_CANCEL = 2;

    //支付方式定义
    public static final int PAY_TYPE_ALIPAY = 1;

    /**
     * Pay-type ids are 1, 2, 3, 4, 7 and 8. No constant here uses 5 or 6, and WEIXIN (7) is
     * declared after QQ (8), so the values do not follow declaration order.
     */
    public static final int PAY_TYPE_UPPAY = 2;

    public static final int PAY_TYPE_TENPAY = 3;
    
    public static final int PAY_TYPE_CARD = 4;
    
    public static final int PAY_TYPE_QQ = 8;
    
    public static final int PAY_TYPE_WEIXIN = 7;
    
    // 支付宝标识
    public static final int ALIPAY_ID = 0;
    
    /** 支付宝支付请求 */
    public static final int RQF_ALIPAY = 1;

    // 支付plug检测请求
    public static final int PAY_PLUGIN_INSTALL_CHECK = 2;

    // 财付通支付方式
    public static final int RQF_TENCENT = 3;
    
    //支付宝更新定义
    public static final String ALIPAY_UPDATE_ACTION = "action";

    public static final String ALIPAY_UPDATE_TYPE = "update";

    public static final String ALIPAY_UPDATE_PLATFORM = "platform";

    public static final String ALIPAY_UPDATE_VERSION = "version";

    public static final String ALIPAY_UPDATE_PARTNER = "partner";

    public static final String ALIPAY_UPDATE_DATA = "data";
    
    //自有更新请求参数定义
    public static final String SELF_UPDATE_PARAM_APPNAME = "appName";
    
    public static final String SELF_UPDATE_PARAM_VERCODE = "verCode";
    
    public static final String SELF_UPDATE_PARAM_IMEI = "imei";
    
    public static final String SELF_UPDATE_PARAM_MODEL = "model";
    
    public static final String SELF_UPDATE_PARAM_FLAG = "flag";
    
    public static final String SELF_UPDATE_PARAM_PVER = "pver";
    
    public static final String SELF_UPDATE_PARAM_ELAPSEDTIME = "elapsedtime";
    
    public static final String SELF_UPDATE_PARAM_FLAG_VALUE = "0";
    
    //网络请求来源标识
    public static final String REQUEST_SOURCE_TAG = "cs";
    
    
    /** 一卡通desc key */
    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    public static final String PARTNER_TENCENT = "YOUR_TENPAY_PARTNER_ID";

    /************* 运营商代码 **************/
    // 移动
    public static final String PAY_CARD_YD = "100001";

    // 联通
    public static final String PAY_CARD_LT = "100002";

    // 电信
    public static final String PAY_CARD_DX = "100003";

    /**
     * Card issuer codes are consecutive strings, 100001 to 100004, and are compared with equals,
     * not as numbers.
     */
    public static final String PAY_CARD_JW = "100004";

    // 支付宝合作公钥
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";

    // alipay插件资源文件
    public static final String PLUGIN_NAME_ALIPAY = "alipay_plugin.apk";

    /**
     * Each plugin is described by a pair of constants: the bundled APK file name and the Android
     * package name paired with it.
     */
    public static final String PLUGIN_NAME_ALIPAY_PN = "com.alipay.android.app";

    // uppay插件资源文件
    public static final String PLUGIN_NAME_UPPAY = "UPPayPluginEx.apk";

    public static final String PLUGIN_NAME_UPPAY_PN = "com.unionpay.uppay";

    // tenpay插件资源文件
    public static final String PLUGIN_NAME_TENPAY = "TenpayService.apk";

    public static final String PLUGIN_NAME_TENPAY_PN = "com.tenpay.android.service";

    /************* 内部类常量 *************/
    public static final String PAYMENT_EXTRA_NAME = "payment_params";

    public static final String PAYMENT_TYPE = "mPaymentType";
    
    public static final int SERVER_STAT_SUCCESS = 200;
    
    public static final int MSG_GET_ACCOUNT_INFO_SUCCESS = 34;
    
    public static final int MSG_GET_ACCOUNT_INFO_FAILED = 35;
    
    public static final int HTTP_RECONNECT_TIME = 1;//重连次数
    /** 返回JSON数据的属性字段用于定义服务器请求状态码 */
    public static final String TAG_STAT = "stat";
    
    public static final String TAG_MESSAGE = "msg";
}
