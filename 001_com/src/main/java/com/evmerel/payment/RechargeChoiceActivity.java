/*
 * Amount-entry screen for one online payment type: it reads an order and a payment type from its
 * launch intent, lets the user pick a preset amount or type one, and hands the order to a
 * PaymentGW whose results come back through paymentHandler. OrderInfo.mIsRecharge switches between
 * recharge mode (empty amount, recharge title, no tips) and payment mode (amount prefilled from
 * the order's remainder balance, tips shown, payment started at once unless the launch is a
 * retry). The back key returns the order to the caller. An external payment result of success
 * forwards the order to DetectPayResultActivity and closes this screen.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import com.belvitro.iqoo.payment.BaseActivity;

public class RechargeChoiceActivity extends BaseActivity {
    /**
     * Shared, mutable value 15: SelectMoreChannelActivity uses it as the request code when it
     * starts this screen, and the back key returns it here as the result code.
     */
    public static int mRechargeResult = 15;
    /**
     * Set to true only when onCreate starts payment by itself, just before ClearFlagTask is
     * posted.
     */
    boolean autoPay = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId(getApplication(),
                "preference_background_color"));
        setContentView(ResourceUtil.getLayoutId(getApplication(),"bbk_activity_vcoinchoice"));
        this.context = this;

        resources = context.getResources();
        this.intent = this.getIntent();
        // The caller must supply the order, because payment mode reads its remainder balance a few
        // lines below and startPayment and returnPayResult also use it.
        this.orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo");
        // Compared, ignoring case, with the bbk_uppay, bbk_alipay, bbk_tencent and bbk_weixin
        // string resources to pick the right title and to apply the uppay minimum.
        this.paymentType = intent.getStringExtra("payment_type");

        // test is only logged; retry decides further down whether payment starts by itself.
        int test = intent.getIntExtra("test", 0);
        boolean retry = intent.getBooleanExtra("retry", false);

        if (OrderInfo.logOnOff) {
            Log.d("retry", "retry =" + retry + ",payment_type="+paymentType+"" +
                ",test="+test+",orderInfo="+orderInfo);
        }
        amount10Text = (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget10"));
        amount50Text = (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget50"));
        amount100Text= (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget100"));
        amount500Text= (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget500"));
        amount1000Text = (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget1000"));
        amount2000Text= (TextView)findViewById(ResourceUtil.getId(getApplication(),"widget2000"));
        titleLeftText =(TextView)findViewById(ResourceUtil.getId(getApplication(),"title_left"));
        titleRightText = (TextView)findViewById(ResourceUtil.getId(getApplication(),"title_right"));
        findViewById(ResourceUtil.getId(getApplication(),"submit_game_card"));
        amountEdit = (EditText)findViewById(ResourceUtil.getId(getApplication(),"inputamountedittext"));
        // The watcher gets this activity so it can react to amounts the user types.
        AmountTextWatcher textWatch = new AmountTextWatcher(this);
        amountEdit.addTextChangedListener(textWatch);

        // All six preset amount views share one listener, which gets this activity.
        amount10Text.setOnClickListener(amountClickListener);
        amount50Text.setOnClickListener(amountClickListener);
        amount100Text.setOnClickListener(amountClickListener);
        amount500Text.setOnClickListener(amountClickListener);
        amount1000Text.setOnClickListener(amountClickListener);
        amount2000Text.setOnClickListener(amountClickListener);
        submitButton = (Button)findViewById(ResourceUtil.getId(getApplication(),"submit_game_card"));
        submitButton.setOnClickListener(submitClickListener);
        tipsText = (TextView)findViewById(ResourceUtil.getId(getApplication(),"tips_msgs"));
        // Payment mode prefills the field with the order's remainder balance, passed through
        // UtilTool.isRightMoveTwoBit; recharge mode leaves the field empty.
        if (!OrderInfo.mIsRecharge) {
            amountEdit.setText(UtilTool.isRightMoveTwoBit(Long.valueOf(orderInfo.getRemainderBlance())));
        }
        // Puts the cursor after any prefilled text.
        amountEdit.setSelection(amountEdit.length());
        if (OrderInfo.logOnOff) {
            Log.d("RechargeChoiceActivity","RechargeChoiceActivity " +
                "payment_type="+paymentType+",orderInfo="+orderInfo);
        }
        if (!OrderInfo.mIsRecharge) {
            titleLeftText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),
                    "bbk_payment_title_left")));
        } else {
            titleLeftText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),
                    "bbk_recharge_title_left")));
        }
        // Uppay has its own title resource, and each of the other three shows the same string it
        // was matched against; any other payment type keeps the right title the layout gives it.
        if (getString(ResourceUtil.getStringId(getApplication(),"bbk_uppay")).equalsIgnoreCase(paymentType)) {
            titleRightText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),"bbk_title_uppay")));
        } else if (getString(ResourceUtil.getStringId(getApplication(),"bbk_alipay")).equalsIgnoreCase(paymentType)) {
            titleRightText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),"bbk_alipay")));
        }else if (getString(ResourceUtil.getStringId(getApplication(),"bbk_tencent")).equalsIgnoreCase(paymentType)) {
            titleRightText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),"bbk_tencent")));
        } else if (getString(ResourceUtil.getStringId(getApplication(),"bbk_weixin")).equalsIgnoreCase(paymentType)) {
            titleRightText.setText(resources.getString(ResourceUtil.getStringId(getApplication(),"bbk_weixin")));
        }
        showTitleLeftButton(ResourceUtil.getStringId(getApplication(),"bbk_back"));
        // The title back button goes to RechargeClickListener2, not straight to returnPayResult.
        onTitleLeftButtonPressed(new RechargeClickListener2(this));

        if (OrderInfo.mIsRecharge) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
        }

        // Payment starts automatically only on a first launch in payment mode; a retry launch
        // waits for the user. The task is posted before startPayment, so it fires 2000 ms
        // later even if starting fails or finishes the screen.
        if (!retry && !OrderInfo.mIsRecharge) {
            autoPay = true;
            paymentHandler.postDelayed(new ClearFlagTask(this), 2000);
            startPayment();
        }

        // Records an amount_show usage event for this payment type every time the screen is
        // created.
        PaymentUsageUtils.saveUsageData(this,"amount_show",
                PaymentUsageUtils.getPayTypeByName(this,this.paymentType));
    }

    OrderInfo orderInfo;
    EditText amountEdit;
    private Intent intent;
    /**
     * Both listeners are built at field initialisation with a reference to this activity, before
     * onCreate runs.
     */
    private View.OnClickListener submitClickListener = new RechargeClickListener(this);
    private View.OnClickListener amountClickListener = new AmountClickListener(this);
    private TextView amount10Text,amount50Text,amount100Text,amount500Text,amount1000Text,amount2000Text;
    private TextView titleLeftText,titleRightText;
    private Button submitButton;
    private TextView tipsText;
    /**
     * Receives payment results from PaymentGW and runs the delayed ClearFlagTask posted in
     * onCreate.
     */
    private Handler paymentHandler = new RechargeResultHandler(this);
    /**
     * A new gateway replaces the old one on every startPayment call.
     */
    private PaymentGW paymentGateway;
    String paymentType;
    private Resources resources;
    private Context context;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            returnPayResult(mRechargeResult);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts payment with the amount now in the edit field; onCreate calls it when paying by
     * itself.
     */
    final void startPayment()
    {
        try
        {
            String amount = amountEdit.getText().toString();
            // For uppay, an amount below 1 shows a toast and returns at once, which also skips the
            // amount_submit record below. Empty or non-numeric text makes Double.valueOf throw,
            // and the catch then closes the screen.
            if (getString(ResourceUtil.getStringId(getApplication(),"bbk_uppay")).
                    equalsIgnoreCase(paymentType) && Double.valueOf(amount) < 1)
            {
                Toast.makeText(this, "充值金额不能小于1元", Toast.LENGTH_SHORT).show();
                return;
            }

            if (OrderInfo.logOnOff) {
                Log.d("RechargeChoiceActivity","doPayment " +
                    "mEditText.getText()="+amountEdit.getText()+",mText="+UtilTool.isLeftMoveTwoBit(amount)+",getRemainderBlance="+orderInfo.getRemainderBlance());
            }

            // The edited amount, passed through UtilTool.isLeftMoveTwoBit, overwrites the order's
            // remainder balance before the gateway sees the order.
            orderInfo.setRemainderBlance(UtilTool.isLeftMoveTwoBit(amount));
            this.paymentGateway = new PaymentGW(this, paymentType);
            // Results arrive later on paymentHandler.
            this.paymentGateway.payment(this, this.paymentHandler, orderInfo);
        } catch (Exception e) {
            Log.e("RechargeChoiceActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            // failForPay only logs and finishes without calling setResult, so the caller gets
            // Android's default canceled result with no data.
            failForPay("4000", getString(ResourceUtil.getStringId(getApplication(),"bbk_pay_sys_error")));
        }

        // Reached after a started payment and after a caught exception, but not after the uppay
        // minimum check returns.
        PaymentUsageUtils.saveUsageData(this,"amount_submit",
                PaymentUsageUtils.getPayTypeByName(this,this.paymentType));
    }

    public void failForPay(String resCode, String payMsg) {
        Log.d("RechargeChoiceActivity", "failForPay pay_msg=" + payMsg+",rescode="+resCode);
        finish();
    }

    /**
     * Records an amount_cancel event whatever the result code, clears the order's result code and
     * sends the order back to the caller in the result intent.
     */
    final void returnPayResult(int result_code) {
       if (OrderInfo.logOnOff) {
           Log.d("RechargeChoiceActivity", "returnPayResult result_code=" +
               result_code+",orderInfo="+orderInfo);
       }

       PaymentUsageUtils.saveUsageData(this,"amount_cancel",
               PaymentUsageUtils.getPayTypeByName(this,paymentType));

       orderInfo.setResult_code(null);
       orderInfo.setBlance(orderInfo.getBlance());
       Intent intent_result = new Intent();
       intent_result.putExtra("orderInfo", this.orderInfo);

       setResult(result_code, intent_result);
       finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("RechargeChoiceActivity","onActivityResult requestCode=" +
                requestCode+",resultCode="+resultCode+",data="+data);
        if (data != null) {
            Bundle paymentDataBundle = data.getExtras();
            String pay_result = paymentDataBundle.getString("pay_result");
            if (requestCode == 262144) {
                if (resultCode == 458769 || resultCode == 458753) {
                    String weChatPayResult = data.getExtras().getString("result_code");
                    Log.d("RechargeChoiceActivity", "=======onActivityResult weixin result=" + weChatPayResult);
                    if (weChatPayResult != null) {
                        if (weChatPayResult.equals("00") || weChatPayResult.equals("01") || weChatPayResult.equals("03")) {
                            Intent intent = new Intent(RechargeChoiceActivity.this, DetectPayResultActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            // FORWARD_RESULT makes DetectPayResultActivity answer the activity
                            // that started this one, since this screen finishes right after.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            } else if (pay_result.equalsIgnoreCase("success")) {
                Intent intent = new Intent(RechargeChoiceActivity.this,
                    DetectPayResultActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        }
    }
}
