/*
 * Holds one account's data for the personal page, filled in by AuthInfoRequest through the
 * package-private setters and read back by the public getters. Any field the answer lacked stays
 * null, including the security question list.
 */
package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.EntityResponse;

import java.util.ArrayList;

/**
 * The account's data as the user info request answers it: nickname, avatar, phone, e-mail and the
 * security questions it has set.
 */
public final class AccountDataResult extends EntityResponse {
    private String nickName;
    private String avatarUrl;
    private String phoneNumber;
    private String email;
    private ArrayList securityInfo;

    public final String getNickName() {
        return nickName;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the same phone number as getPhoneNumber; both read one field.
     */
    public final String getPhoneInfo() {
        return phoneNumber;
    }

    public final String getEmailInfo() {
        return email;
    }

    /**
     * Null when the answer had no questions array; otherwise the question texts in the answer's
     * order.
     */
    public final ArrayList getSecurityInfo() {
        return securityInfo;
    }

    final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    final void setEmail(String email) {
        this.email = email;
    }

    final void setSecurityInfo(ArrayList securityInfo) {
        this.securityInfo = securityInfo;
    }
}
