/*
 * Holds one sub-account's display and login data (nickname, ids, token, role, level, last login
 * time) plus the UI flags the list adapters read, and lets it pass through a Parcel. writeToParcel
 * writes eight strings that SubAccountCreator reads back in the same order. The boolean flags and
 * isNew are not written, so a rebuilt copy has them at their defaults.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SubAccount implements Parcelable {

    /**
     * These fields are package-private so SubAccountCreator can assign them directly. All start as
     * empty strings except subLevel and subRole, which stay null until set; the adapters treat
     * null and empty alike through TextUtils.isEmpty.
     */
    String lastLoginTime = "", nickname = "", openId = "", subId = "", token = "", lastUpdate = "", subLevel, subRole;
    /**
     * msgSelectedFlag and showAddButton default to false, like lastLogin.
     */
    private boolean msgSelectedFlag, showAddButton, lastLogin = false;
    /**
     * Marks a placeholder row that SubUserAdapter draws as its footer layout instead of account
     * details.
     */
    private boolean footView = false;
    private String isNew = "";

    public SubAccount() {
    }

    /**
     * lastUpdate and isNew keep their empty-string defaults here. SubAccountJsonPaser passes an
     * empty token and false for show.
     */
    public SubAccount(String lastLoginTime, String nickname, String openid,
                      String subid, String token, boolean show, String subRole, String subLevel, boolean islastlogin) {
        this.lastLoginTime = lastLoginTime;
        this.nickname = nickname;
        this.openId = openid;
        this.subId = subid;
        this.token = token;
        this.showAddButton = show;
        this.subLevel = subLevel;
        this.subRole = subRole;
        this.lastLogin = islastlogin;
    }

    public boolean isIslastlogin() {
        return lastLogin;
    }

    public void setIslastlogin(boolean islastlogin) {
        this.lastLogin = islastlogin;
    }

    public boolean isFootView() {
        return footView;
    }

    public void setFootView(boolean footView) {
        this.footView = footView;
    }

    public boolean getmShowAddButton() {
        return showAddButton;
    }

    public void setmShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public String getMlastlogintime() {
        return lastLoginTime;
    }

    public void setMlastlogintime(String mlastlogintime) {
        this.lastLoginTime = mlastlogintime;
    }

    public String getMnickname() {
        return nickname;
    }

    public void setMnickname(String mnickname) {
        this.nickname = mnickname;
    }

    public String getMopenid() {
        return openId;
    }

    public void setMopenid(String mopenid) {
        this.openId = mopenid;
    }

    public String getMsubid() {
        return subId;
    }

    public void setMsubid(String msubid) {
        this.subId = msubid;
    }

    public String getMtoken() {
        return token;
    }

    public void setMtoken(String mtoken) {
        this.token = mtoken;
    }

    public boolean isMsgSelectedFlag() {
        return msgSelectedFlag;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setMsgSelectedFlag(boolean msgSelectedFlag) {
        this.msgSelectedFlag = msgSelectedFlag;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.lastUpdate = LastUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with SubAccountCreator.createFromParcel: lastLoginTime,
        // nickname, openId, subId, token, lastUpdate, subLevel, subRole. Adding or reordering a
        // field means changing both.
        dest.writeString(lastLoginTime);
        dest.writeString(nickname);
        dest.writeString(openId);
        dest.writeString(subId);
        dest.writeString(token);
        dest.writeString(lastUpdate);
        dest.writeString(subLevel);
        dest.writeString(subRole);
    }

    /**
     * Android uses this to rebuild instances; it returns SubAccount objects and SubAccount arrays.
     */
    public static final Parcelable.Creator CREATOR = new SubAccountCreator();

    public String getSublevel() {
        return subLevel;
    }

    public void setSublevel(String sublevel) {
        this.subLevel = sublevel;
    }

    public String getSubrole() {
        return subRole;
    }

    public void setSubrole(String subrole) {
        this.subRole = subrole;
    }

    @Override
    public String toString() {
        // Includes nickname, openId, subId, role, level and token; lastLoginTime, lastUpdate and
        // the flags are left out.
        StringBuffer sb = new StringBuffer();
        sb.append("mnickname:").append(nickname).append(" mopenid:").append(openId).append(" msubid:")
                .append(subId).append(" subrole:").append(subRole).append(" sublevel:").append(subLevel).append(" mtoken:")
                .append(token);
        return sb.toString();
    }
}
