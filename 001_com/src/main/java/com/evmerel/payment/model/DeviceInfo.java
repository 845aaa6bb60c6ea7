/*
 * Reads device and SIM details from the Android Build constants and the telephony service, and
 * serializes a subset of them as JSON text. The constructor must run before any telephony getter,
 * because those getters use the manager it fetches, and toString gathers its values by calling six
 * of the getters.
 */
package com.evmerel.payment.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private Context context;
    private TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        this.context = context;
        // "phone" is the value of Context.TELEPHONY_SERVICE, so the cast to TelephonyManager
        // matches the returned service.
        this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
    }

    public String getPhoneNumber() {
        return this.telephonyManager.getLine1Number();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getCarrier() {
        return this.telephonyManager.getNetworkOperatorName();
    }

    public String getCountryCode() {
        return this.telephonyManager.getNetworkCountryIso();
    }

    public String getOSVersion() {
        // Gives the numeric API level as text, for example SDK_INT 30 becomes "30", not the
        // release name.
        return new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString();
    }

    public String getDeviceId() {
        return this.telephonyManager.getDeviceId();
    }

    public String getHardwareVersion() {
        return Build.FINGERPRINT;
    }

    public String getVersionNeme() {
        return VivoMakeDiffUtil.getSdkApkVersion(this.context);
    }

    @Override
    public String toString() {
        // Country code, hardware fingerprint and version name are left out of this JSON.
        JSONObject main = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null phone number or
            // device ID leaves that field out instead of writing null.
            main.put("phoneNumber", getPhoneNumber());
            main.put("manufacture", getManufacturer());
            main.put("model", getDeviceModel());
            main.put("deviceId", getDeviceId());
            main.put("carrier", getCarrier());
            main.put("osVersion", getOSVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main.toString();
    }
}
