package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Format checks of the account screens' inputs. Each returns whether the trimmed text passes;
 * with showTip set, a failing check also tells the user why.
 */
public class CheckFormatUtil {

	public static final String MOBILE_PATTERN = "^1\\d{10}$";
	public static final String EMAIL_PATTERN =
			"^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

	public static boolean checksize(Context context, EditText input, boolean showTip, String tip) {
		return check(context, !text(input).isEmpty(), showTip, tip);
	}

	public static boolean checkMobileNumber(Context context, EditText input) {
		return checkMobileNumber(context, input, false);
	}

	public static boolean checkMobileNumber(Context context, EditText input, boolean showTip) {
		return check(context, text(input).matches(MOBILE_PATTERN), showTip, "请输入正确的手机号码");
	}

	public static boolean checkEmail(Context context, EditText input) {
		return checkEmail(context, input, false);
	}

	public static boolean checkEmail(Context context, EditText input, boolean showTip) {
		String email = text(input);
		return check(context, email.length() <= 40 && email.matches(EMAIL_PATTERN), showTip, "请输入正确的邮箱地址");
	}

	/** An account is named by its mobile number or its e-mail address. */
	public static boolean checkAccountNum(Context context, EditText input, boolean showTip) {
		String account = text(input);
		boolean valid = account.matches(MOBILE_PATTERN) || (account.length() <= 40 && account.matches(EMAIL_PATTERN));
		return check(context, valid, showTip, "请输入正确的手机号或邮箱");
	}

	/** 6 to 16 letters and digits. */
	public static boolean checkPwd(Context context, EditText input) {
		return text(input).matches("^[a-zA-Z0-9]{6,16}$");
	}

	/** 4 to 6 digits. */
	public static boolean checkVerifyNum(Context context, EditText input) {
		return text(input).matches("^\\d{4,6}$");
	}

	/** Shows the server's complaint on the field it concerns. */
	public void setError(String tip, EditText input) {
		input.setError(tip);
	}

	private static String text(EditText input) {
		return input.getText().toString().trim();
	}

	private static boolean check(Context context, boolean valid, boolean showTip, String tip) {
		if (!valid && showTip) {
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}
}
