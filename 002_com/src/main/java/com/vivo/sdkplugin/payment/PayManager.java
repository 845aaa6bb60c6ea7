/*
 * Process-wide hub, keyed by client package, for the current order and the listeners that follow a
 * payment. Handlers store the order with putOrderInfo. dispatchPaymentResult posts one
 * PaymentResultTask per result listener to the main thread, then calls returnPaymentResult.
 * returnPaymentResult removes the order, sends a success, cancel or failure command to the client
 * through CommandServer and clears the saved transaction status. Close and progress listeners are
 * notified the same way through the main-thread Handler. Pending tokens and codes can be taken
 * only once.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayCancelCallback;
import com.vivo.unionsdk.cmd.PayFailedCallback;
import com.vivo.unionsdk.cmd.PaySuccessCallback;
import com.vivo.unionsdk.report.ReportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class PayManager {

    private static PayManager instance;

    private PayManager(Context context) {
        this.context = context;
        // The Handler is bound to the main looper, so every posted listener task runs on the main
        // thread whatever thread posts it.
        mainHandler = new Handler(context.getMainLooper());
    }

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, and the argument of any later call is ignored.
            instance = new PayManager(context.getApplicationContext());
        }
        return instance;
    }

    private Context context;
    /**
     * There is at most one order per package; a second putOrderInfo replaces the first.
     */
    private HashMap orderInfos = new HashMap();
    private int status;

    private HashMap resultListeners = new HashMap();
    private HashMap closeListeners = new HashMap();

    private HashMap pendingTokens = new HashMap();
    private HashMap pendingCodes = new HashMap();

    private HashMap progressListeners = new HashMap();
    private Handler mainHandler;

    /**
     * A null callback is ignored. Adding the same callback twice keeps both entries, so it is
     * called twice per result.
     */
    public final void addResultListener(String clientPkgName, PayResultCallback callback) {
        if (callback == null) {
            return;
        }

        ArrayList listeners = (ArrayList) resultListeners.get(clientPkgName);
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(callback);
        resultListeners.put(clientPkgName, listeners);
    }

    public final void addCloseListener(String clientPkgName, PayCloseCallback listener) {
        if (listener == null) {
            return;
        }

        ArrayList listeners = (ArrayList) closeListeners.get(clientPkgName);
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
        closeListeners.put(clientPkgName, listeners);
    }

    /**
     * ArrayList.remove takes out only the first matching entry, so a listener added twice needs
     * two removals.
     */
    public final void removeCloseListener(String clientPkgName, PayCloseCallback listener) {
        if (listener == null) {
            return;
        }

        synchronized (closeListeners) {
            ArrayList listeners = (ArrayList) closeListeners.get(clientPkgName);
            if (listeners != null) {
                listeners.remove(listener);
                closeListeners.put(clientPkgName, listeners);
            }
        }
    }

    public final void removeResultListener(String clientPkgName, PayResultCallback callback) {
        if (callback == null) {
            return;
        }

        synchronized (resultListeners) {
            ArrayList listeners = (ArrayList) resultListeners.get(clientPkgName);
            if (listeners != null) {
                listeners.remove(callback);
                resultListeners.put(clientPkgName, listeners);
            }
        }
    }

    public final void notifyPaymentResult(String clientPkgName, int resultCode, String resultMsg) {
        dispatchPaymentResult(clientPkgName, resultCode, resultMsg);
    }

    public final void dispatchPaymentResult(String clientPkgName, int resultCode, String resultMsg) {
        if (mainHandler == null) {
            return;
        }

        synchronized (resultListeners) {
            ArrayList resultListeners = (ArrayList) this.resultListeners.get(clientPkgName);
            OrderInfo orderInfo = getOrderInfo(clientPkgName);
            // With no order for the package, no task is posted and returnPaymentResult is never
            // reached, so the client gets no command.
            if (orderInfo == null) {
                Log2.info("PayManager", "dispatchPaymentResultCallback, orderInfo == null, pkgName = " + clientPkgName);
                return;
            }

            // With an order but no listeners, nothing is posted, yet the client still gets its
            // result below.
            for (PayResultCallback callback : resultListeners == null ? new ArrayList<PayResultCallback>() : (ArrayList<PayResultCallback>) resultListeners) {
                // Each task holds the order object itself, so it still reads it after
                // returnPaymentResult removes the order from the map.
                PaymentResultTask task = new PaymentResultTask(this, resultCode, callback, orderInfo);
                this.mainHandler.post(task);
            }
        }

        Log2.info("PayManager", "dispatchPaymentResultCallback, return payment result to client");
        returnPaymentResult(clientPkgName, resultCode, resultMsg);
    }

    public final void notifyCloseListeners(String clientPkgName) {
        if (mainHandler == null) {
            return;
        }

        synchronized (closeListeners) {
            ArrayList listeners = (ArrayList) closeListeners.get(clientPkgName);
            // No listeners for the package means nothing is posted.
            if (listeners == null) {
                return;
            }
            for (PayCloseCallback listener : (ArrayList<PayCloseCallback>) listeners) {
                PayCloseTask task = new PayCloseTask(this, listener);
                this.mainHandler.post(task);
            }
        }
    }

    public final void returnPaymentResult(String clientPkgName, int resultCode, String resultMsg) {
        OrderInfo orderInfo = (OrderInfo) orderInfos.get(clientPkgName);
        if (orderInfo == null) {
            Log2.info("PayManager", "returnPaymentResult, orderInfo == null, pkgName = " + clientPkgName);
            return;
        }
        String transNo = orderInfo.getOrderNumber();
        // The order is removed before the command is sent, so a second result for the same package
        // finds no order and sends nothing. Each stored order yields at most one command.
        removeOrderInfo(clientPkgName);
        Log2.info("PayManager", "returnPaymentResult, resultCode = " + resultCode + " transNo = " + transNo + " clientPkgName = " + clientPkgName);
        boolean noticeTicket = orderInfo.isPaid();

        // Code 0 is success, -1 is cancel, and anything else is a failure carrying its code and
        // message. For game type 0, a "110" report also goes out with the order number suffixed
        // *#*2, *#*1 or *#*0 for those three cases.
        if (resultCode == 0) {
            if (SdkCore.getGameType(context, clientPkgName) == 0) {
                ReportUtil.report(context, "110", transNo + "*#*2", clientPkgName, null, 0, true);
            }
            PaySuccessCallback command = new PaySuccessCallback();
            command.setCommandParams(transNo, noticeTicket);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, command);

        } else if (resultCode == -1) {
            if (SdkCore.getGameType(context, clientPkgName) == 0) {
                ReportUtil.report(context, "110", transNo + "*#*1", clientPkgName, null, 0, true);

            }
            PayCancelCallback command = new PayCancelCallback();
            command.setCommandParams(transNo, false, noticeTicket);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, command);
        } else {
            if (SdkCore.getGameType(context, clientPkgName) == 0) {
                ReportUtil.report(context, "110", transNo + "*#*0", clientPkgName, null, 0, true);
            }
            PayFailedCallback command = new PayFailedCallback();
            command.setCommandParams(transNo, resultCode, resultMsg, noticeTicket);
            CommandServer.getInstance(context).sendCommandToClient(clientPkgName, command);
        }

        SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
        // The saved transaction status for the package is cleared after any of the three outcomes.
        sdkPrefs.removeTransNoStatus(clientPkgName);
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }

    public final void notifyProgress(String clientPkgName, int resultCode, String resultMsg, String progress) {
        if (mainHandler == null) {
            return;
        }

        synchronized (progressListeners) {
            ArrayList listeners = (ArrayList) progressListeners.get(clientPkgName);
            if (listeners == null) {
                return;
            }
            for (PayProgressCallback listener : (ArrayList<PayProgressCallback>) listeners) {
                PayProgressTask task = new PayProgressTask(this, listener, resultCode, resultMsg, progress);
                this.mainHandler.post(task);
            }
        }
    }

    public final void addProgressListener(String clientPkgName, PayProgressCallback listener) {
        if (listener == null) {
            return;
        }

        ArrayList listeners = (ArrayList) progressListeners.get(clientPkgName);
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
        progressListeners.put(clientPkgName, listeners);
    }

    public final void removeProgressListener(String clientPkgName, PayProgressCallback listener) {
        if (listener == null) {
            return;
        }

        synchronized (progressListeners) {
            ArrayList listeners = (ArrayList) progressListeners.get(clientPkgName);
            if (listeners != null) {
                listeners.remove(listener);
                progressListeners.put(clientPkgName, listeners);
            }
        }
    }

    public final OrderInfo getOrderInfo(String clientPkgName) {
        return (OrderInfo) orderInfos.get(clientPkgName);
    }

    public final void putOrderInfo(String clientPkgName, OrderInfo orderInfo) {
        orderInfos.put(clientPkgName, orderInfo);
    }

    public final void removeOrderInfo(String clientPkgName) {
        orderInfos.remove(clientPkgName);
    }

    public final void putPendingToken(String clientPkgName, String token) {
        pendingTokens.put(clientPkgName, token);
    }

    /**
     * Returns null if no token was stored, and null on a second take, because the entry is removed
     * on read.
     */
    public final String takePendingToken(String clientPkgName) {
        String token = (String) pendingTokens.get(clientPkgName);
        pendingTokens.remove(clientPkgName);
        return token;
    }

    public final void putPendingCode(String clientPkgName, String code) {
        pendingCodes.put(clientPkgName, code);
    }

    /**
     * Returns null if no code was stored, and null on a second take, because the entry is removed
     * on read.
     */
    public final String takePendingCode(String clientPkgName) {
        String code = (String) pendingCodes.get(clientPkgName);
        pendingCodes.remove(clientPkgName);
        return code;
    }
}
