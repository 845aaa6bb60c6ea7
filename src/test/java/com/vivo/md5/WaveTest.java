package com.vivo.md5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric's sandbox for every test that loads a native library: one JNI library can only be
// loaded by one class loader in a JVM.
@RunWith(RobolectricTestRunner.class)
public class WaveTest {

    @Test
    public void signsTheSortedValuesOfAQuery() {
        String sign = Wave.getM2("https://h.example/p?b=2&a=1");
        assertTrue(sign, sign.matches("2%7C-?\\d+"));
        assertEquals(sign, Wave.getM2("https://h.example/q?x=1&y=2"));
        assertNotEquals(sign, Wave.getM2("https://h.example/p?b=3&a=1"));
        assertEquals("", Wave.getM2("https://h.example/p?novalue"));
    }
}
