/*
 * Sends HTTP requests to payment and collection endpoints through HttpTransportAgent and returns
 * the responses as text or bytes. sendRequest is the main path: it looks up the network proxy from
 * the stored context, builds a UTF-8 transport for the URL, sends the name-value pairs, and logs
 * the result when OrderInfo.logOnOff is set. detectExchange, checkForPayAppUpdate and
 * requestByUrlOnly call it, catch any exception, and return null in that case. sendCollectMsg
 * follows the same steps but sends a JSON string. retrieveFromServer skips proxy detection and
 * returns raw bytes.
 */
package com.evmerel.payment.network;

import android.content.Context;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;

import org.apache.http.NameValuePair;

public class NetworkRequestAgent {
    public static final String URL_ADT_RECHARGE = "https://pay.example/vcoin/recharge/channelparams";
    public static final String URL_CANCEL_PAYMENT = "https://pay.example/paycenter/pay/voidOrder";
    public static final String URL_COLLECT_MSG = "http://comm.example/vcoineventpoint/app/collect";
    public static final String URL_CZK_RECHARGE = "https://pay.example/vcoin/recharge/submitczk";
    public static final String URL_DEAL_RECORD_URL = "https://pay.example/vcoin/transaction/query";
    public static final String URL_DETECTEXCHANGE = "https://pay.example/PaymentServer/vcoin/findExchange.action";
    public static final String URL_DETECT_CARD_PAYMENT_RESULT = "https://pay.example/vcoin/queryPayResult";
    public static final String URL_DETECT_MINPAYAMOUNT = "https://pay.example/paycenter/pay/queryMinFee";
    public static final String URL_GAME_NOTICE_COMMIT_URL = "https://pay.example/vcoin/game/follow";
    public static final String URL_GAME_NOTICE_QUERY_URL = "https://pay.example//vcoin/game/follow/query";
    public static final String URL_GET_PAY_TIPS_URL = "https://pay.example/vcoin/paytips";
    public static final String URL_INITIAL_ACTION = "https://pay.example/vcoin/queryActivity";
    public static final String URL_INITIAL_CARD_PAYMENT = "https://pay.example/vcoin/submitCZK";
    public static final String URL_INITIAL_DETAIL = "https://pay.example/vcoin/queryActivityDetail";
    public static final String URL_INITIAL_GIFT = "https://pay.example/vcoin/queryActivityGift";
    public static final String URL_INITIAL_PAYMENT = "https://pay.example/vcoin/getChannelParams";
    public static final String URL_INITIAL_PAYMENT_INIT = "https://pay.example/vcoin/init";
    public static final String URL_INITIAL_PAYMENT_TENPAY = "https://pay.example/paycenter/pay/tenpay/submitOrder";
    public static final String URL_INITIAL_PAY_CHANNELS = "https://pay.example/vcoin/paychannels";
    public static final String URL_INITIAL_TICKET = "https://pay.example/vcoin/queryUserTickets";
    public static final String URL_RECHARTE_RESULT = "https://pay.example/vcoin/recharge/queryresult";
    public static final String URL_VCOIN_PAYMENT = "https://pay.example/vcoin/epay";
    /**
     * Used only for proxy detection in sendRequest and sendCollectMsg.
     */
    private Context context;

    public NetworkRequestAgent(Context context) {
        this.context = context;
    }

    /**
     * Posts no parameters to the exchange endpoint and returns null if the request throws.
     */
    public String detectExchange() {
        String resp = null;
        try {
            // A null varargs argument makes values itself null rather than an empty array, so the
            // transport receives a null parameter array.
            resp = sendRequest(URL_DETECTEXCHANGE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public String checkForPayAppUpdate(String url, NameValuePair[] args) {
        String resp = null;
        try {
            resp = sendRequest(url, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public byte[] retrieveFromServer(String url) {
        // The proxy argument is null, so no proxy lookup happens here, and the cast selects the
        // byte-array overload of sendRequest. Exceptions are not caught here, unlike in the string
        // helpers.
        return new HttpTransportAgent(url, "UTF-8", null, false, false, null).sendRequest((byte[]) null);
    }

    public String requestByUrlOnly(String url) {
        String resp = null;
        try {
            resp = sendRequest(url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Returns null when url is null, and otherwise returns whatever the transport returns.
     */
    public String sendRequest(String url, NameValuePair... values) {
        String result = null;
        // The proxy is looked up and the transport is built before the null check, so both happen
        // even when url is null.
        ProxyConfig proxyConfig = UtilTool.detectNetworkProxy(this.context);
        HttpTransportAgent transportAgent = new HttpTransportAgent(url, "UTF-8", null, false, false, proxyConfig);
        if (url != null) {
            result = transportAgent.sendRequest(values);
            // Full responses are logged only while the shared OrderInfo.logOnOff flag is on, but a
            // null URL is logged regardless.
            if (OrderInfo.logOnOff) {
                Log.d("NetworkRequestAgent", "send request to server done,result=" + result);
            }
        } else {
            Log.d("NetworkRequestAgent", "request url is null in send request method");
        }
        return result;
    }

    /**
     * The proxy comes from the stored context, not from inputContext.
     */
    public String sendCollectMsg(Context inputContext, String url, String jsonString) {
        String result = null;
        ProxyConfig proxyConfig = UtilTool.detectNetworkProxy(this.context);
        HttpTransportAgent transportAgent = new HttpTransportAgent(url, "UTF-8", null, false, false, proxyConfig);
        if (url != null) {
            // Calls the String overload, so jsonString is passed through as is, not as name-value
            // pairs.
            result = transportAgent.sendRequest(jsonString);
            if (OrderInfo.logOnOff) {
                Log.d("NetworkRequestAgent", "send request to server done,result=" + result);
            }
        } else {
            Log.d("NetworkRequestAgent", "request url is null in send request method");
        }
        return result;
    }
}
