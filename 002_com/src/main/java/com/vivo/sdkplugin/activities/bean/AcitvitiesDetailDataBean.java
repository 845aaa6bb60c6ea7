/*
 * Holds the reply to an activity-detail request: the server's code, message and signature fields,
 * plus the detail content and an is-URL flag. ActivitiesDetailLoader fills only the detail field,
 * and ActivitiesDetailDialog reads that field to render the page.
 */
package com.vivo.sdkplugin.activities.bean;

/**
 * 活动详情实体类
 */

public class AcitvitiesDetailDataBean {

    private int mRespCode;//服务器返回的信息
    private String mRespMsg;
    private String mSignMethod;
    private String mSignature;

    /**
     * Detail body that ActivitiesDetailDialog passes to showHtml.
     */
    private String mDetail;
    private int mIsUrl;

    public int getRespCode() {
        return mRespCode;
    }

    public void setRespCode(int respCode) {
        mRespCode = respCode;
    }

    public String getRespMsg() {
        return mRespMsg;
    }

    public void setRespMsg(String respMsg) {
        mRespMsg = respMsg;
    }

    public String getSignMethod() {
        return mSignMethod;
    }

    public void setSignMethod(String signMethod) {
        mSignMethod = signMethod;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public int getIsUrl() {
        return mIsUrl;
    }

    public void setIsUrl(int isUrl) {
        mIsUrl = isUrl;
    }
}
