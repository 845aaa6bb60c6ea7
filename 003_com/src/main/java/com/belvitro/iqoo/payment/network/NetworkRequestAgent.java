/*
 * Wraps HTTP calls to the payment endpoints and reports what kind of connection the device has.
 * Most request methods go through sendRequest, which looks up any system proxy with UtilTool and
 * hands the URL and parameters to a new HttpTransportAgent. It returns that agent's response
 * string. detectExchange, checkForPayAppUpdate and requestByUrlOnly catch any exception and return
 * null instead. retrieveFromServer skips proxy detection and returns raw bytes. The static
 * getConnectionType maps the active network to the CONNECTION_TYPE codes below.
 */
package com.belvitro.iqoo.payment.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belvitro.iqoo.payment.util.UtilTool;

import org.apache.http.NameValuePair;

/**
 * Network agent 
 * 
 *
 */
public class NetworkRequestAgent {
	
	/**
	 * These are this class's own codes, not ConnectivityManager's. Wi-Fi is 2 here although
	 * ConnectivityManager.TYPE_WIFI is 1, and mobile is 1 although TYPE_MOBILE is 0.
	 */
	public static final int CONNECTION_TYPE_NULL = 0;

    public static final int CONNECTION_TYPE_MOBILE = 1;

    public static final int CONNECTION_TYPE_WIFI = 2;

    public static final int CONNECTION_TYPE_BLUETOOTH = 7;

    public static final String URL_INITIAL_PAYMENT = "https://pay.example/payment/submitOrder";

    public static final String URL_DETECTEXCHANGE =  "http://" + "192.168.4.45:8051" + "/BBKPaymentServer/vcoin/findExchange.action";

    public static final String URL_INITIAL_PAYMENT_TENPAY = "https://pay.example/payment/tenpay/submitOrder";

    public static final String URL_CANCEL_PAYMENT = "https://pay.example/payment/voidOrder";
    
    public static final String URL_DETECT_MINPAYAMOUNT = "https://pay.example/payment/queryMinFee";
    
    public static final String URL_INITIAL_CARD_PAYMENT = "https://pay.example/payment/card/submitOrder";
    
    public static final String URL_DETECT_CARD_PAYMENT_RESULT = "https://pay.example/payment/card/queryStatus";
    
    public static final String ACCOUNT_COMMIT_URL = "https://comm.example/usrsys/reportUsrsys";
    
    public static final String URL_GET_SINGLE_CONFIG_URL = "https://pay.example/payment/config";

    private Context context;

    public NetworkRequestAgent(Context context) {
        this.context = context;
    }

    public String detectExchange() {
        String result = null;
        try {
            // The cast makes params itself null rather than a one-element array that holds null.
            result = sendRequest(URL_DETECTEXCHANGE, (NameValuePair[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String checkForPayAppUpdate(String url, NameValuePair[] nameValuePairArray) {
        String response = null;
        try {
            response =  sendRequest(url, nameValuePairArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * request raw data from the given url, without proxy
     * @return byte[]
     */
    public byte[] retrieveFromServer(String url) {
    	// Passes no proxy config, and unlike the String wrappers it does not catch exceptions.
    	HttpTransportAgent agent = new HttpTransportAgent(url, "UTF-8", null, false, false, null);
    	byte[] response = agent.sendRequest((byte[]) null);
    	return response;
    }
    
    public String requestByUrlOnly(String url) {
    	String response = null;
    	try {
            response =  sendRequest(url, (NameValuePair[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    
    public String sendRequest(String url, NameValuePair... params) {
    	String response = null;
    	
    	ProxyConfig proxyConfig = UtilTool.detectNetworkProxy(context);
    	// The agent is built before the null check; with a null url nothing is sent and null is
    	// returned.
    	HttpTransportAgent agent = new HttpTransportAgent(url,"UTF-8",null,false, false, proxyConfig);
        if (url != null)  {
        	response = agent.sendRequest(params);
        	Log.d("NetworkRequestAgent", "send request to server done,result=" + response);
        }else {
        	Log.d("NetworkRequestAgent", "request url is null in send request method");
        }
        return response;
    }

    public static int getConnectionType(Context context) {
    	
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        
        if (networkInfo == null) {
            return CONNECTION_TYPE_NULL;
        }

        // A network that exists but is not CONNECTED, for example one still connecting, counts as
        // no connection.
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            
        	int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                
            	return CONNECTION_TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                
            	return CONNECTION_TYPE_MOBILE;
            } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
            	
                return CONNECTION_TYPE_BLUETOOTH;
            }
            
            // A connection through any other type, such as ethernet, also maps to
            // CONNECTION_TYPE_NULL.
            return CONNECTION_TYPE_NULL;
            
        }else {
            return CONNECTION_TYPE_NULL;
        }
    }
}
