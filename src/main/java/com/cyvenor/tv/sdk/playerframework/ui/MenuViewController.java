package com.cyvenor.tv.sdk.playerframework.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.model.BitStream;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.BaseVerticalListAdapter.OnItemClickListener;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.BaseVerticalListAdapter.OnItemFocusChangeListener;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.BaseVerticalListAdapter.OnItemKeyListener;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.MenuItemListAdapter;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.MenuTabListAdapter;
import com.cyvenor.tv.sdk.playerframework.ui.model.MenuItemModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tv.sdk.playerframework.view.PlayMenuView;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.ArrayList;
import java.util.List;

public class MenuViewController {

	private static final String TAG = "MenuViewController";

	private ViewGroup mMenuLayout;
	private VerticalListView mItemLayout;
	private VerticalListView mTabLayout;
	private View mItemHeadView, mItemFootView;

	private View mLastFocusTitleView;

	private ICorePlayer mPlayer;
	private DataSaver mDataSaver;

	private final int NULL_INT = -1;

	// 顺序与缩放菜单项一致：原始、16:9、4:3、2.35:1
	private final AdjustType[] mAdjustTypes = { new AdjustType(0),
			new AdjustType(2), new AdjustType(1), new AdjustType(3), };

	/**
	 * Each entry is a menu code: 1 quality, 2 scaling, 3 skip, 4 barrage switch, 5 barrage
	 * setting, 6 feedback, 7 contact line.
	 */
	private int[] mMenuConfigs = ICustomInfoModel.DEFAULT_MENU_CONFIGS;
	/**
	 * Starts at -1 so the first updateItemView(0) always builds the item list.
	 */
	private int mCurTabIndex = NULL_INT;

	private PlayMenuView.ControlDispatcher mControlDispatcher;

	private VideoViewEventListener mListener;
	private ICustomResources mCustomRes;
	private ICustomInfoModel mCustomInfoModel;

	private Context mContext;

	public MenuViewController(ViewGroup menuLayout, ICorePlayer player, DataSaver dataSaver, ICustomResources customRes, ICustomInfoModel customInfoModel,
			PlayMenuView.ControlDispatcher controlDispatcher) {
		mCustomRes = customRes;
		mCustomInfoModel = customInfoModel;
		// The custom model gets the defaults and may return a replacement.
		if (mCustomInfoModel != null) {
			mMenuConfigs = mCustomInfoModel.getMenuConfig(mMenuConfigs);
		}
		// With no menu codes, no fields past the customisation ones are set and no views are
		// built.
		if (mMenuConfigs == null || mMenuConfigs.length == 0) {
			return;
		}
		mPlayer = player;
		mDataSaver = dataSaver;
		mMenuLayout = menuLayout;
		mControlDispatcher = controlDispatcher;
		mContext = ContextProvider.getApplicationContext();
		initView();
	}

	public void setOnMenuEventListener(VideoViewEventListener listener) {
		mListener = listener;
	}

	private void initView() {
		mItemLayout = (VerticalListView) mMenuLayout.findViewById(R.id.sdkplayer_menu_itemlayout);
		mTabLayout = (VerticalListView) mMenuLayout.findViewById(R.id.sdkplayer_menu_tablayout);

		mItemHeadView = mMenuLayout.findViewById(R.id.sdkplayer_menu_item_head);
		mItemFootView = mMenuLayout.findViewById(R.id.sdkplayer_menu_item_foot);
		mItemLayout.setHeadView(mItemHeadView);
		mItemLayout.setFootView(mItemFootView);

		// Must run before updateTabView, which reads mCurTabIndex to select and focus the initial
		// tab.
		updateItemView(0);
		updateTabView();
	}

	private void updateItemView(int pos) {
		// Focusing the tab that is already shown does nothing, so its list and selection are kept.
		if (mCurTabIndex != pos) {
			mCurTabIndex = pos;
		} else {
			return;
		}
		// Called after mCurTabIndex is updated, because it reads the code of the new tab.
		int selectPos = getItemSelectPos();
		List<MenuItemModel> data = getData(getTabConfig(pos));
		MenuItemListAdapter itemAdapter = new MenuItemListAdapter(mCustomRes, mItemLayout, selectPos, data);
		itemAdapter.setOnItemClickListener(mItemClickListener);
		itemAdapter.setOnItemKeyListener(mItemKeyListener);
		mItemLayout.setAdapter(itemAdapter, selectPos, NULL_INT);
		mItemLayout.onUpdateView();
	}

