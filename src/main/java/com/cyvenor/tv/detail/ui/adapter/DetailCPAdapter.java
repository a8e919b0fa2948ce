/*
 * Backs a TV list of content-provider buttons on the detail page, each bound from a
 * PlayCpClipsBean into a DetailCPItemView. updateData cuts the incoming list to three entries plus
 * a synthetic "all" entry. onBindBaseViewHolder sets icons, a title from getTitleText and a
 * subtitle from the bean's default tips, and sends clicks to the registered ItemClickListener.
 * getTitleText checks play history for beans whose package name equals PKG_NAME_MGTV and builds a
 * resume label from the stored watch note, shaped by the subtitle type set through
 * setSubTitleType. The border flag set by onFocusBorder is shared by every holder: focusOut reads
 * it to choose the selected look, and the next focusIn clears it.
 */
package com.cyvenor.tv.detail.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthTips;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.detail.ui.widget.DetailCPItemView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * CP列表适配器
 */
public class DetailCPAdapter extends TvRecyclerAdapter<DetailCPAdapter.CpHolder, PlayCpClipsBean> {

    private static final String PKG_NAME_MGTV = "com.cyvenor.tv";
    /**
     * Strings, the drawable and the width below are static and are reassigned by initConstants in
     * every constructor, so all instances share the values the latest adapter loaded.
     */
    private static String commonPrefix;

    private static String seriesSuffix;

    private static String numSuffix;

    // cp列表按钮字样
    private static Drawable allCPDrawable;

    /**
     * Button text for the synthetic "all" entry that updateData appends.
     */
    private static String allCPStr;
    // 超过显示数字的限制
    private static final int LIMIT_INDEX = 3;

    /**
     * Scaled focus width; focusIn compares the view's current width with it to choose the argument
     * passed to onFocusIn.
     */
    private static int mFocusItemWidth;

    /**
     * Compared with "1", "2" and "4" in getTitleText; null or any other value keeps the plain
     * history label.
     */
    private String subtitleType;

    /**
     * Set by onFocusBorder, read by the focus callbacks of every holder, and cleared by the next
     * focusIn.
     */
    private boolean borderFocusOut;

    private ItemClickListener mClickListener;

    public interface ItemClickListener {

        /**
         * Cp点击监听
         *
         * @param itemData 选中的Bean
         * @param position 焦点位置
         */
        void onItemClick(PlayCpClipsBean itemData, int position);
    }

    public DetailCPAdapter(Context context, List<PlayCpClipsBean> mDataList) {
        super(context, mDataList);
        initConstants();
    }

    /**
     * 重写TvRecyclerAdapter的updateData方法，CP超过3个时显示更多按钮
     */
    @Override
    public void updateData(List<PlayCpClipsBean> dataList) {
        // Works on a copy, so the caller's list is never modified; a null list becomes an empty
        // list passed to super.
        List<PlayCpClipsBean> targetList = new ArrayList<PlayCpClipsBean>();
        if (dataList != null) {
            targetList.addAll(dataList);
            // With five beans, targetList becomes a view of entries 0 to 2, and the add below
            // inserts the "all" entry at index 3 of the backing copy, so four items show; with
            // exactly three beans no extra entry is added.
            if (dataList.size() > LIMIT_INDEX) {
                // 获取前三个CP
                targetList = targetList.subList(0, LIMIT_INDEX);
                // The "all" entry carries only default tips holding allCPStr and the more flag;
                // binding uses the flag to show allCPDrawable, and getTitleText uses the tips text
                // as its title.
                PlayCpClipsBean moreItem = new PlayCpClipsBean();
                DetailAuthTips detailAuthTips = new DetailAuthTips();
                detailAuthTips.setButtonText(allCPStr);
                moreItem.setDefaultTips(detailAuthTips);
                moreItem.setMoreItem(true);
                targetList.add(moreItem);
            }
        }
        super.updateData(targetList);
    }

    /**
     * Cp点击监听
     */
    public void setItemClickedListener(ItemClickListener l) {
        mClickListener = l;
    }

    public void setSubTitleType(String subTitleType) {
        this.subtitleType = subTitleType;
    }

    public void onFocusBorder(boolean isBorder) {
        borderFocusOut = isBorder;
    }

