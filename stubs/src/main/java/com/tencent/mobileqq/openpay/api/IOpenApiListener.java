package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet SDK's response callback (billing service, not available here).
 */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
