/*
 * Records a tap on the free-pay checkbox. CompoundButton toggles its state before the click
 * listener runs, so the new state is read into the holder's flag and then copied onto the channel.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.unionsdk.Log2;

final class FreePayClickListener implements OnClickListener {
    final PayChannel channel;
    final ChannelViewHolder holder;

    FreePayClickListener(ChannelViewHolder holder, PayChannel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        this.holder.freePayChecked = this.holder.freePayCheckBox.isChecked();
        this.channel.setFreePayChecked(this.holder.freePayChecked);
        Log2.d("PayChannelPresenter", "onClick, mIsFreePayChecked = " + this.holder.freePayChecked + " " + this);
    }
}
