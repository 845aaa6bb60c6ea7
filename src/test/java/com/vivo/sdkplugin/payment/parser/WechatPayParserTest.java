/*
 * Checks how WechatPayParser and OrderParser map a wallet pay answer into WeixinPayParams and
 * QQPayParams.
 */
package com.vivo.sdkplugin.payment.parser;

import static org.junit.Assert.assertEquals;

import com.vivo.sdkplugin.payment.entity.QQPayParams;
import com.vivo.sdkplugin.payment.entity.WeixinPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's answer to a wallet pay order, as WeixinPay and QQPay read it. */
@RunWith(RobolectricTestRunner.class)
public class WechatPayParserTest {

    @Test
    public void weChatFieldsComeFromAnAdtInitParamSentAsText() throws Exception {
        // "adtInitParam" holds a JSON object serialized as a string, so the parser has to parse
        // that text a second time to reach appid, prepayid and package.
        String answer = "{\"respCode\":\"200\",\"orderNumber\":\"O-7\",\"orderAmount\":\"600\","
                + "\"rechargeOrderNumber\":\"R-7\",\"rechargeOrderAmount\":\"600\","
                + "\"adtInitParam\":\"{\\\"appid\\\":\\\"wx-app\\\",\\\"prepayid\\\":\\\"prepay-7\\\",\\\"package\\\":\\\"Sign=WXPay\\\"}\"}";
        WeixinPayParams params = (WeixinPayParams) new WechatPayParser(RuntimeEnvironment.getApplication()).parseResponse(answer);

        assertEquals("O-7", params.getOrderNumber());
        // The rechargeOrderNumber field surfaces as getRechargeNumber.
        assertEquals("R-7", params.getRechargeNumber());
        assertEquals("wx-app", params.getAppId());
        assertEquals("prepay-7", params.getPrepayId());
        assertEquals("Sign=WXPay", params.getPackageValue());
    }

    @Test
    public void qqWalletPaysTheVivoOrderAndNotTheOrderNumber() throws Exception {
        // The timeStamp arrives as a number inside "needInfo" and is read back as a long.
        String answer = "{\"respCode\":\"200\",\"vivoOrder\":\"V-1\",\"orderNumber\":\"O-1\",\"orderAmount\":\"100\","
                + "\"needInfo\":{\"tokenId\":\"token-1\",\"timeStamp\":1700000000}}";
        QQPayParams params = (QQPayParams) new OrderParser(RuntimeEnvironment.getApplication()).parseResponse(answer);

        // The serial number comes from "vivoOrder", V-1, and not from "orderNumber", O-1.
        assertEquals("V-1", params.getOrderSerialNumber());
        assertEquals("token-1", params.getTokenId());
        assertEquals(1700000000L, params.getTimeStamp());
    }
}
