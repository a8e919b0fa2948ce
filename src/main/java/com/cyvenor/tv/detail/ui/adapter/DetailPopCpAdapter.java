/*
 * Backs the content-provider list in the episode pop-up layer, binding each PlayCpClipsBean into
 * an inflated row with CP icon, pay icon, CP name and tip subtitle. Binding always draws the
 * unfocused state. focusIn swaps in the focused play icon, focus colour and a history-aware title
 * from getTitleText, and records the bean in mLastItemData. focusOut restores the normal look from
 * that recorded bean. getTitleText applies the same history rules as the detail CP list, keyed by
 * the subtitle type from setSubTitleType.
 */
package com.cyvenor.tv.detail.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 选集弹层中的CP列表
 */
public class DetailPopCpAdapter extends TvRecyclerAdapter<DetailPopCpAdapter.ViewHolder, PlayCpClipsBean> {

    // 字体颜色
    private static int FOCUS_TEXT_COLOR;

    /**
     * Colours and strings are static and are reassigned by every constructor, so all instances
     * share the values the latest adapter loaded.
     */
    private static int NORMAL_TEXT_COLOR;

    private static String commonPrefix;
    // 芒果TV 包名
    private static final String PKG_NAME_MGTV = "com.cyvenor.tv";

    private static String seriesSuffix;

    private static String numSuffix;

    /**
     * Compared with "1", "2" and "4" in getTitleText; other values keep the history default label.
     */
    private String subtitleType;

    /**
     * Bean of the most recently focused row, written by focusIn and read by focusOut.
     */
    private PlayCpClipsBean mLastItemData;

    public DetailPopCpAdapter(Context context, List<PlayCpClipsBean> dataSet) {
        super(context, dataSet);
        Resources resources = mContext.getResources();
        FOCUS_TEXT_COLOR = resources.getColor(R.color.detail_item_text_focus);
        NORMAL_TEXT_COLOR = resources.getColor(R.color.detail_item_text_normal);
        commonPrefix = resources.getString(R.string.detail_history_info_prefix);
        seriesSuffix = resources.getString(R.string.detail_history_info_series_suffix);
        numSuffix = resources.getString(R.string.detail_history_info_num_suffix);
    }

    public void setSubTitleType(String subTitleType) {
        this.subtitleType = subTitleType;
    }

    @Override
    protected void onBindBaseViewHolder(ViewHolder viewHolder, int position) {
        // A null list or a null entry leaves the row as it was.
        if (mDataList == null || mDataList.get(position) == null) {
            return;
        }
        PlayCpClipsBean data = mDataList.get(position);

        // CP icon, channel pay icon and CP name in the light face make up the unfocused look that
        // focusOut later restores.
        ImageLoader.get().loadImage(mContext, data.getCpIcon(), viewHolder.cpIcon);
        ImageLoader.get().loadImage(mContext, data.getPayTypeChannelIcon(), viewHolder.payIcon);
        viewHolder.title.setText(data.getCpName());
        viewHolder.title.setTypeface(FontTypeUtils.getFontLightFace());

        // Without tips the subtitle text is cleared so a recycled view shows no previous text.
        if (data.getDefaultTips() != null) {
            viewHolder.subTitle.setText(data.getDefaultTips().getButtonSndText());
        } else {
            viewHolder.subTitle.setText("");
        }
    }

    @Override
    @NonNull
    public TvRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from detail_pop_cp_item without attaching to the parent; the holder
        // finds its four views by id.
        View view = mInflate.inflate(R.layout.detail_pop_cp_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends TvRecyclerViewHolder {

        public ViewHolder(View view) {
            super(view);
            // A null view leaves all four view fields null.
            if (view != null) {
                cpIcon = (ImageView) view.findViewById(R.id.detail_pop_channel_icon);
                payIcon = (ImageView) view.findViewById(R.id.detail_pop_pay_icon);
                title = (TextView) view.findViewById(R.id.detail_pop_title);
                subTitle = (TextView) view.findViewById(R.id.detail_pop_subtitle);
            }
        }

        private ImageView cpIcon;

        private ImageView payIcon;

        private TextView title;

        private TextView subTitle;

        @Override
        public void focusIn() {
            // Reads the bean at getNearestFocusPosition, not the bound position. A null bean skips
            // the restyling but is still stored in mLastItemData.
            PlayCpClipsBean position = mDataList.get(getNearestFocusPosition());
            if (position != null) {
                ImageLoader.get().loadImage(mContext, R.drawable.detail_btn_play_focus, cpIcon);
                title.setTextColor(FOCUS_TEXT_COLOR);
                title.setTypeface(Typeface.DEFAULT);
                // Without tips, the title keeps the CP name set during binding.
                if (position.getDefaultTips() != null) {
                    title.setText(getTitleText(position));
                }
                subTitle.setVisibility(View.VISIBLE);
            }
            // Stored on the adapter rather than the holder, so one value is shared by all rows.
            DetailPopCpAdapter.this.mLastItemData = position;
        }

        @Override
        public void focusOut() {
            // Restores from mLastItemData, so the row losing focus is expected to be the one
            // focused last. Hiding the subtitle reverses focusIn.
            if (mLastItemData != null) {
                ImageLoader.get().loadImage(mContext, mLastItemData.getCpIcon(), cpIcon);
                title.setTextColor(NORMAL_TEXT_COLOR);
                title.setText(mLastItemData.getCpName());
                title.setTypeface(FontTypeUtils.getFontLightFace());
                subTitle.setVisibility(View.GONE);
            }
        }

        /**
         * Starts from the tips button text, or the start-play string when it is empty. For the
         * matching package, a history hit switches to the history label and then to the composed
         * note. Unlike the detail list version, it does not copy the jump value into the bean.
         */
        private String getTitleText(PlayCpClipsBean data) {
            String showTitle;
            if (data == null) {
                return null;
            }

            Resources resources = mContext.getResources();

            if (data.getDefaultTips() == null || StringUtils.equalsNull(data.getDefaultTips().getButtonText())) {
                showTitle = resources.getString(R.string.detail_start_play);
            } else {
                showTitle = data.getDefaultTips().getButtonText();
            }

            if (PKG_NAME_MGTV.equals(data.getCpAppPackName())) {
                UnionHistoryBean historyBean = HistoryManager.getInstance().queryByPidForCp(data.getImportClipId(),
                        data.getUniCpId());
                if (historyBean != null) {
                    showTitle = resources.getString(R.string.detail_history_default_text);

                    String subTitle = historyBean.getWatchExplain();

                    if (!StringUtils.equalsNull(subTitle)) {
                        StringBuilder sb = new StringBuilder();

                        // 类型 1 不拼接前缀
                        if (!subTitle.startsWith(commonPrefix)
                                && !"1".equals(subtitleType)) {
                            sb.append(commonPrefix);
                        }
                        sb.append(subTitle);

                        // 类型 1、4 拼接 seriesSuffix，类型 2 拼接 numSuffix
                        if ("1".equals(subtitleType) || "4".equals(subtitleType)) {
                            if (!subTitle.endsWith(seriesSuffix)) {
                                sb.append(seriesSuffix);
                            }
                            showTitle = sb.toString();
                        } else {
                            if ("2".equals(subtitleType)) {
                                if (!subTitle.endsWith(numSuffix)) {
                                    sb.append(numSuffix);
                                }
                                showTitle = sb.toString();
                            }
                        }
                    }
                }
            }

            return showTitle;
        }
    }
}
