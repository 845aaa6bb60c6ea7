package com.huanju.data.content.raw.listener;

/**
 * Stand-in for the HuanJu game-content SDK's detail callback (outside content service, not
 * available here); onSuccess gets an HjInfoDetail.
 */
public interface IHjRequestItemDetailListener {
    void onSuccess(Object detail);

    void onFailed(int httpStatusCode, int errorCode, String errorMessage);
}
