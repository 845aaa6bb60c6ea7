package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.PayChannelCallback;
import com.vivo.sdkplugin.payment.entity.PayInfo;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Fills OnlinePaymentActivity's state from the loaded pay info. It then applies pay mode overrides
 * before handing the info to applyPayInfo.
 */
final class PayChannelLoadCallback implements PayChannelCallback {
    final OnlinePaymentActivity owner;

    PayChannelLoadCallback(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPayChannelLoaded(EntityResponse response) {
        PayInfo payInfo = (PayInfo) response;
        this.owner.payInfo = payInfo;
        this.owner.ticketAmountOption = payInfo.getTicketAmount();
        this.owner.ticketCodeOption = payInfo.getTicketCode();
        // The current ticket starts as the server's suggested ticket. The option fields keep that
        // suggestion.
        this.owner.ticketAmount = this.owner.ticketAmountOption;
        this.owner.ticketCode = this.owner.ticketCodeOption;
        this.owner.isSignFreePay = payInfo.isSignFreePay();
        this.owner.freePaySwitchOpen = payInfo.isFreePaySwitchOpen();
        this.owner.discountList = payInfo.getDiscountList();
        boolean p = payInfo.isPayedSwitchOpen();
        SdkPrefs.getInstance(this.owner.activity).setPayedSwitchOpen(p);

        // 解析通道对象并存入成员变量
        this.owner.defaultChannels = OnlinePaymentActivity.parseChannels(payInfo.getChannels());
        // In pay mode 2 the channels are refreshed only after the free-pay flags may have been
        // cleared. The refresh therefore sees the final values.
        if (AccountStore.getPayMode(this.owner.activity,
                this.owner.packageName) == 2) {
            // 系统开关关闭时，关闭免密相关选项
            if (!SdkPrefs.getInstance(this.owner.activity).isSysPaySwitch()) {
                this.owner.isSignFreePay = false;
                this.owner.freePaySwitchOpen = false;
            }
            this.owner.refreshPayChannels();
        }
        if (AccountStore.getPayMode(this.owner.activity,
                this.owner.packageName) == 1
                && this.owner.orderInfo.isFreePayDisabled()) {
            // In pay mode 1 an order that disables free pay clears both free-pay flags.
            this.owner.isSignFreePay = false;
            this.owner.freePaySwitchOpen = false;
        }

        // Runs last, after every flag override above.
        OnlinePaymentActivity.applyPayInfo(this.owner, payInfo);
    }

    @Override
    public void onPayChannelFailed(ResponseResult error) {
        LogUtil.i("OnlinePaymentActivity", "onPayChannelResultFailed, error.getErrorCode() = "
                + error.getErrorCode());
        // Result 406 shows the server message and closes. Any other failure shows the retry
        // layout.
        if (error.getResultCode() == 406) {
            Toast.makeText(this.owner.activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            this.owner.closeView();
        } else {
            this.owner.channelRetryLayout.setVisibility(View.VISIBLE);
            this.owner.loadingLayout.setVisibility(View.GONE);
            String msg = error.getErrorMessage();
            this.owner.errorText.setText(TextUtils.isEmpty(msg) ? ResourceUtil.getString("vivo_pay_loading_failed")
                    : msg);
        }
    }
}
