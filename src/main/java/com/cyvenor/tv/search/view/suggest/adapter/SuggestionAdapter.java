/*
 * Binds a list of SuggestItemBean entries into a RecyclerView with two row kinds: title rows,
 * which have a heading and an optional button, and plain text rows. getItemViewType picks the kind
 * from isTitle. onCreateViewHolder inflates and scales the matching layout and wires the adapter
 * itself as click and focus listener. onBindViewHolder fills in text and sets up-key focus
 * routing. Each bound view carries its position as a tag, which onClick reads back to hand the
 * bean to the registered OnItemClickListener, while focused plain rows grow with an animation and
 * a larger text size.
 */
package com.cyvenor.tv.search.view.suggest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.LargeFocusUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tv.search.data.SuggestItemBean;
import com.cyvenor.tv.search.factory.FocusUIFactory;
import com.cyvenor.tv.search.view.input.SearchInputPanel;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter
        implements View.OnFocusChangeListener, View.OnClickListener {
    private final static int ITEM_TYPE_TITLE = 1;

    private final static int ITEM_TYPE_NORMAL = 2;

    /**
     * Static, so every construction of the adapter overwrites these shared sizes from that
     * context's resources; onFocusChange switches between them.
     */
    private static float FOCUS_TEXT_SIZE;

    private static float NORMAL_TEXT_SIZE;

    public static final int ITEM_TITLE_BUTTON_ID = R.id.search_suggest_title_btn;

    /**
     * setData clears and refills this list rather than keeping the caller's list, so later changes
     * to that list do not reach the adapter until setData runs again.
     */
    private List<SuggestItemBean> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, SuggestItemBean bean);
    }

    private OnItemClickListener mClickListener;

    public SuggestionAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        initConstants();
    }

    private void initConstants() {
        FOCUS_TEXT_SIZE = mContext.getResources().getDimensionPixelSize(R.dimen.search_suggest_item_focus_text_size);
        NORMAL_TEXT_SIZE = mContext.getResources().getDimensionPixelSize(R.dimen.search_input_switch_item_text_size);
    }

    public void setData(List<SuggestItemBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view = null;
        // Only the two types returned by getItemViewType reach this switch; any other type would
        // give back a null holder.
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                view = mLayoutInflater.inflate(R.layout.search_suggest_item_title, parent, false);
                PxScaleCalculator.getInstance().scaleView(view);
                holder = new SuggestTitleHolder(view);
                break;
            case ITEM_TYPE_NORMAL:
                view = mLayoutInflater.inflate(R.layout.search_suggest_item_normal, parent, false);
                PxScaleCalculator.getInstance().scaleView(view);
                // A plain row is itself the text view, so the click and focus listeners go on the
                // whole row.
                view.setOnClickListener(this);
                view.setOnFocusChangeListener(this);
                holder = new SuggestNormalHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range positions and null beans leave the recycled view as it was, including its
        // old tag.
        if (position < mDatas.size() && mDatas.get(position) != null) {
            final SuggestItemBean itemBean = mDatas.get(position);
            String name = mDatas.get(position).getName();
            if (holder instanceof SuggestNormalHolder) {
                TextView textView = ((SuggestNormalHolder) holder).getTextView();

                if (!StringUtils.equalsNull(name)) {
                    textView.setText(name);
                }
                // Only plain rows at positions 1 and 2, and only when their item type is not 1,
                // route the up key to the desktop view. Every other case clears both settings,
                // because holders are recycled and would otherwise keep a redirect set for an
                // earlier position.
                if (position == 1 || position == 2) {
                    if (itemBean.getItemType() != 1) {
                        textView.setNextFocusUpId(SearchMainFragment.DESKTOP_VIEW_ID);
                        textView.setOnKeyListener(new UpToDesktopListener(itemBean));
                    } else {
                        textView.setNextFocusUpId(ScaleTextView.NO_ID);
                        textView.setOnKeyListener(null);
                    }
                } else {
                    textView.setNextFocusUpId(ScaleTextView.NO_ID);
                    textView.setOnKeyListener(null);
                }
                holder.itemView.setBackgroundResource(FocusUIFactory.get().getSuggestItemSelector());
            } else if (holder instanceof SuggestTitleHolder) {
                ScaleTextView titleBtn = ((SuggestTitleHolder) holder).getButton();
                titleBtn.setBackgroundResource(FocusUIFactory.get().getSuggestItemSelector());

                if (!StringUtils.equalsNull(name)) {
                    ((SuggestTitleHolder) holder).getTitle().setText(name);
                }
                // The button shows only when the bean is a title and has button text; its tag
                // stores the position so onClick can find the bean.
                if (itemBean.isTitle() && !StringUtils.equalsNull(itemBean.getButtonText())) {
                    titleBtn.setVisibility(View.VISIBLE);
                    titleBtn.setText(itemBean.getButtonText());
                    titleBtn.setTag(position);
                } else {
                    titleBtn.setVisibility(View.GONE);
                }

                // Only the first row, when its item type is 1, sends the up key from its button to
                // the desktop view.
                if (position == 0 && itemBean.getItemType() == 1) {
                    titleBtn.setNextFocusUpId(SearchMainFragment.DESKTOP_VIEW_ID);
                } else {
                    titleBtn.setNextFocusUpId(ScaleTextView.NO_ID);
                }
            }

            // onClick reads this tag back; setData rebinds every row, so the tag stays equal to
            // the current position.
            holder.itemView.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall through to the plain row type.
        if (position >= 0 && position < mDatas.size() && mDatas.get(position).isTitle()) {
            return ITEM_TYPE_TITLE;
        }

        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored at bind time; the bounds check covers a list that has
        // shrunk since then.
        int position = (Integer) v.getTag();
        if (mDatas != null && position < mDatas.size() && mClickListener != null) {
            mClickListener.onItemClick(v, mDatas.get(position));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The title button shares this listener but is excluded by its id, so only plain rows
        // animate and change text size.
        if (v instanceof ScaleTextView && v.getId() != ITEM_TITLE_BUTTON_ID) {
            ScaleTextView view = (ScaleTextView) v;
            if (hasFocus) {
                LargeFocusUtil.playAnimationFocusIn(view);
                view.setTextSize(FOCUS_TEXT_SIZE);
            } else {
                LargeFocusUtil.playAnimationFocusOut(view);
                view.setTextSize(NORMAL_TEXT_SIZE);
            }
        }
    }

    class SuggestTitleHolder extends RecyclerView.ViewHolder {
        private ScaleTextView mTitleView;
        private ScaleTextView mButtonView;

        SuggestTitleHolder(View itemView) {
            super(itemView);
            mTitleView = (ScaleTextView) itemView.findViewById(R.id.search_suggest_title_text);
            mButtonView = (ScaleTextView) itemView.findViewById(R.id.search_suggest_title_btn);
            mButtonView.setOnClickListener(SuggestionAdapter.this);
            mButtonView.setOnFocusChangeListener(SuggestionAdapter.this);
        }

        ScaleTextView getTitle() {
            return mTitleView;
        }

        ScaleTextView getButton() {
            return mButtonView;
        }
    }

    class SuggestNormalHolder extends RecyclerView.ViewHolder {
        private ScaleTextView mTextView;

        private SuggestNormalHolder(View itemView) {
            super(itemView);
            // The root of the plain row layout must be a ScaleTextView, or this cast fails.
            mTextView = (ScaleTextView) itemView;
        }

        ScaleTextView getTextView() {
            return mTextView;
        }
    }

    /**
     * Installed on plain rows at positions 1 and 2 to move focus up out of the suggestion list
     * into the desktop view.
     */
    private class UpToDesktopListener implements View.OnKeyListener {
        private SuggestItemBean itemBean;

        private UpToDesktopListener(SuggestItemBean itemBean) {
            this.itemBean = itemBean;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            // Acts only on the key-down of DPAD_UP; key-up events and other keys return false.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (itemBean.getItemType() != 1) {
                    SearchInputPanel inputPanel = (SearchInputPanel) v.getRootView()
                            .findViewById(R.id.searchboard_left_container);
                    // When the input panel is found and DESKTOP_VIEW_ID is not -1, the panel is
                    // made unfocusable itself while its children can still take focus; the focus
                    // request below runs either way.
                    if (inputPanel != null && SearchMainFragment.DESKTOP_VIEW_ID != -1) {
                        inputPanel.setFocusable(false);
                        inputPanel.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                    if (v.getRootView().findViewById(SearchMainFragment.DESKTOP_VIEW_ID) != null) {
                        ret = v.getRootView().findViewById(SearchMainFragment.DESKTOP_VIEW_ID).requestFocus();
                    }
                }
            }
            // True only when requestFocus succeeded, so the event is consumed just when focus
            // actually moved; otherwise normal focus search uses nextFocusUpId.
            return ret;
        }
    }
}
