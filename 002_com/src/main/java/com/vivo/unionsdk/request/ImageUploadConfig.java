package com.vivo.unionsdk.request;

/**
 * How MultipartRequest sends files: the part name they go under, and the size above which an
 * image is shrunk first (0 or less sends each file as it is).
 */
public class ImageUploadConfig {
    public long maxFileSize;
    public String partName;
}
