/*
 * Parcelable model for one payment channel row: its numeric id, title, promotion type and text,
 * and whether it is the selected row. init sets the id and reports whether ChannelAdapter has a
 * style for it. ChannelClickListener flips the check flag across the whole list. ChannelCreator
 * restores the id by writing the field directly, because there is no setter.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class Channel implements Parcelable{
	/**
	 * Package-private with no setter, so init and ChannelCreator are the only code here that set
	 * it.
	 */
	int id;
	private String title; //标题
	private int activityType; //活动类型，1：满立减；2：红包, 3:活动
	private String activityDesc; //活动说明
	private boolean check; //是否选中
	
	private Context context;
	
	
	public void Channel(Context context){
		this.context = context;
		
		this.context.getResources();
	}
	
	/**
	 * Stores the id even when it is unsupported, and returns true only for 1, 2, 4, 5, 7, 8 or
	 * 1000. These are the same ids ChannelAdapter gives an icon or the bottom-row style; for
	 * example, init(3) sets id 3 and returns false.
	 */
	public boolean init(int channelId){
		this.id = channelId;
		boolean isSupport = false;
		Log.d("Channel", "id=" + id);
		if(channelId == 1
				|| channelId == 2
				|| channelId == 4
				|| channelId == 5
				|| channelId == 7
				|| channelId == 8
				|| channelId == 1000){
			isSupport = true;
		}
		
		Log.d("Channel", "init, success=" + isSupport);
	    return isSupport;
	}
	
	public int getId(){
		return id;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getActivityDesc() {
		return activityDesc;
	}
	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}
	
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Writes id, title, activity type and description, then check as 1 or 0, matching the read
	 * order in ChannelCreator. The context field is not written, so a restored Channel has none.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(getId());
		out.writeString(getTitle());
		out.writeInt(getActivityType());
		out.writeString(getActivityDesc());
		out.writeInt(isCheck() ? 1 : 0);
	}
	
    public static final Parcelable.Creator CREATOR = new ChannelCreator();
}
