package com.vivo.sdkplugin.payment.utils;

import com.vivo.sdkplugin.payment.dialog.Signer;

import java.util.Map;

/**
 * Part 004's name for the pay-params signature ("yid"), which {@link Signer} computes.
 */
public final class SignUtils {

    public static String sign(Map params, String signKey) {
        return Signer.sign(params, signKey);
    }

    public static String signParams(Map params, String signKey) {
        return Signer.sign(params, signKey);
    }
}
