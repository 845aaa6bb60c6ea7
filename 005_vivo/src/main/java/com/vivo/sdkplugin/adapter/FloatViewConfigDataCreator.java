/*
 * Rebuilds FloatViewConfigData objects from a Parcel.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class FloatViewConfigDataCreator implements Parcelable.Creator {
    FloatViewConfigDataCreator() {
    }

    public Object createFromParcel(Parcel p) {
        FloatViewConfigData floatViewMessage = new FloatViewConfigData();
        // Reads key, value, type and extra in that order. The writing side must use the same
        // order, or the values land in the wrong fields.
        floatViewMessage.key = p.readString();
        floatViewMessage.value = p.readString();
        floatViewMessage.type = p.readString();
        floatViewMessage.extra = p.readString();
        return floatViewMessage;
    }

    public Object[] newArray(int size) {
        return new FloatViewConfigData[size];
    }
}
