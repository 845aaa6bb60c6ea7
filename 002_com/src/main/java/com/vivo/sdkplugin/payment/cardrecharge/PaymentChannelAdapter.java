/*
 * Adapts a list of PayChannel objects to list rows, keeping one ChannelViewHolder per row view in
 * the view's tag. While rows are drawn it also collects the selected position and the free-pay
 * choice, which the page reads through getSelectedPosition and isFreePayChecked. The click and
 * checkbox listeners made here write back into the same fields.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.unionsdk.ResourceUtils;

import java.util.ArrayList;

/**
 * 支付渠道列表适配器
 */
public final class PaymentChannelAdapter extends BaseAdapter {
    /**
     * Elements are cast to PayChannel both here and in ChannelClickListener.
     */
    ArrayList channels;
    /**
     * 点击免费支付选框标志
     */
    boolean freePayChecked;
    /**
     * 已经选中的支付渠道
     */
    int selectedPosition;
    private int layoutMode;

    /**
     * 支付渠道适配器构造函数
     *
     * @param channels   支付渠道
     * @param layoutMode 0 时使用分组背景，否则使用列表背景
     */
    public PaymentChannelAdapter(ArrayList channels, int layoutMode) {
        this.channels = channels;
        this.layoutMode = layoutMode;
    }

    public final int getCount() {
        return this.channels.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0; rows are built straight from
     * channels.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ChannelViewHolder holder;
        if (view == null) {
            view = ResourceUtils.inflate("vivo_payment_channel_item", parent);
            // The channel count is taken only once here, so a holder keeps the count from the time
            // it was created.
            holder = new ChannelViewHolder(view, this.layoutMode, this.channels.size());
            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder) view.getTag();
        }
        PayChannel payChannel = (PayChannel) this.channels.get(position);
        // Stored before binding because the holder chooses the top, bottom or middle background
        // from it.
        payChannel.setPosition(position);
        holder.bind(payChannel);

        if (payChannel.isSelected()) {
            // Only rows that are drawn update this, so it holds the last drawn row whose channel
            // is selected.
            this.selectedPosition = position;
        }
        holder.setOnClickListener2(new ChannelClickListener(this, position));

        CheckBox checkBox = holder.getFreePayCheckBox();
        // 0 is View.VISIBLE; only rows showing the free-pay box copy their state, so with several
        // such rows the last one drawn wins.
        if (checkBox.getVisibility() == 0) {
            this.freePayChecked = holder.isFreePayChecked();
            checkBox.setOnCheckedChangeListener(new ChannelCheckListener(this, payChannel));
        }
        return view;
    }

    /**
     * 获取当前选中的选项位置
     *
     * @return 支付渠道位置
     */
    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * 当前免费支付勾选框是否被选中
     *
     * @return 勾选标志
     */
    public final boolean isFreePayChecked() {
        return this.freePayChecked;
    }
}
