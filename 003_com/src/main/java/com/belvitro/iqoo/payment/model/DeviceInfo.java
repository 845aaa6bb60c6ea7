/*
 * Reads device and telephony details from the platform and, through toString, packs six of them
 * into a JSON string.
 */
package com.belvitro.iqoo.payment.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
  private TelephonyManager telephonyManager;

  public DeviceInfo(Context context)
  {
    // "phone" is the value of Context.TELEPHONY_SERVICE. This fetches the TelephonyManager shared
    // by the phone number, carrier, country and device-id getters.
    this.telephonyManager = ((TelephonyManager)context.getSystemService("phone"));
  }

  public String getPhoneNumber()
  {
    return this.telephonyManager.getLine1Number();
  }

  public String getManufacturer()
  {
    return Build.MANUFACTURER;
  }

  public String getDeviceModel()
  {
    return Build.MODEL;
  }

  public String getCarrier()
  {
    return this.telephonyManager.getNetworkOperatorName();
  }

  public String getCountryCode()
  {
    return this.telephonyManager.getNetworkCountryIso();
  }

  public String getOSVersion()
  {
    // Returns the API level as text; for example, 19 becomes "19".
    return String.valueOf(Build.VERSION.SDK_INT);
  }

  public String getDeviceId()
  {
    return this.telephonyManager.getDeviceId();
  }

  public String getHardwareVersion()
  {
    return Build.FINGERPRINT;
  }

  public String getVersionNeme()
  {
    return "sdk_2.0.9";
  }

  public String toString()
  {
    // Country code, hardware version and getVersionNeme are left out. A getter that returns null
    // makes org.json drop that key instead of writing null. Only JSONException is caught, so a
    // failure from a telephony call reaches the caller.
    JSONObject localJSONObject = new JSONObject();
    try {
      localJSONObject.put("phoneNumber", getPhoneNumber());
      localJSONObject.put("manufacture", getManufacturer());
      localJSONObject.put("model", getDeviceModel());

      localJSONObject.put("deviceId", getDeviceId());
      localJSONObject.put("carrier", getCarrier());
      localJSONObject.put("osVersion", getOSVersion());
    } catch (JSONException e) {
      e.printStackTrace();
      return localJSONObject.toString();
    }

    return localJSONObject.toString();
  }
}
