/*
 * Shows a drop-down list of MAccountInfo entries in a PopupWindow under an anchor view. The
 * constructor inflates vivo_popup_layout, sizes the window to the anchor, and wires up the
 * adapter, touch interceptor and scroll container. Call setCurUserName before setItems so that the
 * current account is filtered out; setItems then rebuilds the row views and the scroll height.
 * showAsDropDown and dismiss control visibility, and a listener for item selection is stored.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

	PopupWindow popupWindow;
	List items;
	Context context;
	OnItemSelectedListener itemSelectedListener;
	protected LayoutInflater mInflater;
	private WindowManager windowManager;
	private ListView itemsList;
	private PopupMenuAdapter adapter;
	private String curUserName = "";
	private View anchorView;
	private View popupView;
	private LinearLayout historyListLayout;
	private ScrollView scrollLayout;
	private int scrollDefaultHeight;

	View.OnClickListener onClickListener = new PopupMenuClickListener(this);

	public static final int DELETE_KEY = 0;
	public static final boolean DELETE_KEY_VALUE = true;
	
	public PopupMenu(Context context, View anchor) {
		this.context = context;
		this.anchorView = anchor;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = mInflater.inflate(MResource.getIdByName(this.context, "layout", "vivo_popup_layout"), null);
		windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();   
		windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);  
		float scale = localDisplayMetrics.scaledDensity; 
		
		items = new ArrayList();
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(popupView);
		// The width is read only once, here, so the anchor must already be laid out; before
		// layout, getWidth returns 0.
		popupWindow.setWidth(this.anchorView.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(
				MResource.getIdByName(this.context, "drawable","translucent_background2")));
		adapter = new PopupMenuAdapter(this);
		itemsList = (ListView)popupView.findViewById(getIdByName("items"));
		itemsList.setAdapter(adapter);
		popupWindow.setTouchInterceptor(new PopupMenuTouchListener(this));
		
		scrollLayout = (ScrollView)popupView.findViewById(getIdByName("vivo_his_scoll_layout"));
		// The height from the layout is saved here so that setItems can restore it when the list
		// drops back to three or fewer entries.
		scrollDefaultHeight = scrollLayout.getLayoutParams().height;
		historyListLayout = (LinearLayout)popupView.findViewById(getIdByName("vivo_his_listview"));
		
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public List getItems() {
		return items;
	}
	
	public void setItems(List items) {
		// del key for curUserName
		if(!TextUtils.isEmpty(curUserName)) {
			// Only the first entry whose name equals curUserName is removed. It is removed from
			// the list passed in, so the caller's list changes too. A null list skips the loop.
			int infoLen = items != null ? items.size() : 0;
			for(int i = 0; i < infoLen; i++) {
				MAccountInfo hisInfo = (MAccountInfo)items.get(i);
				String key = hisInfo.getName();
				if(curUserName.equals(key)) {
					items.remove(i);
					break;				
				}
			}
		}
		this.items = items;
		adapter.notifyDataSetChanged();
		
		// Rows are built by calling getView directly and are added to the LinearLayout inside the
		// ScrollView. The old rows must be removed first, or they would pile up on each call.
		historyListLayout.removeAllViews();
		int count = adapter.getCount();
		for(int i= 0; i< count; i++) {
			View itemView = adapter.getView(i, null, null);
			historyListLayout.addView(itemView);
		}
		
		// Example: five entries, one of which matches curUserName, leave four, so the scroll area
		// is fixed at 120 dp. Three or fewer entries restore the saved height.
		if(count > 3) {
			int HEIGHT = 120;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)scrollLayout.getLayoutParams();
			params.height = FunctionUtils.dipToPix(context, HEIGHT);
			scrollLayout.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)scrollLayout.getLayoutParams();
			params.height = scrollDefaultHeight;
			scrollLayout.setLayoutParams(params);
		}
	}
	
	/**
	 * Takes effect on the next setItems call; entries already shown are not filtered again.
	 */
	public void setCurUserName(String userName) {
		VivoLog.e("---------setCurUserName()enter ---------" + userName);
		this.curUserName = userName;
	}
	
	public void showAsDropDown() {
		popupWindow.showAsDropDown(anchorView);
	}

	public void dismiss() {
		// Does nothing when the window is not showing.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}
	
	/**
	 * Resolves an id-type resource by name through MResource, for the views inside the inflated
	 * layout.
	 */
	public int getIdByName(String name) {
		int id = 0;
		id = MResource.getIdByName(context, "id", name);
		return id;
	}


	public interface OnItemSelectedListener {
		void onItemSelected(Boolean delete, int position);
	}
}
