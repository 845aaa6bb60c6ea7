/*
 * Receives the result of loading pay channels for an OnlinePaymentActivity and writes it straight
 * into that activity's fields. On success it copies ticket, sign-free and discount data from the
 * PayInfo and stores the payed switch in SdkPrefs. It then copies the channel list, adjusts the
 * sign-free flags by pay mode and finally calls applyPayInfo. On failure it either finishes the
 * activity or shows its retry view.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.PayChannelCallback;
import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.ResponseResult;

final class PayChannelLoadCallback implements PayChannelCallback {
    final OnlinePaymentActivity owner;

    PayChannelLoadCallback(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPayChannelSuccess(LoadResult response) {
        PayInfo payInfo = (PayInfo) response;
        this.owner.mPayInfo = payInfo;
        this.owner.mSelectedTicketAmount = payInfo.getTicketAmount();
        this.owner.mTicketCode2 = payInfo.getTicketCode();
        // The selected and the second ticket fields both start from the same amount and code in
        // the response.
        this.owner.mTicketAmount2 = this.owner.mSelectedTicketAmount;
        this.owner.mTicketCode = this.owner.mTicketCode2;
        this.owner.mIsSignFreePay = payInfo.isSign();
        this.owner.mIsSignFreePaySwitchOpen = payInfo.isFreePaySwitchOpen();
        this.owner.mDiscountList = payInfo.getDiscountList();
        boolean p = payInfo.isPayedSwitchOpen();
        SdkPrefs.getInstance(this.owner.mContext).setPayedSwitchOpen(p);

        // 解析通道对象并存入成员变量
        this.owner.prepareChannels = OnlinePaymentActivity.copyPayChannels(payInfo.getChannels());
        if (AccountStore.getPayMode(this.owner.mContext,
                this.owner.mPackage) == 2) {
            // 系统开关关闭时，关闭免密相关选项
            if (!SdkPrefs.getInstance(this.owner.mContext).isSysPaySwitch()) {
                this.owner.mIsSignFreePay = false;
                this.owner.mIsSignFreePaySwitchOpen = false;
            }
            // Runs after prepareChannels is replaced and the flags are adjusted, so the refresh
            // works on the new channel list and final flag values.
            this.owner.refreshPayChannels();
        }
        // Pay mode 1 with a temp-update order also turns off sign-free payment and its switch.
        if (AccountStore.getPayMode(this.owner.mContext,
                this.owner.mPackage) == 1
                && this.owner.mOrderInfo.isTempUpdate()) {
            this.owner.mIsSignFreePay = false;
            this.owner.mIsSignFreePaySwitchOpen = false;
        }

        // Applied last, so the activity sees the flags after both pay-mode overrides.
        OnlinePaymentActivity.applyPayInfo(this.owner, payInfo);
    }

    @Override
    public void onPayChannelFailed(ResponseResult error) {
        LogUtil.i("OnlinePaymentActivity", "onPayChannelResultFailed, error.getErrorCode() = "
                + error.getErrorCode());
        // Result code 406 ends the activity after toasting the server message. Any other failure
        // keeps the activity open with the retry view and shows the message, or a default
        // loading-failed text when the message is empty.
        if (error.getResultCode() == 406) {
            Toast.makeText(this.owner.mContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            this.owner.finish();
        } else {
            this.owner.mRetryLayout.setVisibility(View.VISIBLE);
            this.owner.mLoadingLayout.setVisibility(View.GONE);
            String msg = error.getErrorMessage();
            this.owner.mExchangeAmount.setText(TextUtils.isEmpty(msg) ? ResourceUtil.getString("vivo_pay_loading_failed")
                    : msg);
        }
    }
}
