/*
 * Static helpers used across a payment SDK for dialogs, string and stream parsing, network and
 * proxy checks, file download and deletion, and usage-event recording. Each event helper builds a
 * ContentValues row with an event id and device fields from appendGreneralInfomation, then stores
 * it through AccountEventInfoDbHelper. The start event stamps the shared static mStartTimeString,
 * and later single-pay and end events reuse it as their start time, so the start event should be
 * saved first or those rows carry 0. The instance methods read a storage id from sysfs and cache
 * it in SharedPreferences.
 */
package com.belvitro.iqoo.payment.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.network.ProxyConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONObject;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

public class UtilTool {
	/**
	 * Both are set only by getEmmcId(Context), so that call has to run before setEmmcId.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor prefsEditor;
	
	public UtilTool(){
	}
	/**
	 * 进度dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param indeterminate
	 * @param cancelable
	 * @return
	 */
	public static ProgressDialog showProgress(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressDialog progressDDialog = null;
		// A blank message returns null and shows nothing; message must not be null, since toString
		// is called on it.
		if(checkStringNull(message.toString())){
			return null;
		}
			progressDDialog = new ProgressDialog(context);
			progressDDialog.setTitle(title);
			progressDDialog.setMessage(message);
			progressDDialog.setIndeterminate(indeterminate);
			progressDDialog.setCancelable(false);
			progressDDialog.show();

		return progressDDialog;
	}

