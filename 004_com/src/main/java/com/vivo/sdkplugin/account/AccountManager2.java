/*
 * Keeps the process-wide game account state: accounts by open id, the account each client package
 * is logged in with, and which packages were logged out, mirrored to the account database,
 * preferences and shared storage. Logins run through loginAccount, which records and persists the
 * account, notifies listeners and sends a login command to the package; onAccountLogout is its
 * counterpart. Detail updates end in notifyUserInfoChanged, which persists the account and tells
 * listeners. init must come first because most methods use the stored context. Loading then
 * finishes asynchronously through InitListener and AccountListListener, which set currentUserId
 * and initialized.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.database.AccountDb;
import com.vivo.sdkplugin.account.database.AccountShareModel;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.LoginCallback;
import com.vivo.unionsdk.cmd.LoginCancelCallback;
import com.vivo.unionsdk.cmd.LogoutCallback;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AccountManager2 {
    private static AccountManager2 instance;
    Context context;
    /**
     * The four lists without final are created on first add, so notifying or removing before any
     * add does nothing.
     */
    private ArrayList accountEventListeners;
    private ArrayList accountListeners;
    private ArrayList loginListeners;
    private ArrayList logoutListeners;
    private final ArrayList<AccountChangeListener> changeListeners = new ArrayList<AccountChangeListener>();
    private final ArrayList<AccountStateListener> stateListeners = new ArrayList<AccountStateListener>();
    /**
     * Maps a client package name to the open id it is logged in with; getAccountByClient resolves
     * through this map and then accountMap.
     */
    private HashMap clientOpenids = new HashMap();
    /**
     * Maps an open id to its account. Login and restore paths write it under its own lock, and
     * AccountListListener fills it under that lock, which is why it is package-private.
     */
    HashMap accountMap = new HashMap();
    /**
     * Maps a package to a Boolean: true after a logout with code 0 or 1 or after markLoggedOut,
     * and false again after each login.
     */
    private HashMap clientLoggedOut = new HashMap();
    /**
     * Main open id of the last non-temporary login; InitListener sets it first at startup.
     */
    String currentUserId = null;
    /**
     * Set by AccountListListener once the stored accounts are loaded.
     */
    boolean initialized = false;

    /**
     * The method and the inner block lock the same class monitor, so the single instance is
     * created lazily only once.
     */
    public static synchronized AccountManager2 getInstance() {
        AccountManager2 accountManager2;
        synchronized (AccountManager2.class) {
            if (instance == null) {
                instance = new AccountManager2();
            }
            accountManager2 = instance;
        }
        return accountManager2;
    }

    private AccountManager2() {
    }

    public final void init(Context context) {
        // Only the first call takes effect. The application context is kept rather than the
        // caller's context.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            AccountShareModel.asyncSdUserInfoToApp(context, new InitListener(this));
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final String getCurrentUserId() {
        return this.currentUserId;
    }

    public final void onClientRequestRestoreLoginState(String str, UserInfo userInfo, UserInfo userInfo2) {
        // A null account is only logged. With a second account, that one is stored and persisted
        // first, the first account is logged in as a restored login, and the token exchange runs
        // for the second account. Without it, both steps use the first account.
        if (userInfo != null) {
            Logger.info("UnionAccountManager", "onClientRequestRestoreLoginState, openid=" + userInfo.getOpenId() + ", prtOpenid=" + userInfo.getParentOpenId());
            if (userInfo2 != null) {
                synchronized (this.accountMap) {
                    this.accountMap.put(userInfo2.getOpenId(), userInfo2);
                }
                AccountDb.saveAccount(this.context, userInfo2);
                AccountShareModel.moveUserInfoToDatabase(this.context, userInfo2);
                loginAccount(str, userInfo, true);
                exchangeVivoToken(str, userInfo2);
                return;
            }
            loginAccount(str, userInfo, true);
            exchangeVivoToken(str, userInfo);
            return;
        }
        Logger.error("UnionAccountManager", "onClientRequestRestoreLoginState request failed! clientPkg = " + str);
    }

    private void exchangeVivoToken(String str, UserInfo userInfo) {
        Logger.info("UnionAccountManager", "exchangVivoToken, opid=" + userInfo.getOpenId() + ", prtid=" + userInfo.getParentOpenId() + ", uuid=" + userInfo.getUuid());
        // Plain keys such as "openid" are read first, and keys prefixed with the package name and
        // "_" are the fallback.
        SharedPreferences baseAccountShare = this.context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        if (baseAccountShare != null) {
            String str2 = baseAccountShare.getString("openid", null);
            if (TextUtils.isEmpty(str2)) {
                str2 = baseAccountShare.getString(str + "_openid", null);
            }
            // Stored values apply only when the stored open id equals this account's open id, so
            // values kept for another account are not copied in.
            if (!TextUtils.isEmpty(str2) && str2.equals(userInfo.getOpenId())) {
                String str3 = baseAccountShare.getString("mainopenid", null);
                if (TextUtils.isEmpty(str3)) {
                    str3 = baseAccountShare.getString(str + "_mainopenid", null);
                }
                // The stored main open id is used only when it differs from both the stored open
                // id and the account's current main open id.
                if (!TextUtils.isEmpty(str3) && !str3.equals(str2) && !str3.equals(userInfo.getMainOpenId())) {
                    userInfo.setMainOpenId(str3);
                }
                String str4 = baseAccountShare.getString("mainauthtoken", null);
                if (TextUtils.isEmpty(str4)) {
                    str4 = baseAccountShare.getString(str + "_mainauthtoken", null);
                }
                if (!TextUtils.isEmpty(str4) && !str4.equals(userInfo.getMainAuthToken())) {
                    // The stored token goes to the main auth token when the account has a main
                    // account, and otherwise to its own auth token.
                    if (userInfo.hasMainAccount()) {
                        userInfo.setMainAuthToken(str4);
                    } else {
                        userInfo.setAuthToken(str4);
                    }
                }
            }
        }
        // The request carries the main open id and token after the overrides above. Responses go
        // to TokenExchangeListener with this account, and errors to TokenExchangeErrorListener.
        HashMap hashMap = new HashMap();
        hashMap.put("openid", userInfo.getMainOpenId());
        hashMap.put("authtoken", userInfo.getMainAuthToken());
        hashMap.put("writeCookie", "0");
        UrlParamUtils.fillGameParams(this.context, str, hashMap);
        NetRequest.sendRequest(this.context, 1, Constants.URL_EXCHANGE_TOKEN, hashMap, new TokenExchangeListener(this, userInfo), new TokenExchangeErrorListener(this, this.context));
    }

    public final void saveLoginAccounts(String str, UserInfo userInfo, UserInfo userInfo2) {
        // Acts only for this app's own package. Unlike loginAccount, it persists the accounts
        // without notifying listeners or sending a client command.
        if (this.context.getPackageName().equals(str)) {
            synchronized (this.accountMap) {
                this.accountMap.put(userInfo.getOpenId(), userInfo);
                if (userInfo2 != null) {
                    this.accountMap.put(userInfo2.getOpenId(), userInfo2);
                }
            }
            this.clientOpenids.put(str, userInfo.getOpenId());
            AccountDb.saveAccount(this.context, userInfo);
            if (userInfo2 != null) {
                AccountDb.saveAccount(this.context, userInfo2);
            }
        }
    }

    /**
     * Drops only the package mapping; no listener or client is told.
     */
    public final void removeClientOpenid(String str) {
        this.clientOpenids.remove(str);
    }

    public final void updateAccountAndLogin(String str, UserInfo userInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        // The login time in milliseconds is stamped before loginAccount, so the persisted and
        // broadcast account already carries it.
        if (currentTimeMillis > 0) {
            userInfo.setLoginTime(String.valueOf(currentTimeMillis));
        }
        SdkPrefs.getInstance(this.context).setLastLoginedVersion(userInfo.getOpenId());
        SdkPrefs.getInstance(this.context).setLoginedMainInfo(str, userInfo);
        loginAccount(str, userInfo, false);
        if (currentTimeMillis > 0) {
            String parentOpenId = userInfo.getParentOpenId();
            // A sub-account also refreshes its parent's login time. markLoginTime notifies only
            // when the stored time actually changes.
            if (userInfo.isSubAccount() && !TextUtils.isEmpty(parentOpenId)) {
                markLoginTime(parentOpenId, String.valueOf(currentTimeMillis));
            }
            markLoginTime(userInfo.getOpenId(), String.valueOf(currentTimeMillis));
        }
    }

    private void loginAccount(String str, UserInfo userInfo, boolean z) {
        // The account and the package mapping are recorded before any notification, so a listener
        // calling getAccountByClient for this package sees the new account.
        synchronized (this.accountMap) {
            this.accountMap.put(userInfo.getOpenId(), userInfo);
        }
        this.clientOpenids.put(str, userInfo.getOpenId());
        // Temporary accounts leave currentUserId unchanged.
        if (!userInfo.isTemporary()) {
            this.currentUserId = userInfo.getMainOpenId();
        }
        AccountDb.saveAccount(this.context, userInfo);
        SdkPrefs.getInstance(this.context).saveLastLogin(str, userInfo.getOpenId());
        AccountShareModel.transferOrAddAccount(this.context, userInfo, str);
        notifyAccountEvent(str, 0, userInfo);
        notifyChange(str, userInfo);
        Logger.info("UnionAccountManager", "onAccountLogin, clientPkgName = " + str + ", loginUserInfo = " + userInfo + ", restoreByclient = " + z);
        LoginCallback loginCallback = new LoginCallback();
        // For a sub-account, the command also carries its parent, found through getAccount; other
        // accounts send null there.
        loginCallback.setCommandParams(userInfo, userInfo.isSubAccount() ? getAccount(userInfo.getParentOpenId()) : null, z);
        CommandServer.getInstance(this.context).sendCommandToClient(str, loginCallback);
        // Clears any earlier logged-out mark for this package.
        this.clientLoggedOut.put(str, false);
        SettingsManager.getInstance(this.context).onClientLogin(str, userInfo.getOpenId(), z);
    }

    public final void restoreAccounts(List list) {
        // Restored accounts are stored and persisted only, with no listener notified; null entries
        // are skipped.
        if (list.size() > 0) {
            for (UserInfo userInfo : (List<UserInfo>) list) {
                if (userInfo != null) {
                    synchronized (this.accountMap) {
                        this.accountMap.put(userInfo.getOpenId(), userInfo);
                    }
                    AccountDb.saveAccount(this.context, userInfo);
                }
            }
        }
    }

    public final void cancelLogin(String str) {
        notifyAccountEvent(str, 1, null);
        CommandServer.getInstance(this.context).sendCommandToClient(str, new LoginCancelCallback());
    }

    public final void onAccountLogout(String str, int i) {
        // Goes ahead when the package has a logged-in account, or when the code is 1, which goes
        // through even without one.
        if (this.clientOpenids.get(str) != null || i == 1) {
            this.clientOpenids.remove(str);
            notifyAccountEvent(str, 2, null);
            notifyChange(str, null);
            LogoutCallback logoutCallback = new LogoutCallback();
            logoutCallback.setCommandParams(i);
            CommandServer.getInstance(this.context).sendCommandToClient(str, logoutCallback);
            // Only codes 0 and 1 set the logged-out mark; other codes send the command but leave
            // the mark as it was.
            if (i == 0 || i == 1) {
                this.clientLoggedOut.put(str, true);
                return;
            }
            return;
        }
        Logger.warn("UnionAccountManager", "onAccountLogout but not login yet. logout code = " + i);
    }

    public final boolean isLoggedOut(String str) {
        // A package never seen reports false.
        Boolean bool = (Boolean) this.clientLoggedOut.get(str);
        return bool == null ? false : bool.booleanValue();
    }

    public final void updateAccount(UserInfo userInfo) {
        String openId;
        // Accounts without an open id are ignored. Otherwise the stored entry is replaced as a
        // whole, then persisted and broadcast.
        if (userInfo != null && !TextUtils.isEmpty(openId = userInfo.getOpenId())) {
            synchronized (this.accountMap) {
                this.accountMap.put(openId, userInfo);
            }
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Reads the account back from accountMap, so callers must store it there first. It saves the
     * account to both stores, calls each UserInfoChangeListener with the open id, then calls each
     * change listener once per package mapped to that open id.
     */
    private void notifyUserInfoChanged(String str) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo != null) {
            AccountDb.saveAccount(this.context, userInfo);
            AccountShareModel.moveUserInfoToDatabase(this.context, userInfo);
            if (this.accountListeners != null) {
                synchronized (this.accountListeners) {
                    Iterator it = this.accountListeners.iterator();
                    while (it.hasNext()) {
                        UserInfoChangeListener listener = (UserInfoChangeListener) it.next();
                        if (listener != null) {
                            listener.onUserInfoChanged(str);
                        }
                    }
                }
            }
            // If packages "g1" and "g2" are both logged in with open id "A", each change listener
            // gets two onAccountRefreshed calls, one per package. Iterating a copy lets listeners
            // add or remove themselves during the callback.
            for (AccountChangeListener listener : copyOf(this.changeListeners)) {
                for (Map.Entry entry : (Set<Map.Entry>) this.clientOpenids.entrySet()) {
                    if (str.equals(entry.getValue())) {
                        listener.onAccountRefreshed((String) entry.getKey());
                    }
                }
            }
            return;
        }
        Logger.error("UnionAccountManager", "onUserInfoChanged, but info is null, openId = " + str);
    }

    /** The account of an open id, or else the account logged in for a game package. */
    public final UserInfo getAccount(String str) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        return userInfo != null ? userInfo : getAccountByClient(str);
    }

    public final UserInfo getAccountByClient(String str) {
        // An empty key or no logged-in package gives null, as does a package whose open id has no
        // stored account.
        if (!TextUtils.isEmpty(str) && this.clientOpenids.size() > 0) {
            String str2 = (String) this.clientOpenids.get(str);
            if (!TextUtils.isEmpty(str2)) {
                return (UserInfo) this.accountMap.get(str2);
            }
            return null;
        }
        return null;
    }

    /**
     * Returns a new list that callers may change freely. Its order follows HashMap iteration and
     * is unspecified, and null values are skipped.
     */
    public final ArrayList getAllAccounts() {
        UserInfo userInfo;
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.accountMap.entrySet()) {
            if ((userInfo = (UserInfo) entry.getValue()) != null) {
                arrayList.add(userInfo);
            }
        }
        return arrayList;
    }

    public final void addLoginListener(AccountChangeListener accountChangeListener) {
        if (accountChangeListener == null) {
            return;
        }
        if (this.loginListeners == null) {
            this.loginListeners = new ArrayList();
        }
        synchronized (this.loginListeners) {
            this.loginListeners.add(accountChangeListener);
        }
    }

    public final void removeLoginListener(AccountChangeListener accountChangeListener) {
        if (accountChangeListener != null && this.loginListeners != null) {
            synchronized (this.loginListeners) {
                this.loginListeners.remove(accountChangeListener);
            }
        }
    }

    public final void addAccountListener(UserInfoChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (this.accountListeners == null) {
            this.accountListeners = new ArrayList();
        }
        synchronized (this.accountListeners) {
            this.accountListeners.add(listener);
        }
    }

    public final void removeAccountListener(UserInfoChangeListener listener) {
        if (listener != null && this.accountListeners != null) {
            synchronized (this.accountListeners) {
                this.accountListeners.remove(listener);
            }
        }
    }

    public final void addAccountEventListener(AccountEventListener listener) {
        if (listener == null) {
            return;
        }
        if (this.accountEventListeners == null) {
            this.accountEventListeners = new ArrayList();
        }
        synchronized (this.accountEventListeners) {
            this.accountEventListeners.add(listener);
        }
    }

    public final void removeAccountEventListener(AccountEventListener listener) {
        if (listener != null && this.accountEventListeners != null) {
            synchronized (this.accountEventListeners) {
                this.accountEventListeners.remove(listener);
            }
        }
    }

    /**
     * Passes the argument to onPwdFound on each login listener while holding the list lock.
     */
    public final void notifyLoginListeners(String str) {
        if (this.loginListeners != null) {
            synchronized (this.loginListeners) {
                Iterator it = this.loginListeners.iterator();
                while (it.hasNext()) {
                    AccountChangeListener listener = (AccountChangeListener) it.next();
                    if (listener != null) {
                        listener.onPwdFound(str);
                    }
                }
            }
        }
    }

    // event: 0 = login, 1 = login cancelled, 2 = logout
    private void notifyAccountEvent(String str, int i, UserInfo userInfo) {
        // Only codes 0 and 2 reach a listener method, and the account argument is used only for a
        // login.
        if (this.accountEventListeners == null) {
            return;
        }
        synchronized (this.accountEventListeners) {
            Iterator it = this.accountEventListeners.iterator();
            while (it.hasNext()) {
                AccountEventListener listener = (AccountEventListener) it.next();
                if (listener != null) {
                    if (i == 0) {
                        listener.onLogin(str, userInfo);
                    } else if (i == 2) {
                        listener.onLogout(str);
                    }
                }
            }
        }
    }

    private void markLoginTime(String str, String str2) {
        // Unknown open ids and empty values are ignored, and an unchanged value causes no write or
        // notification. The update methods below follow the same pattern.
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!str2.equals(userInfo.getLoginTime())) {
            userInfo.setLoginTime(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateUserName(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!str2.equals(userInfo.getUserName())) {
            userInfo.setUserName(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateAuthToken(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!str2.equals(userInfo.getAuthToken())) {
            userInfo.setAuthToken(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateSecretKey(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!str2.equals(userInfo.getSecretKey())) {
            userInfo.setSecretKey(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateUuid(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!str2.equals(userInfo.getUuid())) {
            userInfo.setUuid(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateDisplayName(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        // Only null is rejected here, so an empty display name is accepted.
        if (userInfo == null || str2 == null) {
            return;
        }
        if (!str2.equals(userInfo.getDisplayName())) {
            // The nickname follows the display name only while the two were equal. With nick "Tom"
            // and display "Tom", a new name "Jerry" sets both to "Jerry"; with nick "T", the
            // nickname stays "T".
            if (userInfo.getNickName().equals(userInfo.getDisplayName()) && !TextUtils.isEmpty(str2)) {
                userInfo.setNickName(str2);
            }
            userInfo.setDisplayName(str2);
            notifyUserInfoChanged(str);
        }
    }

    public final void updateAvatar(String str, String str2) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        if (userInfo == null || str2 == null) {
            return;
        }
        // There is no comparison with the old value, so every call persists and notifies.
        userInfo.setAvatar(str2);
        notifyUserInfoChanged(str);
    }

    public final void updateExtraList(String str, ArrayList arrayList) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(str);
        // A null or empty list is ignored, so this method cannot clear the extra list.
        if (userInfo == null || arrayList == null || arrayList.size() <= 0) {
            return;
        }
        userInfo.setExtraList(arrayList);
        notifyUserInfoChanged(str);
    }

    public final void updateAccountStorage(UserInfo userInfo, String str) {
        // Removes the account from memory and both stores without notifying listeners. Packages
        // still mapped to this open id then get null from getAccountByClient.
        this.accountMap.remove(userInfo.getOpenId());
        AccountShareModel.deleteUserInfoFromDatabase(this.context, userInfo, str);
        AccountDb.deleteAccount(this.context, userInfo);
    }

    public final void notifyLogoutListeners(boolean z) {
        // Passes the flag to each LogoutListener while holding the list lock.
        if (this.logoutListeners == null) {
            return;
        }
        synchronized (this.logoutListeners) {
            Iterator it = this.logoutListeners.iterator();
            while (it.hasNext()) {
                LogoutListener listener = (LogoutListener) it.next();
                if (listener != null) {
                    listener.onLogout(z);
                }
            }
        }
    }

    public final void addLogoutListener(LogoutListener listener) {
        if (listener == null) {
            return;
        }
        if (this.logoutListeners == null) {
            this.logoutListeners = new ArrayList();
        }
        synchronized (this.logoutListeners) {
            this.logoutListeners.add(listener);
        }
    }

    public final void removeLogoutListener(LogoutListener listener) {
        if (listener != null && this.logoutListeners != null) {
            synchronized (this.logoutListeners) {
                this.logoutListeners.remove(listener);
            }
        }
    }

    public final void markLoggedOut(String str) {
        // Empty package names are ignored.
        if (this.clientLoggedOut != null && !TextUtils.isEmpty(str)) {
            this.clientLoggedOut.put(str, true);
        }
    }

    private static <T> ArrayList<T> copyOf(ArrayList<T> listeners) {
        // The snapshot is taken under the list lock, so callbacks run without holding it and may
        // register or unregister listeners.
        synchronized (listeners) {
            return new ArrayList<T>(listeners);
        }
    }

    /** A game's account logged in or switched (userInfo), or logged out (null). */
    private void notifyChange(String pkgName, UserInfo userInfo) {
        for (AccountChangeListener listener : copyOf(this.changeListeners)) {
            if (userInfo != null) {
                listener.onAccountChanged(pkgName, userInfo);
            } else {
                listener.onAccountRemoved(pkgName);
            }
        }
        // On login, state listeners get true and the account's uuid; on logout they get false and
        // null.
        for (AccountStateListener listener : copyOf(this.stateListeners)) {
            listener.onStateChanged(userInfo != null);
            listener.onAccountStateChanged(userInfo != null ? userInfo.getUuid() : null);
        }
    }

    public final void addAccountChangeListener(AccountChangeListener listener) {
        // Duplicates are kept, so adding a listener twice gives two callbacks, and remove drops
        // one occurrence.
        synchronized (this.changeListeners) {
            this.changeListeners.add(listener);
        }
    }

    public final void removeAccountChangeListener(AccountChangeListener listener) {
        synchronized (this.changeListeners) {
            this.changeListeners.remove(listener);
        }
    }

    public final void addAccountStateListener(AccountStateListener listener) {
        synchronized (this.stateListeners) {
            this.stateListeners.add(listener);
        }
    }

    public final void removeAccountStateListener(AccountStateListener listener) {
        synchronized (this.stateListeners) {
            this.stateListeners.remove(listener);
        }
    }

    public final UserInfo getAccountInfo(String pkgName) {
        // Performs the same lookup as getAccountByClient.
        return getAccountByClient(pkgName);
    }

    /** Sets one detail of a stored account and tells the listeners; unknown accounts and null values are skipped. */
    private void update(String openId, Object value, java.util.function.BiConsumer<UserInfo, Object> setter) {
        UserInfo userInfo = (UserInfo) this.accountMap.get(openId);
        if (userInfo != null && value != null) {
            setter.accept(userInfo, value);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Unlike the earlier update methods, these accept empty strings and skip the comparison with
     * the old value, so every non-null value persists and notifies.
     */
    public final void updatePassword(String openId, String password) {
        update(openId, password, (info, value) -> info.setPassword((String) value));
    }

    public final void updateToken(String openId, String vivoToken) {
        update(openId, vivoToken, (info, value) -> info.setVivoToken((String) value));
    }

    public final void updatePhoneNum(String openId, String phoneNum) {
        update(openId, phoneNum, (info, value) -> info.setPhoneNum((String) value));
    }

    public final void updateEmail(String openId, String email) {
        update(openId, email, (info, value) -> info.setEmail((String) value));
    }

    public final void setNickName(String openId, String nickName) {
        update(openId, nickName, (info, value) -> info.setNickName((String) value));
    }
}
