package com.vivo.unionsdk.network;

import com.vivo.unionsdk.request.ImageUploadConfig;

/**
 * How NetRequest.uploadFiles sends its files: under the given part name, each as it is.
 */
public final class UploadFileParam extends ImageUploadConfig {

    public UploadFileParam(String partName) {
        this.partName = partName;
    }
}
