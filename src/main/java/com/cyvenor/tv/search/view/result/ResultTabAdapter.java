/*
 * Shows each TypeBean's type name as a tab and keeps the tab at the nearest focus position marked
 * selected. On focus, a tab's text grows to 1.2 times its size and turns bold; on focus loss it
 * shrinks back to the light font. The borderFocusOut flag is shared by the adapter and its
 * holders: onFocusBorder sets it, focusOut reads it to keep the tab selected, and focusIn clears
 * it. So onFocusBorder must be called before focus leaves for the tab to stay selected.
 */
package com.cyvenor.tv.search.view.result;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;
import com.cyvenor.tv.sdk.search.bean.result.TypeBean;
import com.cyvenor.tv.search.R;

import java.util.List;

public class ResultTabAdapter extends TvRecyclerAdapter<ResultTabAdapter.TabViewHolder, TypeBean> {
    private static final float ITEM_SCALE = 1.2f;
    private boolean borderFocusOut;

    public ResultTabAdapter(Context context, List<TypeBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBindBaseViewHolder(TabViewHolder holder, int position) {
        // A null entry, or a name for which StringUtils.equalsNull holds, returns early, so
        // neither the selected state nor the text is updated.
        TypeBean result = mDataList.get(position);
        if (result == null) {
            return;
        }

        if (StringUtils.equalsNull(result.getTypeName())) {
            return;
        }

        // Selection follows the adapter's nearest focus position rather than real focus, so a
        // rebound tab can show as selected while focus is elsewhere.
        if (getNearestFocusPosition() == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.tabtext.setText(result.getTypeName());
    }

    /**
     * The flag stays set until the next focusIn, so every focusOut in between leaves its tab
     * selected.
     */
    public void onFocusBorder() {
        borderFocusOut = true;
    }

    @Override
    public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflate.inflate(R.layout.search_tab_item_layout, parent, false);
        TabViewHolder holder = new TabViewHolder(itemView);
        // The resting typeface is set once here, and it matches what focusOut restores, so
        // unfocused tabs look the same before and after a focus cycle.
        holder.tabtext.setTypeface(FontTypeUtils.getFontLightFace());
        return holder;
    }

    class TabViewHolder extends TvRecyclerViewHolder {
        private TextView tabtext;
        private ImageView underline;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabtext = (TextView) itemView.findViewById(R.id.search_tab_tv);
            underline = (ImageView) itemView.findViewById(R.id.search_tab_underline);
        }

        @Override
        public void focusIn() {
            // No duration is given, so the ViewPropertyAnimator default is used; focusOut animates
            // back to 1.0.
            tabtext.animate().scaleX(ITEM_SCALE).scaleY(ITEM_SCALE);
            tabtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            borderFocusOut = false;
            itemView.setSelected(true);
        }

        @Override
        public void focusOut() {
            // Keep the tab selected when focus leaves through the border
            if (!borderFocusOut) {
                itemView.setSelected(false);
            }
            tabtext.animate().scaleX(1.0f).scaleY(1.0f);
            tabtext.setTypeface(FontTypeUtils.getFontLightFace());
        }
    }
}
