package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/** Parses the device info report's reply: only its status counts, which the base class checks. */
final class AppInfoFailCallback extends ResponseParser {
   AppInfoFailCallback(Context context) {
      super(context);
   }

   @Override
   protected final EntityResponse parseResponse(JSONObject json) {
      return new EntityResponse();
   }
}
