package com.evmerel.payment.payment;

/**
 * A game's listener for single payment results (VivoUnionManager.initVivoSinglePayment).
 */
public interface OnVivoSinglePayResultListener {

	void payResult(String transNo, boolean isSuccess, String resultCode, String msg);
}
