/*
 * Runs a feedback screen that collects a description, phone, QQ and email contacts, and up to four
 * picked images, then uploads them. initView binds the views, wipes and recreates a temp image
 * folder, attaches listeners, and asks the server for the service-info text. onActivityResult
 * rejects images of 10 MB or more and repeats, records each new Uri in uriMap, and adds a
 * downsampled thumbnail to imgZone. submitFeedback shows a loading dialog and builds request
 * parameters. It then uploads the files that uriToFileList2 writes from uriMap, so uriMap is the
 * state shared between picking and submitting; dismissLoading closes the dialog.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.sdkplugin.account.sysuser.FeedSysUtil;
import com.vivo.sdkplugin.account.view.FeedImgView;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.UploadFileParam;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UserFeedBackActivity extends BaseActivity {
    private FeedImgView imgZone;
    private Button submitButton;
    private ImageView imgAddButton;
    private TextView imgCountView;
    private File imgDir;
    /**
     * Temp folder on external storage where images are written before upload; initImgDir empties
     * it each time it runs.
     */
    private static final String SHOT_DIR;
    /**
     * Maps each picked Uri to itself: keys give duplicate detection, values are re-parsed on
     * submit. HashMap iteration order is unspecified, so upload file numbering need not follow
     * pick order.
     */
    HashMap uriMap;
    /**
     * imgWidth and imgHeight are filled by the bounds pass in decodeSampledBitmap; if that pass
     * throws, they keep the previous image's values.
     */
    private int imgWidth;
    private int imgHeight;
    TextView textCountView;
    EditText feedbackEdit;
    EditText telEdit;
    EditText qqEdit;
    EditText mailEdit;
    ImageView divideView;
    TextView serviceInfoView;
    LoadingDialog loadingDialog;
    /**
     * initView applies the default service-info text only while this is false.
     */
    boolean serviceInfoSet;

    static {
        SHOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/shotcut_tmp/";
    }

    public UserFeedBackActivity(Activity activity, Map params) {
        super(activity, params);
        this.uriMap = new HashMap();
        this.serviceInfoSet = false;
    }

    @Override
    protected final void initView() {
        // Views must be bound before updateImgCount and setServiceInfo run below, since both write
        // to them.
        super.initView();
        this.setContentLayout("vivo_user_feedback");
        this.setTitleText(ResourceUtil.getString("vivo_feedback_title"));
        this.serviceInfoView = ((TextView)this.findViewByName("vivo_feedback_service_info"));
        this.divideView = ((ImageView)this.findViewByName("vivo_feed_back_divide"));
        this.textCountView = ((TextView)this.findViewByName("vivo_feed_text_count"));
        this.imgCountView = ((TextView)this.findViewByName("vivo_img_count"));
        this.imgAddButton = ((ImageView)this.findViewByName("vivo_feed_img_add"));
        this.feedbackEdit = ((EditText)this.findViewByName("feedback_info"));
        this.telEdit = ((EditText)this.findViewByName("tel_info"));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, giving a numeric keyboard; it is set again
        // for the QQ field.
        this.telEdit.setInputType(2);
        this.qqEdit = ((EditText)this.findViewByName("qq_info"));
        this.qqEdit.setInputType(2);
        this.mailEdit = ((EditText)this.findViewByName("mail_info"));
        this.submitButton = ((Button)this.findViewByName("submit"));
        this.imgZone = ((FeedImgView)this.findViewByName("shotcut_zone"));
        this.initImgDir();
        this.updateImgCount();
        if(!this.serviceInfoSet) {
            this.setServiceInfo(ResourceUtil.getString("vivo_feedback_service_info_default"));
        }

        this.feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        this.telEdit.addTextChangedListener(new TelTextWatcher(this));
        this.qqEdit.addTextChangedListener(new QqTextWatcher(this));
        this.mailEdit.addTextChangedListener(new MailTextWatcher(this));
        this.imgAddButton.setOnClickListener(new ImgAddClickListener(this));
        this.imgZone.setListener(new ImgZoneListener(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.initImgDir();
        HashMap params = new HashMap();
        UrlParamUtils.fillCommonParams(this.hostActivity, params);
        // Fetches service-info text with the common parameters; the two callbacks receive the
        // result.
        NetRequest.request(this.hostActivity, 0, Constants.URL_FEEDBACK_SERVICE_INFO, params, new FeedbackSuccessCallback(this), new FeedbackErrorCallback(this, this.hostActivity));
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    /**
     * Valid when the trimmed text is 1 to 20 characters; no digit check is made here, only the
     * numeric keyboard set in initView. For example, "12345" passes, and 21 characters fail.
     */
    final boolean isQqValid() {
        int length = this.qqEdit.getEditableText().toString().trim().length();
        if(length > 0 && length <= 20) {
            return true;
        }

        return false;
    }

    final boolean isEmailValid() {
        String email = this.mailEdit.getEditableText().toString().trim();
        int length = email.length();
        if(length != 0) {
            if(length > 40) {
                return false;
            }

            if(email.contains("@")) {
                if(!email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
                    return false;
                }

                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Empty text fails. Numbers starting with 0 or 8 pass at up to 12 characters, numbers starting
     * with 1 pass only at exactly 11, and any other first digit fails. For example, "13800000000"
     * passes, "0101234567" passes, and "2000" fails.
     */
    final boolean isPhoneValid() {
        String phone = this.telEdit.getEditableText().toString().trim();
        int length = phone.length();
        if(length != 0) {
            if(phone.startsWith("0", 0) || phone.startsWith("8", 0)) {
                if(length > 12) {
                    return false;
                }
            }
            else {
                if(!phone.startsWith("1", 0)) {
                    return false;
                }

                if(length > 11) {
                    return false;
                }

                // Lengths over 11 were rejected just above, so this passes exactly 11.
                if(length >= 11) {
                    return true;
                }

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Shows "(n/4)" from the thumbnail count and hides the add button at four. For example, 3
     * children show "(3/4)" with the button visible.
     */
    final void updateImgCount() {
        int childCount = this.imgZone.getChildCount();
        LogUtil.debug("UserFeedBackActivity", "cihldCount: " + childCount);
        TextView countView = this.imgCountView;
        StringBuilder countText = new StringBuilder();
        countText.append("(");
        countText.append(childCount);
        countText.append("/");
        countText.append(4);
        countText.append(")");
        countView.setText(countText.toString());
        int maxCount = 4;
        if(childCount >= maxCount) {
            this.imgAddButton.setVisibility(View.GONE);
        }
        else {
            this.imgAddButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            Uri uri = data.getData();
            if(uri != null) {
                LogUtil.debug("UserFeedBackActivity", "uri = " + uri.toString());
                int length = this.getImageSize(uri);
                String size;
                // The unit string only feeds the log below. For example, 1536 bytes gives "1KB"
                // through integer division.
                if(length < 1024) {
                    size = Integer.toString(length) + "B";
                }
                else if(length / 1024 < 1024) {
                    size = Integer.toString(length / 1024) + "KB";
                }
                else if(length / 1024 / 1024 < 1024) {
                    size = Integer.toString(length / 1024 / 1024) + "MB";
                }
                else {
                    size = Integer.toString(length / 1024 / 1024 / 1024) + "GB";
                }

                LogUtil.debug("UserFeedBackActivity", "length: " + length + " size: " + size);
                // 10485760 is 10 × 1024 × 1024, so images of 10 MB or more are refused.
                if(length >= 10485760) {
                    Toast.makeText(this.hostActivity, ResourceUtil.getString("vivo_feedback_larger_bmp"), Toast.LENGTH_SHORT).show();
                }
                else if(this.uriMap.containsKey(uri)) {
                    Toast.makeText(this.hostActivity, ResourceUtil.getString("vivo_pic_has_added"), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The Uri is recorded before decoding, so a repeat pick of it is refused even
                    // if its thumbnail decode returns null.
                    this.uriMap.put(uri, uri);
                    LogUtil.debug("UserFeedBackActivity", "mUriHashMap: " + this.uriMap.size());
                    FeedImage feedImage = new FeedImage();
                    feedImage.setUri(uri);
                    feedImage.setBitmap(this.decodeSampledBitmap(uri));
                    this.imgZone.addImage(feedImage);
                    this.updateImgCount();
                }
            }
        }
    }

    /**
     * Counts the bytes read from a freshly opened stream. Any exception yields 0.
     */
    private int getImageSize(Uri uri) {
        int size = 0;
        try {
            InputStream stream = this.hostActivity.getContentResolver().openInputStream(uri);
            long total = 0;
            byte[] buffer = new byte[8192];
            int read;
            while((read = stream.read(buffer)) != -1) {
                total += read;
            }
            // Clamping to Integer.MAX_VALUE keeps streams over 2 GB from wrapping to a negative
            // int that would pass the 10 MB check.
            size = (int)Math.min(total, Integer.MAX_VALUE);
            stream.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Rewrites each picked image into imgDir as a numbered file, starting at 1, and returns the
     * list of files. With no images, the list is empty. Any exception or OutOfMemoryError stops
     * the loop and returns null. Files already written stay on disk but are dropped from the
     * result.
     */
    final ArrayList uriToFileList2() {
        LogUtil.debug("UserFeedBackActivity", "-------uriToFileList()------ ");
        ArrayList files = new ArrayList();
        LogUtil.debug("UserFeedBackActivity", "----" + "图片temp目录img_dir:  " + this.imgDir.getPath());
        if(this.uriMap.size() > 0) {
            Iterator iterator = this.uriMap.entrySet().iterator();
            int index = 0;
            while(iterator.hasNext()) {
                Object entry = iterator.next();
                ++index;
                String value = ((Map.Entry)entry).getValue().toString();
                Uri uri = Uri.parse(value);
                String key = ((Map.Entry)entry).getKey().toString();
                LogUtil.debug("UserFeedBackActivity", "imageMap key: " + key + " value: " + value + " uri: " + uri);
                try {
                    LogUtil.error("UserFeedBackActivity", " mImgDir exist: " + this.imgDir.exists());
                    // The folder is made again here in case it was removed after initImgDir.
                    if(!this.imgDir.exists()) {
                        boolean created = this.imgDir.mkdirs();
                        LogUtil.debug("UserFeedBackActivity", "目录创建结果: " + created);
                    }

                    LogUtil.debug("UserFeedBackActivity", "--uri转字节数组,getByteByUri()-------: ");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sample size 1 decodes at full resolution, unlike the thumbnail path.
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    InputStream imgStream = this.hostActivity.getContentResolver().openInputStream(uri);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(imgStream, null, options);
                    }
                    finally {
                        imgStream.close();
                    }
                    LogUtil.debug("UserFeedBackActivity", "srcPath: " + uri + " bitmap: " + bitmap);
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    // Re-encodes the image as JPEG at quality 75.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteStream);
                    byte[] imgBytes = byteStream.toByteArray();
                    // Recycling right after compressing frees the pixel memory before the next
                    // full-size decode, lowering the chance of OutOfMemoryError inside the loop.
                    bitmap.recycle();
                    LogUtil.debug("UserFeedBackActivity", "imgBytes: " + imgBytes);
                    File file = UserFeedBackActivity.saveBytesToFile(imgBytes, this.imgDir.getPath() + "/" + String.valueOf(index) + ".png");
                    LogUtil.debug("UserFeedBackActivity", " file: " + file);
                    files.add(file);
                    LogUtil.debug("UserFeedBackActivity", "add compressed picture");
                }
                catch(Exception e) {
                    LogUtil.debug("UserFeedBackActivity", "uri转file失败了！！！！");
                    e.printStackTrace();
                    // A failure yields null rather than a partial list, and this null is passed
                    // straight to the upload call.
                    files = null;
                    break;
                }
                catch(OutOfMemoryError e) {
                    e.printStackTrace();
                    files = null;
                    break;
                }
            }
        }

        return files;
    }

    /**
     * Creates the file if it is missing and writes all the bytes. The File is returned even when
     * writing threw, since exceptions are only printed. The result is null only if building the
     * File itself throws.
     */
    private static File saveBytesToFile(byte[] bytes, String path) {
        File file = null;
        BufferedOutputStream out = null;
        try {
            file = new File(path);
            if(!file.exists()) {
                LogUtil.debug("UserFeedBackActivity", "文件：" + path + "不存在，创建一个！");
                boolean created = file.createNewFile();
                LogUtil.debug("UserFeedBackActivity", "创建结果：" + created);
            }

            FileOutputStream fileOut = new FileOutputStream(file);
            out = new BufferedOutputStream(fileOut);
            out.write(bytes);
            out.flush();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(out != null) {
                try {
                    out.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Works in two passes: a bounds-only decode reads the size, then a real decode uses
     * inSampleSize. For example, 1000×2000 gives ratios 4 and 9, so the smaller value, 4, is used,
     * giving about 250×500. Returns null if the Uri cannot be opened; OutOfMemoryError is rethrown
     * to the caller.
     */
    private Bitmap decodeSampledBitmap(Uri uri) {
        InputStream boundsStream = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            boundsStream = this.hostActivity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            this.imgHeight = boundsOptions.outHeight;
            this.imgWidth = boundsOptions.outWidth;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(boundsStream != null) {
                try {
                    boundsStream.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Downsample towards a thumbnail about 218 pixels on its shorter side
        int widthRatio = this.imgWidth / 218;
        int sampleSize = this.imgHeight / 218;
        if(widthRatio < sampleSize) {
            sampleSize = widthRatio;
        }

        // Images under 218 px on a side give a ratio of 0, and so does a zero size left by a
        // failed first pick; both are raised to 1, the lowest valid sample size.
        if(sampleSize <= 0) {
            sampleSize = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        InputStream stream = null;
        try {
            stream = this.hostActivity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream, null, options);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        catch(OutOfMemoryError e) {
            throw e;
        }
        finally {
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Deletes the whole folder with its contents, then recreates it, so files from an earlier
     * session are not uploaded or numbered over.
     */
    private void initImgDir() {
        this.imgDir = new File(UserFeedBackActivity.SHOT_DIR);
        if(this.imgDir.exists()) {
            this.deleteRecursive(this.imgDir);
        }

        this.imgDir.mkdirs();
    }

    /**
     * Deletes depth first, children before the parent, because File.delete fails on a non-empty
     * folder. If listFiles returns null, only deleting the folder itself is tried. A path that is
     * neither a file nor a folder is left alone.
     */
    private void deleteRecursive(File file) {
        if(file.isFile()) {
            file.delete();
        }
        else {
            if(file.isDirectory()) {
                File[] children = file.listFiles();
                if(children != null && children.length != 0) {
                    int i;
                    for(i = 0; i < children.length; ++i) {
                        this.deleteRecursive(children[i]);
                    }

                    file.delete();
                }
                else {
                    file.delete();
                }
            }
        }
    }

    final void setServiceInfo(String info) {
        SpannableString spannable = new SpannableString(info);
        // Colors characters 0 to 29 with span flag 34 (SPAN_EXCLUSIVE_INCLUSIVE).
        spannable.setSpan(new ForegroundColorSpan(ResourceUtil.getColor("vivo_text_unselect_color")), 0, 29, 34);
        this.serviceInfoView.setText(spannable);
        this.serviceInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        // Mask 15 is Linkify.ALL: web, email, phone and map links. Auto-linking is applied during
        // setText, which is why the text is set again after this.
        this.serviceInfoView.setAutoLinkMask(15);
        this.serviceInfoView.setText(spannable);
        CharSequence text = this.serviceInfoView.getText();
        if(text != null) {
            SpannableString linkText = SpannableString.valueOf(text);
            URLSpan[] spans = linkText.getSpans(0, text.length(), URLSpan.class);
            if(spans != null && spans.length > 0) {
                URLSpan[] urlSpans = spans;
                int count = spans.length;
                int i;
                for(i = 0; i < count; ++i) {
                    URLSpan span = urlSpans[i];
                    int spanStart = linkText.getSpanStart(span);
                    int spanEnd = linkText.getSpanEnd(span);
                    linkText.removeSpan(span);
                    // Each URLSpan that auto-linking made is swapped for a MyURLSpan over the same
                    // range, using flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE), so link taps go through
                    // MyURLSpan.
                    linkText.setSpan(new MyURLSpan(this, span.getURL().toString()), spanStart, spanEnd, 33);
                }
            }
        }
    }

    final boolean isFeedbackEmpty() {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(this.feedbackEdit.getEditableText().toString().trim());
    }

    final boolean isContactEmpty() {
        String email = this.mailEdit.getEditableText().toString().trim();
        String phone = this.telEdit.getEditableText().toString().trim();
        String qq = this.qqEdit.getEditableText().toString().trim();
        // True only when all three trimmed fields are blank; the non-short-circuit | evaluates
        // every operand.
        if(!TextUtils.isEmpty(email) | !TextUtils.isEmpty(phone) | !TextUtils.isEmpty(qq)) {
            return false;
        }

        return true;
    }

    final boolean isContactValid() {
        boolean emailValid = this.isEmailValid();
        boolean phoneValid = this.isPhoneValid();
        boolean qqValid = this.isQqValid();
        LogUtil.debug("UserFeedBackActivity", " email: " + emailValid + " phone: " + phoneValid + " qq: " + qqValid);
        // One valid field is enough. For example, a valid QQ with a malformed email still returns
        // true.
        if(this.isEmailValid() | this.isPhoneValid() | this.isQqValid()) {
            return true;
        }

        return false;
    }

    final void submitFeedback() {
        // A new dialog is created on each submit and stored for dismissLoading to close.
        this.loadingDialog = new LoadingDialog(this.hostActivity);
        this.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        this.loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
        this.loadingDialog.show();
        HashMap params = new HashMap();
        String sysModel = FeedSysUtil.getSysModel();
        String hardVer = FeedSysUtil.getHardwareVersion();
        String softVer = FeedSysUtil.getSoftwareVersion();
        LogUtil.debug("FeedSysUtil", "sysModel: " + sysModel + " hardVer: " + hardVer + " softVer: " + softVer);
        params.put("sysver", sysModel + "_" + hardVer + "_" + softVer);
        NetworkInfo networkInfo = ((ConnectivityManager)this.hostActivity.getSystemService("connectivity")).getActiveNetworkInfo();
        int netType;
        if(networkInfo != null) {
            // Type 0 (TYPE_MOBILE) maps to 0, type 1 (TYPE_WIFI) maps to -1, any other type maps
            // to 1, and no active network maps to -1.
            if(networkInfo.getType() == 0) {
                netType = 0;
            }
            else if(networkInfo.getType() != 1) {
                netType = 1;
            }
            else {
                netType = -1;
            }
        }
        else {
            netType = -1;
        }

        params.put("nt", String.valueOf(netType));
        params.put("origin", "1");
        params.put("description", this.feedbackEdit.getEditableText().toString().trim());
        params.put("telNum", this.telEdit.getEditableText().toString().trim());
        params.put("qq", this.qqEdit.getEditableText().toString().trim());
        params.put("email", this.mailEdit.getEditableText().toString().trim());
        params.put("ver", "1.0.0");
        // Holds the current wall-clock time in milliseconds.
        params.put("elapsedtime", String.valueOf(System.currentTimeMillis()));
        UrlParamUtils.fillGameParams(this.hostActivity, this.packageName, params);
        // uriToFileList2 runs on this thread as an argument, before the upload starts, and may
        // pass null.
        NetRequest.uploadFiles(this.hostActivity, Constants.URL_FEEDBACK_SUBMIT, params, new SubmitSuccessCallback(this), new SubmitErrorCallback(this, this.hostActivity), this.uriToFileList2(), new UploadFileParam("imgs"));
    }

    final void dismissLoading() {
        // Skipped if no submit ever created the dialog, or if the host activity is finishing.
        if(this.loadingDialog != null && !this.hostActivity.isFinishing()) {
            this.loadingDialog.dismiss();
        }
    }
}
