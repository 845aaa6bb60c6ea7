package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.EntityResponse;

/**
 * The payment side of the personal page: whether the query succeeded (with the server's message
 * when not), the v-diamond balance, the voucher amount and whether no-password payment is on.
 */
public final class PersonalDataResult extends EntityResponse {
    private boolean success;
    private String message;
    private String diamondBalance;
    private float diamondAmount;
    private boolean hasPassword;

    public final boolean isSuccess() {
        return success;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDiamondBalance() {
        return diamondBalance;
    }

    public final float getDiamondAmount() {
        return diamondAmount;
    }

    public final boolean hasPassword() {
        return hasPassword;
    }

    final void setSuccess(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    final void setDiamondBalance(String diamondBalance) {
        this.diamondBalance = diamondBalance;
    }

    final void setDiamondAmount(float diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    final void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
