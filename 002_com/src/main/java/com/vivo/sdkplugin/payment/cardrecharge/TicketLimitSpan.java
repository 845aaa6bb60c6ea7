/*
 * Styles the user range inside a ticket's first limit line with the limit info color and an
 * underline.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class TicketLimitSpan extends ClickableSpan {
    final TicketViewHolder holder;

    TicketLimitSpan(TicketViewHolder ticketViewHolder) {
        this.holder = ticketViewHolder;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_my_ticket_limit_info_color"));
        textPaint.setUnderlineText(true);
    }
}
