/*
 * Shows the details of one transaction record passed in under the "dealItem" extra. onCreate binds
 * the title buttons and the value and title TextViews by resource name, then fills the values from
 * the record. It sets the titles by the record's type: "1" gets purchase wording and keeps the
 * ticket row, while any other type gets recharge wording with the ticket row hidden and the
 * description labelled as the payment channel. If no record arrived, every view keeps its layout
 * text.
 */
package com.evmerel.payment.dealRecord;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.activity.VivoBaseActvitiy;

public class VivoDealRecordDetailActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {

    private LinearLayout titleLeftLayout;
    private Button titleLeftBtn;

    private TextView orderNumText;
    private TextView amountText;
    private TextView amountTitleText;
    private TextView ticketAmountText;
    private TextView ticketTitleText;
    private TextView accountText;
    private TextView accountTitleText;
    private TextView descText;
    private TextView descTitleText;
    private TextView timeText;
    private TextView timeTitleText;
    private LinearLayout ticketLayout;
    private Context context;
    private MDealRecordInfo dealRecord;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("VivoDealRecordDetailActivity", "**********onCreate*************");

        Application application = this.getApplication();
        setContentView(MResource.getIdByName(application, "layout",
                "vivo_deal_record_detail_layout"));

        Intent intent = this.getIntent();
        if (intent != null & intent.getSerializableExtra("dealItem") != null) {
            // The extra must be an MDealRecordInfo, or this cast throws ClassCastException.
            dealRecord = (MDealRecordInfo) intent.getSerializableExtra("dealItem");
        }

        context = this;

        titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "titleLeftBtn_layout"));
        titleLeftBtn = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "titleLeftBtn"));
        titleLeftBtn.setOnClickListener(new DealRecordDetailBackListener(this));
        titleLeftLayout.setOnClickListener(new DealRecordDetailCloseListener(this));

        orderNumText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "deal_record_order_num"));
        accountTitleText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_recharge_account_title"));
        accountText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_recharge_account"));
        descTitleText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_goods_des_title"));
        descText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_goods_des"));
        amountTitleText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_money_title"));
        amountText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_money"));
        ticketLayout = (LinearLayout) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_quan_layout"));
        ticketTitleText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_quan_title"));
        ticketAmountText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_quan"));
        timeTitleText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_time_title"));
        timeText = (TextView) findViewById(MResource
                .getIdByName(context, "id", "vivo_pay_time"));

        // Without a record, neither values nor titles are changed.
        if (null != dealRecord) {
            String type = dealRecord.getType();
            // All values are set before the type check, so the ticket amount is written even when
            // its row is hidden below.
            orderNumText.setText(dealRecord.getOrderNum());
            accountText.setText(dealRecord.getAccount());
            descText.setText(dealRecord.getDesc());
            amountText.setText(dealRecord.getAmount());
            ticketAmountText.setText(dealRecord.getTicketAmount());
            timeText.setText(dealRecord.getTime());
            // The empty default type fails this check and falls to the recharge branch, as does
            // any value other than "1".
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                // Purchase labels: consumption account, product name, amount, coupon and time.
                accountTitleText.setText("消费帐号");
                descTitleText.setText("商品名称");
                amountTitleText.setText("消费金额");
                ticketTitleText.setText("消费礼券");
                timeTitleText.setText("消费时间");
            } else {
                // Recharge labels: the description field is shown as the payment channel, and
                // there is no coupon row.
                accountTitleText.setText("充值帐号");
                descTitleText.setText("支付渠道");
                amountTitleText.setText("充值金额");
                // The ticket row is hidden as a whole rather than relabelled.
                ticketLayout.setVisibility(View.GONE);
                timeTitleText.setText("充值时间");
            }
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled by this activity.
        return false;
    }


}
