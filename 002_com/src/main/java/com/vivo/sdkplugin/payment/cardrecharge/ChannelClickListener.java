/*
 * Makes a tapped row the only selected payment channel. It records the row's index on the adapter,
 * marks that channel selected and clears the flag on every other channel.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.sdkplugin.payment.model.PayChannel;

final class ChannelClickListener implements OnClickListener {
    final int position;
    final PaymentChannelAdapter adapter;

    ChannelClickListener(PaymentChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        ((PayChannel) this.adapter.channels.get(this.position)).setSelected(true);
        int size = this.adapter.channels.size();
        for (int i = 0; i < size; ++i) {
            // Skipping the clicked index keeps its flag set; with 3 channels and position 1,
            // channels 0 and 2 are cleared.
            if (i == this.position) continue;
            ((PayChannel) this.adapter.channels.get(i)).setSelected(false);
        }
        // Every row is rebound, so each selection mark shows the new state.
        this.adapter.notifyDataSetChanged();
    }
}
