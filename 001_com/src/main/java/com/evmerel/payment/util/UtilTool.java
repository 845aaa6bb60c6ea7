/*
 * Static helpers for a payment module: reading streams and files, showing dialogs, checking
 * network state, converting amounts between fen and yuan, storing flags in the "BBKPayment"
 * SharedPreferences file, and inspecting running tasks. The class holds no instances; the only
 * state shared between calls is the process-wide uploading flag, besides the preferences file.
 * Several helpers that build strings or dialogs use checkStringNull to decide whether to act at
 * all. The task-inspection methods read at most five running tasks and compare the top activity
 * against PaymentActionActivity, this app's package or a game package from BBKAccountManager.
 */
package com.evmerel.payment.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.network.ProxyConfig;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import com.vivo.sdkplugin.payment.dialog.Signer;

public class UtilTool
{
	/**
	 * Process-wide flag read by isUploading and written by setUploading; it lives only in memory
	 * and resets to false when the process restarts.
	 */
	private static boolean uploading=false;

	/**
	 * Reads the whole stream line by line with the platform default charset and joins the lines
	 * with their line terminators dropped, so "a\nb" becomes "ab"; on an IOException the text read
	 * so far is returned.
	 */
	public static String convertStreamToString(InputStream is)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try
		{
			while((line=reader.readLine())!=null)
			{
				sb.append(line);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// The caller's stream is closed here even on success, so it cannot be reused after
				// this call.
				is.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static void log(String tag,String log)
	{
		Log.d(tag, log);
	}

	/**
	 * Builds a shell command such as "chmod 755 /data/x" and starts it; IOException from starting
	 * the process is only printed.
	 */
	public static void chmod(String permission,String path)
	{
		try
		{
			String command="chmod "+permission+" "+path;
			Runtime runtime=Runtime.getRuntime();
			// exec returns as soon as the process starts and nothing waits for it, so the mode
			// change may not have happened yet when this method returns.
			runtime.exec(command);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without showing anything when the message is blank, so callers must check for
	 * null before dismissing; the dialog is shown before it is returned.
	 */
	public static ProgressDialog showProgress(Context context,CharSequence title,CharSequence message,boolean indeterminate,boolean cancelable)
	{
		ProgressDialog dialog=null;
		if(!checkStringNull(message.toString()))
		{
			dialog=new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setIndeterminate(indeterminate);
			dialog.setCancelable(false);
			dialog.show();
		}
		return dialog;
	}

	/**
	 * The positive button has no listener, so pressing it only closes the dialog; a blank message
	 * shows nothing.
	 */
	public static void showDialog(Activity context,String title,String message)
	{
		if(!checkStringNull(message))
		{

			AlertDialog.Builder alert=new AlertDialog.Builder(context);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setPositiveButton(ResourceUtil.getStringId(context.getApplication(),"bbk_submit"),null);
			alert.show();
		}
	}

	/**
	 * Splits src into items on laySep and each item into key and value on keySep; both separators
	 * are regular expressions. For "a=1,b={2}" with "," and "=" the result is {"a":"1","b":"2"},
	 * since quotes and braces are stripped from values.
	 */
	public static JSONObject string2JSON(String src,String laySep,String keySep)
	{
		JSONObject json=new JSONObject();
		try
		{
			String[] items=src.split(laySep);
			for(int i=0;i<items.length;i++)
			{
				String[] temp=items[i].split(keySep);
				// An item without keySep has no temp[1]; the exception is caught outside the loop,
				// so the items after it are dropped and the JSON built so far is returned.
				String result=temp[1].replaceAll("\"","");
				result=result.replaceAll("\\{","");
				result=result.replaceAll("\\}","");
				Log.d("result=",result);
				json.put(temp[0],result);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * True for null, empty or whitespace-only strings, such as "  ".
	 */
	public static boolean checkStringNull(String str)
	{

		if(str==null||str.trim().length()==0)
		{

			return true;
		}
		return false;
	}

	/**
	 * Builds a string of length characters (one for length 0 or 1) whose first character is a
	 * decimal digit.
	 */
	public static String generateRandomSeq(int length)
	{
		Random rand=new SecureRandom();
		String randomSeq=new String();
		randomSeq=String.valueOf(rand.nextInt(10));
		for(int i=1;i<length;i++)
		{
			// Each later character comes from nextInt(length): values 10 to 15 become "A" to "F"
			// and any other value is appended in decimal. With length 12 the values range from 0
			// to 11, so 10 gives "A" and 11 gives "B".
			int aa=rand.nextInt(length);
			switch(aa)
			{
			case 10:
				randomSeq=randomSeq+"A";
				break;
			case 11:
				randomSeq=randomSeq+"B";
				break;
			case 12:
				randomSeq=randomSeq+"C";
				break;
			case 13:
				randomSeq=randomSeq+"D";
				break;
			case 14:
				randomSeq=randomSeq+"E";
				break;
			case 15:
				randomSeq=randomSeq+"F";
				break;
			default:
				randomSeq=randomSeq+String.valueOf(aa);
				break;
			}
		}

		return randomSeq;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		// True only when an active network exists, is available and is connected or connecting.
		return(info!=null&&info.isAvailable()&&info.isConnectedOrConnecting());
	}

	public static boolean isNetworkAvailable(Context context,String type)
	{
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		boolean flag=false;
		// A blank type accepts any active network; otherwise the network type name is compared
		// ignoring case, so "wifi" matches "WIFI".
		if(info!=null&&info.isAvailable()&&info.isConnectedOrConnecting()&&(checkStringNull(type)||type.equalsIgnoreCase(info.getTypeName())))
		{
			flag=true;
		}
		return flag;
	}

	public static boolean isWifiAvailable(Context context)
	{
		boolean flag=false;
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		// Same test as isNetworkAvailable(context, "wifi").
		if(info!=null&&info.isAvailable()&&info.isConnectedOrConnecting()&&"wifi".equalsIgnoreCase(info.getTypeName()))
		{
			flag=true;
		}
		return flag;
	}

	public static String[] getPaymentChannalByType(Context context,int type)
	{
		String[] channals=null;
		// Types 1, 2 and 3 all load the same "bbk_payment_type" array; any other type returns
		// null.
		switch(type)
		{
		case 1:
			channals=context.getResources().getStringArray(ResourceUtil.getArrayId(context,"bbk_payment_type"));
			break;
		case 2:
			channals=context.getResources().getStringArray(ResourceUtil.getArrayId(context,"bbk_payment_type"));
			break;
		case 3:
			channals=context.getResources().getStringArray(ResourceUtil.getArrayId(context,"bbk_payment_type"));
			break;
		}
		return channals;
	}

	/**
	 * Same mapping as getPaymentChannalByType, returning the matching icon array; the Android
	 * TypedArray is meant to be recycled by the caller after use.
	 */
	public static TypedArray getPaymentChannalIconsByType(Context context,int type)
	{
		TypedArray channalIcons=null;
		switch(type)
		{
		case 1:
			channalIcons=context.getResources().obtainTypedArray(ResourceUtil.getArrayId(context,"bbk_payment_type_icons"));
			break;
		case 2:
			channalIcons=context.getResources().obtainTypedArray(ResourceUtil.getArrayId(context,"bbk_payment_type_icons"));
			break;
		case 3:
			channalIcons=context.getResources().obtainTypedArray(ResourceUtil.getArrayId(context,"bbk_payment_type_icons"));
			break;
		}
		return channalIcons;
	}

	/**
	 * Sends msg as the Message obj with the given what code to the handler's queue, where it is
	 * handled on the handler's thread.
	 */
	public static void handlerMessage(Handler handler,int what,String msg)
	{
		Message message=new Message();
		message.what=what;
		message.obj=msg;
		handler.sendMessage(message);
	}

	/**
	 * Returns null when there is no available network, when the network is not mobile, or when no
	 * default proxy host is set.
	 */
	public static ProxyConfig detectNetworkProxy(Context context)
	{
		ProxyConfig proxyConfig=null;
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		if(info==null||!info.isAvailable())
		{
			return proxyConfig;
		}
		int networkType=info.getType();
		// Only mobile networks are checked for a system proxy; Wi-Fi and other types fall through
		// to null.
		if(networkType==ConnectivityManager.TYPE_MOBILE)
		{
			String proxyHost=android.net.Proxy.getDefaultHost();
			int proxyPort=android.net.Proxy.getDefaultPort();
			if(proxyHost!=null)
			{
				proxyConfig=new ProxyConfig(2);
				proxyConfig.setAddress(proxyHost);
				proxyConfig.setPort(proxyPort);
			}

		}
		return proxyConfig;
	}

	/**
	 * Downloads url through NetworkRequestAgent and writes the bytes to destination, replacing any
	 * existing file; every exception is printed and swallowed, so the caller cannot tell failure
	 * from success.
	 */
	public static void retrieveFromNetwork(Context context,String url,String destination)
	{
		NetworkRequestAgent agent=new NetworkRequestAgent(context);
		byte[] data;
		try
		{
			data=agent.retrieveFromServer(url);
			// A null or empty response leaves any existing destination file untouched.
			if(data!=null&&data.length>0)
			{
				File file=new File(destination);
				FileOutputStream fos=new FileOutputStream(file);
				try
				{
					fos.write(data);
					fos.flush();
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Deletes a file, or a directory together with everything under it, depth first; a path that
	 * does not exist is ignored.
	 */
	public static void delete(File file)
	{
		if(file.isFile())
		{
			file.delete();
		}
		else if(file.isDirectory())
		{
			File[] files=file.listFiles();
			if(files==null||files.length==0)
			{
				file.delete();
			}
			else
			{
				for(int i=0;i<files.length;i++)
				{
					delete(files[i]);
				}
				// The directory is deleted after its children because File.delete fails on a
				// directory that is not empty.
				file.delete();
			}
		}
	}

	/**
	 * Every call returns the same path, temp.apk in the app cache directory, so a later download
	 * overwrites an earlier one.
	 */
	public static String generatePluginCachePath(Context context)
	{
		File cacheDir=context.getCacheDir();
		String filePath=cacheDir.getAbsolutePath()+"/temp.apk";
		return filePath;
	}

	/**
	 * True when the package manager reports a non-blank installer name for the package; a blank
	 * installer name or any exception gives false.
	 */
	public static boolean isMobileInstallApp(Context context,String paramString)
	{
		boolean flag=false;
		try
		{
			PackageManager localPackageManager=context.getPackageManager();
			String applicationInfo=localPackageManager.getInstallerPackageName(paramString);
			if(checkStringNull(applicationInfo))
			{
				return false;
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Converts an amount in fen to a yuan string: 12345 becomes "123.45", 12340 becomes "123.4"
	 * and 12300 becomes "123".
	 */
	public static String isRightMoveTwoBit(long amount)
	{
		String strAmout=String.valueOf(amount);
		BigDecimal bigAmount=new BigDecimal(strAmout);
		bigAmount=bigAmount.divide(new BigDecimal("100"),2,RoundingMode.HALF_UP);
		strAmout=bigAmount.toPlainString();
		// Two trailing zeros drop the decimal point as well (three characters); otherwise a single
		// trailing zero is removed.
		if("00".equals(strAmout.subSequence(strAmout.length()-2,strAmout.length())))
		{
			strAmout=(String)strAmout.subSequence(0,strAmout.length()-3);
		}
		else if("0".equals(strAmout.subSequence(strAmout.length()-1,strAmout.length())))
		{
			strAmout=(String)strAmout.subSequence(0,strAmout.length()-1);
		}
		return strAmout;
	}

	/**
	 * Converts a yuan string to fen, dropping any fraction beyond two decimal places: "1.5" gives
	 * 150 and "1.234" gives 123. A string that is not a number throws NumberFormatException.
	 */
	public static long isLeftMoveTwoBit(String yuanAmount)
	{
		BigDecimal bigAmount=new BigDecimal(yuanAmount);
		bigAmount=bigAmount.multiply(new BigDecimal("100"));
		return bigAmount.longValue();
	}

	/**
	 * Returns the installed versionCode, or 0 when the package is not found or the lookup fails.
	 */
	public static int getVersion(Context context,String packageName)
	{
		int versionCode=0;
		try
		{
			PackageManager packageManager=context.getPackageManager();
			PackageInfo packageInfo=packageManager.getPackageInfo(packageName,0);
			versionCode=packageInfo.versionCode;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Maps pay type ids 1, 2, 4, 5, 7 and 8 to localized names; any other id, such as 3 or 6,
	 * returns null.
	 */
	public static String getPayTypeByPayId(Context context,int payTypeId)
	{
		String payType=null;
		switch(payTypeId)
		{
		case 1:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_alipay"));
			break;
		case 2:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_uppay"));
			break;
		case 4:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_card"));
			break;
		case 5:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_game_card"));
			break;
		case 7:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_weixin"));
			break;
		case 8:
			payType=context.getResources().getString(ResourceUtil.getStringId(context,"bbk_tencent"));
			break;
		}
		return payType;
	}

	/**
	 * When the stored ticket code is missing or empty, an empty string is written under the key
	 * before it is read again, so the key exists afterwards and "" is returned.
	 */
	public static String getShprefsTicketCode(Context context)
	{
		SharedPreferences prefs=context.getSharedPreferences("BBKPayment",Context.MODE_PRIVATE);
		String ticketCode=prefs.getString("ticketCode","");
		if(ticketCode==null||ticketCode.isEmpty())
		{
			setShprefsTicketCode(context,ticketCode);
		}
		return prefs.getString("ticketCode","");
	}

	/**
	 * commit writes synchronously on the calling thread.
	 */
	public static void setShprefsTicketCode(Context context,String value)
	{
		SharedPreferences prefs=context.getSharedPreferences("BBKPayment",Context.MODE_PRIVATE);
		Editor edit=prefs.edit();
		edit.putString("ticketCode",value);
		edit.commit();
	}

	/**
	 * Returns false for any action that has never been recorded.
	 */
	public static boolean getShprefsaAtionRecord(Context context,String action)
	{
		SharedPreferences prefs=context.getSharedPreferences("BBKPayment",Context.MODE_PRIVATE);
		return prefs.getBoolean(action,false);
	}

	public static void setShprefsAtionRecord(Context context,String action,boolean value)
	{
		SharedPreferences prefs=context.getSharedPreferences("BBKPayment",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=prefs.edit();
		edit.putBoolean(action,value);
		edit.commit();
	}

	/**
	 * 是否正在上传
	 * @return true正在上传,false反之
	 */
	public static boolean isUploading()
	{
		return uploading;
	}

	/**
	 * Plain static write with no synchronization; readers on other threads see it through
	 * isUploading.
	 */
	public static void setUploading(boolean uploading)
	{
		UtilTool.uploading=uploading;
	}

	/**
	 * Delegates to Signer.sign with the parameter map and secret and returns its result unchanged.
	 */
	public static String generateSignture(Map params,String secret)
	{
		String signture=Signer.sign(params,secret);
		return signture;
	}

	// 判断应用是否处于前台状态
	public static boolean isUnionAPKOnForeground(Context context)
	{
		ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses=activityManager.getRunningAppProcesses();
		if(appProcesses==null)
		{
			return false;
		}
		final String packageName=context.getPackageName();
		for(RunningAppProcessInfo appProcess:appProcesses)
		{
			// A process counts only when its name equals this app's package name and its
			// importance is IMPORTANCE_FOREGROUND.
			if(appProcess.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND&&appProcess.processName.equals(packageName))
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isGameOnForeground(Context context)
	{
		// True only when the screen is not locked, the account manager reports a game package, and
		// the first of up to five running tasks has that package on top.
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		BBKAccountManager mAccountManager=new BBKAccountManager(context);
		boolean isForeground=false;
		// The first in the list of RunningTasks is always the foreground task.
		List<ActivityManager.RunningTaskInfo> taskInfos=am.getRunningTasks(5);
		String gamePackageName=mAccountManager.getGamePackageName();
		Log.d("UtilTool","gamePackageName="+gamePackageName);
		// An empty task list leaves the result false.
		if(!taskInfos.isEmpty())
		{
			ActivityManager.RunningTaskInfo taskInfo=taskInfos.get(0);
			ComponentName componentInfo=taskInfo.topActivity;
			String topPackageName=componentInfo.getPackageName();
			KeyguardManager km=(KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
			// A locked keyguard means false even when the game is the top task.
			if(km.isKeyguardLocked())
			{
				isForeground=false;
			}
			else if(!TextUtils.isEmpty(gamePackageName)&&topPackageName.equals(gamePackageName))
			{
				isForeground=true;
			}
			else
			{
				isForeground=false;
			}
		}
		Log.d("UtilTool","isForeground="+isForeground);
		return isForeground;
	}

	/**
	 * 判断当前PayAction界面是否展示在用户桌面
	 */
	public static boolean isPaymentActionOnTop(Context context)
	{
		// Unlike the other task checks, every returned task is scanned, so a PaymentActionActivity
		// on top of any of up to five tasks gives true.
		boolean isOnTop=false;
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfos=am.getRunningTasks(5);
		for(ActivityManager.RunningTaskInfo taskInfo:taskInfos)
		{
			if("com.evmerel.payment.PaymentActionActivity".equals(taskInfo.topActivity.getClassName()))
			{
				isOnTop=true;
			}
		}
		Log.d("UtilTool","isOnTop="+isOnTop);
		return isOnTop;
	}

	public static boolean isNeedStartActionActivity(Context context)
	{
		// True when the screen is unlocked and the first task's top activity belongs to this app's
		// own package but is not PaymentActionActivity.
		boolean isNeed=false;
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		List<ActivityManager.RunningTaskInfo> taskInfos=am.getRunningTasks(5);
		// The package compared here is this app's own package, not the one from BBKAccountManager.
		String gamePackageName=context.getPackageName();
		Log.d("UtilTool","gamePackageName="+gamePackageName);
		if(!taskInfos.isEmpty())
		{
			ActivityManager.RunningTaskInfo taskInfo=taskInfos.get(0);
			ComponentName componentInfo=taskInfo.topActivity;
			String topPackageName=componentInfo.getPackageName();
			KeyguardManager km=(KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
			if(km.isKeyguardLocked())
			{
				isNeed=false;
			}
			else if(!TextUtils.isEmpty(gamePackageName))
			{
				Log.d("UtilTool","topPackageName="+topPackageName+", topActivity.getClassName()="+componentInfo.getClassName());
				// Either condition failing, another package on top or PaymentActionActivity
				// already on top, gives false.
				if(topPackageName.equals(gamePackageName)&&!componentInfo.getClassName().equals("com.evmerel.payment.PaymentActionActivity"))
				{
					isNeed=true;
				}
				else
				{
					isNeed=false;
				}
			}
		}
		Log.d("UtilTool","isNeed="+isNeed);
		return isNeed;
	}

	public static int getTaskActionId(Context context)
	{
		// Returns the id of the first task among up to five whose top activity is
		// PaymentActionActivity, or 0 when none is.
		int id=0;
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfos=am.getRunningTasks(5);
		if(!taskInfos.isEmpty())
		{

			for(ActivityManager.RunningTaskInfo taskInfo:taskInfos)
			{
				String className=taskInfo.topActivity.getClassName();
				if(className.equals("com.evmerel.payment.PaymentActionActivity"))
				{
					// The loop stops at the first match, so a later task with the same top
					// activity is not considered.
					id=taskInfo.id;
					break;
				}
			}
		}
		return id;

	}
}