	/*
	 * 获取标签位置对应的菜单项编码，联系方式不占标签位置
	 */
	private int getTabConfig(int tabIndex) {
		int index = 0;
		for (int config : mMenuConfigs) {
			if (config == 7) {
				continue;
			}
			if (index == tabIndex) {
				return config;
			}
			index++;
		}
		return NULL_INT;
	}

	/*
	 * 获取子项选中的位置
	 */
	private int getItemSelectPos() {
		int selectPos = 0;
		// Returns 0, the first item, for codes with no stored state.
		switch (getTabConfig(mCurTabIndex)) {
		case 1:
			selectPos = getCurStreamPos();
			break;
		case 2:
			selectPos = getCurScalingPos();
			break;
		case 3:
			selectPos = getCurSkipPos();
			break;
		case 4:
			boolean isEnable = PlayerConstants.getBarrageEnable();
			selectPos = getSelectPos(isEnable);
			break;
		case 5:
			boolean isLow = PlayerConstants.getBarrageLowTransparency();
			selectPos = getSelectPos(isLow);
			break;
		default:
			break;
		}
		return selectPos;
	}

	/*
	 * 获取当前码流
	 */
	private int getCurStreamPos() {
		List<QualityInfo> bitStreams = mDataSaver == null ? null : mDataSaver.getBitStreams();
		int curBitStream = mDataSaver == null ? NULL_INT : mDataSaver.getCurBitStream();
		// A negative current stream or no match falls back to the first entry.
		if (bitStreams != null && curBitStream >= 0) {
			for (int i = 0; i < bitStreams.size(); i++) {
				if (bitStreams.get(i).getStream() == curBitStream) {
					return i;
				}
			}
		}
		return 0;
	}

	/*
	 * 获取当前缩放
	 */
	private int getCurScalingPos() {
		AdjustType scaling = PlayerConstants.getMenuScaling();
		// Matched by type value, not by object, because PlayerConstants may return a different
		// instance.
		if (scaling != null && mAdjustTypes != null) {
			for (int i = 0; i < mAdjustTypes.length; i++) {
				if (mAdjustTypes[i].getType() == scaling.getType()) {
					return i;
				}
			}
		}
		return 0;
	}

	/*
	 * 获取当前片头片尾设置状态
	 */
	private int getCurSkipPos() {
		boolean isSkip = PlayerConstants.getMenuSkipHeadAndTail();
		return getSelectPos(isSkip);
	}

	/*
	 * 根据是否选中返回位置
	 */
	private int getSelectPos(boolean isTrue) {
		// Two-choice lists put the "on" or "low" item first, so true maps to 0 and false to 1.
		return isTrue ? 0 : 1;
	}

	private void updateTabView() {
		boolean needShowContact = false;
		List<String> titles = new ArrayList<String>();
		// Code 7 makes no tab; it only turns on the contact lines below the tabs.
		for (int config : mMenuConfigs) {
			// 联系方式不作为标签显示
			if (config == 7) {
				needShowContact = true;
			} else {
				titles.add(getTabName(config));
			}
		}
		initContactView(needShowContact);
		MenuTabListAdapter tabAdapter = new MenuTabListAdapter(mCustomRes, mTabLayout, titles);
		tabAdapter.setOnItemFocusChangeListener(mTitleFocusChangeListener);
		tabAdapter.setOnItemKeyListener(mTitleKeyListener);
		tabAdapter.setOnItemClickListener(mTitleClickListener);
		mTabLayout.setAdapter(tabAdapter, mCurTabIndex, mCurTabIndex);
		mTabLayout.onUpdateView();
	}
	
	private void initContactView(boolean show) {
		TextView name = (TextView) mMenuLayout.findViewById(R.id.sdkplayer_menu_tab_contact_name);
		TextView phone = (TextView) mMenuLayout.findViewById(R.id.sdkplayer_menu_tab_contact_phone);
		String phoneNum = ServerSideConfigs.getSettingConnectUs();
		// The contact lines stay hidden when code 7 is absent or no contact number is configured.
		if (!show || StringUtils.equalsNull(phoneNum)) {
			if (name != null) {
				name.setVisibility(View.GONE);
			}
			if (phone != null) {
				phone.setVisibility(View.GONE);
			}
		} else {
			if (name != null) {
				name.setVisibility(View.VISIBLE);
				name.setText(R.string.sdkplayer_menu_contact_name);
			}
			if (phone != null) {
				phone.setVisibility(View.VISIBLE);
				phone.setText(phoneNum);
			}
		}
	}

	private OnItemClickListener mTitleClickListener = new OnItemClickListener() {

		@Override
		public boolean onItemClick(View v, int pos) {
			onTitleClick(pos);
			return true;
		}
	};

