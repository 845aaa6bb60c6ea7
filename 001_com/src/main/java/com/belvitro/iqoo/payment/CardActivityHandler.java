/*
 * Turns messages sent to CardActivity's handler into outcomes for that screen: what 0 and 1 close
 * it with result code 4 and a pay_result extra of success or cancel, which
 * PaymentActivity.onActivityResult reads, and what 2 shows the server-failure dialog.
 */
package com.belvitro.iqoo.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvitro.iqoo.payment.util.ResourceGetter;

final class CardActivityHandler extends Handler
{
    private CardActivity cardActivity;
    
    CardActivityHandler(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        try {
            // Any other what value is ignored, and exceptions from building the result or the
            // dialog are printed and swallowed, so the activity then stays open.
            switch (message.what) {
                case 0: {
                    final Intent intent = new Intent();
                    intent.putExtra("pay_result", "success");
                    // PaymentActivity does not read this result code; only the pay_result string
                    // decides the outcome there.
                    this.cardActivity.setResult(4, intent);
                    this.cardActivity.finish();
                    return;
                }
                case 1: {
                    final Intent intent2 = new Intent();
                    intent2.putExtra("pay_result", "cancel");
                    this.cardActivity.setResult(4, intent2);
                    this.cardActivity.finish();
                    return;
                }
                case 2: {
                    this.cardActivity.showFailInitailDialog(this.cardActivity.getString(ResourceGetter.getStringResource(this.cardActivity.getApplication(), "bbk_msg_server_failed")));
                    return;
                }
                default:
                    return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
