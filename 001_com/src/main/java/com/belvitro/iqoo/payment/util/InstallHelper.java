/*
 * Helpers for installing plugin APKs and probing the device: a silent install through the package
 * manager shell command, a confirm dialog that passes an APK path to a click listener, a command
 * runner over su, and two root checks. Each method is static and keeps no state between calls.
 */
package com.belvitro.iqoo.payment.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class InstallHelper {

	/**
	 * Returns 0 when pm prints "success" in any case, 1 when the path is empty or the file is
	 * missing or empty, and 2 when the install fails; any exception is rethrown as
	 * SecurityException.
	 */
	public static int installSlient(String apkPath) {
		new File(apkPath);
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		String message = null;
		Process process = null;
		try {
			if (null == apkPath || 0 == apkPath.length())
				return 1;

			File file = new File(apkPath);
			if(file.length() <= 0 || !file.exists() || !file.isFile()){
				return 1;
			}
			// "-r" lets pm replace an already installed package of the same name.
			String[] args = { "pm", "install","-r",apkPath };

			ProcessBuilder processBulder = new ProcessBuilder(args);
			StringBuilder successMsg = new StringBuilder();
			StringBuilder errorMsg = new StringBuilder();

			process = processBulder.start();
			successResult = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			errorResult = new BufferedReader(new InputStreamReader(process
					.getErrorStream()));
			String s;
			while ((s = successResult.readLine()) != null) {
				successMsg.append(s);
			}
			while ((s = errorResult.readLine()) != null) {
				errorMsg.append(s);
			}

			int i = 0;
			if (successMsg.toString().contains("Success")
					|| successMsg.toString().contains("success")) {
				i = 0;// success
			} else {
				i = 2;// install failed
				// Takes the text between the first "[" and the next "]", so "Failure [X]" yields
				// "X"; it is only logged.
				int start = errorMsg.indexOf("[");
				int end = errorMsg.indexOf("]", start + 1);
				if (start >= 0 && end > start) {
					message = errorMsg.substring(start + 1, end);
				}
			}
			Log.d("installSlient", "successMsg:" + successMsg + ", ErrorMsg:"
					+ errorMsg +", message = " + message);
			return i;
		} catch (Exception e) {
			throw new SecurityException(e);
		} finally {
			try {
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Destroying the process in finally ends pm even after an early exception.
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * The confirm button's listener gets the APK path and context; the cancel button only
	 * dismisses the dialog.
	 */
	public static void showInstallAppDialog(Context ctx, String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(ResourceGetter.getStringResource(ctx, "bbk_install_hint"));
		builder.setMessage(ResourceGetter.getStringResource(ctx, "bbk_install_alipay"));
		builder.setPositiveButton(ResourceGetter.getStringResource(ctx, "bbk_submit"), new InstallApkClickListener(path, ctx));
		builder.setNegativeButton(ResourceGetter.getStringResource(ctx, "bbk_cancel"), new DismissClickListener());
		builder.show();
	}

	/**
	 * Returns false only when starting su, writing, or waiting throws; the command's exit status
	 * is not checked.
	 */
	public static boolean runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// The trailing "exit" ends the su shell, so waitFor can return.
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.d("*** DEBUG ***", "Unexpected error - Here is what I know: "
					+ e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
				// nothing
			}
		}
		return true;
	}

	/**
	 * Reports true if an su binary exists in either of the two system paths.
	 */
	public static boolean isRoot() {
		boolean bool = false;
		try {
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				bool = false;
			} else {
				bool = true;
			}
			Log.d("InstallHelper", "bool = " + bool);
		} catch (Exception localException) {
		}
		return bool;
	}
	
	/**
	 * Returns true only when the app's files directory path starts with "/data/".
	 */
	public static boolean isRooted(Context context) {
		String filesDir = context.getFilesDir().getAbsolutePath();
		Log.d("PaymentHelper", "filesDir=" + filesDir);

		if (filesDir.startsWith("/data/"))
			return true;
		else
			return false;
	}
}
