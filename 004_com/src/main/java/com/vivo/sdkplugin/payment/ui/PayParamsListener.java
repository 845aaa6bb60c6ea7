/*
 * Fills SinglePaymentActivity's channel area from the pay config result. The raw channel list is
 * handed to PayChannelManager, the list the page uses is read back from it, and at most two
 * entries feed a new adapter. A failure hides the loading layout, shows the retry layout and puts
 * the message, or a default text, in the error view.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.payment.PayChannelManager;
import com.vivo.sdkplugin.payment.cardrecharge.PaymentChannelAdapter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears SinglePaymentActivity's pay config request: the channels offered (last used first) are
 * kept for the package and the first two are listed; a failure shows the retry layout.
 */
final class PayParamsListener implements ResponseListener {
    final SinglePaymentActivity owner;

    PayParamsListener(SinglePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        Object data = response.getData();
        // Data that is not a List, null included, becomes an empty list, so the manager never
        // receives null.
        ArrayList channels = data instanceof List ? new ArrayList((List) data) : new ArrayList();
        PayChannelManager.getInstance().setSinglePayChannels(this.owner.packageName, channels);
        // The page keeps the list PayChannelManager returns, not the raw data, so the order and
        // content shown come from that manager.
        this.owner.mPayChannels = PayChannelManager.getInstance().getSinglePayChannels(this.owner.activity,
                this.owner.packageName);
        ArrayList shown = new ArrayList();
        // The list shown is capped at two: with five channels, indices 0 and 1 are copied; with
        // one channel, only index 0.
        for (int i = 0; i < this.owner.mPayChannels.size() && i < 2; i++) {
            shown.add(this.owner.mPayChannels.get(i));
        }
        this.owner.mLoadingLayout.setVisibility(View.GONE);
        this.owner.mRetryLayout.setVisibility(View.GONE);
        this.owner.mOrderLayout.setVisibility(View.VISIBLE);
        this.owner.mChannelLayout.setVisibility(View.VISIBLE);
        this.owner.mChannelAdapter = new PaymentChannelAdapter(shown, 0);
        this.owner.mChannelList.setAdapter(this.owner.mChannelAdapter);
        // When no channel is shown, submit stays disabled.
        this.owner.mSubmitButton.setEnabled(!shown.isEmpty());
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        this.owner.mLoadingLayout.setVisibility(View.GONE);
        this.owner.mRetryLayout.setVisibility(View.VISIBLE);
        String message = result.getMessage();
        this.owner.mErrorTextView.setText(TextUtils.isEmpty(message)
                ? ResourceUtil.getString("vivo_pay_loading_failed") : message);
    }
}
