package com.vivo.sdkplugin.Utils;

import java.security.SecureRandom;

/**
 * Random codes for one-key registration: the six-digit password the new account is given.
 */
public class RandomCodeUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getSixRandomCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
}
