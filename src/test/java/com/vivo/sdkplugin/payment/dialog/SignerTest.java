/*
 * Checks Signer.sign against a digest built by hand in the test.
 */
package com.vivo.sdkplugin.payment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;

/** The "yid" signature BasePaymentHandler puts over a paid order's pay params. */
public class SignerTest {

    /**
     * Hex MD5 of the UTF-8 text: signum 1 keeps the digest positive, and %032x pads it to 32
     * lowercase digits so leading zeros survive.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsTheSortedFilledParamsWithoutTheSignatureFieldsAndTheKeysDigest() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", "payer-1");
        params.put("payChannel", "7");
        params.put("orderAmount", "600");
        params.put("signature", "from-the-game");
        params.put("signMethod", "MD5");
        params.put("ticketCode", "");
        String sign = Signer.sign(params, "session-key");

        // The expected text sorts the keys, drops signature, signMethod and the empty ticketCode,
        // joins pairs with "&", appends the key's own MD5, and hashes the whole string.
        assertEquals(md5("orderAmount=600&payChannel=7&uid=payer-1&" + md5("session-key")), sign);
        params.put("orderAmount", "6");
        // Changing one value to "6" must change the signature, so the values and not only the keys
        // are signed.
        assertNotEquals(sign, Signer.sign(params, "session-key"));
    }
}
