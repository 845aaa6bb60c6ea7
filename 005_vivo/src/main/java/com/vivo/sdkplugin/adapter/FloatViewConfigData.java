package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One function of the assist panel as the float-view config gives it: key is its id, value its
 * link, type its serial number (place in the panel), extra its name.
 */
public class FloatViewConfigData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FloatViewConfigDataCreator();
    String key = "";
    String value = "";
    String type = "";
    String extra = "";

    public String getId() {
        return key;
    }

    public String getlink() {
        return value;
    }

    public String getserialNum() {
        return type;
    }

    public String getname() {
        return extra;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(extra);
    }
}
