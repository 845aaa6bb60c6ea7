/*
 * Collects a feedback text, optional phone, qq and mail contacts and up to four picked images,
 * then sends them to the server as one multipart HTTP POST. onCreate binds views and listeners,
 * empties and recreates a temporary image directory on external storage, and queues message 5
 * through sendUploadMessage. Picked images come back through onActivityResult, where they are
 * size-checked, de-duplicated in thumbnailMap and added to screenshotGrid. sendUploadMessage
 * checks connectivity and posts numbered messages to a WorkerHandler on a lazily started
 * HandlerThread. uploadFeedback compresses each image into the temp directory, builds the request
 * with uploadUserInfo, posts it, reports through resultHandler (2 for success, 3 for failure) and
 * always deletes the directory afterwards.
 */
package com.vivo.sdkplugin.activity;

import java.nio.charset.Charset;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.CurrentVersionUtil;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoGridView;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;
import com.vivo.sdkplugin.model.MFeedImageInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;
import com.vivo.sdkplugin.net.ServerSetting;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UserFeedBackActivity extends VivoBaseActvitiy {
	private static final String TAG = "feedback";

	private LinearLayout titleLeftLayout;
	private Button titleLeftBtn;
	private ImageView addImageView;
	private MyFeedPicAdapter picAdapter;
	/**
	 * Each accepted image's MFeedImageInfo is appended here, while collectImageFiles builds its
	 * upload list from thumbnailMap instead.
	 */
	private List selectedImages = new ArrayList();
	/** 根布局 **/
	private LinearLayout loginTotalLayout;
	/** 背景和标题栏之外的内容 **/
	private LinearLayout contentLayout;

	private Resources resources = null;

	Context appContext;

	TextView tv_for_senConversation_msg;

	/** 错误图标 **/
	Drawable error_icon = null;
	/** 网络设置对话框 **/
	private AlertDialog netDialog;
	/** 内容区局 **/
	EditText feedbackInfoEdit, telEdit, qqEdit, mailEdit;

	TextView feedTextCount;
	VivoGridView screenshotGrid;
	int maxImageCount = 4;
	
	private String imageDirPath = "";
	private TextView imageCountText;
	
	int feedbackMaxLength = 200;
	/**
	 * Created on the first sendUploadMessage call that passes the network check, and quit in
	 * onDestroy.
	 */
	private HandlerThread handlerThread = null;
	private WorkerHandler workerHandler = null;

	private Button submitButton;
	/**
	 * Keys and values are both the picked Uri; it rejects duplicate picks, is the source list for
	 * collectImageFiles and is cleared after a successful upload.
	 */
	HashMap thumbnailMap;

	public int KITKAT_VALUE = 1002;
	ResultHandler2 resultHandler;

	File imageDir;

	/**
	 * Id of the dialog last requested through showDialogSafely or onCreateDialog, or -1 when none
	 * is tracked; dismissDialogSafely only acts when it equals 0.
	 */
	int dialogId = -1;

	/**
	 * thumbnailMap and resultHandler are built here rather than in onCreate, so they exist before
	 * any callback can touch them.
	 */
	public UserFeedBackActivity() {
		new HashMap();
		thumbnailMap = new HashMap();
		resultHandler = new ResultHandler2(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Resource ids are looked up at runtime by type and name through MResource rather than
		// through generated constants, here and for every view below.
		setContentView(MResource.getIdByName(getApplicationContext(), "layout",
				"vivo_user_feedback"));

		resources = getResources();
		appContext = getApplicationContext();

		this.loginTotalLayout = (LinearLayout) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"vivo_login_total_layout"));
		 contentLayout = (LinearLayout) findViewById(MResource
	                .getIdByName(getApplication(), "id", "vivo_content_layout"));
		
		contentLayout.setOnTouchListener(hideKeyboradListener); //设置主布局的监听，可以让键盘隐藏
		loginTotalLayout.setOnTouchListener(hideKeyboradListener); //设置全局布局监听，让键盘隐藏

		tv_for_senConversation_msg = (TextView) findViewById(MResource
				.getIdByName(getApplication(), "id", "vivo_chat_service_msg"));
		feedTextCount = (TextView)findViewById(MResource
				.getIdByName(getApplication(), "id", "vivo_feed_text_count" ));
		imageCountText = (TextView) findViewById(MResource
				.getIdByName(getApplication(), "id", "vivo_img_count"));
		
		titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "titleLeftBtn_layout"));
		titleLeftBtn = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "titleLeftBtn"));
		
		addImageView = (ImageView)findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_feed_img_add"));
		addImageView.setOnClickListener(new FeedBackAddImageClickListener(this));

		picAdapter = new MyFeedPicAdapter(this);
		picAdapter.setOnFeedImageListener(new FeedImageListener(
				UserFeedBackActivity.this));

		titleLeftBtn.setOnClickListener(new TitleLeftBtnListener(this));

		titleLeftLayout.setOnClickListener(new TitleLeftLayoutListener(this));

		feedbackInfoEdit = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "feedback_info"));
		telEdit = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "tel_info"));
		// Numeric input type on the phone and qq fields limits the soft keyboard to digits; the
		// validators themselves only check prefixes and lengths.
		telEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		qqEdit = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "qq_info"));
		qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mailEdit = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "mail_info"));
		submitButton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "submit"));
		
		screenshotGrid = (VivoGridView) findViewById(MResource.getIdByName(
				getApplication(), "id", "shotcut_zone"));
		
		screenshotGrid.setAdapter(picAdapter);

		// Use this resource to make edittext error prompt settings better.
		error_icon = resources.getDrawable(MResource.getIdByName(
				getApplication(), "drawable", "indicator_input_error"));
		// TextView.setError with a custom drawable requires the drawable's bounds to be set
		// already, so they are fixed to the intrinsic size once here.
		error_icon.setBounds(0, 0, error_icon.getIntrinsicWidth(),
				error_icon.getIntrinsicHeight());
		
		// Writes the initial "(n/4)" label and sets the add button's visibility before any image
		// is picked.
		refreshImageCount();
		
		feedbackInfoEdit.addTextChangedListener(new ContentTextWatcher(this));
		// add the associated interface
		telEdit.addTextChangedListener(new TelTextWatcher(this));
		telEdit.setOnFocusChangeListener(new TelFocusListener(this));

		qqEdit.addTextChangedListener(new QqTextWatcher(this));
		qqEdit.setOnFocusChangeListener(new QqFocusListener(this));
		mailEdit.addTextChangedListener(new FeedBackTextWatcher(this));
		mailEdit.setOnFocusChangeListener(new FeedBackFocusChangeListener(this));
		submitButton.setOnClickListener(new SubmitClickListener2(this));
		
		// Compressed copies of picked images are written here as 1.png, 2.png and so on by
		// collectImageFiles.
		imageDirPath = Environment.getExternalStorageDirectory().getPath() + "/shotcut_tmp/";

		imageDir = new File(imageDirPath);
		
		// 清空临时图片目录
		if(imageDir.exists()) {
			// Emptying the directory first means files left from an earlier session cannot sit
			// beside the newly written ones.
			deleteRecursively(imageDir);
		}
		imageDir.mkdirs();
		// Goes through the same connectivity check as an upload, so opening the screen without a
		// network shows dialog 100 straight away.
		sendUploadMessage(5);
	}

	/**
	 * 无网络时弹出提示，否则把消息交给后台线程处理
	 * @param msgId
	 */
	private void sendUploadMessage(int msgId) {
		// A connection type of 0 is treated as no network: dialog 100 is shown and the message is
		// dropped, not queued.
		if (NetworkUtilities.getConnectionType(this) == 0) {
			Log.d(TAG, "NetworkUtilities.getConnectionType(this)="
					+ NetworkUtilities.getConnectionType(this));
			showDialogSafely(100);
			return;
		}

		// The worker handler is bound to the HandlerThread's looper, so its messages are handled
		// off the UI thread; it is created only once and reused for later messages.
		if (handlerThread == null) {
			handlerThread = new HandlerThread(
					"com.evmerel.appanalysis.FeedBackHandlerThread");
			handlerThread.start();
			workerHandler = new WorkerHandler(this,
					handlerThread.getLooper());
		}

		// Message 1 is the upload request; the sending progress dialog (id 0) is shown before the
		// message is queued, so it is visible for the whole time the worker runs.
		if (msgId == 1) {
			showDialogSafely(0);
		}

		Message msg = workerHandler.obtainMessage();
		msg.what = msgId;
		workerHandler.sendMessage(msg);
	}

	/*** 
	* 正则表达式验证Email格式： "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$" 
	 * @return
	 */
	
	final boolean isEmailValid() {
		String strEmail = mailEdit.getEditableText().toString().trim();
		int length = strEmail.length();
		if (length != 0) {
			if (length > 40) {
				return false;
			}
			if (strEmail.contains("@")) {
				if (!strEmail
						.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Numbers starting with 0 or 8 are accepted at any length up to 12; numbers starting with 1
	 * must be exactly 11 long, so "13800000000" passes and "1380000000" fails; any other first
	 * character, or an empty field, fails.
	 */
	final boolean isPhoneValid() {
		String strPhone = telEdit.getEditableText().toString().trim();
		int phoneLength = getCharCount(strPhone);
		if (phoneLength != 0) {
			if ((strPhone.startsWith("0", 0))
					|| (strPhone.startsWith("8", 0))) {
				if (phoneLength > 12) {
					return false;
				}
				return true;
			}
			if (!strPhone.startsWith("1", 0)) {
				return false;
			}
			if (phoneLength > 11) {
				return false;
			}
			if (phoneLength < 11) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Accepts any trimmed value of 1 to 20 characters; the content itself is not checked.
	 */
	final boolean isQqValid() {
		String strQq = qqEdit.getEditableText().toString().trim();
		int length = getCharCount(strQq);
		if ((length > 0) && (length <= 20)) {
			return true;
		}
		return false;
	}

	/**
	 * Counts UTF-16 char units one at a time, so the result equals c.length(); a null argument
	 * gives 0.
	 */
	private static int getCharCount(CharSequence c) {
		int charCount = 0;
		if (c != null) {
			int len = c.length();
			for (int i = 0; i < len; i++) {
				String str = String.valueOf(c.charAt(i));
				int bytesLength = str.getBytes().length;
				charCount++;
			}
			return charCount;
		}
		return charCount;
	}

	/**
	 * True when at least one of mail, phone or qq passes its check; the non-short-circuit OR runs
	 * all three validators.
	 */
	final boolean isContactValid() {
		boolean emailValue = isEmailValid();
		boolean phoneValue = isPhoneValid();
		boolean qqValue = isQqValid();

		VivoLog.e(" email: " + emailValue + " phone: " + phoneValue + " qq: "
				+ qqValue);

		boolean result = false;

		if (isEmailValid() | isPhoneValid() | isQqValid()) {
			result = true;
		}

		return result;
	}

	/** 
	* 将选取的图片的Uri传递进来，对图片得到的Bitmap压缩并得到新的字节流 
	 * @param srcUri 图片的uri
	 * @return 压缩后的字节
	 */
	private byte[] compressImage(Uri srcUri) throws FileNotFoundException {
		VivoLog.e(TAG, "--uri转字节数组--getComptrssImage()------: " + srcUri);
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// A sample size of 1 decodes the image at full resolution; the size reduction happens only
		// through JPEG quality below.
		newOpts.inSampleSize = 1;// 设置采样率
		newOpts.inJustDecodeBounds = false;
		// A missing or unreadable Uri throws FileNotFoundException to the caller; the stream is
		// closed in finally whether or not decoding succeeds.
		InputStream is = appContext.getContentResolver().openInputStream(srcUri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, newOpts);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		VivoLog.e(TAG, "srcPath: " + srcUri + " bitmap: " + bitmap);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 质量压缩方法，初始质量为75，把压缩后的数据存放到baos
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);// 75
		int options = 75;

		// Integer KB division means the loop stops once the output is under 101 * 1024 bytes, so a
		// 103,423-byte result is kept; quality drops 75, 70, 65 and so on, so at most 15
		// re-compressions run, the last at quality 0.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			// 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			options -= 5;// 图片质量每次减少5
			Log.d("devtag", "compress options = " + options);
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
		}
		byte[] imgBytes = baos.toByteArray();
		VivoLog.e(TAG, "imgBytes: " + imgBytes);
		return imgBytes;
	}

	/***
	 * 将图像字节数组转换为File对象，并将它保存 到一个.png格式的文件中
	 * 
	 * @param bytes由uri得到的图片字节
	 * @param path路径
	 */
	private static File saveBytesToFile(byte[] bytes, String path) {
		// Creates the file if it is missing and overwrites any existing content; any exception is
		// printed and swallowed, and the File object is returned even when writing failed.
		File file = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			file = new File(path);// 新建了一个文件到指定的路径下
			if (!file.exists()) {
				VivoLog.e(TAG, "文件：" + path+"不存在，创建一个！！---------");
				boolean resultCreate = file.createNewFile();
				VivoLog.e(TAG, "创建结果：" + resultCreate);
			}
			
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes); // 将字节序列从指定的数组写入此文件输出流
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					// Closing the buffered stream also closes the underlying FileOutputStream.
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * when other activity returned, exec the function onActivityResult
	 * requestCode - the code we set. this code permit our app only receive our
	 * data. resultCode - this code told us if request was successful.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// requestCode and resultCode are not checked: any returned intent carrying a data Uri is
		// treated as a picked image.
		if (data != null) {
			 Uri uri = data.getData();
			 if (uri != null) {
				VivoLog.e("-------------uri = " + uri.toString());
				// The byte count comes from reading the whole stream, and the formatted size is
				// only logged; for example 1,572,864 bytes gives "1MB".
				int bitmaplength = getBitmaplength(uri);
				String size = "";
				if (bitmaplength < 1024) {
					size = bitmaplength + "B";
				} else if ((bitmaplength / 1024) < 1024) {
					size = bitmaplength / 1024 + "KB";
				} else if ((bitmaplength / 1024 / 1024) < 1024) {
					size = bitmaplength / 1024 / 1024 + "MB";
				} else {
					size = bitmaplength / 1024 / 1024 / 1024 + "GB";
				}
				VivoLog.e("----------------------" + "length: " + bitmaplength
						+ " size: " + size);
				/* 判断图片的大小不能超过10M */
				if (bitmaplength >= 10 * 1024 * 1024) { // 图片大小限制在10M以下
					Toast.makeText(this, getStringResId("vivo_feedback_larger_bmp"),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					/* 判断图片是否存在 */
					if (thumbnailMap.containsKey(uri)) { // 这个图片已经存在了
						Toast.makeText(appContext,
								getStringByName("toast6"),
								Toast.LENGTH_SHORT).show();
						return;
					}
					thumbnailMap.put(uri, uri);
					VivoLog.e(TAG,
							"----------------------" + "thumbnail_map: "
									+ (thumbnailMap != null ? thumbnailMap.size()
											: 0));
					MFeedImageInfo mFeedImageInfo = new MFeedImageInfo();
					mFeedImageInfo.setUri(uri);
					selectedImages.add(mFeedImageInfo);
					screenshotGrid.addData(mFeedImageInfo);
					refreshImageCount();
				} 
			}
		}	
	}

	final void refreshImageCount(){
		// The grid's item count drives the label, and the add button is hidden at four images, so
		// the button cannot add a fifth.
		int cihldCount = screenshotGrid.getCount();
		VivoLog.e(TAG, " ------cihldCount: " + cihldCount);
		imageCountText.setText("(" + cihldCount + "/4)");
		if (cihldCount >= 4) {
			addImageView.setVisibility(View.GONE);
		} else {
			addImageView.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		screenshotGrid.removeAllViews();
		screenshotGrid.onDestroy();
		// quit stops the looper and discards messages still waiting in its queue.
		if (handlerThread != null) {
			handlerThread.quit();
		}
	}

	/**
	 * to show a dialog to remind the network has been disabled.
	 * 
	 * @param title
	 *            the title of the dialog.
	 * @param message
	 *            the message tip to the user.
	 */
	public void showNetWorkSettingDialog(int title, int message) {
		// Builds and shows a dialog whose buttons go to NetSettingClickListener and
		// NetCancelClickListener; the dialog is kept in netDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(getStringResId("net_setting"),
				new NetSettingClickListener(this));
		builder.setNegativeButton(getStringResId("cancle"),
				new NetCancelClickListener(this));

		builder.setOnKeyListener(new NetDialogKeyListener(this));

		netDialog = builder.create();
		netDialog.show();
	}

	/** 把选取的图片压缩后保存到临时目录，返回文件列表，失败时返回null. **/
	final List collectImageFiles() {
		VivoLog.e(TAG,"----imgfileList()---------- ");
		// Files are numbered in HashMap iteration order, which need not match the order the images
		// were picked; an empty map gives an empty list.
		List imgFileList = new ArrayList();
		VivoLog.e(TAG,"----图片temp目录img_dir:  "+ imageDir.getPath());	
		if (thumbnailMap.size() > 0) {
			Uri u = null;
			String srcPath = "";
		
			int count = 0;
			for (Iterator iter = thumbnailMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				++count;
				u = Uri.parse(entry.getValue().toString());
				srcPath = entry.getKey().toString();// 选取的Uri对应的路径
				VivoLog.d(TAG, "imageMap key: " + srcPath + " value: "
						+ entry.getValue() + " uri: " + u);
				try {
					VivoLog.e(TAG, " img_dir exist: " + imageDir.exists());
					// The directory may have been deleted by a previous uploadFeedback's finally
					// block, so it is recreated before each write.
					if (!imageDir.exists()) { // 不存在 则建立一个
						boolean mkdirResult = imageDir.mkdirs();
						VivoLog.e(TAG, "目录创建结果: " + mkdirResult);
					}
					File file = saveBytesToFile(compressImage(u), imageDir.getPath() + "/" + String.valueOf(count) + ".png");
					VivoLog.d(TAG, " file: " + file);
					imgFileList.add(file);
					Log.d(TAG, "add compressed picture");
				} catch (Exception e) {
					Log.d(TAG, "uri转file失败了！！！！");
					e.printStackTrace();
					// One failed image abandons the whole list; files already written stay on disk
					// until uploadFeedback deletes the directory, and uploadUserInfo treats a null
					// list as no image parts.
					return null;
				}
			}
		}
		return imgFileList;
	}

	/**
	 * 删除一个文件夹下的文件或者删除一个文件
	 * 
	 * @param file
	 *            the file
	 */
	private void deleteRecursively(File file){
		// Depth-first: children are removed before their directory, because File.delete only
		// removes empty directories; listFiles returning null is handled like an empty directory.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleteRecursively(childFiles[i]);
			}
			file.delete();
		}
	}

	// 通知上传失败
	final void notifyUploadFailure() {
		// Message 3 on resultHandler is the upload-failure path, used both for a non-200 status
		// and for any thrown exception or out-of-memory error.
		Message msg = resultHandler
				.obtainMessage();
		msg.what = 3;
		resultHandler.sendMessage(msg);
	}
	
	
	public HttpPost uploadUserInfo(List imgFileList) throws FileNotFoundException, UnsupportedEncodingException {
		// Builds the multipart body and returns null without sending anything when the trimmed
		// description is empty or longer than 600 characters, after putting an error on the
		// feedback field.
		String url = ServerSetting.apply(Contants.USER_PRIVATE_PROTOCOL_URL);
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity mpEntity = new MultipartEntity();// 文件传输
		long totalSize = 0;
		// 文件传输
		if(imgFileList != null) {
			for (Iterator iter = imgFileList.iterator(); iter.hasNext();) {
				File file = (File) iter.next();
				// Every image goes under the same part name "imgs", so the server receives them as
				// repeated fields.
				mpEntity.addPart("imgs", new FileBody(file));
				totalSize += file.length();
			}
		}
		Log.d("devtag", "img totalSize = " + totalSize + "byte");
		
		TelephonyManager teleManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (teleManager != null){
			// getDeviceId can return null, and a null or "0" value is replaced by a fixed
			// placeholder before it is sent.
			String imeiCode = teleManager.getDeviceId();// get the ime code
			String deviceModel = CurrentVersionUtil.getSystemModel();
			String version = CurrentVersionUtil.getSysVersion();
			// in some case, the imeicode is invalid
			if (imeiCode == null || imeiCode.equals("0"))
			{
				mpEntity.addPart("imei", new StringBody("012345678987654"));
			} else {
				mpEntity.addPart("imei", new StringBody(imeiCode));
			}
			mpEntity.addPart("model", new StringBody(deviceModel));
			mpEntity.addPart("sysver", new StringBody(version));
			Log.d("devtag", "sysver = " + version);
			mpEntity.addPart("ver", new StringBody("1.0.0"));// 反馈版本号
			Log.d(TAG, "general information, mimi code is " + imeiCode);
			Log.d(TAG, "general information, model number is " + deviceModel);
		} else {
			Log.e(TAG,
					"appendGreneralInfomation, can not get TelephonyManager instance");
		}
		
		// 移动网络为0，WIFI或无网络为-1，其他为1
		int networkState = -1;
		ConnectivityManager cm = (ConnectivityManager) appContext
		                        .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkState = 0;
			} else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
				networkState = 1;
			}
		}
		mpEntity.addPart("nt", new StringBody(String.valueOf(networkState)));
		// Milliseconds since boot, including deep sleep.
		mpEntity.addPart("elapsedtime", new StringBody(String.valueOf(SystemClock.elapsedRealtime())));
		String content = feedbackInfoEdit.getEditableText().toString().trim();
		// The limit is counted in chars: 600 passes and 601 is rejected.
		int length = getCharCount(content);
		if (length == 0) {
			feedbackInfoEdit.setError(
					getString(getStringResId("feedback_format_empty")),
					error_icon);
			return null;
		} else if (length > 600) { // 超出字数限制
			feedbackInfoEdit.setError(
					getString(getStringResId("question_feedback_format_wrong")),
					error_icon);
			return null;
		} else {
			mpEntity.addPart("origin", new StringBody("1"));
			// The description is the only part sent with an explicit UTF-8 charset.
			mpEntity.addPart("description", new StringBody(content, Charset.forName("utf-8")));
		}

		// When any one contact passes validation, all three fields are sent as entered, so a valid
		// phone with an empty mail field still sends an empty "email" part.
		if (isContactValid()) {
			
			String connectWay = telEdit.getEditableText().toString().trim();
			String qqNumber = qqEdit.getEditableText().toString().trim();
			String mailAdress = mailEdit.getEditableText().toString().trim();
			
			mpEntity.addPart("telNum", new StringBody(connectWay));
			mpEntity.addPart("qq", new StringBody(qqNumber));
			mpEntity.addPart("email", new StringBody(mailAdress));
		}
		httpPost.setEntity(mpEntity);
		return httpPost;
	}

	/**
	 * 获取图片大小 length.
	 * 
	 * @param uri
	 *            the uri of the image
	 * @return the bitmaplength
	 */
	public int getBitmaplength(Uri uri) {
		// Reads the whole stream in 8 KB chunks and sums the bytes read; it returns 0 when the Uri
		// cannot be opened.
		int lenght = 0;
		InputStream inputStream = null;
		try {
			
			inputStream = appContext.getContentResolver().openInputStream(uri);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				lenght += read;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return lenght;
	}
	
	/**
	 * Decodes the full image with default options and returns null when the Uri cannot be opened
	 * or decoded.
	 */
	public Bitmap getBeforeBitmap(Uri uri) {
	    InputStream is = null;
	    Bitmap b = null;
	    try {
	        is = appContext.getContentResolver().openInputStream(uri);
	        is.available();
	        b= BitmapFactory.decodeStream(is);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return b;
	}

	/**
	 * Gets the bitmap size.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @return the bitmap size
	 */
	public int getBitmapSize(Bitmap bitmap) {
		// getByteCount exists from API 12; older devices use rowBytes times height, for example
		// 400 * 100 = 40,000 bytes for a 100x100 ARGB_8888 bitmap.
		if (Build.VERSION.SDK_INT >= 12) { // API 12 // 3.1
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	private String getStringByName(String name) {
		String string = getString(getStringResId(name));
		return string;
	}
	
	

	private int getStringResId(String name) {
		int id = MResource.getIdByName(getApplication(), "string", name);
		return id;
	}

	private void showDialogSafely(int dialogId) {
		// Showing a dialog on a finishing activity can fail, so the request is skipped and
		// dialogId keeps its previous value.
		if (!isFinishing()) {
			this.dialogId = dialogId;
			showDialog(dialogId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Id 0 gives the "sending" progress dialog with a key listener attached; it is returned
		// directly instead of going to the superclass.
		dialogId = id;
		switch (id) {
		case 0:
			VivoProgressDialog progress = new VivoProgressDialog(
					this,
					getString(MResource.getIdByName(getApplication(),
							"string", "vivo_sending_string")));

			progress.setOnKeyListener(new ProgressDialogKeyListener(this));
			return progress;
		case 100:
			DialogUtil dialogUtil = new DialogUtil(this, this);
			AlertDialog dialog = dialogUtil
					.createDialog(100);
			dialog.setOnDismissListener(new DialogDismissListener(this));
			break;
		default:
			break;
		}

		return super.onCreateDialog(id, args);
	}

	/** 压缩图片并上传反馈内容，结束后清理临时目录 **/
	void uploadFeedback() {
		// The order matters: images are compressed to files before the request is built, the
		// timeouts of 10,000 ms are set before execute, and the finally block deletes the temp
		// directory whether the upload succeeded or not.
		HttpClient httpClient = null;
		BufferedReader bufferedReader = null;
		try {
			List imgFileList = collectImageFiles();
			VivoLog.d(TAG, "thumbnail_map.size()="
					+ (thumbnailMap != null ? thumbnailMap.size() : 0));
			httpClient = new DefaultHttpClient();
			HttpPost httpPost = uploadUserInfo(imgFileList);
			httpClient.getParams().setParameter("http.connection.timeout", 10000);
			httpClient.getParams().setParameter("http.socket.timeout", 10000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			StatusLine statusLine = httpResponse.getStatusLine();
			// The response body is read to the end and only logged; success is decided by the
			// status code alone.
			InputStream content = httpResponse.getEntity().getContent();
			InputStreamReader inputReader = new InputStreamReader(content);
			bufferedReader = new BufferedReader(inputReader);
			String result = "";
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				result = result + line;
			}
			VivoLog.e(TAG, "---------------line: " + result);
			VivoLog.e(TAG, "mHttpResponse.getStatusLine()=" + statusLine.toString());
			if (statusLine.getStatusCode() != 200) {
				VivoLog.e(TAG, "-----upload fail --------");
				VivoLog.d(TAG, "网络不好导致上传失败，请重新上传");
				notifyUploadFailure();
				return;
			}
			VivoLog.e(TAG, "-----upload success --------");
			// The map is cleared only on success, so a failed upload keeps the picked images for a
			// retry; the grid and selectedImages are left as they are.
			thumbnailMap.clear();
			Log.d("devtag", "thumbnail_map.clear() done!size = "
					+ (thumbnailMap != null ? thumbnailMap.size() : 0));
			Message msg = resultHandler.obtainMessage();
			msg.what = 2;
			resultHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			notifyUploadFailure();
		} catch (OutOfMemoryError e) {
			notifyUploadFailure();
			VivoLog.d(TAG, "out of Mem when upload");
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpClient != null) {
				// Shutting down the connection manager releases the connection for this one-off
				// client.
				httpClient.getConnectionManager().shutdown();
			}
			deleteRecursively(imageDir);
		}
	}

	/** 请求在线客服地址 **/
	void connectChatService() {
		VivoLog.d(TAG, "------------vivoLogin() enter------------");
		// Requests the chat-service URL through HttpConnect; the result is handled by
		// ChatServiceCallback.
		HttpConnect httpConnect = new HttpConnect(appContext, null, null);
		httpConnect.connect(Contants.CHAT_SERVICE_URL, null, null, 0, 1, null,
				new ChatServiceCallback(this));
	}

	/** 关闭正在显示的发送进度对话框 **/
	void dismissDialogSafely(int id) {
		// The argument is not used; only the progress dialog with id 0 is dismissed, and only when
		// it is the dialog recorded in dialogId.
		int progressDialogId = 0;
		try {
			if (dialogId == -1 || dialogId != progressDialogId) {
				return;
			}
			dismissDialog(progressDialogId);
			dialogId = -1;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	void hideSoftKeyboard() {
		// Uses the window token of the currently focused view to close the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 有网络返回0，否则返回-1 **/
	int checkNetworkAvailable() {
		// Returns 0 whenever there is an active NetworkInfo, without checking whether it is
		// actually connected.
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return -1;
		}
		return 0;
	}

	boolean isFeedbackEmpty() {
		String content = feedbackInfoEdit.getEditableText().toString().trim();
		return TextUtils.isEmpty(content);
	}

	/** 超出长度时在输入框上显示错误提示 **/
	boolean checkTextLength(EditText editText, int maxLength, boolean fromFocusChange) {
		// Length is counted after trimming; for example, with maxLength 200, 201 characters set
		// the error icon and return false.
		String text = editText.getEditableText().toString().trim();
		int length = getCharCount(text);
		if (length > maxLength) {
			editText.setError(getStringByName("question_feedback_format_wrong"), error_icon);
			return false;
		}
		return true;
	}

	/** 电话、QQ、邮箱都没有填写时返回true **/
	boolean isContactEmpty() {
		String mailAdress = mailEdit.getEditableText().toString().trim();
		String connectWay = telEdit.getEditableText().toString().trim();
		String qqNumber = qqEdit.getEditableText().toString().trim();
		// Each non-empty trimmed field contributes a 1 to the OR, so the result is true only when
		// mail, phone and qq are all blank.
		if (((TextUtils.isEmpty(mailAdress) ? 0 : 1)
				| (TextUtils.isEmpty(connectWay) ? 0 : 1)
				| (TextUtils.isEmpty(qqNumber) ? 0 : 1)) != 0) {
			return false;
		}
		return true;
	}

	/**
	 * Message 1 shows the sending dialog and queues the upload on the worker, after the network
	 * check.
	 */
	void startFeedbackUpload() {
		sendUploadMessage(1);
	}

	/**
	 * The argument is not used; the tracked dialog id is always reset to -1.
	 */
	void resetDialogId(int id) {
		dialogId = -1;
	}
}
