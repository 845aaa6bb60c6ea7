/*
 * Builds the plug-in's alert dialogs: a cue title, a message from the string resources, and one OK
 * button. createDialog shows its dialog and returns it to the caller. The static helpers show a
 * dialog without keeping it. The login dialog is a progress dialog that is returned unshown.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * The plug-in's numbered alert dialogs; createDialog builds, shows and returns one.
 * 100: no network.
 */
public class DialogUtil {

	/**
	 * The only id declared here. createDialog uses the id for nothing but the log line.
	 */
	public static final int DIALOG_NO_NETWORK = 100;

	private final Activity activity;
	private final Context context;

	public DialogUtil(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Whatever id is passed, the message is the network-error string. Its text comes from the
	 * stored context, while the dialog is built on the activity.
	 */
	public AlertDialog createDialog(int id) {
		AlertDialog dialog = alert(activity, context.getString(
				MResource.getIdByName(context, "string", "vivo_get_data_network_error")));
		VivoLog.d("DialogUtil", "createDialog " + id);
		dialog.show();
		return dialog;
	}

	/** The "logging in" dialog shown while a chosen account logs in. */
	public static Dialog createNormalLoginDialog(Activity activity, String message) {
		// Returned without being shown; the caller decides when to show and dismiss it.
		return new VivoProgressDialog(activity, message);
	}

	public static void showNetworkDialog(Context context) {
		alert(context, context.getString(MResource.getIdByName(context, "string", "vivo_get_data_network_error"))).show();
	}

	public static void showGetSdkVidersionFailDialog(Context context) {
		alert(context, context.getString(MResource.getIdByName(context, "string", "vivo_get_sdk_version_failed"))).show();
	}

	/**
	 * MResource returns 0 for a missing name, and looking up resource 0 makes Android throw
	 * Resources.NotFoundException. With a null listener, the OK button only dismisses the dialog.
	 */
	private static AlertDialog alert(Context context, String message) {
		return new AlertDialog.Builder(context)
				.setTitle(MResource.getIdByName(context, "string", "vivo_cue"))
				.setMessage(message)
				.setPositiveButton(MResource.getIdByName(context, "string", "vivo_ok_label"), null)
				.create();
	}
}
