/*
 * Runs one polling round for a card payment or recharge result. doInBackground asks the activity's
 * paymentHelper for the pay or the recharge result, chosen by OrderInfo.mIsRecharge. onPostExecute
 * raises the activity's stepIndex, copies amounts from the JSON reply into the shared orderInfo,
 * and reports through updateActivityUi. The codes are 1 for success, 2 for failure, 3 for a low
 * balance and 4 to stop. DetectPollRunnable starts further rounds only while stepIndex stays below
 * 5.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;

import org.json.JSONObject;

// 轮询卡密支付结果的任务
final class DetectCardPayResultTask extends AsyncTask {
    private DetectPayResultActivity activity; // Activity实例

    DetectCardPayResultTask(DetectPayResultActivity detectpayresultactivity) {
        super();
        activity = detectpayresultactivity;
    }

    // 查询支付结果
    private String queryPayResult() {
        Log.d("DetectPayResultActivity", "DetectCardPayResultTask, doInBackground");
        // An exception from the helper is printed and leaves s null, which onPostExecute treats
        // like a pending reply.
        String s = null;
        try {
            if (!OrderInfo.mIsRecharge) {
                // 查询支付结果
                s = activity.paymentHelper.detectPayResult(activity.orderInfo, activity.orderInfo.getPaymentType());
            } else {
                // 查询充值结果
                s = activity.paymentHelper.detectRechargeResult(activity.orderInfo,
                        activity.orderInfo.getPaymentType());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.d("DetectPayResultActivity", (new StringBuilder()).append("DetectCardPayResultTask, result=").append(s)
                .toString());
        return s;
    }

    // 请求服务后回调此方法
    // 结果码：1 支付成功,2 支付失败,3 游戏币余额不足,4 终止轮询
    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        DetectPayResultActivity detectpayresultactivity = activity;
        // The increment comes before any parsing, so empty and unparseable replies also count as
        // rounds.
        detectpayresultactivity.stepIndex = detectpayresultactivity.stepIndex + 1;

        try {
            // An empty reply counts as still pending. Once stepIndex passes 4, polling ends with
            // code 4; before that the method returns and waits for the next round.
            if (UtilTool.checkStringNull(s)) {
                if (activity.stepIndex > 4) {
                    DetectPayResultActivity.updateActivityUi(activity, 4, null);
                }
                return;
            }

            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("respCode");
            // On success, the deducted, ticket, recharge and balance amounts are stored on
            // orderInfo before code 1 is shown and the game notice is queried. A non-numeric
            // amount throws inside the try block, so no code is shown.
            if ("200".equals(s1)) {
                if (!OrderInfo.mIsRecharge) {
                    String s2 = jsonobject.getString("deductAmount");
                    String s3 = jsonobject.getString("ticketAmount");
                    activity.orderInfo.setDeductAmount(Long.valueOf(s2));
                    long l;
                    if (s3 != null) {
                        l = Long.valueOf(s3);
                    } else {
                        l = 0L;
                    }
                    activity.orderInfo.setTicketAmount(l);
                    String s8 = jsonobject.getString("rechargeOrderAmount");
                    activity.orderInfo.setRechargeOrderAmount(s8);
                    String s9 = jsonobject.getString("blance");
                    activity.orderInfo.setBlance(Long.valueOf(s9));
                } else {
                    String s4 = jsonobject.getString("rechargeOrderAmount");
                    activity.orderInfo.setRechargeOrderAmount(s4);
                    String s5 = jsonobject.getString("blance");
                    activity.orderInfo.setBlance(Long.valueOf(s5));
                }
                DetectPayResultActivity.updateActivityUi(activity, 1, null);
                activity.queryGameNotice();
                return;
            }

            // A 201 reply means still pending, and it follows the same five-round limit as an
            // empty reply.
            if ("201".equals(s1)) {
                if (activity.stepIndex > 4) {
                    DetectPayResultActivity.updateActivityUi(activity, 4, null);
                }

                return;
            }

            // A 202 reply is a failure and passes the server's respMsg to the UI.
            if ("202".equals(s1)) {
                String s7 = jsonobject.getString("respMsg");
                DetectPayResultActivity.updateActivityUi(activity, 2, s7);
                return;
            }

            // A 203 reply stores the amount still needed and the balance, then sets both remainder
            // fields to price minus balance. For example, a price of 1000 and a balance of 600
            // store 400 in each.
            if ("203".equals(s1)) {
                String s6 = jsonobject.getString("blance");
                Log.d("PayContinueActivity", "blance=" + s6);
                String s10 = jsonobject.getString("rechargeOrderAmount");
                String s11 = jsonobject.getString("needAmount");
                activity.orderInfo.setNeedAmount(Long.valueOf(s11));
                activity.orderInfo.setRechargeOrderAmount(s10);
                activity.orderInfo.setBlance(Long.valueOf(jsonobject.getString("blance")));
                activity.orderInfo.setRemainderBlance(
                        activity.orderInfo.getPrice() - Long.valueOf(activity.orderInfo.getBlance()));
                activity.orderInfo.setRemainderBlanceY(
                        activity.orderInfo.getPrice() - Long.valueOf(activity.orderInfo.getBlance()));
                DetectPayResultActivity.updateActivityUi(activity, 3, null);
                activity.queryGameNotice();
                return;
            }
            // Any other respCode is shown as a failure without a message.
            DetectPayResultActivity.updateActivityUi(activity, 2, null);
            return;

        } catch (Exception exception) {
            // On a parse or number error the UI is left unchanged, although stepIndex has already
            // been raised.
            exception.printStackTrace();
        }
    }

    // 请求服务前回调此方法，在主线程运行
    protected final void onPreExecute() {
    }

    // 向服务器发送请求
    protected final Object doInBackground(Object aobj[]) {
        return queryPayResult();
    }
}
