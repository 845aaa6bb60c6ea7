package com.vivo.sdkplugin.Utils;

/**
 * Checks of the real-name form: a name in Chinese characters (a middle dot between parts allowed) and a
 * resident ID number, 15 digits or 18 with the national check character.
 */
public class VivoUserInfoCheckUtil {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARACTERS = "10X98765432";

	public static boolean checkUserName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2
				&& name.length() <= 30;
	}

	public static boolean checkUserID(String id) {
		if (id == null || id.matches("\\d{15}")) {
			return id != null;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CHARACTERS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
