package com.vivo.unionsdk.report;

import android.content.Context;

/** {@link UploadResultParserType0} for the uploads of event type 2. */
final class UploadResultParserType2 extends UploadResultParserType0 {

    UploadResultParserType2(TrackManager manager, Context context) {
        super(manager, context);
    }
}
