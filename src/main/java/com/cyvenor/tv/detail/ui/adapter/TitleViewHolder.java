/*
 * Keeps references to a title row's views: the title text, the tab layout, two arrow images and an
 * EpisodesTabView of DetailUIModel items. It looks them up once from a content view and gives the
 * title a bold typeface. Getters expose each view, and setters swap a reference without changing
 * the view tree.
 */
package com.cyvenor.tv.detail.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.ui.model.DetailUIModel;
import com.cyvenor.tv.detail.ui.widget.EpisodesTabView;

public class TitleViewHolder {
    private TextView title;
    private LinearLayout tabLayout;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private EpisodesTabView<DetailUIModel> episodesTab;

    public TitleViewHolder(View contentView) {
        // A null content view leaves every field null. A non-null one must contain
        // detail_item_title_name, because that view is dereferenced right after lookup to set the
        // typeface.
        if (contentView != null) {
            title = (TextView) contentView.findViewById(R.id.detail_item_title_name);
            title.setTypeface(FontTypeUtils.getFontBoldFace());
            tabLayout = (LinearLayout) contentView.findViewById(R.id.detail_episodes_tab_layout);
            leftArrow = (ImageView) contentView.findViewById(R.id.detail_episodes_left_arrow);
            rightArrow = (ImageView) contentView.findViewById(R.id.detail_episodes_right_arrow);
            // The generic type argument is not checked at runtime, so the tab only holds
            // DetailUIModel items if callers feed it those.
            episodesTab = (EpisodesTabView<DetailUIModel>) contentView.findViewById(R.id.detail_episodes_tab);
        }
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Only replaces the stored reference; the typeface set in the constructor is not applied to
     * the new view.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public LinearLayout getTabLayout() {
        return tabLayout;
    }

    public void setTabLayout(LinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public ImageView getLeftArrow() {
        return leftArrow;
    }

    public void setLeftArrow(ImageView leftArrow) {
        this.leftArrow = leftArrow;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }

    public void setRightArrow(ImageView rightArrow) {
        this.rightArrow = rightArrow;
    }

    public EpisodesTabView<DetailUIModel> getEpisodesTab() {
        return episodesTab;
    }

    public void setEpisodesTab(EpisodesTabView<DetailUIModel> episodesTab) {
        this.episodesTab = episodesTab;
    }
}
