package com.vivo.sdkplugin.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The plug-in's "please wait" dialog: a spinner with the given message.
 */
public class VivoProgressDialog extends ProgressDialog {

	public VivoProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}
}
