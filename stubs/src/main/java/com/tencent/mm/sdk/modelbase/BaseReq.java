package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request base (billing service, not available here).
 */
public abstract class BaseReq {
}
