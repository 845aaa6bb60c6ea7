package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages by jump type (CommandParams.FAKE_*): each jump starts the host {@link UnionActivity},
 * which creates the page class that {@link #PAGES} names for the type and hands it the params.
 */
public final class JumpUtils {
    private static final String TAG = "JumpUtils";
    /** Intent extras of the host: the jump type and the page's params (the client package in it). */
    public static final String KEY_PARAMS = "params";
    public static final String KEY_PKG = "pkgName";

    /**
     * Jump type to page class. Where both parts hold the page, the names are listed in order and
     * the first one in the build serves. A type none of whose pages is built is reported when opened.
     */
    private static final Map<Integer, String> PAGES = new HashMap<Integer, String>();

    static {
        PAGES.put(CommandParams.FAKE_WEB, "com.vivo.unionsdk.ui.WebActivity,com.vivo.unionsdk.ui.WebViewActivity");
        PAGES.put(CommandParams.FAKE_ACCOUNT_LOGIN, "com.vivo.sdkplugin.account.ui.LoginPage");
        PAGES.put(CommandParams.FAKE_PAYMENT_SELECT, "com.vivo.sdkplugin.payment.ui.OnlinePaymentActivity");
        PAGES.put(CommandParams.FAKE_PHONE_REGISTER, "com.vivo.sdkplugin.account.ui.RegisterActivity");
        PAGES.put(CommandParams.FAKE_FIND_PWD, "com.vivo.sdkplugin.account.ui.FindPwdPage");
        PAGES.put(CommandParams.FAKE_USER_FEEDBACK, "com.vivo.sdkplugin.account.ui.UserFeedBackActivity");
        PAGES.put(CommandParams.FAKE_LOGIN_ONE_KEY, "com.vivo.sdkplugin.account.ui.OneKeyLoginActivity");
        PAGES.put(CommandParams.FAKE_FIND_USER_GAME_INFO, "com.vivo.sdkplugin.account.ui.FindUserInfoPage");
        PAGES.put(CommandParams.FAKE_SUB_LIST, "com.vivo.sdkplugin.account.ui.SubAccountActivity");
        PAGES.put(CommandParams.FAKE_PERSIONAL_CENTER, "com.vivo.assist.PersonalActivity");
        PAGES.put(CommandParams.FAKE_STRATEGY_LIST, "com.vivo.assist.StrategyPage");
        PAGES.put(CommandParams.FAKE_STRATEGY_DETAIL, "com.vivo.assist.StrategyDetailActivity,com.vivo.assist.StrategyDialog");
        PAGES.put(CommandParams.FAKE_PAYMENT_SELECT_CHANNEL, "com.vivo.sdkplugin.payment.ui.SelectChannelActivity");
        PAGES.put(CommandParams.FAKE_PAYMENT_RECHARGE, "com.vivo.sdkplugin.payment.ui.RechargeActivity");
        PAGES.put(CommandParams.FAKE_PAYMENT_CARD_RECHARGE, "com.vivo.sdkplugin.payment.ui.CardRechargeActivity,"
                + "com.vivo.sdkplugin.payment.checkout.CardRechargeActivity");
        PAGES.put(CommandParams.FAKE_PAYMENT_MY_TICKET, "com.vivo.sdkplugin.payment.ui.TicketListActivity");
        PAGES.put(CommandParams.FAKE_CHANGE_PWD, "com.vivo.sdkplugin.account.ui.ChangePwdPage");
        PAGES.put(CommandParams.FAKE_BIND_MOBILE, "com.vivo.sdkplugin.account.ui.BindPhonePage");
        PAGES.put(CommandParams.FAKE_PAYMENT_RESULT, "com.vivo.sdkplugin.payment.ui.PayResultView");
        PAGES.put(CommandParams.FAKE_PAYMENT_JCARD_RECHARGE, "com.vivo.sdkplugin.payment.ui.CardRechargeActivity2");
        PAGES.put(CommandParams.FAKE_BIND_QUESTIONS, "com.vivo.sdkplugin.account.ui.BindQuestionsPage");
        PAGES.put(CommandParams.FAKE_DEAL_REACORD, "com.vivo.sdkplugin.payment.ui.VivoDealRecordActivity");
        PAGES.put(CommandParams.FAKE_DEAL_REACORD_DETAIL, "com.vivo.sdkplugin.payment.ui.DealRecordDetailActivity");
        PAGES.put(CommandParams.FAKE_USER_PROTOCAL, "com.vivo.sdkplugin.account.ui.UserProtocolPage");
        PAGES.put(CommandParams.FAKE_APP_CHECKER, "com.vivo.unionsdk.ui.AppCheckActivity");
        PAGES.put(CommandParams.FAKE_PAYMENT_SINGLE, "com.vivo.sdkplugin.payment.ui.SinglePaymentActivity");
        PAGES.put(CommandParams.FAKE_USER_INFO, "com.vivo.sdkplugin.payment.ui.RealNameAuthActivity");
        PAGES.put(CommandParams.FAKE_ACTIVITIES_DETAIL, "com.vivo.sdkplugin.activities.dialogs.ActivitiesDetailDialog,"
                + "com.vivo.sdkplugin.activities.dialog2.ActivitiesDetailDialog");
        PAGES.put(CommandParams.FAKE_ACTIVITIES_LOGIN, "com.vivo.sdkplugin.activities.dialogs.ActivitiesLoginDialog,"
                + "com.vivo.sdkplugin.activities.dialog2.ActivitiesLoginDialog");
        PAGES.put(CommandParams.FAKE_ACTIVITIES_EXIT, "com.vivo.sdkplugin.activities.dialogs.AppExitDialog,"
                + "com.vivo.sdkplugin.activities.dialog2.AppExitDialog");
        PAGES.put(CommandParams.FAKE_NOPASSWORD_PAYMENT, "com.vivo.sdkplugin.payment.ui.FreePaySettingsActivity");
        PAGES.put(CommandParams.FAKE_DOWNLOAD_GAMECENTER, "com.vivo.assist.ActivateGameCenterDialog");
        PAGES.put(CommandParams.FAKE_ACCOUNT_SAFETY, "com.vivo.assist.AccountSafetyActivity");
    }

    private JumpUtils() {
    }

    /** The page class for a jump type, or null (logged) when no page of that type is built. */
    public static Class<?> getPageClass(int jumpType) {
        String names = PAGES.get(jumpType);
        if (names == null) {
            LogUtil.error(TAG, "no page for jump type " + jumpType);
            return null;
        }
        for (String name : names.split(",")) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // not in the build: try the other part's page
            }
        }
        LogUtil.error(TAG, "page of jump type " + jumpType + " is not built: " + names);
        return null;
    }

    public static void jumpTo(Context context, int jumpType, String pkg, Map params) {
        jumpTo(context, jumpType, pkg, params, -1);
    }

    /** A request code of 0 or more starts the page for a result (context must be an Activity). */
    public static void jumpTo(Context context, int jumpType, String pkg, Map params, int requestCode) {
        if (getPageClass(jumpType) == null) {
            return;
        }
        HashMap<Object, Object> pageParams = new HashMap<Object, Object>();
        if (params != null) {
            pageParams.putAll(params);
        }
        pageParams.put(KEY_PKG, pkg);
        Intent intent = new Intent(context, UnionActivity.class);
        intent.putExtra(CommandParams.KEY_JUMP_TYPE, jumpType);
        intent.putExtra(KEY_PARAMS, pageParams);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a jump uri: an ".../openjump?j_type=..." uri opens that page with the uri's query params
     * and the given ones; a web link opens the web page; any other uri goes to the app that handles
     * it, or, when none does, to the game center download page that jumps back after install.
     */
    public static void jumpTo(Context context, String uri, String pkg, Map params) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "jumpTo, empty uri");
            return;
        }
        Uri parsed = Uri.parse(uri);
        HashMap<Object, Object> all = new HashMap<Object, Object>();
        if (CommandParams.OPEN_JUMP_PATH.equals(parsed.getPath())) {
            all.putAll(UrlParamUtils.parseUrlParams(uri));
            if (params != null) {
                all.putAll(params);
            }
            int jumpType;
            try {
                jumpType = Integer.parseInt((String) all.remove(CommandParams.KEY_JUMP_TYPE));
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "jumpTo, no j_type in " + uri);
                return;
            }
            jumpTo(context, jumpType, pkg, all);
        } else if ("http".equals(parsed.getScheme()) || "https".equals(parsed.getScheme())) {
            if (params != null) {
                all.putAll(params);
            }
            all.put(CommandParams.KEY_WEB_URL, uri);
            jumpTo(context, CommandParams.FAKE_WEB, pkg, all);
        } else if (!openUri(context, UrlParamUtils.appendParams(uri, params))) {
            all.put("reJumpUri", UrlParamUtils.appendParams(uri, params));
            jumpTo(context, CommandParams.FAKE_DOWNLOAD_GAMECENTER, pkg, all);
        }
    }

    /** Same as the uri jump, for clients older than the page design; the page reads their facts. */
    public static void jumpForCompat(Activity activity, int jumpType, String pkg, int orientation, int sdkVersion, Map params) {
        HashMap<Object, Object> all = new HashMap<Object, Object>();
        if (params != null) {
            all.putAll(params);
        }
        all.put(CommandParams.KEY_SCREEN_ORIENTATION, String.valueOf(orientation));
        all.put(CommandParams.KEY_SDK_VERSION, String.valueOf(sdkVersion));
        jumpTo(activity, jumpType, pkg, all);
    }

    /** After the game center is installed, opens the uri the client was sent to before. */
    public static void reJumpToGameCenter(Context context, String uri, String pkg, String token) {
        LogUtil.info(TAG, "reJumpToGameCenter, pkg = " + pkg + ", uri = " + uri);
        if (!TextUtils.isEmpty(uri)) {
            openUri(context, uri);
        }
    }

    private static boolean openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "no app opens " + uri);
            return false;
        }
    }
}
