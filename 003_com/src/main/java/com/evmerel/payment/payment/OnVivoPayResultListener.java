package com.evmerel.payment.payment;

/**
 * A game's listener for network payment and recharge results (VivoUnionManager.initVivoPaymentAndRecharge).
 */
public interface OnVivoPayResultListener {

	void payResult(String transNo, boolean isSuccess, String resultCode, String msg);

	void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg);
}
