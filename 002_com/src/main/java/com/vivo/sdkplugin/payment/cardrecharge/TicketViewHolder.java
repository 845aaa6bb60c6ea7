/*
 * Draws one pay ticket row. The ticket's validity sets the flag, the enabled state and the amount
 * colors, and up to three limit lines come from its limit list. Because the row view is recycled,
 * bindData first clears all limit text, icons and the click listener before filling them.
 * userRange and appNameList are package-visible so TicketLimitClickListener can read them when the
 * first limit line is tapped. TicketLimitSpan only styles part of that line.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.model.PayTicket;

import java.util.HashMap;

public final class TicketViewHolder extends ViewPresenter {
    /**
     * Set from limit entry 0 in bindData and reset to null on every bind, then read by the dialog.
     */
    String userRange;
    String appNameList;
    Activity activity;
    /**
     * Both are created once per holder and reused across binds.
     */
    private View.OnClickListener limitClickListener = new TicketLimitClickListener(this);
    private ClickableSpan limitSpan = new TicketLimitSpan(this);
    private TextView titleText;
    private TextView invalidIcon0;
    private TextView invalidIcon1;
    private TextView invalidIcon2;
    private TextView limitText0;
    private TextView limitText1;
    private TextView limitText2;
    private TextView unitText;
    private TextView amountText;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private ImageView flagView;
    private boolean selectable;

    public TicketViewHolder(Activity activity, View view, boolean selectable) {
        super(view);
        this.activity = activity;
        this.selectable = selectable;
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void initView(View view) {
        // findView looks up each child by resource name, so these names must exist in the ticket
        // item layout.
        this.flagView = (ImageView) findView("vivo_payment_ticket_flag");
        this.titleText = (TextView) findView("vivo_payment_ticket_title");
        this.invalidIcon0 = (TextView) findView("vivo_payment_ticket_icon_invalid0");
        this.invalidIcon1 = (TextView) findView("vivo_payment_ticket_icon_invalid1");
        this.invalidIcon2 = (TextView) findView("vivo_payment_ticket_icon_invalid2");
        this.limitText0 = (TextView) findView("vivo_payment_ticket_limit0");
        this.limitText1 = (TextView) findView("vivo_payment_ticket_limit1");
        this.limitText2 = (TextView) findView("vivo_payment_ticket_limit2");
        this.unitText = (TextView) findView("vivo_payment_ticket_unit");
        this.amountText = (TextView) findView("vivo_payment_ticket_amount");
        this.leftLayout = (RelativeLayout) findView("vivo_payment_ticket_layout_left");
        this.rightLayout = (RelativeLayout) findView("vivo_payment_ticket_layout_right");
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void bindData(Object obj) {
        PayTicket payTicket = (PayTicket) obj;
        // A valid ticket shows the valid flag only when its status is 0 and the list is
        // selectable. An invalid ticket always shows the invalid flag and disables both halves.
        if (payTicket.isValid()) {
            if (payTicket.getStatus() != 0 || !this.selectable) {
                this.flagView.setVisibility(View.GONE);
            } else {
                this.flagView.setVisibility(View.VISIBLE);
                this.flagView.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_payment_ticket_valid_flag", "drawable"));
            }
            this.leftLayout.setEnabled(true);
            this.rightLayout.setEnabled(true);
            this.unitText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_payment_ticket_unit_enable_text_color"));
            this.amountText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_payment_ticket_amount_enable_text_color"));
        } else {
            this.flagView.setVisibility(View.VISIBLE);
            this.flagView.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_payment_ticket_invalid_flag", "drawable"));
            this.leftLayout.setEnabled(false);
            this.rightLayout.setEnabled(false);
            this.unitText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_payment_ticket_unit_disable_text_color"));
            this.amountText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_payment_ticket_amount_disable_text_color"));
        }
        this.titleText.setText(payTicket.getTitle());
        // getAmount must return a decimal integer string, because Long.parseLong throws
        // NumberFormatException otherwise.
        this.amountText.setText(PaymentUtils.formatAmount(Long.parseLong(payTicket.getAmount())));
        // Clears everything the limit section may have set for a previous ticket. A missing entry
        // below then leaves its line blank instead of stale.
        this.userRange = null;
        this.appNameList = null;
        this.limitText0.setText("");
        // The listener is cleared too, so a row reused from a linked ticket does not open the
        // dialog.
        this.limitText0.setOnClickListener(null);
        this.limitText1.setText("");
        this.limitText2.setText("");
        this.invalidIcon0.setVisibility(View.GONE);
        this.invalidIcon1.setVisibility(View.GONE);
        this.invalidIcon2.setVisibility(View.GONE);
        if (payTicket.getLimitList() != null) {
            // Entries 0, 1 and 2 are read by index, and a null entry skips its line.
            HashMap hashMap = (HashMap) payTicket.getLimitList().get(0);
            if (hashMap != null) {
                this.userRange = (String) hashMap.get("userange");
                this.appNameList = (String) hashMap.get("appNameList");
                // The line becomes a link to the dialog only when both the range and the app list
                // are present. Otherwise it shows the plain desc and takes no clicks.
                if (!TextUtils.isEmpty(this.userRange) && !TextUtils.isEmpty(this.appNameList)) {
                    // underline the range inside the brackets and make the line open the limit dialog
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(((String) hashMap.get("desc")) + "（" + this.userRange + "）");
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(spannableStringBuilder);
                    spannableStringBuilder2.clearSpans();
                    // The span covers exactly userRange, between the full-width brackets. Example:
                    // desc "Only" and userRange "AB" give "Only（AB）" of length 8, so the start is
                    // 8-2-1=5 and the end is 8-1=7, which spans "AB". Flag 18 is
                    // SPAN_INCLUSIVE_INCLUSIVE.
                    spannableStringBuilder2.setSpan(this.limitSpan, (spannableStringBuilder.length() - this.userRange.length()) - 1, spannableStringBuilder.length() - 1, 18);
                    this.limitText0.setText(spannableStringBuilder2);
                    this.limitText0.setOnClickListener(this.limitClickListener);
                } else {
                    this.limitText0.setText((CharSequence) hashMap.get("desc"));
                    this.limitText0.setOnClickListener(null);
                }
                // For entries 0 and 1, enabled "0" hides the icon and any other value shows it.
                if (((String) hashMap.get("enabled")).equals("0")) {
                    this.invalidIcon0.setVisibility(View.GONE);
                } else {
                    this.invalidIcon0.setVisibility(View.VISIBLE);
                }
            }
            HashMap hashMap2 = (HashMap) payTicket.getLimitList().get(1);
            if (hashMap2 != null) {
                this.limitText1.setText((CharSequence) hashMap2.get("desc"));
                if (((String) hashMap2.get("enabled")).equals("0")) {
                    this.invalidIcon1.setVisibility(View.GONE);
                } else {
                    this.invalidIcon1.setVisibility(View.VISIBLE);
                }
            }
            HashMap hashMap3 = (HashMap) payTicket.getLimitList().get(2);
            if (hashMap3 != null) {
                this.limitText2.setText((CharSequence) hashMap3.get("desc"));
                // Entry 2 uses its own codes. Values "1" and "3" each show the icon with their own
                // text, background and color, and any other value hides it.
                if (((String) hashMap3.get("enabled")).equals("1")) {
                    this.invalidIcon2.setVisibility(View.VISIBLE);
                    this.invalidIcon2.setText(com.vivo.unionsdk.ResourceUtils.getString("vivo_payment_ticket_invalid1_text"));
                    this.invalidIcon2.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_payment_ticket_item_invalid", "drawable"));
                    this.invalidIcon2.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_payment_ticket_icon_invalid_text_color"));
                } else if (((String) hashMap3.get("enabled")).equals("3")) {
                    this.invalidIcon2.setVisibility(View.VISIBLE);
                    this.invalidIcon2.setText(com.vivo.unionsdk.ResourceUtils.getString("vivo_payment_ticket_icon_invalid_text"));
                    this.invalidIcon2.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_payment_ticket_will_expire", "drawable"));
                    this.invalidIcon2.setTextColor(this.context.getResources().getColor(17170443));
                } else {
                    this.invalidIcon2.setVisibility(View.GONE);
                }
            }
        }
    }
}