	/**
	 * 显示一个alertDialog
	 * 
	 * @param activity
	 * @param title
	 * @param message
	 */
	public static void showDialog(Activity activity, String title,
			String message) {

		// A null or blank message shows no dialog.
		if (checkStringNull(message)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// The button text comes from the bbk_submit string resource, and the null listener means
		// the button simply closes the dialog.
		builder.setPositiveButton(ResourceGetter.getStringResource(activity.getApplication(),
				"bbk_submit"), null);
		builder.show();

		return;
	}

	/**
	 * @param content
	 * @param split1
	 * @param split2
	 * @return  假定 content=
	 *          {"rt":"0","msg":"0"}
	 *         之后然后返回{"rt":"0"，"msg",0},如果要取到rt的值就只要
	 *          result.getString("rt")返回的就是0了，注意，是0，字符串型哦~
	 */
	public static JSONObject string2JSON(String content, String split1,
			String split2) {
		// Splits content on split1 into pairs and each pair on split2 into key and value, both as
		// regular expressions; e.g. "rt=0&msg=ok" with "&" and "=" gives {"rt":"0","msg":"ok"}.
		JSONObject result = new JSONObject();
		try {
			String[] kvPairs = content.split(split1);
		
			for (int i = 0; i < kvPairs.length; i++) {
				String[] pair = kvPairs[i].split(split2);
				String rtString;
				// Only the value has quotes and braces stripped, and the key is kept exactly as
				// split. A pair with no split2 part throws here, and the catch returns the pairs
				// parsed so far.
				rtString = pair[1].replaceAll("\"", "");
				rtString = rtString.replaceAll("\\{", "");
				rtString = rtString.replaceAll("\\}", "");
				
				Log.d("result=", rtString);
				result.put(pair[0], rtString);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}

		return result;
	}

	/************************************************************** 方法 *******************************************************/

	/**
	 * 判断字符串null
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkStringNull(String str) {
		boolean ret = false;

		// Whitespace-only text counts as empty, so "  " returns true.
		if (str == null || str.trim().length() == 0) {
			ret = true;
		}

		return ret;
	}
	
	/**
	 * 随即生成16进制字符串流水号
	 * 
	 * @return
	 */
	public static String generateRandomSeq(int max){
		// Seeding with the current time means calls within the same millisecond produce the same
		// sequence.
		Random random = new Random(System.currentTimeMillis());
		String hextSeq = new String();
		// The first character is a decimal digit and each of the other max-1 characters is an
		// uppercase hex digit, so max 4 gives something like "7A0F"; a max of 1 or less still
		// returns one digit.
		hextSeq = String.valueOf(random.nextInt(10));
		for(int i=1; i<max; i++){
			int current = random.nextInt(16);
			switch(current){
				case 10:
					hextSeq += "A";
					break;
				case 11:
					hextSeq += "B";
					break;
				case 12:
					hextSeq += "C";
					break;
				case 13:
					hextSeq += "D";
					break;
				case 14:
					hextSeq += "E";
					break;
				case 15:
					hextSeq += "F";
					break;
				default:
					hextSeq += String.valueOf(current);
					break;
			}
		}
		return hextSeq;
	}

	/**
	 * 这个函数用于将内容阅读通用
	 * 
	 * @param is
	 * @return
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line terminators, so lines are joined with no separator: "a\nb"
			// becomes "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The caller's stream is closed here, even after a read error.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/*
	 * 输出调试日志
	 */
	public static void log(String tag, String msg){
		Log.d(tag, msg);
	}
	
	/*
	 * 用于将文件系统的chmod xxx temp.apk修改权限用，其中attr用于控制可读和可写
	 * path为文件路径路径
	 */
	public static void chmod(String attr, String path) {
		try {
			String command = "chmod " + attr + " " + path;
			Runtime runtime = Runtime.getRuntime();
			// exec does not wait for the process, and its exit code and output are ignored. The
			// path must have no spaces, because the command string is split on whitespace.
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting already counts as available.
		if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnectedOrConnecting()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 检查wifi是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiAvailable(Context context) {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo != null 
				&& activeNetworkInfo.isAvailable() 
				&& activeNetworkInfo.isConnectedOrConnecting() 
				&& "wifi".equalsIgnoreCase(activeNetworkInfo.getTypeName())) {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 按照付费方式获取其路径的支付渠道 
	 * 
	 * @param context
	 * @param curPayType
	 * @return
	 */
	public static String[] getPaymentChannalByType(Context context, int curPayType){
		String[] channel = null;
		// Types 1, 2 and 3 all read the same bbk_payment_type_s array, and any other type returns
		// null.
		switch(curPayType){
			case 1:
				channel = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
				break;
			case 2:
				channel = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
				break;
			case 3:
				channel = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
				break;
			default:
				break;
		}
		return channel;
	}
	
	/**
	 * 获取渠道图标
	 * 
	 * @param context
	 * @param curPayType
	 * @return
	 */
	public static TypedArray getPaymentChannalIconsByType(Context context, int curPayType){
		TypedArray channelIcon = null;
		// As with the channel names, types 1 to 3 share one icon array and other types return
		// null; a returned TypedArray should be recycled by the caller.
		switch(curPayType){
			case 1:
				channelIcon = context.getResources().obtainTypedArray(
						ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
				break;
			case 2:
				channelIcon = context.getResources().obtainTypedArray(
						ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
				break;
			case 3:
				channelIcon = context.getResources().obtainTypedArray(
						ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
				break;
			default:
				break;
		}
		
		return channelIcon;
	}
	
	/**
	 * 发送消息
	 * 
	 * @param handler
	 * @param what
	 * @param message
	 */
	public static void handlerMessage(Handler handler, int what, String message){
		// A fresh Message is built instead of one from the handler's pool, and the string travels
		// in obj for the receiver to cast back.
		Message msg = new Message();
		msg.what = what;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	
	/**
	 * 检测网络代理
	 * 
	 * @param context
	 * @return
	 */
	public static ProxyConfig detectNetworkProxy(Context context){	
		ProxyConfig proxy = null;
		
		// Get the network info  
		ConnectivityManager connectivityManager = 
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        
        // Only type 0, TYPE_MOBILE in ConnectivityManager, is checked for a proxy; wifi or no
        // active network returns null.
        if(networkInfo == null || !networkInfo.isAvailable() || networkInfo.getType() != 0){
        	return proxy;
        }
        
        // Check if need to use a proxy 
        String proxyHost = Proxy.getDefaultHost();	
        int proxyPort = Proxy.getDefaultPort();

       	// Create a (HTTP) proxy helper       	
        if(proxyHost != null){      		        	
        	proxy = new ProxyConfig(2);
        	proxy.setAddress(proxyHost);
        	proxy.setPort(proxyPort);
        }
        
        return proxy;
	}
	
	/**
	 * @param context
	 * @param uri
	 * @param targetPath
	 */
	public static void retrieveFromNetwork(Context context, String uri, String targetPath){
		NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(context);
		try {
			byte[] responseContent = networkRequestAgent.retrieveFromServer(uri);
			// A null or empty response leaves any file already at targetPath unchanged. Any
			// exception, including a failed write, is only printed, so the caller gets no sign of
			// failure.
			if(responseContent != null && responseContent.length > 0){
				File apk = new File(targetPath);
				FileOutputStream fos = new FileOutputStream(apk);
				try {
					fos.write(responseContent);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除文件
	 *@param file
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if(file.isDirectory()){
			// listFiles returns null for an unreadable directory; in that case only the directory
			// itself is deleted, and that fails if it still has children.
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			// The directory is deleted after its children because File.delete removes only empty
			// directories; the results of delete are not checked.
			file.delete();
		}
	}
	
	/**
	 * 获取某个应用的插件路径
	 * 
	 * @param context
	 * @return
	 */
	public static String generatePluginCachePath(Context context){
		File persistentFilesDir = context.getCacheDir();
		
		// The name is always temp.apk in the app cache directory, so each download overwrites the
		// previous one.
		String cachePath = persistentFilesDir.getAbsolutePath() + "/temp.apk";
		return cachePath;
	}
	
	/**
	 * 判断是否通过手机安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isMobileInstallApp(Context context, String packageName){
		boolean ret = false;
		try{
			PackageManager mPackageManager = context.getPackageManager();  
	        // getInstallerPackageName gives null for an app with no recorded installer and throws
	        // for an unknown package; both cases return false.
	        String mInstallerPackageName = mPackageManager.getInstallerPackageName(packageName);  
	        if(checkStringNull(mInstallerPackageName)){
	        	ret = false;
	        }else{
	        	ret = true;
	        }
		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
        return ret;
	}
	
	/**
	 * Millisecond time written by the start event and read as starttime_param by later events. It
	 * stays 0 until saveEventValuesStart runs and is shared by every caller in the process.
	 */
	public static long mStartTimeString = 0 ;
	
	/**
	 *保存基本设备信息和用户行为信息的基础数据
	 * @param context
	 */
	public static synchronized void saveEventValuesStart(
			Context context) {
		if(context==null){
			return;
		}
		ContentValues values;
		values = new ContentValues();
		values.put("eventid", "024");
		// false makes appendGreneralInfomation stamp a new start time and an end time of 0.
		appendGreneralInfomation(values, context, false);
		saveEventValues(values, context);
	}
	
	/**
	 *保存基本设备信息和用户行为信息的基础数据
	 * @param values
	 */
	public static void saveEventValues(
			ContentValues values,Context context) {
		AccountEventInfoDbHelper helper;
		try {
			// A new helper is built for each row; if opening or inserting throws, the error is
			// printed and the row is dropped.
			helper = new AccountEventInfoDbHelper(context);
			helper.add(values);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
	}

	/**
	 *保存基本设备信息和用户行为信息的基础数据
	 * @param eventId 代表那种支付渠道被使用
	 * @param context
	 */
	public static synchronized void saveEventValuesFromSinglePay(String eventId,
			Context context) {
		if(context==null){
			return;
		}
		ContentValues values;
		values = new ContentValues();
		values.put("eventid", eventId);
		// true reuses the last start time and stamps the current time as the end time.
		appendGreneralInfomation(values, context, true);
		saveEventValues(values, context);
	}
	
	public static synchronized void saveEventValuesEnd(
			Context context) {
		if(context==null){
			return;
		}
		ContentValues values;
		values = new ContentValues();
		values.put("eventid", "025");
		// As with single-pay events, the row pairs the saved start time with the current end time;
		// e.g. a start at 1000 and an end at 5000 store 1000 and 5000.
		appendGreneralInfomation(values, context, true);
		saveEventValues(values, context);
	}
	
	public static void appendGreneralInfomation(ContentValues values,Context context,boolean check_time){
		if(values ==null){
			return;
		}

		// The device fields are added only when a TelephonyManager is returned; otherwise values
		// keeps only what the caller put in.
		TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null){
			//              获得手机imei
			final String deviceId=tm.getDeviceId();
			String device_type =Build.MODEL;
			// A null device id, or one equal to "0", is replaced by a fixed value so the imei
			// column is never empty.
			if(deviceId ==null||deviceId.equals("0")){
				values.put("imei", "012345678987654");
			}else{
				values.put("imei", deviceId);
			}
			if(check_time){
				values.put("starttime_param", mStartTimeString);
				values.put("endttime_param", System.currentTimeMillis());
			}else{
				mStartTimeString = System.currentTimeMillis();
				values.put("starttime_param",mStartTimeString);
				values.put("endttime_param", 0);
			}
			values.put("version", "2.4.7");
			values.put("model",device_type);
			values.put("packageName",context.getPackageName());
		}
	}

	public String getEmmcId(Context context) {
		this.preferences = context.getSharedPreferences("vivopay", Context.MODE_PRIVATE);
		this.prefsEditor = this.preferences.edit();
		// A cached id under key ec is returned at once. Otherwise the id is read from sysfs and
		// cached only if it is non-empty, so a device with no readable id repeats the read on
		// every call.
		String eid = this.preferences.getString("ec", "");
		if (TextUtils.isEmpty(eid)) {
			eid = getEmmcId();
			if (!TextUtils.isEmpty(eid)) {
				setEmmcId(eid);
			}
		}
		return eid;
	}

	public void setEmmcId(String eid) {
		this.prefsEditor.putString("ec", eid);
		// commit writes synchronously and returns only after the preference file is saved.
		this.prefsEditor.commit();
	}

	public static String getEmmcId() {
		String eid = "";
		if (TextUtils.isEmpty(eid)) {
			try {
				// max 0 reads the whole eMMC CID text, and trim removes the trailing newline.
				eid = readTextFile(new File("/sys/block/mmcblk0/device/cid"),
						0, null).trim();
			} catch (IOException e) {
				e.printStackTrace();
				// the UFS id is only tried when the eMMC cid cannot be read
				if (TextUtils.isEmpty(eid)) {
					try {
						eid = readTextFile(new File("/sys/ufs/ufsid"), 0, null)
								.trim();
						if (!TextUtils.isEmpty(eid)) {
							// The UFS id is replaced by its String hashCode in decimal, so this
							// path returns a number that may be negative. If both reads fail, the
							// result is empty.
							eid = String.valueOf(eid.hashCode());
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
		return eid;
	}

	public static String readTextFile(File file, int max, String ellipsis)
			throws IOException {
		InputStream input = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(input);
		try {
			String str;
			long size = file.length();
			int k;
			// A max above 0 reads at most max bytes, and max 0 reads the whole file when its
			// length is known. A negative max keeps the last -max bytes, and a file of reported
			// length 0 with max 0, as sysfs files are, goes to the chunked loop at the end.
			if ((max > 0) || ((size > 0L) && (max == 0))) {
				// A 10-byte file read with max 0 or max 100 sets max to 10; with max 4 it stays 4.
				if ((size > 0L) && ((max == 0) || (size < max))) {
					max = (int) size;
				}
				// The one extra byte shows whether more than max bytes exist: when k reaches
				// max+1, the text is cut to max bytes and ellipsis is appended if given.
				byte[] buffer = new byte[max + 1];
				k = bis.read(buffer);
				if (k <= 0) {
					return "";
				}
				if (k <= max) {
					return new String(buffer, 0, k);
				}
				if (ellipsis == null) {
					return new String(buffer, 0, max);
				}
				return new String(buffer, 0, max) + ellipsis;
			}
			if (max < 0) {
				byte[] last = null;
				byte[] current = null;
				boolean full = false;
				// Two buffers of -max bytes take turns, with the previous full chunk kept in last,
				// and the loop stops at the first short read.
				for (;;) {
					if (last != null) {
						full = true;
					}
					byte[] tmp = last;
					last = current;
					current = tmp;
					if (tmp == null) {
						current = new byte[-max];
					}
					k = bis.read(current);
					if (k != current.length)
						break;
				}
				if ((last == null) && (k <= 0)) {
					return "";
				}
				if (last == null) {
					return new String(current, 0, k);
				}
				// With a final short read of k bytes, last is shifted left by k and the new bytes
				// are appended. For max -4 over "abcdefghij", the reads are abcd, efgh and ij,
				// which gives ghij.
				if (k > 0) {
					full = true;
					System.arraycopy(last, k, last, 0, last.length - k);
					System.arraycopy(current, 0, last, last.length - k, k);
				}
				// full is set only when more than -max bytes were read, so a file of exactly -max
				// bytes gets no ellipsis.
				if ((ellipsis != null) && (full)) {
					return ellipsis + new String(last);
				}
				return new String(last);
			}
			ByteArrayOutputStream contents = new ByteArrayOutputStream();
			int n;
			byte[] data = new byte[1024];
			// Reading stops at the first read shorter than 1024 bytes, and bytes are decoded with
			// the platform default charset.
			do {
				n = bis.read(data);
				if (n > 0) {
					contents.write(data, 0, n);
				}
			} while (n == data.length);
			return contents.toString();
		} finally {
			bis.close();
			input.close();
		}
	}
}
