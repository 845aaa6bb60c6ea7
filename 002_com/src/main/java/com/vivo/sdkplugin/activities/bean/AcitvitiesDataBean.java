/*
 * Carries one parsed activities response: the server's reply code, message and signature fields,
 * the login activity type, and the payload for that type. The payload is text entries (as a list
 * and as a raw JSON array), a login picture or an exit picture. The type constants below are the
 * values the login dialog switches on: 1 to 4 choose its layout and presenter, and 5 marks the
 * exit picture. Every member is a plain getter or setter with no checks, so callers decide which
 * payload field is filled for a given type.
 */
package com.vivo.sdkplugin.activities.bean;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 各种类型的活动数据封装实体类
 */

public class AcitvitiesDataBean {
    /**活动类型，单行文本*/
    public static final int ACTIVITIES_SINGLE_TEXT_TYPE = 1;
    /**活动类型，多行文本*/
    public static final int ACTIVITIES_MUTI_TEXT_TYPE = 2;
    /**活动类型，登录图片，原图*/
    public static final int ACTIVITIES_PIC_NORMAL_TYPE = 3;
    /**活动类型，登录图片，变形*/
    public static final int ACTIVITIES_PIC_DEFOR_TYPE = 4;
    /**活动类型，退出图片*/
    public static final int ACTIVITIES_APP_EXIT_TYPE = 5;

    private int mRespCode;//服务器返回的信息
    private String mRespMsg;
    private String mSignature;
    private String mSignMethod;
    /**
     * Meant to hold one of the ACTIVITIES_*_TYPE constants above; it stays 0 until set, a value no
     * constant uses.
     */
    private int mActsLoginType;//登陆的活动类型
    /**
     * Raw ArrayList, so the compiler does not check what element type is stored in it.
     */
    private ArrayList mActsTextList;//单行，多行文本实体
    private ActsLoginPicture mPicItem;//图片实体
    private ActsExitPicture mExitItem;//退出图片实体
    /**
     * Text entries in JSON form, stored separately from mActsTextList; nothing here keeps the two
     * in step.
     */
    private JSONArray mTextJsonArray;//单行，多行文本

    public JSONArray getTextJsonArray() {
        return mTextJsonArray;
    }

    public void setTextJsonArray(JSONArray jsonArray) {
        mTextJsonArray = jsonArray;
    }

    public int getActsLoginType() {
        return mActsLoginType;
    }

    public void setActsLoginType(int actsType) {
        mActsLoginType = actsType;
    }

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

    public ArrayList getmActsTextList() {
        return mActsTextList;
    }

    public void setmActsTextList(ArrayList actsTextList) {
        mActsTextList = actsTextList;
    }

    public ActsLoginPicture getPicItem() {
        return mPicItem;
    }

    public void setPicItem(ActsLoginPicture picItem) {
        mPicItem = picItem;
    }

    public ActsExitPicture getExitItem() {
        return mExitItem;
    }

    public void setExitItem(ActsExitPicture exitItem) {
        mExitItem = exitItem;
    }

}
