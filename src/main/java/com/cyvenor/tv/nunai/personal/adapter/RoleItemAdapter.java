/*
 * Lists user roles in a TvRecyclerAdapter. Each row shows the role name, a check icon that is
 * visible only for the role whose code equals the one passed in, and an avatar loaded by
 * ImageLoader with a fallback drawable chosen for the "children" code. Focus events on the holder
 * scale the main part, enlarge the avatar to 1.33, and switch the name's text size and color.
 * Those sizes and colors are static fields written by each constructor and read by every holder.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.AnimHelper;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;

import java.util.List;

public class RoleItemAdapter extends TvRecyclerAdapter<RoleItemAdapter.RoleItemViewHolder, RoleInfoBean> {
	private static final float ICON_SCALE_LARGE = 1.33f;
	
	/**
	 * These are static, so constructing another adapter overwrites the values used by the holders
	 * of all adapters.
	 */
	private static int mNameNormalTextSize, mNameSelectedTextSize;
	private static int mNormalTextColor, mSelectedTextColor;
	
	/**
	 * Must not be null: binding calls equals on it for every row.
	 */
	private String mCurRoleCode;
	
	public RoleItemAdapter(Context context, List<RoleInfoBean> dataList, String curRoleCode) {
		super(context, dataList);
		
		mNameNormalTextSize = context.getResources().getDimensionPixelSize(R.dimen.userpaycenter_role_text_size_normal);
		mNameSelectedTextSize = context.getResources().getDimensionPixelSize(R.dimen.userpaycenter_role_text_size_big);
		mNormalTextColor = context.getResources().getColor(R.color.userpaycenter_role_white_40);
		mSelectedTextColor = context.getResources().getColor(R.color.userpaycenter_role_white_10);
		
		mCurRoleCode = curRoleCode;
	}
	
	@Override
	protected void onBindBaseViewHolder(RoleItemViewHolder viewHolder, int position) {
		// Skips binding when the list is null or the position is past its end, leaving the holder
		// unchanged.
		if (null == mDataList || mDataList.size() <= position) {
			return;
		}
		
		final RoleInfoBean roleInfoBean = mDataList.get(position);
		if (null == roleInfoBean) {
			return;
		}
		
		viewHolder.roleNameSTV.setText(roleInfoBean.getRoleName());
		
		viewHolder.checkedIconSIV.setTag(position);
		
		// Both branches set the visibility because holders are recycled. INVISIBLE still keeps the
		// icon's layout space, so rows keep the same size either way.
		if (mCurRoleCode.equals(roleInfoBean.getRoleCode())) {
			viewHolder.checkedIconSIV.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkedIconSIV.setVisibility(View.INVISIBLE);
		}
		//儿童模式
		if ("children".equals(roleInfoBean.getRoleCode())) {
			// Only the "children" code gets the child fallback drawable; every other role gets the
			// default one.
			ImageLoader.get().loadImage(mContext, roleInfoBean.getRoleIcon(), viewHolder.avatarSIV, -1, R.drawable.userpaycenter_role_child_icon);
		} else {
			ImageLoader.get().loadImage(mContext, roleInfoBean.getRoleIcon(), viewHolder.avatarSIV, -1, R.drawable.userpaycenter_role_default_icon);
		}
	}
	
	@Override
	public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		return new RoleItemViewHolder(mInflate.inflate(R.layout.ott_personal_item_role, parent, false));
	}
	
	public static class RoleItemViewHolder extends TvRecyclerViewHolder {
		private ScaleRelativeLayout mainPartSLL;
		private ScaleImageView checkedIconSIV;
		private ScaleImageView avatarSIV;
		private ScaleTextView roleNameSTV;
		
		public RoleItemViewHolder(View itemView) {
			super(itemView);
			mainPartSLL = itemView.findViewById(R.id.role_main_part_sll);
			checkedIconSIV = itemView.findViewById(R.id.role_checked_siv);
			avatarSIV = itemView.findViewById(R.id.role_avatar_siv);
			roleNameSTV = itemView.findViewById(R.id.role_name_stv);
		}
		
		@Override
		public void focusIn() {
			realFocusIn();
		}
		
		@Override
		public void focusOut() {
			realFocusOut();
		}
		
		/**
		 * Marks the main part as selected and scales it up. The name gets the big size in pixels,
		 * since the value came from getDimensionPixelSize. The avatar's running animation is
		 * cancelled before it is scaled to ICON_SCALE_LARGE.
		 */
		private void realFocusIn() {
			mainPartSLL.setSelected(true);
			AnimHelper.startScaleAnim(mainPartSLL, true, 100);
			roleNameSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameSelectedTextSize);
			roleNameSTV.setTextColor(mSelectedTextColor);
			avatarSIV.animate().cancel();
			avatarSIV.animate().scaleX(ICON_SCALE_LARGE)
					.scaleY(ICON_SCALE_LARGE).setDuration(100L).start();
		}
		
		/**
		 * Mirrors realFocusIn: it clears the selection, scales the main part back, restores the
		 * normal text size and color, and returns the avatar to scale 1.
		 */
		private void realFocusOut() {
			mainPartSLL.setSelected(false);
			AnimHelper.startScaleAnim(mainPartSLL, false, 100);
			roleNameSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameNormalTextSize);
			roleNameSTV.setTextColor(mNormalTextColor);
			avatarSIV.animate().cancel();
			avatarSIV.animate().scaleX(1.0f)
					.scaleY(1.0f).setDuration(100L).start();
		}
	}
}
