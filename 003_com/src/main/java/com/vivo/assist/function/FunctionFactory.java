package com.vivo.assist.function;

import android.content.Context;
import android.content.Intent;

/**
 * What a panel function is: its title and the page it opens: the personal centre
 * (AccountPersonalCenterActivity) for type 3, else a page of AccountAssistWebViewActivity. The
 * types are those the config responder gives: 1 forum, 2 gifts, 5 activities, 6 to 10 the server's
 * own web pages (titles set from the config), 0 gift certificates, 3 the personal centre.
 */
public class FunctionFactory {
	public static final String WEBVIEW_ACTIVITY = "com.vivo.sdkplugin.activity.AccountAssistWebViewActivity";
	public static final String PERSONAL_CENTER_ACTIVITY = "com.vivo.sdkplugin.activity.AccountPersonalCenterActivity";
	public static String DEFAULT_WEBVIEW_TITLE = "";
	public static String DEFAULT_WEBVIEWONE_TITLE = "";
	public static String DEFAULT_WEBVIEWTWO_TITLE = "";
	public static String DEFAULT_WEBVIEWTHREE_TITLE = "";
	public static String DEFAULT_WEBVIEWFOUR_TITLE = "";

	public static String getTitle(int type) {
		switch (type) {
		case 0:
			return "礼券";
		case 1:
			return "论坛";
		case 2:
			return "礼包";
		case 5:
			return "活动";
		case 6:
			return DEFAULT_WEBVIEW_TITLE;
		case 7:
			return DEFAULT_WEBVIEWONE_TITLE;
		case 8:
			return DEFAULT_WEBVIEWTWO_TITLE;
		case 9:
			return DEFAULT_WEBVIEWTHREE_TITLE;
		case 10:
			return DEFAULT_WEBVIEWFOUR_TITLE;
		default:
			return "个人中心";
		}
	}

	/** The web page reads the "tab" extra; a server page is "title /type", its number after the last '/'. */
	public static Intent createIntent(Context context, int type) {
		Intent intent = new Intent().setClassName(context, type == 3 ? PERSONAL_CENTER_ACTIVITY : WEBVIEW_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (type >= 6) {
			intent.putExtra("tab", getTitle(type) + " /" + type);
		} else if (type != 3) {
			intent.putExtra("tab", getTitle(type));
		}
		return intent;
	}
}
