/*
 * Holds one login-picture activity: id, picture type, picture URL, title, a separate picture URI
 * string and a detail URL. The accessors store and return values as given, with no checks.
 */
package com.vivo.sdkplugin.activities.bean;

/**
 * 活动图片实体类，属于活动信息实体类中的一个成员
 */

public class ActsLoginPicture {

    private long mActivityId;
    private int mPicType;
    private String mPicUrl;
    private String mTitle;
    /**
     * Kept apart from mPicUrl; nothing here derives one from the other.
     */
    private String mActsLoginPicUri;
    private String mDetailUrl;

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public void setDetailUrl(String url) {
        mDetailUrl = url;
    }

    public long getActivityId() {
        return mActivityId;
    }

    public void setActivityId(long id) {
        mActivityId = id;
    }

    public int getPicType() {
        return mPicType;
    }

    public void setPicType(int picType) {
        mPicType = picType;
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

    public String getActsLoginPicUri() {
        return mActsLoginPicUri;
    }

    public void setActsLoginPicUri(String uri) {
        mActsLoginPicUri = uri;
    }

}
