package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet SDK's pay response (billing service, not available here); the stand-in
 * never pays through WeChat.
 */
public class PayResponse extends BaseResponse {
    public String serialNumber;

    public boolean isPayByWeChat() {
        return false;
    }
}
