package com.vivo.sdkplugin.aidl;

/**
 * Message codes VivoPluginManager's handler receives, equal to those GetAppVersionResponse and
 * GetUserInfoResponse send. The version answer carries its MAppUpdateInfo in msg.obj.
 */
public class InfoConstants {

	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_START_SDK = 2;
	public static final int TYPE_START_INSTALL = 3;
	public static final int TYPE_GET_USERINFO = 1040;
	public static final int TYPE_QUERY_VERSION = 1050;
	public static final int TYPE_GET_SDK_VERSION_EXCEPTION = 1051;
}
