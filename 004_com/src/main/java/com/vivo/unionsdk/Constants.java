/*
 * Maps the SDK's endpoint names to URL strings. Every value is fixed once, when the class
 * initializes: most copy a UrlUtils2 field, and a few add a path to a UrlUtils2 base. Five pairs
 * of names hold the same URL, so both spellings reach the same endpoint. Two static helpers pass
 * strings through UrlUtils2's encoder and decoder.
 */
package com.vivo.unionsdk;

/**
 * The server endpoints under the names part 004 calls them by. Each is {@link UrlUtils2}'s URL for
 * the same endpoint; the few UrlUtils2 lacks sit on its base for that service, their paths following
 * their names. {@link RequestUrls} is the same table.
 */
public class Constants {

    // account
    public static final String URL_LOGIN = UrlUtils2.loginUrl;
    public static final String URL_TEMP_LOGIN = UrlUtils2.guestLoginUrl;
    /**
     * The path starts with a slash, so the base must not end with one. A base B gives
     * B/usrlg/union/sysAccountLogin.
     */
    public static final String URL_SYS_ACCOUNT_LOGIN = UrlUtils2.usrsysBaseUrl + "/usrlg/union/sysAccountLogin";
    public static final String URL_APP_INFO = UrlUtils2.usrsysBaseUrl + "/usrlg/union/appInfo";
    public static final String URL_EXCHANGE_TOKEN = UrlUtils2.tokenExchangeUrl;
    /**
     * Holds the same value as URL_EXCHANGE_TOKEN.
     */
    public static final String EXCHANGE_TOKEN_URL = UrlUtils2.tokenExchangeUrl;
    public static final String TEMP_UPGRADE_URL = UrlUtils2.needUpgradeUrl;
    public static final String SYSTEM_PHONE_NUM_URL = UrlUtils2.getMsgNumberForOneKeyRegUrl;
    public static final String ONE_KEY_LOGIN_URL = UrlUtils2.oneKeyLoginUrl;
    public static final String REGISTER_COMMIT_URL = UrlUtils2.subRegUrl;
    public static final String USER_PROTOCOL_URL = UrlUtils2.regProUrl;
    public static final String URL_SUB_ACCOUNT = UrlUtils2.getSubAccountInfoUrl;
    public static final String SUB_ACCOUNT_LIST = UrlUtils2.useSubAccountUrl;
    public static final String SUB_ACCOUNT_EDIT = UrlUtils2.editSubAccountUrl;
    public static final String ADD_SUB_ACCOUNT_URL = UrlUtils2.createSubAccountUrl;
    public static final String URL_FIND_WAY = UrlUtils2.forgetPwdUrl;
    public static final String URL_SECRET_QUESTIONS = UrlUtils2.pwdQueGetUrl;
    public static final String URL_SEND_EMAIL = UrlUtils2.findPwdByEmailUrl;
    public static final String URL_SEND_VERIFY_CODE = UrlUtils2.findPwdByPhoneNumUrl;
    public static final String URL_CHECK_VERIFY_CODE = UrlUtils2.findPwdForValidateCodeUrl;
    public static final String URL_FIND_SET_NEW_PWD = UrlUtils2.resetPwdUrl;
    public static final String URL_FIND_COMMIT_INFO = UrlUtils2.findPwdSubGameInfoUrl;
    public static final String CHANGE_PWD_URL = UrlUtils2.updatePwdUrl;
    public static final String SYS_QUESTIONS_URL = UrlUtils2.getSysQuestionUrl;
    public static final String BIND_QUESTIONS_URL = UrlUtils2.pwdQueSubUrl;
    public static final String VERIFY_PASSWORD_URL = UrlUtils2.verifyPwdUrl;
    public static final String VERIFY_ANSWER_URL = UrlUtils2.pwdQueVerifyUrl;
    /**
     * Holds the same value as VERIFY_ANSWER_URL.
     */
    public static final String URL_VERIFY_ANSWER = UrlUtils2.pwdQueVerifyUrl;
    public static final String URL_SEND_BIND_CODE = UrlUtils2.bindPhoneEmailCodeUrl;
    public static final String URL_VERIFY_BIND_CODE = UrlUtils2.bindPhoneEmailBindUrl;
    public static final String URL_SEND_OLD_ACCOUNT_CODE = UrlUtils2.changePhoneEmailCodeUrl;
    public static final String URL_VERIFY_OLD_ACCOUNT_CODE = UrlUtils2.changePhoneEmailValidateUrl;
    public static final String URL_SEND_PROTECTION_CODE = UrlUtils2.sendPhoneCodeUrl;
    public static final String URL_VERIFY_PROTECTION_CODE = UrlUtils2.checkPhoneCodeUrl;
    public static final String ACCOUNT_INFO_URL = UrlUtils2.showUserInfoUrl;
    public static final String URL_COMMUNITY_INFO = UrlUtils2.simpleInfoQueryUrl;
    public static final String URL_REPORT_ROLE_INFO = UrlUtils2.reportRoleUrl;
    public static final String URL_REPORT_LOGIN = UrlUtils2.reportFirstLoginUrl;
    public static final String REPORT_ACTIVE_URL = UrlUtils2.reportActivateUrl;
    public static final String URL_AUTH_INFO = UrlUtils2.getAuthInfoUrl;
    /**
     * Holds the same URL as URL_AUTH_INFO, so a status query and an info query go to the same
     * endpoint.
     */
    public static final String URL_REAL_NAME_STATUS = UrlUtils2.getAuthInfoUrl;
    public static final String URL_REAL_NAME_AUTH = UrlUtils2.addAuthInfoUrl;
    public static final String URL_FEEDBACK_SUBMIT = UrlUtils2.feedbackUploadUrl;
    public static final String URL_FEEDBACK_SERVICE_INFO = UrlUtils2.cinfoGetUrl;

