/*
 * POSTs a text body as gzip-compressed octet-stream data. The constructor passes method 1 and no
 * params to EntityRequest. getBody() UTF-8 encodes bodyText and gzips it through gzipCopy.
 * getHeaders() replaces the parent's empty header map with no-cache and the content type. An empty
 * bodyText, or an IOException while compressing, falls back to the parent's body.
 */
package com.vivo.unionsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.vivo.unionsdk.Log2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class GzipRequest extends EntityRequest {
    private String bodyText;

    public GzipRequest(Context context, String url, String bodyText, DataListener dataListener, ResponseParser responseParser) {
        super(context, 1, url, null, dataListener, responseParser);
        this.bodyText = bodyText;
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // Null or empty text goes to Volley's default body, which is built from getParams().
        if (TextUtils.isEmpty(this.bodyText)) {
            return super.getBody();
        }
        try {
            byte[] bytes = this.bodyText.getBytes("utf-8");
            InputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gzipCopy(byteArrayInputStream, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
            return bytes;
        } catch (IOException e) {
            Log2.error("EntityRequest", new StringBuilder("getBody exception, e:").toString(), e);
            return super.getBody();
        }
    }

    @Override
    public final Map getHeaders() {
        Map hashMap = new HashMap();
        hashMap.put("Cache-Control", "no-cache");
        hashMap.put("Content-Type", "application/octet-stream");
        return hashMap;
    }

    private static void gzipCopy(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Closing the GZIP stream writes the gzip trailer, so the output is complete only after
        // close(). Closing it also closes the wrapped output stream.
        OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[1024];
        while (true) {
            // Copies in 1024-byte chunks until read returns -1.
            int read = inputStream.read(buffer, 0, 1024);
            if (read != -1) {
                gZIPOutputStream.write(buffer, 0, read);
            } else {
                gZIPOutputStream.flush();
                gZIPOutputStream.close();
                return;
            }
        }
    }
}
