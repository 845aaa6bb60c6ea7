/*
 * Singleton that routes payment outcomes for each client package. Callers register listeners per
 * package and store the pending OrderInfo, transaction number and extra info in maps keyed by
 * package name. When a result arrives, dispatchPaymentResultCallback posts each registered
 * PaymentCallback to the main thread with the current order. returnPaymentResult then removes that
 * order, reports it for game type 0 and sends a success, cancel or failure command to the client.
 * Because the order is removed, a second result for the same package finds no order and is dropped
 * until putOrderInfo runs again.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayCancelCallback;
import com.vivo.unionsdk.cmd.PayFailedCallback;
import com.vivo.unionsdk.cmd.PaySuccessCallback;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class PayManager {

    private Context context;
    private Handler handler;
    private static PayManager instance;
    private int state;

    private HashMap<String, ArrayList<PaymentCallback>> paymentCallbacks;
    private HashMap<String, ArrayList<PayResultListener>> payResultListeners;
    private HashMap<String, ArrayList<PayResultListener2>> payStateListeners;
    /**
     * These two hold values until popTransNo or popExtraInfo takes them out, and each package
     * keeps only its latest put.
     */
    private HashMap<String, String> transNoByPkg;
    private HashMap<String, String> extraInfoByPkg;
    /**
     * The pending order per package is what decides whether a result gets dispatched at all.
     */
    private HashMap<String, OrderInfo> orderInfos;

	/**
	 * 获取内部实例化对象
	 */
    public static synchronized PayManager getInstance(Context context) {
    	// Only the first caller's context matters, and its application context is kept for the
    	// life of the singleton.
    	if (instance == null) {
    		instance = new PayManager(context.getApplicationContext());
    	}
    	return instance;
	}

    private PayManager(Context paramContext) {
        this.orderInfos = new HashMap<String, OrderInfo>();
        this.paymentCallbacks = new HashMap<String, ArrayList<PaymentCallback>>();
        this.payStateListeners = new HashMap<String, ArrayList<PayResultListener2>>();
        this.transNoByPkg = new HashMap<String, String>();
        this.extraInfoByPkg = new HashMap<String, String>();
        this.payResultListeners = new HashMap<String, ArrayList<PayResultListener>>();
        this.context = paramContext;
        // Every listener runnable is posted to this main-looper handler, so callbacks run on the
        // main thread after the dispatching method has returned.
        this.handler = new Handler(paramContext.getMainLooper());
    }

    /**
     * Appends even if the same callback is already present, so a duplicate registration gets two
     * posts per result. A null callback is ignored.
     */
    public final void registerPaymentCallback(String clientPkgName, PaymentCallback callback) {
        if (callback == null) {
            return;
        }
        ArrayList paymentCallback = this.paymentCallbacks.get(clientPkgName);
        if (paymentCallback == null) {
            paymentCallback = new ArrayList();
        }
        paymentCallback.add(callback);
        this.paymentCallbacks.put(clientPkgName, paymentCallback);
    }

    public final void registerPayStateListener(String clientPkgName, PayResultListener2 listener) {
        if (listener == null) {
            return;
        }
        ArrayList paymentCallback = this.payStateListeners.get(clientPkgName);
        if (paymentCallback == null) {
            paymentCallback = new ArrayList();
        }
        paymentCallback.add(listener);
        this.payStateListeners.put(clientPkgName, paymentCallback);
    }

    /**
     * ArrayList.remove drops only the first matching entry, and an emptied list stays in the map.
     */
    public final void unregisterPayStateListener(String clientPkgName, PayResultListener2 listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.payStateListeners) {
            ArrayList paymentCallback = this.payStateListeners.get(clientPkgName);
            if (paymentCallback != null) {
                paymentCallback.remove(listener);
                this.payStateListeners.put(clientPkgName, paymentCallback);
            }
        }
    }

    public final void unregisterPaymentCallback(String clientPkgName, PaymentCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (this.paymentCallbacks) {
            ArrayList paymentCallback = this.paymentCallbacks.get(clientPkgName);
            if (paymentCallback != null) {
                paymentCallback.remove(callback);
                this.paymentCallbacks.put(clientPkgName, paymentCallback);
            }
        }
    }

    /**
     * Plain alias that forwards its arguments unchanged.
     */
    public final void dispatchPaymentResult(String clientPkgName, int payResult, String reason) {
        dispatchPaymentResultCallback(clientPkgName, payResult, reason);
    }

    public final void dispatchPaymentResultCallback(String clientPkgName, int payResult, String reason) {
        if (handler == null) {
            return;
        }
        synchronized (paymentCallbacks) {
            ArrayList<PaymentCallback> payResultCallback = paymentCallbacks.get(clientPkgName);
            // With no stored order the method returns here, so nothing is posted and the client
            // gets no command either.
            OrderInfo orderInfo = getOrderInfo(clientPkgName);
            if (orderInfo == null) {
                LogUtil.d("PayManager", new StringBuilder("dispatchPaymentResultCallback, orderInfo == null, pkgName = ").append(clientPkgName).toString());
                return;
            }
            if (payResultCallback != null) {
                for (PaymentCallback callback : payResultCallback) {
                    // Each runnable keeps the OrderInfo read above, so it still has the order
                    // after returnPaymentResult removes the map entry.
                    handler.post(new PaymentResultRunnable(this, payResult, callback, orderInfo));
                }
            }
        }
        LogUtil.d("PayManager", "dispatchPaymentResultCallback, return payment result to client");
        // Runs after the posts are queued but before they execute, because the handler runs them
        // on a later turn of the main loop.
        returnPaymentResult(clientPkgName, payResult, reason);
    }

    /**
     * Posts one PayStateNotifier per listener. The event carries no data, and a package with no
     * listeners returns at once.
     */
    public final void notifyPayStateListeners(String clientPkgName) {
        if (handler == null) {
            return;
        }
        synchronized (payStateListeners) {
            ArrayList<PayResultListener2> listeners = payStateListeners.get(clientPkgName);
            if (listeners == null) {
                return;
            }
            for (PayResultListener2 listener : listeners) {
                handler.post(new PayStateNotifier(this, listener));
            }
        }
    }

    /**
     * Maps the code to a client command: 0 is success, -1 is cancel and any other value is failure
     * with data attached. For game type 0 the report value is the transaction number plus a
     * suffix: *#*2 for success, *#*1 for cancel and *#*0 otherwise, so T1 with code -1 gives
     * T1*#*1.
     */
    public final void returnPaymentResult(String clientPkgName, int resultCode, String data) {
        OrderInfo orderInfo = orderInfos.get(clientPkgName);
        if (orderInfo == null) {
            LogUtil.d("PayManager", new StringBuilder("returnPaymentResult, orderInfo == null, pkgName = ").append(clientPkgName).toString());
            return;
        }
        String transNo = orderInfo.getTransNo();
        // The order is removed before the command is sent, so a repeated call for the same package
        // stops at the null check.
        removeOrderInfo(clientPkgName);
        LogUtil.d("PayManager", new StringBuilder("returnPaymentResult, resultCode = ").append(resultCode).append(" transNo = ").append(transNo).append(" clientPkgName = ").append(clientPkgName).toString());
        boolean flag = orderInfo.getResultFlag();
        PaySuccessCallback paySuccessCallback;
        if(resultCode == 0){
            if (AccountStore.getGameType(context, clientPkgName) == 0) {
                ReportHelper.report(context, "110", new StringBuilder("").append(transNo).append("*#*2").toString(), clientPkgName, null, 0, true);
            }
            paySuccessCallback = new PaySuccessCallback();
            paySuccessCallback.setCommandParams(transNo, flag);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, paySuccessCallback);
        } else if (resultCode == -1){
            if (AccountStore.getGameType(context, clientPkgName) == 0) {
                ReportHelper.report(context, "110", new StringBuilder("").append(transNo).append("*#*1").toString(), clientPkgName, null, 0, true);
            }
            PayCancelCallback payCancelCallback = new PayCancelCallback();
            payCancelCallback.setCommandParams(transNo, false, flag);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, payCancelCallback);
        } else {
            if (AccountStore.getGameType(context, clientPkgName) == 0) {
                ReportHelper.report(context, "110", new StringBuilder("").append(transNo).append("*#*0").toString(), clientPkgName, null, 0, true);
            }
            PayFailedCallback payFailedCallback = new PayFailedCallback();
            payFailedCallback.setCommandParams(transNo, resultCode, data, flag);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, payFailedCallback);
        }
        // Runs after whichever of the three commands was sent, clearing this package's
        // transaction-number status in SdkPrefs.
        SdkPrefs.getInstance(context).clearTransNoStatus(clientPkgName);
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Posts one PayResultRunnable per registered listener, each with the same status, message and
     * time. A package with no listeners returns at once.
     */
    public final void notifyPayResultListeners(String clientPkgName, int status, String msg, String time) {
        if (handler == null) {
            return;
        }
        synchronized (payResultListeners) {
            ArrayList<PayResultListener> listeners = payResultListeners.get(clientPkgName);
            if (listeners == null) {
                return;
            }
            for (PayResultListener listener : listeners) {
                handler.post(new PayResultRunnable(this, listener, status, msg, time));
            }
        }
    }

    /**
     * Like the other register methods, a null listener is ignored and duplicates are kept.
     */
    public final void registerPayResultListener(String clientPkgName, PayResultListener listener) {
        if (listener == null) {
            return;
        }
        ArrayList payResultListener = this.payResultListeners.get(clientPkgName);
        if (payResultListener == null) {
            payResultListener = new ArrayList();
        }
        payResultListener.add(listener);
        this.payResultListeners.put(clientPkgName, payResultListener);
    }

    public final void unregisterPayResultListener(String clientPkgName, PayResultListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.payResultListeners) {
            ArrayList payResultListener = payResultListeners.get(clientPkgName);
            if (payResultListener != null) {
                payResultListener.remove(listener);
                payResultListeners.put(clientPkgName, payResultListener);
            }
        }
    }

    public final OrderInfo getOrderInfo(String clientPkgName) {
        return orderInfos.get(clientPkgName);
    }

    public final void putOrderInfo(String clientPkgName, OrderInfo orderInfo) {
        orderInfos.put(clientPkgName, orderInfo);
    }

    public final void removeOrderInfo(String clientPkgName) {
        orderInfos.remove(clientPkgName);
    }

    public final void putTransNo(String clientPkgName, String transNo) {
        transNoByPkg.put(clientPkgName, transNo);
    }

    /**
     * Reads and removes in one step, so a second call returns null until putTransNo runs again.
     */
    public final String popTransNo(String clientPkgName) {
        String transNo = transNoByPkg.get(clientPkgName);
        transNoByPkg.remove(clientPkgName);
        return transNo;
    }

    public final void putExtraInfo(String clientPkgName, String extraInfo) {
        extraInfoByPkg.put(clientPkgName, extraInfo);
    }

    /**
     * Same read-and-remove rule as popTransNo, applied to the extra info.
     */
    public final String popExtraInfo(String clientPkgName) {
        String extraInfo = extraInfoByPkg.get(clientPkgName);
        extraInfoByPkg.remove(clientPkgName);
        return extraInfo;
    }
}
