/*
 * Holds one text activity entry, shared by the single-line and multi-line text types: id, date,
 * description, object, title, activity type and detail link. ActivitiesLoginDialog reads the ids
 * of these entries to build its report string.
 */
package com.vivo.sdkplugin.activities.bean;

/**
 * 活动文本（单行，多行共用）实体类，属于活动信息实体类中的一个成员
 */

public class ActsText {
    /**
     * ActivitiesLoginDialog joins these ids with "*#*" between entries when it reports which
     * activities were shown.
     */
    private long mActivityId;
    private String mDate;
    private String mDesc;
    private String mObject;
    private String mTitle;
    private int mActivityType;
    /**
     * Exposed through getDetailUri and setDetailUri even though the field is named Url.
     */
    private String mDetailUrl;

    public String getDetailUri() {
        return mDetailUrl;
    }

    public void setDetailUri(String uri) {
        mDetailUrl = uri;
    }

    public long getActivityId() {
        return mActivityId;
    }

    public void setActivityId(long activityId) {
        mActivityId = activityId;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getObject() {
        return mObject;
    }

    public void setObject(String object) {
        mObject = object;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int activityType) {
        mActivityType = activityType;
    }


}
