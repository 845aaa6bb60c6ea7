package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import org.json.JSONObject;

/** An upload's answer carries nothing beyond its status, which ResponseParser checks. */
class UploadResultParserType0 extends ResponseParser {

    UploadResultParserType0(TrackManager manager, Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject json) {
        return new LoadResult();
    }
}
