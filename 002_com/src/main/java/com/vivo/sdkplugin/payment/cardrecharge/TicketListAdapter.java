/*
 * Lists pay tickets, binding each into a TicketViewHolder kept as the row view's tag. Rows of
 * invalid tickets are disabled. The selectable flag is handed to every new holder, where it
 * decides whether a valid ticket with status 0 shows its flag.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.sdkplugin.payment.model.PayTicket;

import java.util.ArrayList;

public final class TicketListAdapter extends BaseAdapter {
    private Activity activity;
    private boolean selectable;
    /**
     * Held as given, not copied. Items are cast to PayTicket, so the list must hold only those.
     */
    private ArrayList tickets;

    public TicketListAdapter(Activity activity, ArrayList tickets, boolean selectable) {
        this.activity = activity;
        this.tickets = tickets;
        this.selectable = selectable;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.tickets.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.tickets.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean isEnabled(int i) {
        // ListView does not let disabled rows be clicked or selected, so invalid tickets cannot be
        // picked.
        return ((PayTicket) this.tickets.get(i)).isValid();
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TicketViewHolder ticketViewHolder;
        if (view == null) {
            view = com.vivo.unionsdk.ResourceUtils.inflate("vivo_payment_my_ticket_item_layout", viewGroup);
            TicketViewHolder ticketViewHolder2 = new TicketViewHolder(this.activity, view, this.selectable);
            view.setTag(ticketViewHolder2);
            ticketViewHolder = ticketViewHolder2;
        } else {
            ticketViewHolder = (TicketViewHolder) view.getTag();
        }
        PayTicket payTicket = (PayTicket) this.tickets.get(i);
        // The ticket's own position field is rewritten with the row index on every draw, before
        // bind.
        payTicket.setPosition(i);
        ((BasePresenter) ticketViewHolder).bind(payTicket);
        return view;
    }
}
