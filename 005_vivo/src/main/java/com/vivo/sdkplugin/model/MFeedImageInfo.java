/*
 * Serializable pairing of a feedback image name with its Uri; custom writeObject and readObject
 * carry the Uri as a string.
 */
package com.vivo.sdkplugin.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 * @ClassName: MFeedImageInfo 
 * @Description: feedback图片
 */
public class MFeedImageInfo implements Serializable {

    private String name = "";
    /**
     * Marked transient because android.net.Uri is not Serializable, so writeObject and readObject
     * handle it by hand.
     */
    private transient Uri uri = null;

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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields, and readObject must read in this same order. A null
        // Uri stays null across the round trip.
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String s = (String) in.readObject();
        uri = s == null ? null : Uri.parse(s);
    }

}
