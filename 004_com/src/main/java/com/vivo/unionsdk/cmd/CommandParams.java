/*
 * Every value is a public static final compile-time constant: integer command codes, integer
 * page-type codes named FAKE_, string keys, and two jump URIs with one of them also split into
 * parts. Java inlines such int and String constants into the classes that use them, so changing a
 * value here only takes effect in code that is rebuilt against it.
 */
package com.vivo.unionsdk.cmd;

public class CommandParams {
    /**
     * The command codes fall into numeric bands: 1 to 13, 10001 to 10007 for the ASSIT names,
     * 20001 to 20006 for the account and union callbacks, and 30001 to 30003 for the pay
     * callbacks, with no value used twice.
     */
    public static final int COMMAND_ACCOUNT_LOGIN_CALLBACK = 20001;
    public static final int COMMAND_ACCOUNT_LOGOUT_CALLBACK = 20002;
    public static final int COMMAND_ACCOUNT_LOGIN_CANCEL_CALLBACK = 20003;
    public static final int COMMAND_ACTS_LOGIN_CALLBACK = 20004;
    public static final int COMMAND_UNION_EXIT_CALLBACK = 20005;
    public static final int COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK = 20006;
    /**
     * The small codes are declared out of numeric order, and every value from 1 to 13 except 5 is
     * taken, so check the whole list before picking a new one.
     */
    public static final int COMMAND_APP_CHECKED_CALLBACK = 4;
    /**
     * All of 10001 to 10007 are in use, spread across the list rather than grouped.
     */
    public static final int COMMAND_ASSIT_CLICK_CALLBACK = 10003;
    public static final int COMMAND_ASSIT_NOTIFY_CLICK = 10007;
    public static final int COMMAND_ASSIT_POS_CHANGE_CALLBACK = 10004;
    public static final int COMMAND_ASSIT_SETTINGS_REQUEST_CALLBACK = 10006;
    public static final int COMMAND_ASSIT_VIEW_RELEASED_CALLBACK = 10005;
    public static final int COMMAND_CLIENT_LAUNCH = 2;
    public static final int COMMAND_CLIENT_LOGIN = 3;
    public static final int COMMAND_CLIENT_RECONNECT_REMOTE = 11;
    public static final int COMMAND_CLIENT_REQUEST_LOGOUT = 6;
    public static final int COMMAND_CONFIGURATION_CHANGED = 1;
    public static final int COMMAND_HIDE_ASSIT_VIEW = 10002;
    public static final int COMMAND_JUMP_TO_ACTIVITY = 10;
    /**
     * The pay callbacks are declared as 30002, 30003, then 30001, so declaration order says
     * nothing about value.
     */
    public static final int COMMAND_PAY_CANCEL_CALLBACK = 30002;
    public static final int COMMAND_PAY_FAILED_CALLBACK = 30003;
    public static final int COMMAND_PAY_SUCCESS_CALLBACK = 30001;
    public static final int COMMAND_PREFS_WRITE_CALLBACK = 7;
    public static final int COMMAND_REQUEST_COMMUNITY_INFO = 13;
    public static final int COMMAND_RESTORE_LOGIN_STATE = 9;
    public static final int COMMAND_ROLE_INFO_REPORT = 8;
    public static final int COMMAND_SHOW_ASSIT_VIEW = 10001;
    public static final int COMMAND_TRACK_CONFIG_CHANGED = 12;
    /**
     * Unlike OPEN_JUMP_URL, this URI has no matching scheme and host constants, and only its path
     * equals OPEN_JUMP_PATH.
     */
    public static final String GAME_OPEN_JUMP_URL = "sdkgame://game.vendor.example/openjump";
    /**
     * FAKE_ values run from 0 to 35 with no constant for 32, and each other value is used exactly
     * once.
     */
    public static final int FAKE_DEFAULT = 0;
    public static final int FAKE_WEB = 1;
    public static final int FAKE_ACCOUNT_LOGIN = 2;
    public static final int FAKE_PAYMENT_SELECT = 3;
    public static final int FAKE_PHONE_REGISTER = 4;
    public static final int FAKE_FIND_PWD = 5;
    public static final int FAKE_USER_FEEDBACK = 6;
    public static final int FAKE_LOGIN_ONE_KEY = 7;
    public static final int FAKE_FIND_USER_GAME_INFO = 8;
    public static final int FAKE_SUB_LIST = 9;
    public static final int FAKE_PERSIONAL_CENTER = 10;
    public static final int FAKE_STRATEGY_LIST = 11;
    public static final int FAKE_STRATEGY_DETAIL = 12;
    public static final int FAKE_PAYMENT_SELECT_CHANNEL = 13;
    public static final int FAKE_PAYMENT_RECHARGE = 14;
    public static final int FAKE_PAYMENT_CARD_RECHARGE = 15;
    public static final int FAKE_PAYMENT_MY_TICKET = 16;
    public static final int FAKE_CHANGE_PWD = 17;
    public static final int FAKE_BIND_MOBILE = 18;
    public static final int FAKE_PAYMENT_RESULT = 19;
    public static final int FAKE_PAYMENT_JCARD_RECHARGE = 20;
    public static final int FAKE_BIND_QUESTIONS = 21;
    public static final int FAKE_DEAL_REACORD = 22;
    public static final int FAKE_DEAL_REACORD_DETAIL = 23;
    public static final int FAKE_USER_PROTOCAL = 24;
    public static final int FAKE_APP_CHECKER = 25;
    public static final int FAKE_APP_CHECK_INSTALL = 26;
    public static final int FAKE_PAYMENT_SINGLE = 27;
    public static final int FAKE_USER_INFO = 28;
    public static final int FAKE_ACTIVITIES_DETAIL = 29;
    public static final int FAKE_ACTIVITIES_LOGIN = 30;
    public static final int FAKE_ACTIVITIES_EXIT = 31;
    public static final int FAKE_ACCOUNT_SAFETY = 33;
    public static final int FAKE_NOPASSWORD_PAYMENT = 34;
    public static final int FAKE_DOWNLOAD_GAMECENTER = 35;
    /**
     * Key strings are not derived from the constant names, for example KEY_WEB_URL is "h5_link"
     * and KEY_JUMP_TYPE is "j_type", so lookups must use the constant or its exact value as
     * written.
     */
    public static final String KEY_ACTS_DETAIL_ACTIVITYID = "id";
    public static final String KEY_ACTS_LOGIN_DATA = "atcsData";
    public static final String KEY_CLIENT_PKG = "clientPkg";
    public static final String KEY_FORCE_PORTRAIT = "forcePortrait";
    public static final String KEY_FULL_SCREEN = "fullscreen";
    public static final String KEY_IS_ACTIVATE = "isActivate";
    public static final String KEY_JUMP_TYPE = "j_type";
    public static final String KEY_JUMP_URI = "jumpuri";
    public static final String KEY_LAST_LOGIN_OPEN_ID = "lastLoginOpenId";
    public static final String KEY_REQUEST_NOT_AUTO_LOGIN = "requestNotAutoLogin";
    public static final String KEY_SCREEN_ORIENTATION = "orientation";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_STRATEGY_ID = "stratetyId";
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_URL = "h5_link";
    /**
     * This literal equals OPEN_JUMP_SCHEME + "://" + OPEN_JUMP_HOST + OPEN_JUMP_PATH but is not
     * built from them, so changing one part leaves it stale; keep all four in step.
     */
    public static final String OPEN_JUMP_URL = "sdkunion://union.vendor.example/openjump";
    public static final String OPEN_JUMP_HOST = "union.vendor.example";
    public static final String OPEN_JUMP_PATH = "/openjump";
    public static final String OPEN_JUMP_SCHEME = "sdkunion";
}
