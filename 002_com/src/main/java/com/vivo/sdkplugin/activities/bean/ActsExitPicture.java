/*
 * Holds one exit-time activity: id, type, picture URL, title, decoded picture, button text, detail
 * link and end time. AppExitDialog builds one from saved preferences and hands it to the exit
 * picture presenter; fields it does not set keep their defaults.
 */
package com.vivo.sdkplugin.activities.bean;

import android.graphics.Bitmap;

/**
 * 活动退出信息实体类，属于活动信息实体类中的一个成员
 */

public class ActsExitPicture {
    private long mActivityId;
    private int mActivityType;
    private String mPicUrl;
    private String mTitle;
    /**
     * Decoded image ready for display; AppExitDialog builds and binds an instance only when this
     * bitmap could be decoded.
     */
    private Bitmap mBmpPic;
    /**
     * Read and written through getActivityButton and setActivityButton, so callers use those
     * accessor names rather than the field name.
     */
    private String mActivityTypeDesc;
    /**
     * Read and written through getDetailUri and setDetailUri.
     */
    private String mDetailUrl;
    private long mEndTime;

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public String getActivityButton() {
        return mActivityTypeDesc;
    }

    public void setActivityButton(String btn) {
        mActivityTypeDesc = btn;
    }

    public String getDetailUri() {
        return mDetailUrl;
    }

    public void setDetailUri(String uri) {
        mDetailUrl = uri;
    }

    public Bitmap getBmpPic() {
        return mBmpPic;
    }

    public void setBmpPic(Bitmap pic) {
        mBmpPic = pic;
    }

    public long getActivityId() {
        return mActivityId;
    }

    public void setActivityId(long id) {
        mActivityId = id;
    }


    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int type) {
        mActivityType = type;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String url) {
        mPicUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


}
