/*
 * Serializable holder for one account's values, with a getter and setter per field and a toString
 * for logging. Each field starts as an empty string, so getters return "" rather than null until a
 * setter runs. A setter given null stores null.
 */
package com.vivo.sdkplugin.model;

import java.io.Serializable;

/** 
 * @ClassName: MAccountInfo 
 * @Description: 账号信息类
 */
public class MAccountInfo implements Serializable {
    private String name = "";
    private String openid = "";
    private String vivoToken = "";
    private String id = "";
    private String visitor = "";
    private String uuid = "";
    private String loginTime = "";
    private String pwd = "";
    private String packageName = "";

    public MAccountInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The parameter is named from, but it sets packageName.
     */
    public void setPackageName(String from) {
        this.packageName = from;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getVivoToken() {
        return vivoToken;
    }

    public void setVivoToken(String vivoToken) {
        this.vivoToken = vivoToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("name:\u3000").append(name).append("\u3000openid:\u3000").append(openid)
           .append("\u3000vivoToken:\u3000").append(vivoToken).append("\u3000id:\u3000").append(id)
           .append("\u3000visitor:\u3000").append(visitor).append("\u3000uuid:\u3000").append(uuid)
           .append("\u3000loginTime:\u3000").append(loginTime)
           .append("\u3000pwd:\u3000").append(pwd).append("\u3000packageName:\u3000")
           .append(packageName);
        return sb.toString();
    }
}
