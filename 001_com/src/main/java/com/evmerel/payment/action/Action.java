/*
 * Plain Parcelable record for one action entry, holding six string fields that are filled through
 * setters. writeToParcel writes the fields in a fixed order, and ActionCreator reads them back in
 * that same order, so the two classes must change together.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

public class Action implements Parcelable {
	private String actionId;
	private String title;
	private String appId;
	private String date;
	private String object;
	private String desc;
	
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getObject() {
		return object;
	}
	public void setObject(String object) {
		this.object = object;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Fields are written in the order actionId, title, appId, date, object, desc. A null field
	 * goes in as a null string and comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getActionId());
		out.writeString(getTitle());
		out.writeString(getAppId());
		out.writeString(getDate());
		out.writeString(getObject());
		out.writeString(getDesc());
	}
	
    /**
     * Android finds this static field by the name CREATOR when it rebuilds Action objects. The
     * reading itself is done in ActionCreator.
     */
    public static final Parcelable.Creator CREATOR = new ActionCreator();
}
