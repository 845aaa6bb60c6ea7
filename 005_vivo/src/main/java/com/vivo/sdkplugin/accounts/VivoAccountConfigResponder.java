/*
 * Parses the server's floating-view configuration and leaves it in static fields that
 * VivoAccountUIHandler reads to build the assist panel. On status 300 with respCode 200 it fills
 * VivoAccountManager.functionTypes and serialNums, the web-page URLs and titles, the button
 * coordinates and manager.status, then sends what 11. Other respCodes and JSON errors send what
 * 12, and status 202 sends what 13 with a network-error string. The message goes to
 * manager.uiHandler after the connection is closed.
 */
package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.assist.function.FunctionFactory;
import com.vivo.assist.widget.AssistView;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;
import com.vivo.sdkplugin.adapter.FloatViewConfigData;
import com.vivo.sdkplugin.adapter.FloatViewConfigJsonParser;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取后台配置信息的回调，解析并显示对应的UI
 * @see VivoAccountManager
 *
 */
final class VivoAccountConfigResponder implements HttpResponed{
	/**
	 * Owner of uiHandler, the parsed config fields, the BBKAccountManager holding saved
	 * coordinates, and status.
	 */
	private VivoAccountManager manager;

	VivoAccountConfigResponder(VivoAccountManager vivoAccountManager) {
		this.manager = vivoAccountManager;
	}

