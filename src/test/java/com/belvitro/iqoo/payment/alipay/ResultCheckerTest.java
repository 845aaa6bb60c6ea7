package com.belvitro.iqoo.payment.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultCheckerTest {

    private static ResultInfo pay() {
        String result = new PayTask(Robolectric.buildActivity(Activity.class).get()).pay("order", true);
        // The same answer string is passed to the constructor and to alipayResponse.
        return new ResultChecker(result).alipayResponse(result);
    }

    @After
    public void reset() {
        PayTask.answer(null);
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() {
        ResultInfo info = pay();
        assertEquals(1, info.getResult_what());
        assertEquals("6001", info.getRes_code());
        assertEquals("用户中途取消支付宝支付操作", info.getPay_msg());
    }

    @Test
    public void aSuccessWithoutAValidAlipaySignatureStaysUnpaid() {
        // The answer reports success, but its sign does not verify, so it must end with
        // result_what 1, the same as a cancel.
        PayTask.answer("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"&sign_type=\"RSA\"&sign=\"Zm9yZ2Vk\"}");
        ResultInfo info = pay();
        assertEquals("9000", info.getRes_code());
        assertEquals(1, info.getResult_what());
    }
}