	private void onTitleClick(int pos) {
		MGLog.i(TAG, "onTitleClick:," + pos);
		// Only the feedback tab reacts to a click; other tabs act on focus.
		if (mMenuConfigs != null && mMenuConfigs.length > mCurTabIndex) {
			switch (getTabConfig(mCurTabIndex)) {
			case 6:
				onEvent(VideoViewEventType.EVENT_TYPE_MENU_FEEDBACK);
				break;
			default:
				break;
			}
		} else {
			MGLog.i(TAG, "onTitleClick error null. " + "mCurTabIndex :" + mCurTabIndex);
		}
	}

	private OnItemKeyListener mTitleKeyListener = new OnItemKeyListener() {

		@Override
		public boolean onItemKey(View v, KeyEvent event, int pos) {
			boolean result = false;
			// Sent for every key, on both down and up, before the key is handled.
			onEvent(VideoViewEventType.EVENT_TYPE_MENU_KEY_EVENT);
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Left moves focus into the item list at its selected item; the key is
					// consumed even when the list is empty.
					if (mItemLayout.getChildCount() > 0) {
						View child = mItemLayout.getSelectedView();
						if (child != null) {
							child.requestFocus();
							mItemLayout.setCurFocusPos(mItemLayout.indexOfChild(child));
						}
					}
					result = true;
					break;
				default:
					break;
				}
			}
			return result;
		}
	};

	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public boolean onItemClick(View v, int pos) {
			return dealItemClick(pos);
		}
	};

	private OnItemKeyListener mItemKeyListener = new OnItemKeyListener() {

		@Override
		public boolean onItemKey(View v, KeyEvent event, int pos) {
			boolean result = false;
			onEvent(VideoViewEventType.EVENT_TYPE_MENU_KEY_EVENT);
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// 焦点回到当前标签
					if (mTabLayout.getChildCount() > mCurTabIndex) {
						// Assumes tab view order equals mCurTabIndex.
						View child = mTabLayout.getChildAt(mCurTabIndex);
						if (child != null) {
							child.requestFocus();
						}
					}
					result = true;
					break;
				default:
					break;
				}
			}
			return result;
		}
	};

	private boolean dealItemClick(int pos) {
		MGLog.d(TAG, "onItemClick:," + pos);

		boolean result = false;
		// Every click is consumed except a quality click that does not apply a stream.
		if (mMenuConfigs != null && mMenuConfigs.length > mCurTabIndex) {
			result = true;
			switch (getTabConfig(mCurTabIndex)) {
			case 1:
				result = dealQuality(pos);
				break;
			case 2:
				dealScaling(pos);
				break;
			case 3:
				dealSkip(pos);
				break;
			case 4:
				dealBarrageSwitch(pos);
				break;
			case 5:
				dealBarrageSetting(pos);
				break;
			default:
				break;
			}
		} else {
			MGLog.d(TAG, "onItemClick error null. " + "mCurTabIndex :" + mCurTabIndex);
		}
		return result;
	}

	private boolean dealQuality(int pos) {
		List<QualityInfo> bitStreams = mDataSaver == null ? null : mDataSaver.getBitStreams();
		QualityInfo curQuality = null;
		if (bitStreams != null && bitStreams.size() > pos) {
			curQuality = bitStreams.get(pos);
		}
		boolean result = false;
		// A VIP stream picked by a non-VIP user still raises the event, but the choice is not
		// stored and the click is not consumed.
		if (curQuality != null && curQuality.isVip() && !AdapterUserPayUtil.getInstance().isVip()) {
			onEvent(VideoViewEventType.EVENT_TYPE_MENU_SWITCH_QUALITY, curQuality);
		} else if (curQuality != null) {
			PlayerConstants.setMenuQuality(curQuality.getStream());
			onEvent(VideoViewEventType.EVENT_TYPE_MENU_SWITCH_QUALITY, curQuality);
			result = true;
		}
		return result;
	}

	private void dealScaling(int pos) {
		// Falls back to type 0, the original scale, if the position is past the table.
		AdjustType type = new AdjustType(0);
		if (mAdjustTypes != null && mAdjustTypes.length > pos) {
			type = mAdjustTypes[pos];
		}
		// The player is switched first, then the choice is stored and announced.
		if (mControlDispatcher != null && mPlayer != null) {
			mControlDispatcher.dispatchSwitchScaling(mPlayer, type);
		}
		PlayerConstants.setMenuScaling(type);
		onEvent(VideoViewEventType.EVENT_TYPE_MENU_SWITCH_SCALING, type);
	}

	private void dealSkip(int pos) {
		// Position 0 is the "on" item of getSkip.
		boolean isSkip = pos == 0 ? true : false;
		PlayerConstants.setMenuSkipHeadAndTail(isSkip);
		onEvent(VideoViewEventType.EVENT_TYPE_MENU_SKIP_HEAD_AND_TAIL, isSkip);
	}

	private void dealBarrageSwitch(int pos) {
		// Position 0 is the "on" item of getBarrage.
		boolean enable = pos == 0 ? true : false;
		PlayerConstants.setBarrageEnable(enable);
		onEvent(VideoViewEventType.EVENT_TYPE_MENU_SWITCH_BARRAGE, enable);
	}

	private void dealBarrageSetting(int pos) {
		// Position 0 is the "low" item of getBarrageSetting.
		boolean lowTransparency = pos == 0 ? true : false;
		PlayerConstants.setBarrageLowTransparency(lowTransparency);
		onEvent(VideoViewEventType.EVENT_TYPE_MENU_BARRAGE_SETTING, lowTransparency);
	}

	private OnItemFocusChangeListener mTitleFocusChangeListener = new OnItemFocusChangeListener() {

		@Override
		public void onItemFocusChange(View view, int pos, boolean hasFocus) {
			if (hasFocus) {
				// The item list is rebuilt before the selected state moves, so the new tab shows
				// its own list.
				updateItemView(pos);

				// 切换标题的选中状态
				if (mLastFocusTitleView != null) {
					mLastFocusTitleView.setSelected(false);
				}
				view.setSelected(true);

				// 记录当前的位置
				mLastFocusTitleView = view;
			}
		}

	};

	/*
	 * 获取数据
	 */
	private List<MenuItemModel> getData(int config) {
		// Returns null for codes without items, such as 6 and 7.
		List<MenuItemModel> data = null;
		switch (config) {
		case 1:
			data = getQuality();
			break;
		case 2:
			data = getScaling();
			break;
		case 3:
			data = getSkip();
			break;
		case 4:
			data = getBarrage();
			break;
		case 5:
			data = getBarrageSetting();
			break;
		default:
			break;
		}
		return data;
	}

	private List<MenuItemModel> getQuality() {
		List<MenuItemModel> data = new ArrayList<MenuItemModel>();
		List<QualityInfo> bitStreams = mDataSaver == null ? null : mDataSaver.getBitStreams();
		// An empty or absent stream list gives an empty menu, not null.
		if (bitStreams != null && bitStreams.size() > 0) {
			for (QualityInfo stream : bitStreams) {
				// Labels come from the stream value; VIP streams get an icon on the right.
				MenuItemModel model = new MenuItemModel(BitStream.getString(stream.getStream()));
				if (stream.isVip()) {
					model.setRightSourceId(R.drawable.sdkplayer_menu_item_vip_icon);
				}
				data.add(model);
			}

		}
		return data;
	}

	private List<MenuItemModel> getScaling() {
		List<MenuItemModel> data = new ArrayList<MenuItemModel>();
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_scaling_item_src)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_scaling_item_16X9)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_scaling_item_4X3)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_scaling_item_2P35_1)));

		return data;
	}

	private List<MenuItemModel> getSkip() {
		List<MenuItemModel> data = new ArrayList<MenuItemModel>();
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_skip_on)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_skip_off)));
		return data;
	}

	private List<MenuItemModel> getBarrage() {
		List<MenuItemModel> data = new ArrayList<MenuItemModel>();
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_switch_on)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_switch_off)));
		return data;
	}

	private List<MenuItemModel> getBarrageSetting() {
		List<MenuItemModel> data = new ArrayList<MenuItemModel>();
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_barrage_setting_low)));
		data.add(new MenuItemModel(mContext.getString(R.string.sdkplayer_menu_barrage_setting_high)));
		return data;
	}

	private String getTabName(int config) {
		int strId = 0;
		switch (config) {
		case 1:
			strId = R.string.sdkplayer_menu_quality;
			break;
		case 2:
			strId = R.string.sdkplayer_menu_scaling;
			break;
		case 3:
			strId = R.string.sdkplayer_menu_skip_head_and_tail;
			break;
		case 4:
			strId = R.string.sdkplayer_menu_switch_barrage;
			break;
		case 5:
			strId = R.string.sdkplayer_menu_barrage_setting;
			break;
		case 6:
			strId = R.string.sdkplayer_menu_feedback;
			break;
		default:
			break;
		}
		// Unknown codes give an empty title, but the tab is still added.
		return strId == 0 ? "" : mContext.getString(strId);
	}

	private void onEvent(VideoViewEventType type, Object... params) {
		// Events are dropped until setOnMenuEventListener is called.
		if (mListener != null) {
			mListener.onEvent(type, params);
		}
	}
}
