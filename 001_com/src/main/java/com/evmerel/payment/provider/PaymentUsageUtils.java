package com.evmerel.payment.provider;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

/**
 * Records how the cashier is used (event id and value) in the event table, when the server has
 * turned event points on (OrderInfo.vcoineventpoint).
 */
public class PaymentUsageUtils {

	private static final int[] PAY_TYPE_IDS = { 1, 2, 4, 5, 7, 8 };

	public static void saveUsageData(Context context, String eventId, String value) {
		if (!OrderInfo.vcoineventpoint) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("eventid", eventId);
		values.put("param", value);
		values.put("starttime_param", System.currentTimeMillis());
		values.put("model", Build.MODEL);
		values.put("packageName", context.getPackageName());
		try {
			new AccountEventInfoDbHelper(context).add(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The id of the pay type shown under this name ("" if none), the inverse of UtilTool.getPayTypeByPayId. */
	public static String getPayTypeByName(Context context, String payTypeName) {
		for (int id : PAY_TYPE_IDS) {
			String name = UtilTool.getPayTypeByPayId(context, id);
			if (name != null && name.equals(payTypeName)) {
				return String.valueOf(id);
			}
		}
		return "";
	}
}
