package com.vivo.sdkplugin.model;

import android.net.Uri;

import java.io.Serializable;

/** 
 * @ClassName: MFeedImageInfo 
 * @Description: feedback图片
 */
public class MFeedImageInfo implements Serializable {

    /**
     * name starts as "" and uri as null until they are set.
     */
    private String name = "";
    private Uri uri = null;

    public MFeedImageInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

}
