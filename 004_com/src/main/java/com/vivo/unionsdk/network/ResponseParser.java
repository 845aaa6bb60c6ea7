package com.vivo.unionsdk.network;

import android.content.Context;

import com.vivo.unionsdk.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request layer's ResponseParser (status check, then the subclass's parse) for this package.
 * Subclasses override one of parse, parseData and parseResponse; each hands on to the next until
 * it reaches that one. getErrorMessage lets a subclass word a failed status.
 */
public abstract class ResponseParser extends com.vivo.unionsdk.request.ResponseParser {

    /** The application context, under the name this package's parsers use. */
    protected final Context context;

    public ResponseParser(Context context) {
        super(context);
        this.context = this.appContext;
    }

    public EntityResponse parse(String json) throws JSONException, ResultException {
        try {
            return (EntityResponse) parseResponse(json);
        } catch (RequestException e) {
            throw new ResultException(new ResponseResult(e.getError()), e.getMessage());
        }
    }

    @Override
    protected EntityResponse parse(JSONObject json) throws JSONException {
        return parseData(json);
    }

    protected EntityResponse parseData(JSONObject json) throws JSONException {
        return parseResponse(json);
    }

    protected EntityResponse parseResponse(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected final String resolveErrorMessage(int code, String message) {
        return getErrorMessage(code, message);
    }

    protected String getErrorMessage(int code, String message) {
        return message;
    }
}
