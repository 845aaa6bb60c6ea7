package com.vivo.assist.util;

import com.vivo.sdkplugin.Utils.VivoLog;

/** The assist window's log: its main steps go under one tag. */
public class LogUtil {
	public static final String MAIN_LOGIC_TAG = "AssistMainLogic";

	public static void mainLogic(String msg) {
		VivoLog.i(MAIN_LOGIC_TAG, msg);
	}
}
