/*
 * Shows an app's screenshots as a horizontal row. initView connects an HRecyclerView, a horizontal
 * FixedFocusLayoutManager and an AppsInfoViewAdapter, and setData splits the comma-separated image
 * string from the detail data into the list the adapter displays.
 */
package com.cyvenor.appstore.viewModule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.appstore.adapterView.AppsInfoViewAdapter;
import com.cyvenor.appstore.data.Data;
import com.cyvenor.appstore.data.DetailInfoJson;
import com.cyvenor.appstore.utils.UtilHelper;
import com.cyvenor.myapp.R;
import com.cyvenor.tv.lib.baseview.FixedFocusLayoutManager;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

public class AppsCaptureView extends ScaleRelativeLayout {
	private HRecyclerView mScaleRecyclerView = null;
	private AppsInfoViewAdapter mAppsInfoAdapter = null;
	private Data mDetailInfo = null;

	public AppsCaptureView(Context context) {
		super(context);
		initView();
	}

	public AppsCaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AppsCaptureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Every constructor calls this, so each instance inflates its layout directly into itself.
	 */
	public void initView() {
		View mLayoutViews = LayoutInflater.from(getContext()).inflate(R.layout.appstore_detail_apps_capture, this);
		mScaleRecyclerView = (HRecyclerView) mLayoutViews.findViewById(R.id.appinfos_capture_recycler_view);
		FixedFocusLayoutManager linearLayoutManager = new FixedFocusLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mScaleRecyclerView.setLayoutManager(linearLayoutManager);
		mAppsInfoAdapter = new AppsInfoViewAdapter();
		mScaleRecyclerView.setAdapter(mAppsInfoAdapter);
		
		// Lets children draw outside this view's bounds.
		setClipChildren(false);
	}

	/**
	 * Null json or null data leaves the adapter's current items as they are.
	 */
	public void setData(DetailInfoJson infoJson) {
		if (null != infoJson && null != infoJson.getData()) {
			mDetailInfo = infoJson.getData();
			// Splits a value such as "a.jpg,b.jpg" into two entries on the comma.
			mAppsInfoAdapter.setData(UtilHelper.splitString(mDetailInfo.getAppImageList(), ","));  
		}
	}
}
