/*
 * Checks Vw's signature over a URL's query values together with post values, with params building
 * a HashMap from alternating key and value arguments.
 */
package com.evmerel.payment.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VwTest {

    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void signsTheQueryAndPostValuesTogether() {
        String sign = Vw.sign("https://pay.example/vcoin/query?order=42", params("amount", "100"));
        // A signature has the form "3|" followed by a possibly negative integer.
        assertTrue(sign, sign.matches("3\\|-?\\d+"));
        // A different path and different names with the same values 42 and 100 give the same
        // signature; changing 42 to 43 below changes it.
        assertEquals(sign, Vw.signRequest("https://pay.example/other", params("x", "42", "y", "100")));
        assertNotEquals(sign, Vw.sign("https://pay.example/vcoin/query?order=43", params("amount", "100")));
    }
}
