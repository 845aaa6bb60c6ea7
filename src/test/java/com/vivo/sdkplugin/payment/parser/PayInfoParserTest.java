/*
 * Parses a cashier answer with PayInfoParser and checks the channel list and the password-free
 * payment settings.
 */
package com.vivo.sdkplugin.payment.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayChannelResult;
import com.vivo.unionsdk.SdkPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cashier's answer as the payment screens read it: the channels to offer and paying without a password. */
@RunWith(RobolectricTestRunner.class)
public class PayInfoParserTest {

    @Test
    public void theChannelsAndTheFreePaySettingsReadAsTheServerSentThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With 7 stored as the last channel, 7 is expected first and selected in the parsed list.
        SdkPrefs.getInstance(context).setLastPayChannel(7);
        // "payChannels" names 1, 3 and 7, yet two channels come back: 7 first, then 1; the balance
        // key is spelled "blance" as the server sends it.
        PayChannelResult result = (PayChannelResult) new PayInfoParser(context).parseResponse(
                "{\"respCode\":\"200\",\"payChannels\":\"1,3,7\",\"blance\":\"500\","
                        + "\"channelActivities\":[{\"channel\":\"1\",\"type\":\"1\",\"desc\":\"less 2\"}],"
                        + "\"withholdStatus\":1,\"withholdCheckSwitch\":1,\"withholdLimit\":30000}");

        List channels = result.getChannels();
        assertEquals(2, channels.size());
        PayChannel first = (PayChannel) channels.get(0);
        PayChannel alipay = (PayChannel) channels.get(1);
        assertEquals(7, first.getChannelType());
        assertTrue(first.isSelected());
        // Only channel 1 is expected to support free pay, so channel 7 reports false.
        assertFalse(first.isFreePaySupported());
        assertEquals(1, alipay.getPayType());
        // Channel 1's activity type and description come from its entry in "channelActivities".
        assertEquals(1, alipay.getActivityType());
        assertEquals("less 2", alipay.getActivityDesc());
        assertTrue(alipay.isFreePaySupported());
        assertEquals("500", result.getBalance());
        // withholdStatus 1 reads as isSign, withholdCheckSwitch 1 as isFreePayChecked, and
        // withholdLimit 30000 as the long single amount.
        assertTrue(result.isSign());
        assertTrue(result.isFreePayChecked());
        assertEquals(30000L, result.getSingleAmount());
    }
}
