/*
 * Turns a JSON response string into a LoadResult. parseResponse checks the status and hands the
 * object to the subclass's parse(). It throws RequestException with a type 2 RequestError when the
 * text is empty or the status is not a success. Subclasses may skip the status check or rewrite
 * the error message.
 */
package com.vivo.unionsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    protected Context appContext;

    public ResponseParser(Context context) {
        this.appContext = context.getApplicationContext();
    }

    protected abstract LoadResult parse(JSONObject json) throws JSONException;

    protected boolean skipStatusCheck() {
        return false;
    }

    protected String resolveErrorMessage(int errorCode, String message) {
        return message;
    }

    public final LoadResult parseResponse(String response) throws JSONException, RequestException {
        boolean success = false;
        if (TextUtils.isEmpty(response)) {
            throw new RequestException(new RequestError(2), "Request json is null!");
        }
        JSONObject object = new JSONObject(response);
        int code = 0;
        String message = null;
        // The status comes from the first key present. stat and respCode succeed at 200 and carry
        // msg or respMsg, while retcode succeeds at 0 and carries no message. With none of these
        // keys, code stays 0 and the response fails.
        if (object.has("stat")) {
            code = JsonUtils.getInt(object, "stat");
            success = code == 200;
            if (object.has("msg")) {
                message = JsonUtils.getString(object, "msg");
            }
        } else if (object.has("respCode")) {
            code = JsonUtils.getInt(object, "respCode");
            success = code == 200;
            if (object.has("respMsg")) {
                message = JsonUtils.getString(object, "respMsg");
            }
        } else if (object.has("retcode")) {
            code = JsonUtils.getInt(object, "retcode");
            success = code == 0;
        }
        if (skipStatusCheck()) {
            code = 0;
            success = true;
        }
        if (!success) {
            RequestError error = new RequestError(2);
            // An empty rewritten message falls back to the server's own message.
            String errorMsg = resolveErrorMessage(code, message);
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = message;
            }
            error.setServerErrorMsg(errorMsg);
            RequestException exception = new RequestException(error, "Request result is false!");
            error.setServerErrorCode(code);
            throw exception;
        }
        return parse(object);
    }
}