	public final void respond(HttpConnect httpConnect, Object obj,
			int i, String srt) {
		httpConnect.disconnect();
		Message message = manager.uiHandler.obtainMessage();
		Log.i("AssistService", "in" + srt+"connStatus"+i);
			if (i == 300)
				try {
					JSONObject jObject = new JSONObject(srt);

					int respCode = jObject.getInt("respCode");
					switch (respCode) {
					// Unknown codes forward the server's respMsg. 404 sends the same what without
					// text.
					default:
						message.obj = jObject.getString("respMsg");
						message.what = 12;
						break;
					case 404:
						message.what = 12;
						break;
					case 200:
						message.what = 11;
						manager.configParser = new FloatViewConfigJsonParser(srt);
						manager.configList = manager.configParser.getConfigListInfo();//得到所有的配置列表

						//初始化function数组
						int index=0;
						// Both arrays are sized to the list, and index rises once per entry in
						// every branch. Position k of each array therefore describes the k-th
						// config entry.
						VivoAccountManager.functionTypes = new int[manager.configList.size()];
						VivoAccountManager.serialNums = new int[manager.configList.size()];
						int default_webviewindex = 0;

						Iterator<FloatViewConfigData> iterator = manager.configList.iterator();
						while (iterator.hasNext()) {
							FloatViewConfigData floatViewConfigData = (FloatViewConfigData) iterator.next();
							new HashMap<Integer, FloatViewConfigData>();
							// Ids and serial numbers are numeric strings parsed with
							// Integer.valueOf. Example: ids 1001, 1004, 2001 and 2002, in that
							// order, give functionTypes 3, 0, 6, 7.
							switch(Integer.valueOf(floatViewConfigData.getId())){

								case 1001:
									VivoAccountManager.functionTypes[index] = 3;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									index ++;
									break;

								case 1002:
									VivoAccountManager.functionTypes[index] = 2;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									Log.i("VivoAccountManager", "floatViewConfigData.getlink()" + floatViewConfigData.getlink());
									// A link replaces the stored URL only when it is non-null and
									// non-empty; otherwise the previous value stays.
									if(floatViewConfigData.getlink()!=null&&floatViewConfigData.getlink()!=""
											&&!TextUtils.isEmpty(floatViewConfigData.getlink())){
										AccountAssistWebViewActivity.gifturl = floatViewConfigData.getlink();
									}
									index ++;
									break;
								case 1003:
									VivoAccountManager.functionTypes[index] = 5;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									if(floatViewConfigData.getlink()!=null&&floatViewConfigData.getlink()!=""
											&&!TextUtils.isEmpty(floatViewConfigData.getlink())){
										AccountAssistWebViewActivity.activeurl = floatViewConfigData.getlink();
									}
									index ++;
									break;
								case 1004:
									VivoAccountManager.functionTypes[index] = 0;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									index ++;
									break;
								case 1005:
									VivoAccountManager.functionTypes[index] = 1;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									if(floatViewConfigData.getlink()!=null&&floatViewConfigData.getlink()!=""
											&&!TextUtils.isEmpty(floatViewConfigData.getlink())){
										AccountAssistWebViewActivity.forumurl = floatViewConfigData.getlink();
									}
									index ++;
									break;
								default:
									//webview：6,7,8,9,10
									int webviewindex= 6+default_webviewindex;
									VivoAccountManager.functionTypes[index] =webviewindex;
									VivoAccountManager.serialNums[index] = Integer.valueOf(floatViewConfigData.getserialNum());
									if(default_webviewindex ==0){
										// Unlike the fixed ids, these branches store the link even
										// when it is null or empty.
										AccountAssistWebViewActivity.defaulturl = floatViewConfigData.getlink();
										FunctionFactory.DEFAULT_WEBVIEW_TITLE = floatViewConfigData.getname();
									}else if(default_webviewindex ==1){
										AccountAssistWebViewActivity.defaulturl1 = floatViewConfigData.getlink();
										FunctionFactory.DEFAULT_WEBVIEWONE_TITLE = floatViewConfigData.getname();
									}else if(default_webviewindex ==2){
										AccountAssistWebViewActivity.defaulturl2 = floatViewConfigData.getlink();
										FunctionFactory.DEFAULT_WEBVIEWTWO_TITLE = floatViewConfigData.getname();
									}else if(default_webviewindex ==3){
										AccountAssistWebViewActivity.defaulturl3 = floatViewConfigData.getlink();
										FunctionFactory.DEFAULT_WEBVIEWTHREE_TITLE =floatViewConfigData.getname();
									}else if(default_webviewindex ==4){
										AccountAssistWebViewActivity.defaulturl4 = floatViewConfigData.getlink();
										FunctionFactory.DEFAULT_WEBVIEWFOUR_TITLE = floatViewConfigData.getname();
									}
									index ++;
									default_webviewindex ++;
									break;
							    }
						}
						Log.i("AccountAssistWebViewActivity", "giftpackageurl"+ AccountAssistWebViewActivity.giftpackageurl+" 5"+ AccountAssistWebViewActivity.forumurl );

						// The body is parsed again to read configInfo. If a key is missing, the
						// exception reaches the catch and turns the already set what 11 into 12,
						// while the arrays and URLs filled above stay in place.
						JSONObject jObject1 = new JSONObject(srt);
						JSONObject jsonObject1 = jObject1.getJSONObject("configInfo");
						int initX = jsonObject1.getInt("coordinateX");
						int initY = jsonObject1.getInt("coordinateY");
						VivoLog.e("----后台配置，初始化----initX："+initX+" initY： "+initY);
						// -1 means no saved position, so the server's initial coordinates are
						// stored; otherwise the position saved from the last game wins. Example:
						// saved x of -1 and server (0, 300) put the button at (0, 300).
						if(manager.accountManager.getCoordinatex()==-1){
							manager.accountManager.setCoordinatex(initX);
							manager.accountManager.setCoordinatey(initY);
						}
						int coordinatex = manager.accountManager.getCoordinatex();
						int coordinatey = manager.accountManager.getCoordinatey();
						VivoLog.e("----sp保存的上次游戏的坐标----(x,y)："+"("+coordinatex+","+coordinatey+")");
						AssistView.coordinateX = coordinatex;
						AssistView.coordinateY = coordinatey;

						// VivoAccountUIHandler checks for status 1 on what 11 before sending
						// account message 16.
						manager.status = jsonObject1.getInt("status");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = 12;
					message.obj = VivoAccountManager.remoteContext
							.getString(MResource.getIdByName(VivoAccountManager.remoteContext, "string",
									"vivo_get_data_network_error"));
				}
			else if (i == 202) {
				message.what = 13;
				message.obj = VivoAccountManager.remoteContext
						.getString(MResource.getIdByName(VivoAccountManager.remoteContext, "string",
								"vivo_get_data_network_error"));
			}
		manager.uiHandler.sendMessage(message);
	}

	/**
	 * Bitmap replies are not used.
	 */
	public final void respond(HttpConnect httpConnect, Object obj,
			int i, Bitmap bitmap) {
	}
}
