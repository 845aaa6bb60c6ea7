/*
 * Keeps a channel's free-pay choice in step with its checkbox: each checked-state change is stored
 * first in the adapter's shared flag, then copied from that flag onto the channel, so the two
 * always match.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.vivo.sdkplugin.payment.model.PayChannel;

final class ChannelCheckListener implements OnCheckedChangeListener {
    final PayChannel channel;
    final PaymentChannelAdapter adapter;

    ChannelCheckListener(PaymentChannelAdapter adapter, PayChannel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.adapter.freePayChecked = isChecked;
        this.channel.setFreePayChecked(this.adapter.freePayChecked);
    }
}
