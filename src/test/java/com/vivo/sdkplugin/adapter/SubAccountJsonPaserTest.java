/*
 * Feeds hand-built subinfo JSON to SubAccountJsonPaser and checks the list of sub-accounts it
 * builds.
 */
package com.vivo.sdkplugin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubAccountJsonPaserTest {

    /**
     * Builds one sub-account object with fields derived from subid; complete adds sublevel, and
     * leaving it out makes the entry incomplete.
     */
    private static String entry(String subid, boolean complete) {
        return "{\"lastlogintime\":\"2016-01-01 10:00:00\",\"nickname\":\"n" + subid + "\",\"openid\":\"o" + subid
                + "\",\"subid\":\"" + subid + "\",\"subrole\":\"r\"," + (complete ? "\"sublevel\":\"3\"," : "")
                + "\"islastlogin\":true}";
    }

    @Test
    public void parsingStopsAtTheFirstIncompleteSubAccount() {
        SubAccountJsonPaser paser = new SubAccountJsonPaser(
                "{\"subinfo\":[" + entry("1", true) + "," + entry("2", false) + "," + entry("3", true) + "]}");
        // Entry 3 is complete yet missing from the result, so parsing ends at entry 2 rather than
        // skipping it.
        assertEquals(1, paser.getSubAccount().size());
        assertEquals("o1", ((SubAccount) paser.getSubAccount().get(0)).getMopenid());
    }

    @Test
    public void badJsonGivesAnEmptyList() {
        assertTrue(new SubAccountJsonPaser("not json").getSubAccount().isEmpty());
        // Text that is not JSON and an object with no subinfo both give an empty list rather than
        // an exception.
        assertTrue(new SubAccountJsonPaser("{}").getSubAccount().isEmpty());
    }
}
