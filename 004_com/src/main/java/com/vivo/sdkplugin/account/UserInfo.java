package com.vivo.sdkplugin.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One account: a main account, one of its sub accounts (mainOpenId names its main account) or a
 * temporary one. Its fields are held under their JSON names, so {@link #toJsonObject()} and
 * {@link #fromJsonObject(JSONObject)} carry it whole. Where callers use several names for one field,
 * they all read and write the same entry. A String field that was never set reads as "".
 */
public class UserInfo {

    /** Fields of the main account, which {@link #copyFrom(UserInfo)} leaves alone. */
    private static final String[] MAIN_FIELDS = {"mainopenid", "mainusername", "mainauthtoken"};
    /** Fields that the sub account list gives each entry. */
    private static final String[] SUB_FIELDS = {"submax", "subcount", "nickname", "subrole", "sublevel", "lastlogintime",
            "createtimeasc", "subid", "islastlogin", "vivotoken"};
    /** Columns of the userinfo table and the fields they hold. */
    private static final String[][] COLUMNS = {{"openid", "openid"}, {"uuid", "uuid"}, {"name", "name"},
            {"vivoToken", "vivotoken"}, {"id", "id"}, {"pwd", "pwd"}, {"nick", "nickname"}, {"time", "logintime"},
            {"phonenum", "phonenum"}, {"email", "email"}, {"sk", "sk"}, {"parentopenid", "mainopenid"},
            {"visitor", "visitor"}, {"questions", "questions"}};

    private final JSONObject values = new JSONObject();

    private String str(String key) {
        return values.optString(key, "");
    }

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // only a NaN or infinite number is refused, and no field holds one
        }
    }

    public static UserInfo fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.putAll(json, new String[0], false);
        return info;
    }

    public JSONObject toJsonObject() {
        try {
            return new JSONObject(values.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** An account from a row of the userinfo table, whose values are stored encrypted. */
    public static UserInfo fromCursor(Cursor cursor) {
        UserInfo info = new UserInfo();
        for (String[] column : COLUMNS) {
            int index = cursor.getColumnIndex(column[0]);
            String value = index < 0 ? null : AccountHelpers.decryptAccountInfo(cursor.getString(index));
            if (!TextUtils.isEmpty(value)) {
                info.put(column[1], value);
            }
        }
        info.setVisitor("1".equals(info.values.remove("visitor")));
        Object questions = info.values.remove("questions");
        if (questions != null) {
            try {
                info.put("questions", new JSONArray((String) questions));
            } catch (JSONException e) {
                // a broken list reads as none
            }
        }
        return info;
    }

    /** The row of the userinfo table that holds this account, its values encrypted. */
    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        for (String[] column : COLUMNS) {
            String value = column[1].equals("visitor") ? (isVisitor() ? "1" : "0") : values.optString(column[1], "");
            row.put(column[0], AccountHelpers.encryptAccountInfo(value));
        }
        return row;
    }

    /** Takes the fields of a JSON object that are among the names (only) or not among them (!only). */
    private void putAll(JSONObject from, String[] names, boolean only) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            boolean listed = false;
            for (String name : names) {
                listed |= name.equals(key);
            }
            if (listed == only) {
                put(key, from.opt(key));
            }
        }
    }

    /** Takes the other account's fields, all but those of its main account. */
    public void copyFrom(UserInfo other) {
        if (other != null) {
            putAll(other.values, MAIN_FIELDS, false);
        }
    }

    /** Takes the fields that the sub account list gives this account. */
    public void copySubAccountInfo(UserInfo other) {
        if (other != null) {
            putAll(other.values, SUB_FIELDS, true);
        }
    }

    // ids
    public String getOpenId() { return str("openid"); }
    public String getOpenid() { return getOpenId(); }
    public String getAccountOpenId() { return getOpenId(); }
    public String getClientOpenid() { return getOpenId(); }
    public String getSubOpenId() { return getOpenId(); }
    public String getUnionOpenId() { return getOpenId(); }
    public String getUid() { return getOpenId(); }
    public String getSsoid() { return getOpenId(); }
    public void setOpenId(String openId) { put("openid", openId); }
    public void setOpenid(String openId) { setOpenId(openId); }

    /** The open id of this account's main account; a main account is its own. */
    public String getMainOpenId() { return hasMainAccount() ? getParentOpenId() : getOpenId(); }
    public String getMainOpenid() { return getMainOpenId(); }
    public String getAltOpenId() { return getMainOpenId(); }
    public String getFallbackOpenId() { return getMainOpenId(); }
    public String getParentOpenId() { return str("mainopenid"); }
    public void setMainOpenId(String openId) { put("mainopenid", openId); }
    public void setMainOpenid(String openId) { setMainOpenId(openId); }
    public boolean hasMainAccount() { return !TextUtils.isEmpty(getParentOpenId()); }
    public boolean isSubAccount() { return hasMainAccount() && !getParentOpenId().equals(getOpenId()); }

    public String getId() { return str("id"); }
    public String getAccountId() { return getId(); }
    public void setId(String id) { put("id", id); }
    public String getUserId() { return str("userid"); }
    public void setUserId(String userId) { put("userid", userId); }
    public String getUuid() { return str("uuid"); }
    public void setUuid(String uuid) { put("uuid", uuid); }
    public String getSubId() { return str("subid"); }
    public void setSubId(String subId) { put("subid", subId); }

    // names
    public String getName() { return str("name"); }
    public String getAccount() { return getName(); }
    public String getAccountName() { return getName(); }
    public String getAlias() { return getName(); }
    public void setName(String name) { put("name", name); }
    public void setAccount(String name) { setName(name); }
    public String getUserName() { return str("username"); }
    public void setUserName(String userName) { put("username", userName); }
    public String getMainUserName() { return hasMainAccount() ? str("mainusername") : getUserName(); }
    public void setMainUserName(String userName) { put("mainusername", userName); }
    public String getNickname() { return str("nickname"); }
    public String getNickName() { return getNickname(); }
    public String getSubName() { return getNickname(); }
    public void setNickname(String nickname) { put("nickname", nickname); }
    public void setNickName(String nickname) { setNickname(nickname); }
    /** The name shown for the account: the one given it (updateDisplayName), else its nickname, a role's name. */
    public String getDisplayName() { return TextUtils.isEmpty(str("displayname")) ? getNickname() : str("displayname"); }
    public void setDisplayName(String displayName) { put("displayname", displayName); }
    public String getCommunityNickName() { return str("communitynickname"); }
    public void setCommunityNickName(String nickname) { put("communitynickname", nickname); }
    public String getSmallAvatar() { return str("smallavatar"); }
    public void setSmallAvatar(String avatar) { put("smallavatar", avatar); }
    public void setAvatar(String avatar) { put("avatar", avatar); }
    public String getEmail() { return str("email"); }
    public void setEmail(String email) { put("email", email); }
    public String getPhoneNum() { return str("phonenum"); }
    public String getPhone() { return getPhoneNum(); }
    public String getPhoneNumber() { return getPhoneNum(); }
    public String getShowPhoneNum() { return getPhoneNum(); }
    public void setPhoneNum(String phoneNum) { put("phonenum", phoneNum); }
    public void setPhonenum(String phoneNum) { setPhoneNum(phoneNum); }

    // secrets
    public String getPassword() { return str("pwd"); }
    public String getPwd() { return getPassword(); }
    public void setPassword(String password) { put("pwd", password); }
    public void setPwd(String password) { setPassword(password); }
    public String getVivoToken() { return str("vivotoken"); }
    public String getToken() { return getVivoToken(); }
    public String getAccountToken() { return getVivoToken(); }
    public String getAccessToken() { return getVivoToken(); }
    public void setVivoToken(String token) { put("vivotoken", token); }
    public void setToken(String token) { setVivoToken(token); }
    /** The account's token is one value: login answers give it as vivotoken, callers name it either way. */
    public String getAuthToken() { return getVivoToken(); }
    /** Decides a password login (AutoLoginCallback) as autoLogin does with the password. */
    public String getAuthKey() { return getPassword(); }
    public void setAuthToken(String token) { setVivoToken(token); }
    /** The auth token of this account's main account; a main account's is its own. */
    public String getMainAuthToken() { return hasMainAccount() ? str("mainauthtoken") : getAuthToken(); }
    public void setMainAuthToken(String token) { put("mainauthtoken", token); }
    public String getOauthToken() { return str("oauthtoken"); }
    public void setOauthToken(String token) { put("oauthtoken", token); }
    /** A role's open token is the token it is used with: its vivotoken. */
    public void setOpenToken(String token) { setVivoToken(token); }
    public String getSk() { return str("sk"); }
    public String getSecretKey() { return getSk(); }
    public String getSignKey() { return getSk(); }
    public void setSk(String sk) { put("sk", sk); }
    public void setSecretKey(String sk) { setSk(sk); }

    // kind and state
    public boolean isVisitor() { return values.optBoolean("visitor"); }
    public void setVisitor(boolean visitor) { put("visitor", visitor); }
    /** A temporary account is the visitor the guest login makes. */
    public boolean isTempUser() { return isVisitor(); }
    public boolean isTemp() { return isTempUser(); }
    public boolean isTemporary() { return isTempUser(); }
    public boolean isTempAccount() { return isTempUser(); }
    public void setTempUser(boolean temp) { setVisitor(temp); }
    /** A linked account is one that the plugin app shares with the system account. */
    public boolean isLinkedAccount() { return !TextUtils.isEmpty(getLoginType()); }
    public String getLoginType() { return str("logintype"); }
    public void setLoginType(String loginType) { put("logintype", loginType); }
    public String getLoginCode() { return str("logincode"); }
    public void setLoginCode(String code) { put("logincode", code); }
    public String getIsReg() { return str("isreg"); }
    public void setIsReg(String isReg) { put("isreg", isReg); }
    public String getStatus() { return str("status"); }
    public String getType() { return str("type"); }
    public String getAccountFlag() { return str("accountflag"); }
    public void setAccountFlag(String flag) { put("accountflag", flag); }
    public String getAccountState() { return str("accountstate"); }
    public void setAccountState(String state) { put("accountstate", state); }
    public boolean needVerify() { return values.optBoolean("needauth"); }
    public void setNeedAuth(boolean needAuth) { put("needauth", needAuth); }
    public int getForceUpgrade() { return values.optInt("forceupgrade"); }
    public void setForceUpgrade(int state) { put("forceupgrade", state); }
    public int getRemindUpgrade() { return values.optInt("remindupgrade"); }
    public void setRemindUpgrade(int state) { put("remindupgrade", state); }
    /** 1 when a temporary account has been upgraded to a visitor account. */
    public int getUpgradeState() { return values.optInt("upgradevisitor"); }
    public void setUpgradeVisitor(String state) { put("upgradevisitor", state); }
    public int getSubUpgradeState() { return values.optInt("subupgrade"); }
    public boolean hasUnreadMessage() { return values.optBoolean("notify"); }
    public boolean hasNotify() { return hasUnreadMessage(); }
    public boolean shouldShowRedPoint() { return hasUnreadMessage(); }
    public boolean needsRedPoint() { return hasUnreadMessage(); }

    // times and messages
    public String getLoginTime() { return str("logintime"); }
    public void setLoginTime(String time) { put("logintime", time); }
    public void setTime(String time) { setLoginTime(time); }
    public void setLastLoginTime(String time) { put("lastlogintime", time); }
    public void setCreateTimeAsc(String time) { put("createtimeasc", time); }
    public boolean isCurrentLogin() { return values.optBoolean("islastlogin"); }
    public void setLastLogin(Boolean last) { put("islastlogin", last != null && last.booleanValue()); }
    public boolean isSelected() { return isCurrentLogin(); }
    public String getMessage() { return str("msg"); }
    public String getMsg() { return getMessage(); }
    public String getErrorMsg() { return getMessage(); }
    public String getToastText() { return getMessage(); }
    public void setMessage(String msg) { put("msg", msg); }
    public void setMsg(String msg) { setMessage(msg); }

    // sub accounts
    public String getRole() { return str("subrole"); }
    public void setSubRole(String role) { put("subrole", role); }
    public String getLevel() { return str("sublevel"); }
    public void setSubLevel(String level) { put("sublevel", level); }
    public int getTotalCount() { return values.optInt("submax"); }
    public void setSubMax(int max) { put("submax", max); }
    public int getRealCount() { return values.optInt("subcount"); }
    public void setSubCount(int count) { put("subcount", count); }

    // security questions
    public ArrayList getQuestions() {
        JSONArray array = values.optJSONArray("questions");
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public ArrayList<String> getSecurityQuestions() { return getQuestions(); }
    public void setExtraList(ArrayList list) { put("questions", list == null ? null : new JSONArray(list)); }

    @Override
    public String toString() {
        return "UserInfo{openid=" + getOpenId() + ", mainopenid=" + getParentOpenId() + ", visitor=" + isVisitor() + "}";
    }
}
