/*
 * Opens a dialog with a ticket's usage limits when the first limit line of a TicketViewHolder is
 * tapped. It reads the holder's userRange and appNameList at click time, so it shows whatever the
 * holder's latest bindData stored.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.unionsdk.ui.ConfirmDialog;

final class TicketLimitClickListener implements View.OnClickListener {
    final TicketViewHolder ticket;

    TicketLimitClickListener(TicketViewHolder ticketViewHolder) {
        this.ticket = ticketViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.ticket.activity);
        View contentView = confirmDialog.setContentLayout("vivo_my_ticket_limit_info_dialog_layout");
        TextView textView = (TextView) contentView.findViewById(com.vivo.unionsdk.ResourceUtils.getResId("vivo_my_ticket_limit_info_title", "id"));
        TextView textView2 = (TextView) contentView.findViewById(com.vivo.unionsdk.ResourceUtils.getResId("vivo_my_ticket_limit_info_content", "id"));
        ImageView imageView = (ImageView) contentView.findViewById(com.vivo.unionsdk.ResourceUtils.getResId("vivo_my_ticket_limit_info_delete", "id"));
        // userRange becomes the dialog title and appNameList the body. The body gets a scrolling
        // movement method so text longer than its view can be scrolled.
        textView.setText(this.ticket.userRange);
        textView2.setText(this.ticket.appNameList);
        textView2.setMovementMethod(new ScrollingMovementMethod());
        // The delete icon dismisses this same dialog instance.
        imageView.setOnClickListener(new TicketLimitDismissListener(this, confirmDialog));
        confirmDialog.show();
    }
}
