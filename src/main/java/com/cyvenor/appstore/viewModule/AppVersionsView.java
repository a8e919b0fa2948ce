/*
 * Shows an app's version history as a horizontal row navigated with the D-pad. initView sets up a
 * TvRecyclerView with a horizontal FixedFocusLayoutManager, a spacing decoration and an
 * AppVersionsViewAdapter, and setData hands the detail data's history list to that adapter.
 */
package com.cyvenor.appstore.viewModule;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.appstore.adapterView.AppVersionsViewAdapter;
import com.cyvenor.appstore.data.Data;
import com.cyvenor.appstore.data.DetailInfoJson;
import com.cyvenor.myapp.R;
import com.cyvenor.tv.lib.baseview.FixedFocusLayoutManager;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

public class AppVersionsView extends ScaleRelativeLayout {
	private TvRecyclerView mScaleRecyclerView = null;
	private AppVersionsViewAdapter mAppVersionsAdapter;

	private Data mDetailInfo;

	public AppVersionsView(Context context) {
		super(context);
		initView();
	}

	public AppVersionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AppVersionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Inflates the layout directly into this view and connects the list, its layout manager and
	 * the adapter. Every constructor calls it.
	 */
	public void initView() {
		View mLayoutViews = LayoutInflater.from(getContext()).inflate(R.layout.appstore_detail_app_versions, this);
		mScaleRecyclerView = (TvRecyclerView) mLayoutViews.findViewById(R.id.appinfos_versions_recycler);
		FixedFocusLayoutManager linearLayoutManager = new FixedFocusLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mScaleRecyclerView.setLayoutManager(linearLayoutManager);
		// recycle view item span.
		mScaleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds a 10-pixel gap after each item on its right side.
				outRect.right = 10;
			}
		});
		mAppVersionsAdapter = new AppVersionsViewAdapter();
		mScaleRecyclerView.setAdapter(mAppVersionsAdapter);

		// Applied to both the list and this view, so children may draw outside their own bounds.
		mScaleRecyclerView.setClipChildren(false);
		setClipChildren(false);
	}

	public void setOnItemFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
	}

	public void setOnItemClickListener(OnClickListener onClick) {
	}

	/**
	 * Null json or null data leaves the adapter's current list unchanged.
	 */
	public void setData(DetailInfoJson infoJson) {
		if (null != infoJson && null != infoJson.getData()) {
			mDetailInfo = infoJson.getData();
			mAppVersionsAdapter.setData(mDetailInfo.getAppHistorys());
		}
	}
}