    /**
     * Loads the shared strings, the "all" drawable and the scaled focus width from resources; the
     * constructor calls it before any bind.
     */
    private void initConstants() {
        Resources resources = mContext.getResources();
        commonPrefix = resources.getString(R.string.detail_history_info_prefix);
        seriesSuffix = resources.getString(R.string.detail_history_info_series_suffix);
        numSuffix = resources.getString(R.string.detail_history_info_num_suffix);

        allCPStr = resources.getString(R.string.detail_button_all_cp);
        allCPDrawable = resources.getDrawable(R.drawable.detail_btn_all_cp_normal);

        mFocusItemWidth = PxScaleCalculator.getInstance()
                .scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_focus_width));
    }

    @Override
    protected void onBindBaseViewHolder(CpHolder viewHolder, final int position) {
        // An out-of-range position or a null entry leaves the holder unbound, so a recycled view
        // keeps what it last showed.
        if (position >= mDataList.size() || mDataList.get(position) == null) {
            return;
        }
        final PlayCpClipsBean data = mDataList.get(position);
        // The listener captures this bean and position; getTitleText below may write a jump value
        // into the same bean, and a later click passes that value on.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(data, position);
                }
            }
        });

        // The "all" entry gets the flag and a local drawable. Ordinary beans start two
        // asynchronous image loads whose callbacks set the icons later.
        if (data.isMoreItem()) {
            viewHolder.cpItemView.setIsMoreItem(true);
            viewHolder.cpItemView.setCpIcon(allCPDrawable);
        } else {
            loadPayIcon(viewHolder.cpItemView, data.getPayTypeDetailIcon());
            loadCpIcon(viewHolder.cpItemView, data.getCpIcon());
        }

        DetailAuthTips tips = data.getDefaultTips();
        viewHolder.cpItemView.setTitle(getTitleText(data));
        // The subtitle is set to null when the tips or their second text are missing, so a
        // recycled view drops its old text.
        if (tips != null && tips.getButtonSndText() != null) {
            viewHolder.cpItemView.setSubTitle(tips.getButtonSndText());
        } else {
            viewHolder.cpItemView.setSubTitle(null);
        }
    }

    @Override
    @NonNull
    public TvRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        return new CpHolder(new DetailCPItemView(mContext));
    }

    /**
     * Defaults to the tips button text, or to the start-play string when the tips or their text
     * are empty. For the matching package, a history hit replaces this with the history label and
     * may then use the composed watch note.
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

        // The constant is the receiver, so a null package name simply fails the match.
        if (PKG_NAME_MGTV.equals(data.getCpAppPackName())) {
            // History is looked up by the bean's import clip id and unified CP id; null means no
            // watch record.
            UnionHistoryBean historyBean = HistoryManager.getInstance().queryByPidForCp(data.getImportClipId(),
                    data.getUniCpId());
            if (historyBean != null) {
                // Copies the history jump value into the bean during binding, so a later click on
                // this item carries it.
                if (!StringUtils.equalsNull(historyBean.getJumpKindValue())) {
                    // 保存历史记录中的跳转值
                    data.setJumpKindValue(historyBean.getJumpKindValue());
                }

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
                    if (!"1".equals(subtitleType) && !"4".equals(subtitleType)) {
                        if ("2".equals(subtitleType)) {
                            if (!subTitle.endsWith(numSuffix)) {
                                sb.append(numSuffix);
                            }
                            showTitle = sb.toString();
                        }
                    } else {
                        if (!subTitle.endsWith(seriesSuffix)) {
                            sb.append(seriesSuffix);
                        }
                        showTitle = sb.toString();
                    }
                }
            }
        }

        return showTitle;
    }

    /**
     * Loads asynchronously through ImageLoader; a null drawable leaves the view's current CP icon
     * untouched.
     */
    private void loadCpIcon(DetailCPItemView target, String url) {
        ImageLoader.get().loadDrawableByHD(mContext, url, new ImageLoadListener<Drawable>() {

            @Override
            public void onResult(Drawable drawable) {
                if (drawable == null) {
                    return;
                }
                target.setCpIcon(drawable);
            }
        });
    }

    /**
     * Same pattern as loadCpIcon, applied to the pay badge from getPayTypeDetailIcon.
     */
    private void loadPayIcon(DetailCPItemView target, String url) {
        ImageLoader.get().loadDrawableByHD(mContext, url, new ImageLoadListener<Drawable>() {

            @Override
            public void onResult(Drawable drawable) {
                if (drawable == null) {
                    return;
                }
                target.setPayIcon(drawable);
            }
        });
    }

    /**
     * Holder whose item view is the DetailCPItemView itself; its focus callbacks read the
     * adapter's shared border flag.
     */
    public class CpHolder extends TvRecyclerViewHolder {

        private DetailCPItemView cpItemView;

        public CpHolder(View itemView) {
            super(itemView);
            cpItemView = (DetailCPItemView) itemView;
        }

        @Override
        public void focusIn() {
            // When focus comes back from the border to an item still at the focus width, false is
            // passed; in every other case true is passed.
            if (borderFocusOut && cpItemView.getWidth() == mFocusItemWidth) {
                cpItemView.onFocusIn(false);
            } else {
                cpItemView.onFocusIn(true);
            }
            // Clearing the flag here limits it to one focus-out/focus-in cycle, so
            // onFocusBorder(true) must be called again before the next move to the border.
            borderFocusOut = false;
        }

        @Override
        public void focusOut() {
            // With the flag set, the item losing focus shows its selected look instead of the
            // normal unfocused one.
            if (borderFocusOut) {
                cpItemView.onSelected();
            } else {
                cpItemView.onFocusOut();
            }
        }

    }
}
