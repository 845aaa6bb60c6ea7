/*
 * Uploads form params and image files as one multipart POST. getBody() adds each param as a UTF-8
 * text part, then adds each non-null file under the config's partName, and writes the entity to
 * bytes. Each file is first shrunk by compressFile when maxFileSize is above 0. compressFile
 * decodes a downsampled bitmap, crops it to at most 480x800, lowers the JPEG quality to fit the
 * size limit, and writes the result to a temp file under external storage.
 */
package com.vivo.unionsdk.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.vivo.unionsdk.Log2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public final class MultipartRequest extends EntityRequest {
    private MultipartEntity entity;
    private ArrayList files = new ArrayList();
    private ImageUploadConfig uploadConfig;

    public MultipartRequest(Context context, String url, HashMap params, DataListener listener, ResponseParser parser, ArrayList files, ImageUploadConfig uploadConfig) {
        super(context, 1, url, params, listener, parser);
        this.files = files;
        this.entity = new MultipartEntity();
        this.uploadConfig = uploadConfig;
    }

    /**
     * The entity's content type includes its multipart boundary, so it matches the body that
     * getBody() writes.
     */
    @Override
    public final String getBodyContentType() {
        // The entity's content type carries the multipart boundary, so it matches the body written
        // in getBody().
        return this.entity == null ? super.getBodyContentType() : this.entity.getContentType().getValue();
    }

    @Override
    public final byte[] getBody() {
        // Each value is cast to String, so every param value must be a String.
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            try {
                this.entity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue(), Charset.forName("utf-8")));
            } catch (UnsupportedEncodingException e) {
            }
        }
        addFileParts();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            this.entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            StringBuilder stringBuilder = new StringBuilder("getBody exception, e:");
            Log2.debug("EntityRequest", stringBuilder.toString(), e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    private void addFileParts() {
        int size = this.files.size();
        if (size > 0) {
            int i = 0;
            while (i < size) {
                File file = (File) this.files.get(i);
                if (file != null) {
                    // A maxFileSize of 0 or less turns compression off, and the file is sent as it
                    // is.
                    if (this.uploadConfig.maxFileSize > 0) {
                        file = compressFile(file);
                    }
                    // Each file gives two parts under the same name: the file as image/jpeg, and
                    // the absolute path of the file sent as text. That path is the temp file's
                    // path when compressFile replaced the file.
                    this.entity.addPart(this.uploadConfig.partName, new FileBody(file, "image/jpeg"));
                    try {
                        this.entity.addPart(this.uploadConfig.partName, new StringBody(file.getAbsolutePath(), Charset.forName("utf-8")));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                i++;
            }
        }
    }

    private File compressFile(File file) {
        // A missing file, a file within the limit, and a file that fails to decode are all
        // returned unchanged.
        if (!file.exists()) {
            return file;
        }
        long length = file.length();
        if (length <= this.uploadConfig.maxFileSize) {
            return file;
        }
        String absolutePath = file.getAbsolutePath();
        Bitmap.Config config = Bitmap.Config.RGB_565;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size into options, so calculateInSampleSize can
        // choose a factor before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);
        if (bitmap == null) {
            return file;
        }
        int quality = 100;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Caps the thumbnail at 480 wide and 800 high. For example, a 960x640 bitmap gives a
        // 480x640 thumbnail, scaled and center-cropped by extractThumbnail.
        if (width > 480) {
            width = 480;
        }
        if (height > 800) {
            height = 800;
        }
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The first encode uses quality 100. The loop below then steps down by 10 at most ten
        // times, and it keeps the quality 0 bytes even if they still exceed the limit.
        extractThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // lower the JPEG quality step by step until the size limit is met
        while (((long) byteArrayOutputStream.toByteArray().length) > this.uploadConfig.maxFileSize && quality > 0) {
            byteArrayOutputStream.reset();
            quality -= 10;
            extractThumbnail.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".uploadtemp";
        // The temp name is temp_ plus the source file's name, so two sources with the same name
        // map to one temp file.
        String filePath = cacheDirPath + File.separator + "temp_" + file.getName();
        File temp = new File(filePath);
        // An existing temp file with this name is replaced by the bytes just encoded.
        if (temp.exists()) {
            temp.delete();
        }
        File dir = new File(cacheDirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        // Any failure creating or writing the temp file is caught below, and the original file is
        // returned instead.
        try {
            temp.createNewFile();
            fileOutputStream = new FileOutputStream(temp);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            return temp;
        } catch (Exception e) {
            Log2.debug("EntityRequest", "compressFile exception :", e);
            return file;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        // Only images over 1280 high or 720 wide are downsampled. The halved sizes are compared
        // with the limits, and the factor doubles while both still exceed them. For example, 4000
        // high and 3000 wide halve to 2000 and 1500, which gives 2; then 2000/2 = 1000 stops the
        // loop, so the result is 2.
        int inSampleSize = 1;
        if (height > 1280 || width > 720) {
            height = height / 2;
            width /= 2;
            while (height / inSampleSize > 1280 && width / inSampleSize > 720) {
                inSampleSize *= 2;
            }
            return inSampleSize;
        }
        return inSampleSize;
    }
}
