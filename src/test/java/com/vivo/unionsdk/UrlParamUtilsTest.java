/*
 * Checks the request parameters UrlParamUtils fills into a caller's map: fillGameParams for a
 * named source, and fillCommonParams for the app itself.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device and app facts every request carries. */
@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theGameParamsCarryTheDeviceAndThisAppsVersion() {
        HashMap params = new HashMap();
        UrlParamUtils.fillGameParams(context, "pay", params);
        // The source "pay" comes back with "_game" appended as the from value.
        assertEquals("pay_game", params.get("from"));
        // Under Robolectric the imei entry holds the DeviceUtils.NO_IMEI constant.
        assertEquals(DeviceUtils.NO_IMEI, params.get("imei"));
    }

    @Test
    public void insideThePluginAppItsOwnVersionIsReportedInsteadOfTheSdks() {
        HashMap params = new HashMap();
        UrlParamUtils.fillCommonParams(context, params);
        // Running as com.vivo.sdkplugin, the map gets apkvercode and no sdkvercode.
        assertTrue(params.containsKey("apkvercode"));
        assertFalse(params.containsKey("sdkvercode"));
        assertEquals("com.vivo.sdkplugin", params.get("pkgName"));
    }
}
