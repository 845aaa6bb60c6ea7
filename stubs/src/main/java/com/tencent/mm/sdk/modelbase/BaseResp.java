package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response base (billing service, not available here):
 * errCode 0 is done, -1 failed, -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