    // assistant and reports
    public static final String ASSIST_SETTINGS_URL = UrlUtils2.windowsConfigUrl;
    public static final String NOTIFY_BAR_URL = UrlUtils2.queryNotifyBarUrl;
    public static final String STRATEGY_TAG_URL = UrlUtils2.strategyConfigUrl;
    public static final String ACTIVITY_DETAIL_URL = UrlUtils2.queryActivityDetailUrl;
    public static final String TRACK_URL = UrlUtils2.reportUsrsysUrl;
    public static final String PAY_TRACK_URL = UrlUtils2.collectEventPointUrl;
    /**
     * Built on the download base, not on the pay base, even though it serves payment pages.
     */
    public static final String CERTIFICATE_URL = UrlUtils2.downloadBaseUrl + "/sdkpay/h5/certificate.html";

    // payment
    public static final String PAY_CONFIG_URL = UrlUtils2.vivoPayConfigUrl;
    public static final String PAY_CHANNELS_URL = UrlUtils2.vivoPayInitUrl;
    public static final String CHANNEL_LIST_URL = UrlUtils2.vcoinInitUrl;
    public static final String PAY_TIPS_URL = UrlUtils2.payTipsUrl;
    public static final String PAY_REQUEST = UrlUtils2.channelParamsUrl;
    public static final String RECHARGE_REQUEST = UrlUtils2.rechargeChannelParamsUrl;
    public static final String URL_RECHARGE = UrlUtils2.rechargeSubmitCzkUrl;
    public static final String URL_MY_TICKETS = UrlUtils2.queryUserTicketsUrl;
    public static final String URL_DEAL_RECORD = UrlUtils2.transactionQueryUrl;
    public static final String QUERY_PAY_RESULT_URL = UrlUtils2.queryPayResultUrl;
    public static final String QUERY_SINGLE_PAY_RESULT_URL = UrlUtils2.vivoPayQueryResultUrl;
    public static final String QUERY_RECHARGE_RESULT_URL = UrlUtils2.rechargeQueryResultUrl;
    public static final String QUERY_CHANNEL_PAY_RESULT_URL = UrlUtils2.cardQueryStatusUrl;
    /**
     * This and the next two are the pay base plus a path, for example B/vcoin/payResultReport.
     * They follow any change to payBaseUrl only if that change happens before this class
     * initializes.
     */
    public static final String PAY_RESULT_REPORT_URL = UrlUtils2.payBaseUrl + "/vcoin/payResultReport";
    public static final String DETECT_URL = UrlUtils2.payBaseUrl + "/sdkPay/detect";
    public static final String DETECT_ORDER_URL = UrlUtils2.payBaseUrl + "/vcoin/detectOrder";
    public static final String GAME_NOTICE_URL = UrlUtils2.followQueryUrl;
    public static final String SUBSCRIBE_GAME_NOTICE_URL = UrlUtils2.followUrl;
    public static final String SIGN_URL = UrlUtils2.withholdSignUrl;
    public static final String UNSIGN_URL = UrlUtils2.withholdUnsignUrl;
    public static final String SIGN_INFO_URL = UrlUtils2.withholdQueryUrl;
    /**
     * Holds the same value as SIGN_INFO_URL.
     */
    public static final String URL_SIGN_INFO = UrlUtils2.withholdQueryUrl;

    /** The URL whose parameters the request signature covers, as the signer takes it. */
    public static final String XID_KEY = RECHARGE_REQUEST;
    /**
     * Holds the same value as UrlUtils2.submitCzkUrl, which is a different field from the
     * rechargeChannelParamsUrl behind XID_KEY.
     */
    public static final String PAY_SIGN_KEY = UrlUtils2.submitCzkUrl;

    /**
     * Delegates to UrlUtils2.urlEncode with no handling of its own.
     */
    public static String encode(String value) {
        return UrlUtils2.urlEncode(value);
    }

    /** The page an "h5_link" parameter names, decoded. */
    public static String getUrl(String link) {
        // Delegates to UrlUtils2.urlDecode. What null or malformed input does is up to that
        // method.
        return UrlUtils2.urlDecode(link);
    }
}
