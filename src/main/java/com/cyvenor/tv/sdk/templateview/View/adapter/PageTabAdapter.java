/*
 * Turns a list of PageTabModel entries into a row of tabs, using each entry's ShowType ordinal as
 * the view type, so NORMAL entries get a name-and-underline tab and every other type gets the
 * recommend layout. Focusing a normal tab scales it up and swaps its underline drawable. It also
 * tells the OnItemSelectListener when that tab differs from the selected one, and stores the
 * position as both the selected and the current index. hasNextSeries and hasFrontSeries read that
 * current index, which setPageIndex can also set from outside. Clicks on recommend entries that
 * have a name go to the OnItemClick listener with the entry's item data.
 */
package com.cyvenor.tv.sdk.templateview.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;
import com.cyvenor.tv.sdk.templateview.data.PageTabModel;

import java.util.ArrayList;
import java.util.List;

public class PageTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself when one is given; a null list leaves this empty list in
     * place.
     */
    private List<PageTabModel> mDatas = new ArrayList<>();

    private Context mContext;
    
    /**
     * Position of the tab last focused or set through setPlayingPosition; -1 means none. It
     * decides underline visibility at bind time and suppresses repeated select callbacks.
     */
    private int mSeletedPosition = -1;
    /**
     * Index that the series checks compare against; both focus changes and setPageIndex write it.
     */
    private int currentIndex = 0;

    private OnItemClick mItemClickListener;


    /**
     * Scale applied on both axes to a focused normal tab; losing focus resets it to 1.0.
     */
    private static final float DEFAULT_SCALE_SIZE = 1.15f;

    public PageTabAdapter(Context context,List<PageTabModel> datas , int seletedPosition) {
        this.mContext = context;
        if (datas != null){
            mDatas = datas;
        }
        mSeletedPosition = seletedPosition;
        setHasStableIds(true);
    }

    public void setItemClickListener(OnItemClick itemClick){
        this.mItemClickListener = itemClick;
    }

    public void setPageIndex(int pageIndex) {
        this.currentIndex = pageIndex;
    }

    public void setPlayingPosition(int position){
        this.mSeletedPosition = position;
    }
    
    /**
     * With a trailing RECOMMEND entry the last normal tab sits at size - 2. For 5 entries ending
     * in a recommend one, the result is true for indices 0 to 2 and false at 3. Without a trailing
     * recommend entry the bound is size - 1, and an empty list gives false.
     */
    public boolean hasNextSeries(){
        if (mDatas.size() > 0){
            if (mDatas.get(mDatas.size() - 1).getShowType() == PageTabModel.ShowType.RECOMMEND){
                return currentIndex < mDatas.size() - 2;
            }
            return currentIndex < mDatas.size() - 1;
        }
        return false;
    }

    /**
     * True for any index above 0.
     */
    public boolean hasFrontSeries() {
        return currentIndex > 0 ? true : false;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    private OnItemSelectListener mSelectListener;

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, and onBindViewHolder then returns without binding it.
        return mDatas.get(position) != null ? mDatas.get(position).getShowType().ordinal() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids enabled an id follows the slot rather than the
        // entry.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        
        if (viewType == PageTabModel.ShowType.NORMAL.ordinal()) {
            View normalView = LayoutInflater.from(mContext).inflate(R.layout.sdk_templateview_tab_normal_item, parent, false);
            TabViewHolder tabViewHolder = new TabViewHolder(normalView);
            viewHolder = tabViewHolder;
            tabViewHolder.normalTabLayout = (ScaleLinearLayout) normalView.findViewById(R.id.sdk_templeteview_tab_layout);
            tabViewHolder.tabNameTv = (ScaleTextView) normalView.findViewById(R.id.sdk_templeteview_tab_name);
            tabViewHolder.tabUnderline = (ScaleImageView) normalView.findViewById(R.id.sdk_templeteview_tab_underline);
        } else {
            View recommendView = LayoutInflater.from(mContext).inflate(R.layout.sdk_templateview_recommed_layout, parent, false);
            RecommendViewHolder recommendViewHolder = new RecommendViewHolder(recommendView);
            viewHolder = recommendViewHolder;
            recommendViewHolder.recommendTxt = (ScaleTextView) recommendView.findViewById(R.id.sdk_templeteview_recommend_txt);
            // With at most one entry the recommend text loses its left margin; the cast assumes
            // the text sits in a RelativeLayout in that layout.
            if (mDatas != null && mDatas.size() <= 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recommendViewHolder.recommendTxt
                        .getLayoutParams();
                params.leftMargin = 0;
                recommendViewHolder.recommendTxt.setLayoutParams(params);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mDatas.get(position) == null) {
            return;
        }
        
        final PageTabModel tabModel = mDatas.get(position);
        // Both focus flags are set on every item so tabs can take focus in D-pad and touch mode
        // and reach the focus listener below.
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);

        switch (tabModel.getShowType()){
            case NORMAL:
                // The casts rely on onCreateViewHolder having built the holder class that matches
                // this ShowType's ordinal.
                loadNormalItem(tabModel, (TabViewHolder) holder, position);
                break;
            case RECOMMEND:
                loadRecommendItem(tabModel, (RecommendViewHolder)holder);
                break;
            default:
                break;
        }
    }

    private void loadNormalItem(final PageTabModel tabModel,final TabViewHolder holder,final int position) {
        if (tabModel != null){
            // When StringUtils.equalsNull reports the name, the text view is left untouched, so a
            // recycled holder keeps its earlier text.
            if (!StringUtils.equalsNull(tabModel.getTabName())){
                holder.getTabNameTv().setText(tabModel.getTabName());
            }
        }

        // The listener captures the position bound here; each bind replaces it.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The check runs before mSeletedPosition is updated, so refocusing the already
                    // selected tab does not fire the callback again.
                    if (mSeletedPosition != position && mSelectListener != null) {
                        mSelectListener.onItemSelect(position);
                    }
                    holder.getNormalTabLayout().setScaleX(DEFAULT_SCALE_SIZE);
                    holder.getNormalTabLayout().setScaleY(DEFAULT_SCALE_SIZE);
                    holder.getTabUnderline().setImageResource(R.drawable.sdk_templetaview_underline_selected);
                    mSeletedPosition = position;
                    currentIndex = position;
                }else {
                    holder.getNormalTabLayout().setScaleX(1.0f);
                    holder.getNormalTabLayout().setScaleY(1.0f);
                    holder.getTabUnderline().setImageResource(R.drawable.sdk_templateview_underline_normal);
                }
                
            }
        });

        // Visibility is decided only when binding; focus changes swap the underline drawable but
        // not its visibility, so a new selection shows up after a rebind.
        if (mSeletedPosition == position) {
            holder.getTabUnderline().setVisibility(View.VISIBLE);
        } else {
            holder.getTabUnderline().setVisibility(View.GONE);
        }
    }

    /**
     * Text, colour and click handler are set only when the name passes StringUtils.equalsNull;
     * otherwise the holder keeps what an earlier bind gave it.
     */
    private void loadRecommendItem(final PageTabModel tabModel, RecommendViewHolder holder) {
        if (tabModel != null){
            if (!StringUtils.equalsNull(tabModel.getTabName())){
                holder.getRecommendTxt().setText(tabModel.getTabName());
                holder.getRecommendTxt().setTextColor(mContext.getResources().getColor(R.color.sdk_templeteview_white));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks with no listener or no item data do nothing.
                        if (mItemClickListener != null && tabModel.getItemData() != null) {
                            mItemClickListener.onClick(mContext,tabModel.getItemData());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * onCreateViewHolder fills these fields directly from the inflated layout.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        private ScaleTextView tabNameTv;
        private ScaleImageView tabUnderline;
        private ScaleLinearLayout normalTabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);
        }

        public ScaleTextView getTabNameTv() {
            return tabNameTv;
        }

        public void setTabNameTv(ScaleTextView tabNameTv) {
            this.tabNameTv = tabNameTv;
        }

        public ScaleImageView getTabUnderline() {
            return tabUnderline;
        }

        public void setTabUnderline(ScaleImageView tabUnderline) {
            this.tabUnderline = tabUnderline;
        }

        public ScaleLinearLayout getNormalTabLayout() {
            return normalTabLayout;
        }

        public void setNormalTabLayout(ScaleLinearLayout normalTabLayout) {
            this.normalTabLayout = normalTabLayout;
        }
    }

    /**
     * Holder for non-NORMAL entries; its text view is assigned by onCreateViewHolder.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ScaleTextView recommendTxt;

        RecommendViewHolder(View itemView) {
            super(itemView);
        }

        ScaleTextView getRecommendTxt() {
            return recommendTxt;
        }

        public void setRecommendTxt(ScaleTextView recommendTxt) {
            this.recommendTxt = recommendTxt;
        }
    }
}
