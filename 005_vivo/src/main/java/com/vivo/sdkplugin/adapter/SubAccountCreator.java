/*
 * Rebuilds a SubAccount from a Parcel by reading the eight strings SubAccount.writeToParcel
 * writes, in the same order. The boolean flags and isNew keep their defaults.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class SubAccountCreator implements Parcelable.Creator {

    SubAccountCreator() {
    }

    public Object createFromParcel(Parcel p) {
        SubAccount sa = new SubAccount();
        sa.lastLoginTime = p.readString();
        sa.nickname = p.readString();
        sa.openId = p.readString();
        sa.subId = p.readString();
        sa.token = p.readString();
        sa.lastUpdate = p.readString();
        sa.subLevel = p.readString();
        sa.subRole = p.readString();
        return sa;
    }

    public Object[] newArray(int size) {
        return new SubAccount[size];
    }

}
