package com.vivo.unionsdk.report;

import android.content.Context;

/** {@link UploadResultParserType0} for the uploads of event type 1. */
final class UploadResultParserType1 extends UploadResultParserType0 {

    UploadResultParserType1(TrackManager manager, Context context) {
        super(manager, context);
    }
}
