/*
 * Static helpers that push a result to the game. Each builds an explicit intent for
 * LoginAccInfoService carrying one action string and starts the service, and its onStart picks the
 * matching sender. The intents carry no extras, so each sender reads its data from
 * BBKAccountManager at the moment it runs.
 */
package com.vivo.plugin.aidl;

import android.content.Context;
import android.content.Intent;

public class SendGameInfoManager {
   
   /**
    * Ends in onDismiss on the game's account callback, the same call that startServiceCancelLogin
    * produces.
    */
   public static void startServiceCancelForceUpdate(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_CANCEL_UPDATE_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }
       
   public static void startServiceCancelLogin(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_CANCEL_LOGIN_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }
    
   /**
    * Delivered to the pay callback registered for the package BBKAccountManager holds as the pay
    * game package.
    */
   public static void startServiceSendPayInfo(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_PAY_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }
   
   public static void startServiceSendSinglePayInfo(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_SINGLE_PAY_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }

   public static void startServiceSendRechargeInfo(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_RECHARGE_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }

   /**
    * The service first adds the current game package to its stored package list, then delivers the
    * login result.
    */
   public static void startServiceSendGameInfo(Context mContext){
       Intent temp = new Intent(mContext, LoginAccInfoService.class);
       temp.setAction(LoginAccInfoService.SEND_MSG_TO_GAME_ACTION);
       mContext.startService(temp);
   }

}
