/*
 * Supplies the second-level option rows of a menu and tracks which option is selected. Each row
 * has a title, a right icon and a left marker icon. The marker is shown only on the selected row,
 * and its drawable and the title color change with focus. Custom icons, colors and a custom layout
 * come from ICustomResources and fall back to built-in resources. A click can change the selection
 * only when the item click listener allows it, and focus changes restyle the row.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.model.MenuItemModel;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.List;

/**
 * 菜单列表的二级选项数据源，默认布局使用 sdkplayer_menu_item_view.xml
 */

public class MenuItemListAdapter extends BaseVerticalListAdapter {

    //选中View的背景资源
    private int mNormalSelectedLeftIconRes;
    //获取焦点后选中View的背景资源
    private int mFocusSelectedLeftIconRes;
    //获取焦点后的文字颜色
    private int mTextFocusColor;
    //未获取焦点时的文字颜色
    private int mTextNormalColor;
    private List<MenuItemModel> mData;
    /**
     * This is the index of the selected option. Binding, clicking and focus changes all compare
     * row positions against it.
     */
    private int mSelectPos;
    private ICustomResources mCustomRes;
    /**
     * This holds the holder last drawn as selected. Its marker is hidden when another row is drawn
     * as selected, so at most one bound marker stays visible.
     */
    private ViewHolder mLastSelectedHolder;

    private final class ViewHolder {
        View leftIcon;
        TextView title;
        View rightIcon;
    }

    public MenuItemListAdapter(ICustomResources customRes, VerticalListView view, int selectPos,
                               List<MenuItemModel> data) {
        super(view);
        mSelectPos = selectPos;
        mData = data;
        mCustomRes = customRes;
        // Resources are resolved once, here, so later changes in the custom resource source are
        // not picked up.
        initRes();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View inflateView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // A custom layout is used only when it returns a non-zero id. Any layout must contain
            // the left icon, right icon and title ids that are looked up below.
            int menuResId = (mCustomRes != null && mCustomRes.getMenuItemViewIds() != 0) ? mCustomRes.getMenuItemViewIds()
                    : R.layout.sdkplayer_menu_item_view;
            convertView = LayoutInflater.from(ContextProvider.getApplicationContext()).inflate(menuResId, parent, false);

            holder.leftIcon = convertView.findViewById(R.id.sdkplayer_menu_item_left_icon);
            holder.rightIcon = convertView.findViewById(R.id.sdkplayer_menu_item_right_icon);
            holder.title = (TextView) convertView.findViewById(R.id.sdkplayer_menu_item_text_tv);
            // The holder goes in the untagged slot, apart from the keyed position tag that the
            // base class adds after this returns.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuItemModel data = mData.get(position);

        holder.title.setText(data.getName());
        holder.rightIcon.setBackgroundResource(data.getRightSourceId());
        // Rows are bound as unfocused. The focus styling is applied later by onFocusChange.
        updateView(holder, position == mSelectPos, false);

        return convertView;
    }

    /**
     * This replaces the base click handling. The item listener runs first, and only a true result,
     * or no listener at all, moves the selection, notifies the list view and restyles the row.
     */
    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag(R.id.sdkplayer_vertical_list_position);

        boolean ret = true;
        if (mItemOnClickListener != null) {
            ret = mItemOnClickListener.onItemClick(view, pos);
        }
        if (ret) {
            mSelectPos = pos;

            mView.onClick(pos);

            //点击时更新选中状态（此处必为获得焦点状态）
            ViewHolder holder = (ViewHolder) view.getTag();
            // The clicked row holds focus, so it is drawn selected and focused. updateLeftIcon
            // hides the previously selected row's marker.
            updateView(holder, true, true);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The super call forwards the event to the item focus listener before the row is restyled.
        super.onFocusChange(view, hasFocus);

        ViewHolder holder = (ViewHolder) view.getTag();
        int pos = (Integer) view.getTag(R.id.sdkplayer_vertical_list_position);

        // Example: with mSelectPos 2, row 2 gaining focus shows the focus marker and focus text
        // color. Row 3 gaining focus shows no marker and only switches its text color.
        updateView(holder, pos == mSelectPos, hasFocus);
    }

    private void updateView(ViewHolder holder, boolean isSelected, boolean isFocus) {
        updateLeftIcon(isSelected, isFocus, holder);
        updateTitleView(isFocus, holder.title);
    }

    private void updateLeftIcon(boolean isSelected, boolean isFocus, ViewHolder holder) {
        // Binding the same holder again hides its marker and then shows it again, so it stays
        // visible.
        if (isSelected) {
            if (mLastSelectedHolder != null) {
                mLastSelectedHolder.leftIcon.setVisibility(View.INVISIBLE);
            }
            mLastSelectedHolder = holder;
            holder.leftIcon.setVisibility(View.VISIBLE);
            if (isFocus) {
                holder.leftIcon.setBackgroundResource(mFocusSelectedLeftIconRes);
            } else {
                holder.leftIcon.setBackgroundResource(mNormalSelectedLeftIconRes);
            }
        } else {
            holder.leftIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void initRes() {
        Resources res = ContextProvider.getApplicationContext().getResources();
        if (mCustomRes != null) {
            int[] arrTmp;
            arrTmp = mCustomRes.getMenuItemSelectIconIds();
            // Each custom array needs at least two entries: index 0 is the focus value and index 1
            // the normal value. Shorter or null arrays leave the fields at 0.
            if (arrTmp != null && arrTmp.length > 1) {
                mFocusSelectedLeftIconRes = arrTmp[0];
                mNormalSelectedLeftIconRes = arrTmp[1];
            }

            arrTmp = mCustomRes.getMenuItemTextColorIds();
            if (arrTmp != null && arrTmp.length > 1) {
                mTextFocusColor = res.getColor(arrTmp[0]);
                mTextNormalColor = res.getColor(arrTmp[1]);
            }
        }

        // A value still 0 here counts as unset and takes the built-in default. This also applies
        // to a custom color that resolves to 0.
        mFocusSelectedLeftIconRes = mFocusSelectedLeftIconRes == 0 ?
                R.drawable.sdkplayer_menu_item_focused_icon
                : mFocusSelectedLeftIconRes;

        mNormalSelectedLeftIconRes = mNormalSelectedLeftIconRes == 0 ?
                R.drawable.sdkplayer_menu_item_selected_icon
                : mNormalSelectedLeftIconRes;

        mTextFocusColor = mTextFocusColor == 0 ? res.getColor(R.color.sdkplayer_seek_bar_time_text_color)
                : mTextFocusColor;
        mTextNormalColor = mTextNormalColor == 0 ? res.getColor(R.color.sdkplayer_menu_text_unfocus_color)
                : mTextNormalColor;
    }

    private void updateTitleView(boolean isFocus, TextView titleView) {
        if (isFocus) {
            titleView.setTextColor(mTextFocusColor);
        } else {
            titleView.setTextColor(mTextNormalColor);
        }
    }
}
