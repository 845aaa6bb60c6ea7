/*
 * Base activity that listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts from onCreate to onDestroy
 * through a HomeKeyReceiver. It also provides a shared touch listener for hiding the keyboard.
 * Subclasses override the two home-key hooks.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View.OnTouchListener;

import com.vivo.sdkplugin.Utils.VivoLog;

public class VivoBaseActvitiy extends Activity{
	private static final String TAG = "VivoBaseActvitiy";
	/**
	 * One receiver per activity instance, so each activity registers and unregisters its own
	 * object.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new HomeKeyReceiver(this);
	public OnTouchListener hideKeyboradListener;

	public VivoBaseActvitiy() {
		super();
		// Built in the constructor so it already exists when a subclass attaches it in onCreate,
		// as VivoUserInfoActivity does.
		this.hideKeyboradListener = new HideKeyboardTouchListener(this);
	}
	
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        // Must be paired with the unregister in onDestroy; a subclass that skips super.onCreate
        // would make that unregister throw for a receiver never registered.
        registerReceiver(mHomeKeyEventReceiver,  new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mHomeKeyEventReceiver);
    }
    
    /** 
     * 如果需要处理短按，长按 Home键的处理，重写这两个方法即可 
    */  
    public void onHomeKeyShortPress() {
    	// By default, a short home press closes the activity, while a long press only logs.
    	VivoLog.e(TAG, "-----------onHomeKeyShortPress ()-------");
    	finish();
    }

    public void onHomeKeyLongPress() {
    	VivoLog.e(TAG, "-----------onHomeKeyLongPress ()-------");
    }
}
