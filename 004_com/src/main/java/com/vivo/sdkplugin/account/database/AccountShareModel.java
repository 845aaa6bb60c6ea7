/*
 * Static entry points that check the given account and the SD card permission, then post a
 * Runnable to AccountWorkerThread so the shared-database work runs off the caller's thread. Linked
 * accounts are either resolved to their client account or skipped, depending on the method, and
 * visitors are dropped before a transfer. If a check fails, transfer logs the failure, while move
 * and delete silently do nothing. asyncSdUserInfoToApp always reports through its callback: it
 * returns null at once without permission, and otherwise the posted loader reports.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PermissionUtil;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;
import com.vivo.sdkplugin.account.storage.SdCardUserInfoLoader;

public final class AccountShareModel {

    /**
     * A linked account is replaced by the account AccountManager2 holds for its client openid. A
     * missing openid, or a lookup that returns null, leaves info null, so the check below fails.
     */
    public static void transferOrAddAccount(final Context context, UserInfo info, String packageName) {

        if (info != null) {
            if (info.isLinkedAccount()) {
                String clientOpenId = info.getClientOpenid();
                if (TextUtils.isEmpty(clientOpenId)) {
                    info = null;
                } else {
                    info = AccountManager2.getInstance().getAccount(clientOpenId);
                }
            } else if (info.isVisitor()) {
                info = null;
            }
        }
        // A failure is only logged; the caller gets no signal.
        if ((info != null) && PermissionUtil.hasPermission(context, PermissionUtil.SDCARD_PERMISSION)) {
            // 有权限新增账号
            AccountWorkerThread.post(new TransferAccountTask(context, info, packageName));
        } else {
            LogUtil.debug("AccountShareModel", "transIdOrAddToDatabase failed! info = " + info);
        }
    }

    /**
     * Posts the update only for a non-null, non-linked account when permission is present.
     * Otherwise the call does nothing.
     */
    public static void moveUserInfoToDatabase(final Context context, final UserInfo account) {
        if ((account != null) && !account.isLinkedAccount()
            && PermissionUtil.hasPermission(context, PermissionUtil.SDCARD_PERMISSION)) {
            // 有权限更新账号
            AccountWorkerThread.post(new MoveUserInfoTask(context, account));
        }
    }

    /**
     * Uses the same filter as moveUserInfoToDatabase. The posted task removes the row keyed by
     * both openid and packageName.
     */
    public static void deleteUserInfoFromDatabase(final Context context, final UserInfo account,
        final String packageName) {
        if ((account != null) && !account.isLinkedAccount()
            && PermissionUtil.hasPermission(context, PermissionUtil.SDCARD_PERMISSION)) {
            // 有权限删除账号
            AccountWorkerThread.post(new DeleteAccountInfoTask(context, account, packageName));
        }
    }

    /**
     * counter must be non-null, because the no-permission path calls it directly with null.
     */
    public static void asyncSdUserInfoToApp(final Context context, InitCallback counter) {
        if (!PermissionUtil.hasPermission(context, PermissionUtil.SDCARD_PERMISSION)) {
            // 无权限读取SDCard数据库
            LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp, no SDCard permission!");
            counter.onFinished(null);
        } else {
            AccountWorkerThread.post(new SdCardUserInfoLoader(context, counter));
        }
    }

}
