/*
 * Fills one payment-channel row from a PayChannel. It picks the row background from the layout
 * mode and the row's place in the list, then shows or hides the free-pay checkbox, sets the icon
 * and title, sets the promotion labels and sets the selection mark. bindData uses the child views
 * that initView looks up by resource name. The free-pay state is held twice, in the checkbox and
 * in freePayChecked; FreePayClickListener and the adapter read both back.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;

/**
 * Viewholder for payment channel list item.
 */
public final class ChannelViewHolder extends ViewPresenter {
    /**
     * Package-private so that FreePayClickListener can read the box's state when it is tapped.
     */
    CheckBox freePayCheckBox;
    /**
     * 点击免费支付选框标志
     */
    boolean freePayChecked;
    /**
     * 支付渠道图标
     */
    private ImageView iconView;
    /**
     * 支付渠道标题
     */
    private TextView titleView;
    /**
     * 联合活动类型
     */
    private TextView activityTypeView;
    /**
     * 联合活动描述
     */
    private TextView activityDescView;
    /**
     * 选中标志
     */
    private CheckBox checkBox;
    /**
     * 0 selects grouped backgrounds with single, top and bottom variants; any other value uses the
     * list background with side padding.
     */
    private int layoutMode;
    /**
     * Channel count as it was when this holder was created; the adapter passes it only at
     * construction, so a reused holder keeps that count.
     */
    private int channelCount;
    /**
     * Background the row view had when inflated, used for middle rows in grouped mode.
     */
    private Drawable defaultBackground;

    /**
     * The background is captured here, before bindData can replace it, so that middle rows can get
     * it back later.
     */
    public ChannelViewHolder(View itemView, int layoutMode, int channelCount) {
        super(itemView);
        this.layoutMode = layoutMode;
        this.channelCount = channelCount;
        this.defaultBackground = itemView.getBackground();
    }

    @Override
    protected final void initView(View parent) {
        this.iconView = (ImageView) findView("vivo_payment_item_icon");
        this.titleView = (TextView) findView("vivo_payment_item_title");
        this.activityTypeView = (TextView) findView("vivo_payment_item_activity_type");
        this.activityDescView = (TextView) findView("vivo_payment_item_activity_desc");
        this.checkBox = (CheckBox) findView("vivo_payment_item_check");
        this.freePayCheckBox = (CheckBox) findView("vivo_payment_channel_free_pay_checked");
    }

    public final CheckBox getFreePayCheckBox() {
        return freePayCheckBox;
    }

    public final boolean isFreePayChecked() {
        Log2.d("PayChannelPresenter", "isFreePayChecked,  mIsFreePayChecked = " + this.freePayChecked + " " + this);
        return this.freePayChecked;
    }

    @Override
    protected final void bindData(Object payChannel) {
        PayChannel channel = (PayChannel) payChannel;
        // In grouped mode a lone row gets the common background, the first row the top one and the
        // last row the bottom one. Rows in between get the view's inflated background back.
        if (this.layoutMode == 0) {
            if (this.channelCount == 1) {
                this.view.setBackgroundResource(ResourceUtils.getResId("vivo_payment_item_common_bg", "drawable"));
            } else {
                // The position is set on the channel by the adapter just before binding; with 3
                // channels, row 0 gets the top background, row 2 the bottom one and row 1 the
                // inflated one.
                int position = channel.getPosition();
                if (position == 0) {
                    this.view.setBackgroundResource(ResourceUtils.getResId("vivo_payment_item_common_top_bg", "drawable"));
                } else if (position == this.channelCount - 1) {
                    this.view.setBackgroundResource(ResourceUtils.getResId("vivo_payment_item_common_bottom_bg", "drawable"));
                } else {
                    // Restoring is needed because a reused view may still carry the top or bottom
                    // background of an earlier row.
                    this.view.setBackgroundDrawable(this.defaultBackground);
                }
            }
        } else {
            this.view.setBackgroundResource(ResourceUtils.getResId("vivo_payment_list_item_bg", "drawable"));
            // List mode adds equal left and right padding from a dimension resource and no
            // vertical padding.
            int margin = ResourceUtils.getDimen("vivo_pay_channel_rect_margin");
            this.view.setPadding(margin, 0, margin, 0);
        }

        if (channel.isFreePaySupported()) {
            // A new listener is attached on each bind, so a tap updates the channel shown now and
            // not one this view displayed before.
            this.freePayCheckBox.setOnClickListener(new FreePayClickListener(this, channel));
            this.freePayCheckBox.setVisibility(View.VISIBLE);
            // The box and the flag both follow the state stored on the channel, so rebinding the
            // row restores the user's earlier choice.
            if (channel.isFreePayChecked()) {
                this.freePayCheckBox.setChecked(true);
                Log2.d("PayChannelPresenter", "onClick, mIsFreePayChecked is setted as true");
                this.freePayChecked = true;
            } else {
                this.freePayCheckBox.setChecked(false);
                this.freePayChecked = false;
            }
        } else {
            // While the box is hidden, freePayChecked keeps its previous value; the adapter reads
            // the flag only while the box is visible.
            this.freePayCheckBox.setVisibility(View.GONE);
        }

        // Types 1, 2, 4, 5, 7 and 8 each choose a matching icon and title resource; any other type
        // changes neither view.
        int channelType = channel.getChannelType();
        switch (channelType) {
            case 1:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_alipay", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_alipay"));
                break;
            case 2:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_uppay", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_uppay"));
                break;
            case 4:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_card", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_card"));
                break;
            case 5:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_jcard", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_jcard"));
                break;
            case 7:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_weixin", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_weixin"));
                break;
            case 8:
                this.iconView.setBackgroundResource(ResourceUtils.getResId("vivo_payment_type_tencent", "drawable"));
                this.titleView.setText(ResourceUtils.getString("vivo_payment_type_tencent"));
                break;
        }

        int activityType = channel.getActivityType();
        // Types 1 to 3 show both views, with a fixed label chosen by type and the channel's own
        // description text; unknown types hide both views.
        switch (activityType) {
            case 1:
            case 2:
            case 3:
                this.activityTypeView.setVisibility(View.VISIBLE);
                this.activityDescView.setVisibility(View.VISIBLE);
                if (activityType == 1) {
                    this.activityTypeView.setText(ResourceUtils.getString("vivo_payment_activity_type_reduce"));
                    this.activityDescView.setText(channel.getActivityDesc());
                } else if (activityType == 2) {
                    this.activityTypeView.setText(ResourceUtils.getString("vivo_payment_activity_type_red_package"));
                    this.activityDescView.setText(channel.getActivityDesc());
                } else if (activityType == 3) {
                    this.activityTypeView.setText(ResourceUtils.getString("vivo_payment_activity_type_activity"));
                    this.activityDescView.setText(channel.getActivityDesc());
                }
                break;
            // The description view is hidden for this type.
            case 4:
                this.activityTypeView.setVisibility(View.VISIBLE);
                this.activityDescView.setVisibility(View.GONE);
                // The channel's description text goes into the type view itself, in place of a
                // fixed label.
                this.activityTypeView.setText(channel.getActivityDesc());
                break;
            default:
                this.activityTypeView.setVisibility(View.GONE);
                this.activityDescView.setVisibility(View.GONE);
                break;
        }

        // The selection mark mirrors the channel's selected flag, which ChannelClickListener sets
        // and clears.
        if (channel.isSelected()) {
            this.checkBox.setChecked(true);
        } else {
            this.checkBox.setChecked(false);
        }
    }
}
