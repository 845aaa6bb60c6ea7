/*
 * Integer codes the SDK shares: initialization results 0 to 5, the WeChat and Alipay front-pay
 * selectors, and logout reasons.
 */
package com.vivo.unionsdk.open;

/**
 * 常量值定义
 * **/
public class VivoConstants {

  // #1 Init相关的错误码
  public static final int SUCCESS = 0; //success
  public static final int SDK_NOT_INIT = 1; //VivoUnionSDK.init() has not been seccess called
  public static final int SDK_INITING = 2;
  public static final int SDK_INIT_AIDL_CONN_FAILED = 3;
  public static final int SDK_INIT_AIDL_REGISTER_FAILED = 4;
  public static final int SDK_INIT_RESOUCE_FAILED = 5;

  /**
   * Shares the value 1 with SDK_NOT_INIT and LOGOUT_USER_LOGOUT, so a code only means something
   * within the group it came from.
   */
  public static final int SINGLE_FRONT_PAY_WEIXIN = 1;

  public static final int SINGLE_FRONT_PAY_ALI = 2;

  // #3 退出登录类型
  public static final int LOGOUT_SWICH_ACCOUNT = 0; // 用户切换账号时退出登录
  public static final int LOGOUT_USER_LOGOUT = 1; // 用户登出账号
  public static final int LOGOUT_ACTIVITY_STACK_CLEAR = 20001; // Activity堆栈被清空
  public static final int LOGOUT_USER_EXIT_CLIENT = 20000; // 用户退出App
  public static final int LOGOUT_CLIENT_CRASH = 20002; // 游戏崩溃
  public static final int LOGOUT_CLIENT_BE_KILLED = 20003; // 游戏被杀

}
