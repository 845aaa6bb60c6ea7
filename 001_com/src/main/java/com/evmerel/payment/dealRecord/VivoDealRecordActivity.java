/*
 * Builds the transaction-history screen and fetches the first page of records. onCreate resolves
 * the layout and views by name through MResource, wires the title buttons, and attaches a
 * VivoFootRefreshAdapter to the VivoFootRefreshListView with pull-to-refresh turned off. It then
 * calls sendDealRequest. That method builds eleven name-value parameters, signs them with the
 * login key, and passes them to a DealRecordQueryTask for execution. The list, adapter, no-data
 * layout and pageNum are package-visible or reachable through the static helpers, so listeners in
 * the package share this state.
 */
package com.evmerel.payment.dealRecord;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.VivoBaseActvitiy;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VivoDealRecordActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {

    private LinearLayout titleLeftLayout;
    private Button titleLeftBtn;
    private TextView noDataTextView;
    Context context;
    RelativeLayout noDataLayout;
    VivoFootRefreshListView listView;
    VivoFootRefreshAdapter adapter;
    /**
     * Never assigned in this class, so it is still null when handed to the adapter in onCreate.
     */
    List dealRecords;
    private BBKAccountManager accountManager;
    protected ProgressDialog rogressDialog;
    /**
     * Page requested by sendDealRequest; it starts at 1 and is sent as a decimal string.
     */
    int pageNum = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("VivoDealRecordActivity", "**********onCreate*************");

        Application application = this.getApplication();
        // Layouts and ids are looked up by resource name, so the names must match the host app's
        // resources.
        setContentView(MResource.getIdByName(application, "layout",
                "vivo_deal_record_layout"));

        context = this;

        noDataTextView = (TextView) findViewById(MResource.getIdByName(VivoDealRecordActivity.this.getApplication(), "id",
                "vivo_deal_nodata_textview"));

        titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(VivoDealRecordActivity.this.getApplication(), "id",
                "titleLeftBtn_layout"));
        titleLeftBtn = (Button) findViewById(MResource.getIdByName(VivoDealRecordActivity.this.getApplication(), "id",
                "titleLeftBtn"));
        titleLeftBtn.setOnClickListener(new DealRecordBackListener(this));
        titleLeftLayout.setOnClickListener(new DealRecordCloseListener(this));
        accountManager = new BBKAccountManager(context);

        // The adapter casts its context to Activity, so it has to be this activity and not the
        // application.
        adapter = new VivoFootRefreshAdapter(VivoDealRecordActivity.this.context);

        noDataLayout = (RelativeLayout) findViewById(MResource
                .getIdByName(context, "id", "vivo_deal_nodata_layout"));
        listView = (VivoFootRefreshListView) findViewById(MResource
                .getIdByName(context, "id", "vivo_foot_listview"));

        listView.setAdapter(adapter);
        // A null list makes the adapter report zero rows until real data is set.
        adapter.setData(dealRecords);
        // This only hides the header content and stops the refresh trigger; load-more stays
        // enabled until showNoData turns it off.
        listView.setPullRefreshEnable(false);
        listView.setPullRefreshListener(new DealRecordRefreshListener(this));

        listView.setOnItemClickListener(new DealRecordItemClickListener(this));
        // Runs after the list and no-data views are bound, because the offline branch calls
        // showNoData, which touches both.
        sendDealRequest();


    }

    /**
     * 获取交易记录的方法
     */
    public void sendDealRequest() {

        // Connection type 0 is treated as offline: the no-data layout is shown with a "网络超时"
        // message and no request is sent.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showNoData();

            noDataTextView.setText("网络超时");
            return;
        }
        HashMap<String, String> prreqVcoinmap;
        try {
            // Eleven slots, and each index from 0 to 10 is filled below before the task runs.
            NameValuePair[] param = new NameValuePair[11];
            // The map mirrors params 0 to 7 so they can be signed; xid and signMethod are never
            // put into it.
            prreqVcoinmap = new HashMap<String, String>();
            DeviceInfo deviceInfo = new DeviceInfo(context);

            param[0] = new BasicNameValuePair("version", "2.0.6");
            prreqVcoinmap.put("version", "2.0.6");

            param[1] = new BasicNameValuePair("appId", accountManager.getAppId());
            prreqVcoinmap.put("appId", accountManager.getAppId());

            param[2] = new BasicNameValuePair("packageName", VivoMakeDiffUtil.getPackageName(context));
            prreqVcoinmap.put("packageName",
                    VivoMakeDiffUtil.getPackageName(context));

            param[3] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
            prreqVcoinmap.put("model", deviceInfo.getDeviceModel());

            param[4] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
            prreqVcoinmap.put("imei", deviceInfo.getDeviceId());

            param[5] = new BasicNameValuePair("uid", accountManager.getmainOpenId());
            prreqVcoinmap.put("uid", accountManager.getmainOpenId());

            param[6] = new BasicNameValuePair("username", accountManager.getAccountNum());
            prreqVcoinmap.put("username", accountManager.getAccountNum());

            param[7] = new BasicNameValuePair("pageNum", pageNum + "");
            prreqVcoinmap.put("pageNum", pageNum + "");

            // The signature covers exactly the eight entries added so far. It is stored as yid
            // only afterwards, so it is not part of its own input.
            String ss = UtilTool.generateSignture(prreqVcoinmap,
                    (accountManager.getLoginSk()));

            param[8] = new BasicNameValuePair("yid", ss);
            prreqVcoinmap.put("yid", ss);

            // This value is computed from the map after yid is added, so it depends on all nine
            // entries, and it is sent as xid.
            String __data = Vw.getValueForPostRequest("https://pay.example/vcoin/transaction/query", prreqVcoinmap);

            param[9] = new BasicNameValuePair("xid", __data);

            param[10] = new BasicNameValuePair("signMethod", "MD5");

            // A new task is created for each call and receives the full parameter array.
            DealRecordQueryTask dealRecordTask = new DealRecordQueryTask(this);

            dealRecordTask.execute(param);

        } catch (Exception e) {
            // Any failure while building the parameters is logged and no request is made. The
            // screen keeps whatever it already showed.
            Log.e("VivoDealRecordActivity", "send initial payment failed,error="
                    + e.getMessage());
            e.printStackTrace();
            return;
        }
    }

    /**
     * 页面没有交易记录的展示
     */
    final void showNoData() {
        // Besides swapping the visible views, this hides the list footer so a pull-up cannot
        // trigger load-more.
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.setPullLoadEnable(false);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the dialog's default handling.
        return false;
    }

    /**
     * Ends the list's refresh and load-more states.
     */
    static void stopListLoading(VivoDealRecordActivity activity) {
        // Each call is a no-op unless the list is in that state, so both can be called after any
        // response.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    /**
     * Hides the no-data layout and shows the list.
     */
    static void showListView(VivoDealRecordActivity activity) {
        activity.noDataLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }


}
