/*
 * Handler that turns numeric result messages from the activity's work into UI changes on
 * AccountPersonalCenterActivity. Every message first hides dialogs 100 and 0; each case then
 * usually dismisses the loading indicator and either returns a result and finishes, shows a toast
 * with the message's string obj, updates balance text, opens a follow-up screen or page, or
 * toggles the real-name views. Cases that cast msg.obj to String expect the sender to put a string
 * there.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalCenterHandler extends Handler {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    PersonalCenterHandler( AccountPersonalCenterActivity activity  ){
        this.activity = activity;
    }
    @Override
    public void handleMessage(final Message msg) {
        Log.d("AccountPersonalCenterActivity", "msg.what=" + msg.what);
        // Hidden for every message, including unknown ones, before any case runs.
        activity.hideDialog( 100 );
        activity.hideDialog( 0 );
        switch (msg.what) {
            case 4: { // GET_PCS_TOKEN
                Log.d("AccountPersonalCenterActivity", "MSG_GET_PCSTOKEN_SUCCESS");
                // The token is added to the shared result data, which is returned to the caller
                // before the activity finishes.
                String pcsToken = (String) msg.obj;
                AccountPersonalCenterActivity.getResultData(activity).put("pcstoken", pcsToken);
                AccountPersonalCenterActivity.dismissLoading(activity);
                activity.returnResult( AccountPersonalCenterActivity.getResultData(activity) );
                activity.finish();
            }
                break;
            case 5:// GET_PCS_TOKEN_FAILED
                // Failure still returns the result data and finishes, with nothing added to it by
                // this case.
                AccountPersonalCenterActivity.dismissLoading(activity);
                Toast.makeText(activity,
                    MResource.getIdByName(activity.getApplication(),"string", "vivo_login_pcs_failed"),
                    Toast.LENGTH_SHORT).show();
                activity.returnResult( AccountPersonalCenterActivity.getResultData(activity) );
                activity.finish();
                break;
            case 6:
                Log.d("AccountPersonalCenterActivity", "MSG_GET_PCSTOKEN_CANCELED");
                AccountPersonalCenterActivity.dismissLoading(activity);
                // Marks the token request as canceled on the activity before returning results and
                // finishing.
                AccountPersonalCenterActivity.setPcsCanceled(activity, true);
                activity.returnResult( AccountPersonalCenterActivity.getResultData(activity) );
                Toast.makeText(activity,
                        MResource.getIdByName(activity.getApplication(),"string", "vivo_login_pcs_canceled"),
                    Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 9:
                AccountPersonalCenterActivity.dismissLoading(activity);
                // Clears login state and account info, then shows the message text; the activity
                // stays open, unlike cases 4 to 6.
                AccountPersonalCenterActivity.clearLoginState(activity);
                AccountPersonalCenterActivity.clearAccountInfo(activity);
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 10: {
                AccountPersonalCenterActivity.dismissLoading(activity);
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
                break;
            case 13:{// NETWORK_CONNECT_FAILED
                Log.d("AccountPersonalCenterActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                // Network failure is shown as dialog 100 rather than a toast.
                AccountPersonalCenterActivity.dismissLoading(activity);
                activity.showDialogById(100);
            }
                break;
            case 21:
                AccountPersonalCenterActivity.dismissLoading(activity);
                // Reads vcoinBalance and ticketBalance from the activity, so they must be set
                // before message 21 is sent; e.g. a balance of 50 becomes the text 50 followed by
                // the fixed suffix. Visitors only get the first label updated.
                TextView vcoinAmount = (TextView)activity.findViewById(
                    MResource.getIdByName(activity.getApplication(),"id", "vivo_account_personal_center_vcoin_state"));           
                vcoinAmount.setText(String.valueOf(activity.vcoinBalance) + "V钻");
                if(!activity.accountManager.getVisitor()) {
                    TextView giftAmount = (TextView)activity.findViewById(
                        MResource.getIdByName(activity.getApplication(),"id", "vivo_account_personal_center_gift_state")); 
                    giftAmount.setText(String.valueOf(activity.ticketBalance) + "V钻");
                }
                break;
            case 22:
                AccountPersonalCenterActivity.dismissLoading(activity);
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 34:
                AccountPersonalCenterActivity.dismissLoading(activity);
                // Like case 9 it clears login state and account info, but follows up with account
                // dialog 20 instead of a toast.
                AccountPersonalCenterActivity.clearLoginState(activity);
                AccountPersonalCenterActivity.clearAccountInfo(activity);
                activity.showAccountDialog( 20 );
                break;
            case 35:
                // Only shows the toast; unlike most cases it leaves the loading indicator alone.
                Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 39:
                // operationType picks the next screen: 1 opens phone binding with the stored
                // password, 7 opens question binding; any other value does nothing.
                if (activity.operationType == 1) {
                    Intent intent = new Intent( activity.context, BindPhoneActivity.class );
                    intent.putExtra("pwd", activity.password);
                    activity.startActivityForResult( intent, 5 );
                    activity.hideDialog(0);
                } else if( activity.operationType == 7 ){
                    Intent intent = new Intent( activity.context, BindQuestionActivity.class );
                    activity.startActivityForResult( intent, 8 );
                    activity.hideDialog(0);
                }
                break;
            case 40: {
                // Passes the current operationType and the error text from msg.obj to page 4.
                Bundle bundles = new Bundle();
                bundles.putInt("type", activity.operationType);
                bundles.putString("errorMsg", (String)msg.obj);
                activity.hideDialog(0);
                AccountPersonalCenterActivity.showPage( activity, 4, bundles );
            }
                break;
            case 119: {
                Intent intent = new Intent( activity.context, BindQuestionActivity.class );
                activity.startActivityForResult( intent, 8 );
                // Dismiss code 3 is reported right after starting question binding, with request
                // code 8 as in case 39.
                activity.handleDialogDismiss(3);
            }
                break;
            case 120: {
            	activity.handleDialogDismiss(3);
                Bundle bundles = new Bundle();
                bundles.putInt( "type", 6 );
                AccountPersonalCenterActivity.showPage( activity, 3, bundles );
            }
                break;
            case 1040:
                try{
                    // msg.obj must be a JSON string holding realName and idCard; a missing key
                    // throws JSONException, which is only printed, leaving the views unchanged.
                    JSONObject infoJson = new JSONObject( (String)msg.obj );
                    String name=infoJson.getString("realName");
                    String userId=infoJson.getString("idCard");
                    VivoLog.e("AccountPersonalCenterActivity", "real name info received");
                    // With both values present, the real-name and id-card views are hidden and the
                    // values saved for the main open id; if either is empty the views are shown.
                    if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(userId)) {
                        activity.realNameView.setVisibility(View.INVISIBLE);
                        activity.idCardView.setVisibility(View.INVISIBLE);
                        activity.accountManager.setUserRealNameInfo( activity.accountManager.getmainOpenId(),name, userId);
                    } else {
                        activity.realNameView.setVisibility(View.VISIBLE);
                        activity.idCardView.setVisibility(View.VISIBLE);   
                    }
                        
                }catch(JSONException ex){
                    ex.printStackTrace();
                }
                break;
            default:
                // Unknown codes still dismiss loading, so a stray message does not leave the
                // indicator up.
                AccountPersonalCenterActivity.dismissLoading(activity);
                Log.e("AccountPersonalCenterActivity", "UnSupport UIHandler msg");
                break;
        }
    }
}
