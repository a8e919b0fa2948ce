/*
 * Shows a horizontal list of news items where each card is drawn as eight layered elements inside
 * a single UnionElementView instead of separate child views. The constructor turns dimension
 * resources into scaled pixel sizes once, and every element factory reads those fields.
 * onBindViewHolder hands each non-null bean to bindView, which builds the element set on the first
 * bind, caches it as a view tag, and on later binds reuses it and reloads only the text and
 * poster. The poster URL stored in that tag lets late image results be dropped when a recycled
 * card has moved on to another item. onItemFocusChange reads the same tag to report the focused
 * index to the recycler view and to the selection callback.
 */
package com.cyvenor.tv.ott.newsprj.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.util.TopicElementHolder;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjBaseRecyclerView;

import java.util.List;

/**
 * Adapter typed on its own view holder and NewsItemDataBean; the base class supplies mContext,
 * mListData and mBaseRecyclerView, which the methods below read.
 */
public class OttNewsPrjPlayRelateAdapter extends OttNewsPrjBaseRlvAdapter<OttNewsPrjPlayRelateAdapter.NewsPlayRelateViewHolder, NewsItemDataBean> {
    /**
     * Optional receiver of the focused position; null is allowed and simply skipped in
     * onItemFocusChange.
     */
    private IItemSelectCallBack itemSelectCallBack;
    /**
     * One listener shared by every item view, so it has to work out which item was clicked from
     * the view it receives.
     */
    private View.OnClickListener onClickListener;
    /**
     * Application-context resources, used both in the constructor and later by the element
     * factories and the placeholder colour.
     */
    private Resources res;
    /**
     * All size fields below are already scaled by PxScaleCalculator, so the factories use them as
     * final pixel values without scaling again.
     */
    private final int posterBgWidth;  // 资源宽度
    private final int posterBgHeight;
    private final int iconWidth;// 图标宽度
    private final int iconMarginBottom;
    private final int iconMarginLeft;
    private final int topicTextWidth;
    private final int topicTextHeight;
    private final int topicTextMarginLeft;
    private final int topicTitleTextSize;
    private final int topicTextMarginTop;
    private final int topicTitleWidth;
    private final int topicTitleMarginLeft;
    private final int topicTitleMarginTop;
    private final int topicTextSize;//槽头信息区域里面右上角文字字体大小
    private final int subTopicTitleTextSize;
    private final int subTopicTitleWidth;
    private final int subTopicTitleMarginLeft;
    private final int subTopicTitleMarginTop;
    private final int bottomHeight;
    /**
     * Focus stroke thickness, also added to most margins so content is offset inward by the width
     * of the focus border.
     */
    private final int strokWidth;
    private final int strokeEleWidth;//描边区域宽度
    private final int strokeEleHeight;
    private final String topicText;//专题文字
    /**
     * Overlay colour painted on the cover element while the recycler view does not hold focus.
     */
    private final int coverColor;//遮罩颜色值
    public OttNewsPrjPlayRelateAdapter(OttNewsPrjBaseRecyclerView mBaseRecyclerView, List<NewsItemDataBean> mListData, View.OnClickListener onClickListener, IItemSelectCallBack itemSelectCallBack) {
        super(mBaseRecyclerView, mListData);
        // A null list leaves the recycler view's item count unset rather than failing on size().
        if (mListData != null) {
            mBaseRecyclerView.setAllCount(mListData.size());
        }
        this.onClickListener = onClickListener;
        this.itemSelectCallBack = itemSelectCallBack;
        // Widths and horizontal margins go through scaleWidth, heights and vertical margins
        // through scaleHeight, and font sizes through scaleTextSize, so each axis scales on its
        // own.
        PxScaleCalculator calc = PxScaleCalculator.getInstance();
        res = ContextProvider.getApplicationContext().getResources();
        posterBgWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_width));
        posterBgHeight = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_height));
        iconWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_news_prj_topic_icon_iv_width));
        iconMarginBottom = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_icon_margin_bottom));
        iconMarginLeft = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_news_prj_topic_icon_iv_margin_left));
        topicTextWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_width));
        topicTextHeight = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_height));
        topicTextMarginLeft = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_margin_left));
        topicTitleTextSize = calc.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_title_main_tv_textsize));
        topicTextMarginTop = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_rigth_top_text_margin_top));
        topicTitleWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_width));
        topicTitleMarginLeft = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_margin_left));
        topicTitleMarginTop = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_margin_top));
        topicTextSize = calc.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_rigth_top_textsize));
        subTopicTitleTextSize = calc.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_content_tv_textsize));
        subTopicTitleWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_width));
        subTopicTitleMarginLeft = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_margin_left));
        subTopicTitleMarginTop = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_margin_top));
        bottomHeight = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_bottom_height));
        strokWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_item_focus_margin));
        strokeEleWidth = calc.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_ele_width));
        strokeEleHeight = calc.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_ele_height));
        // The tag label never changes, so bindView writes it only once, when the elements are
        // first created.
        topicText = res.getString(R.string.ott_newsprj_topic);
        coverColor = res.getColor(R.color.ott_newsprj_detail_relate_item_bottom_layout_color);
    }

    @Override
    public NewsPlayRelateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ott_newsprj_detail_relate_item, parent, false);
        itemView.setOnClickListener(onClickListener);
        return new NewsPlayRelateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsPlayRelateViewHolder holder, int position) {
        // Null entries are skipped, so that view is not rebound for this position.
        NewsItemDataBean bean = mListData.get(position);
        if (bean != null) {
            bindView(holder.itemView, bean, position);
        }
    }


    private void bindView(View itemView, NewsItemDataBean data, int index) {
        // All visible content of the card is drawn by this one view through the elements added to
        // it.
        UnionElementView mainView = (UnionElementView) itemView.findViewById(R.id.ott_news_detail_relate_item_view);
        // The element set is cached on the view under this tag id; a null tag means the view has
        // never been bound.
        TopicElementHolder topicElementHolder = (TopicElementHolder) mainView.getTag(R.id.ott_news_topic_item_tag);
        // First bind: create every element and add it once, so later binds only update content
        // instead of adding duplicates.
        if (topicElementHolder == null) {
            topicElementHolder = new TopicElementHolder();
            topicElementHolder.posterIvEle = getPosterElement();
            topicElementHolder.iconIvEle = getIconElement();
            topicElementHolder.topicTvEle = getRightTopTagElement();
            topicElementHolder.topicTitleTvEle = getTopicTitleElement();
            topicElementHolder.topicSubTitleTvEle = getSubTitleElement();
            topicElementHolder.bottomIvEle = getBottomShadeElement();
            topicElementHolder.focusElement = getFocusElement();
            topicElementHolder.coverEle = getCoverElement();
            mainView.addElement(topicElementHolder.posterIvEle);
            mainView.addElement(topicElementHolder.iconIvEle);
            mainView.addElement(topicElementHolder.topicTvEle);
            mainView.addElement(topicElementHolder.topicTitleTvEle);
            mainView.addElement(topicElementHolder.topicSubTitleTvEle);
            mainView.addElement(topicElementHolder.bottomIvEle);
            mainView.addElement(topicElementHolder.focusElement);
            mainView.addElement(topicElementHolder.coverEle);
            topicElementHolder.topicTvEle.setText(topicText);
        } else {
            // Reused view: poster and both titles are disabled here and enabled again in
            // loadTopicContent once new content is set.
            topicElementHolder.posterIvEle.setEnable(false);
            topicElementHolder.topicTitleTvEle.setEnable(false);
            topicElementHolder.topicSubTitleTvEle.setEnable(false);
        }
        // On reuse this stores the same holder again; on first bind it is what makes the cache and
        // onItemFocusChange work.
        mainView.setTag(R.id.ott_news_topic_item_tag, topicElementHolder);
        // The overlay depends on whether the list held focus at bind time: transparent when it had
        // focus, coverColor when it did not.
        if (mBaseRecyclerView.hasFocus()) {
            topicElementHolder.coverEle.setBackgroundColor(Color.TRANSPARENT);
        } else {
            topicElementHolder.coverEle.setBackgroundColor(coverColor);
        }
        // Index read back by onItemFocusChange to know which position gained focus.
        topicElementHolder.index = index;
        // Clear the previous item's text and poster before new content is loaded.
        topicElementHolder.topicTitleTvEle.reset();//专题标题
        topicElementHolder.topicSubTitleTvEle.reset();//专题描述
        topicElementHolder.posterIvEle.reset();
        loadTopicContent(topicElementHolder, data);
    }

    /**
     * Uses the first non-empty URL in the order imageUrl1, imageUrl2, imageUrl3; for example, with
     * url1 empty and url2 set, url2 is used. If the first two are empty, url3 is taken as is, and
     * when it is empty too only the placeholder colour shows.
     */
    private void loadTopicContent(TopicElementHolder holder, NewsItemDataBean data) {
        if (holder != null && data != null) {
            String imageUrl;
            if (!StringUtils.equalsNull(data.getImageUrl1())) {
                imageUrl = data.getImageUrl1();
            } else if (!StringUtils.equalsNull(data.getImageUrl2())) {
                imageUrl = data.getImageUrl2();
            } else {
                imageUrl = data.getImageUrl3();
            }
            // Final copies so the anonymous image listener can reach the holder and context.
            final TopicElementHolder tmp = holder;
            final Context context = ContextProvider.getApplicationContext();
            tmp.topicTitleTvEle.setEnable(true);//专题标题
            tmp.topicTitleTvEle.setText(data.getItemTitle());
            tmp.topicSubTitleTvEle.setEnable(true);//专题描述
            tmp.topicSubTitleTvEle.setText(data.getItemSubTitle());
            // Recorded before the request starts so the callback can tell whether this holder
            // still shows the same item.
            tmp.imgUrl = imageUrl;//背景图片
            tmp.posterIvEle.setEnable(true);//背景图片
            // Placeholder colour shown until a bitmap arrives, or for good when there is no URL.
            tmp.posterIvEle.setPlaceDrawable(new ColorDrawable(res.getColor(R.color.ott_newsprj_row_default_item_bg_color)));
            if (!StringUtils.equalsNull(imageUrl)) {
                final String url = imageUrl;
                // The bitmap is requested at the poster's scaled size.
                ImageLoader.get().loadImageWithListener(context, url, posterBgWidth, posterBgHeight, new ImageLoadListener<Bitmap>() {
                    @Override
                    public void onResult(Bitmap result) {
                        // Drops stale results: if the view was bound to URL A, then recycled to
                        // URL B before A finished loading, A's bitmap is ignored because
                        // tmp.imgUrl is now B.
                        if (url.equals(tmp.imgUrl)) {
                            tmp.posterIvEle.setBackgroundDrawable(new BitmapDrawable(result));
                        }
                    }
                });
            }
        }
    }

    /**
     * Full-size poster on the lowest layer (1); its drawable is set later from the loaded bitmap.
     */
    private ImageElement getPosterElement() {
        ImageElement imageEle = new ImageElement();
        imageEle.setLayerOrder(1);
        LayoutParams lp = new LayoutParams();
        lp.layoutWidth = posterBgWidth;
        lp.layoutHeight = posterBgHeight;
        lp.layoutGravity = 1;
        imageEle.setLayoutParams(lp);
        return imageEle;
    }

    /**
     * Bottom shade strip across the poster width at layer 2, moved in by the stroke width on the
     * left and bottom so it stays inside the focus border.
     */
    private ImageElement getBottomShadeElement() {
        ImageElement imageEle = new ImageElement();
        imageEle.setLayerOrder(2);
        LayoutParams bottomLp = new LayoutParams();
        bottomLp.layoutWidth = posterBgWidth;//宽度
        bottomLp.layoutHeight = bottomHeight;//高度
        bottomLp.layoutGravity = 4;
        bottomLp.marginBottom = strokWidth;
        bottomLp.marginLeft = strokWidth;
        imageEle.setLayoutParams(bottomLp);
        imageEle.setBackgroundDrawable(res.getDrawable(R.drawable.ott_newsprj_row_main_item_bottom_bg));
        return imageEle;
    }

    /**
     * Tag in the upper area of the card with a black fill, layer 3; its text is the fixed topic
     * label set in bindView.
     */
    private ShapeTagElement getRightTopTagElement() {
        ShapeTagElement shapeTag = new ShapeTagElement();
        shapeTag.setLayerOrder(3);
        shapeTag.setTagColor(0xFF000000);//背景色值
        shapeTag.setTextGravity(1);
        LayoutParams tagLp = new LayoutParams();
        tagLp.layoutWidth = topicTextWidth;// 宽度
        tagLp.layoutHeight = topicTextHeight;
        tagLp.marginTop = topicTextMarginTop + strokWidth;
        tagLp.marginLeft = topicTextMarginLeft + strokWidth;
        shapeTag.setLayoutParams(tagLp);
        shapeTag.setTextSize(topicTextSize);
        shapeTag.setTextColor(res.getColor(R.color.ott_newsprj_row_item_rigth_top_text_color)); //槽头信息区域右上角文字字体颜色
        return shapeTag;
    }

    /**
     * Square icon at layer 4, since iconWidth sets both width and height; only its bottom margin
     * adds the stroke width.
     */
    private ImageElement getIconElement() {
        ImageElement imageEle = new ImageElement();
        imageEle.setLayerOrder(4);
        LayoutParams iconLp = new LayoutParams();
        iconLp.layoutGravity = 4;
        iconLp.layoutWidth = iconWidth;
        iconLp.layoutHeight = iconWidth;
        iconLp.marginLeft = iconMarginLeft;
        iconLp.marginBottom = iconMarginBottom + strokWidth;
        imageEle.setLayoutParams(iconLp);
        imageEle.setBackgroundDrawable(res.getDrawable(R.drawable.ott_news_prj_topic_icon));
        return imageEle;
    }

    /**
     * Main title text at layer 5 in white; its text is set per item in loadTopicContent.
     */
    private TextElement getTopicTitleElement() {
        TextElement textEle = new TextElement();
        textEle.setLayerOrder(5);
        LayoutParams textLp = new LayoutParams();
        textLp.layoutWidth = topicTitleWidth;//宽度
        textLp.layoutHeight = -2;
        textLp.marginLeft = topicTitleMarginLeft;
        textLp.marginTop = topicTitleMarginTop + strokWidth;
        textEle.setLayoutParams(textLp);
        textEle.setTextSize(topicTitleTextSize);// 专题标题字体大小
        textEle.setTextEllipsize(1);
        textEle.setTextColor(res.getColor(R.color.ott_newsprj_color_white));
        return textEle;
    }

    /**
     * Subtitle text at layer 6 in a 60% white colour, placed by its own margins below the title
     * area.
     */
    private TextElement getSubTitleElement() {
        TextElement textEle = new TextElement();
        textEle.setLayerOrder(6);
        LayoutParams textLp = new LayoutParams();
        textLp.layoutWidth = subTopicTitleWidth;//子标题宽度
        textLp.layoutHeight = -2;
        textLp.marginLeft = subTopicTitleMarginLeft;
        textLp.marginTop = subTopicTitleMarginTop + strokWidth;
        textEle.setLayoutParams(textLp);
        textEle.setTextSize(subTopicTitleTextSize);// 专题描述字体大小
        textEle.setTextEllipsize(1);
        textEle.setTextColor(res.getColor(R.color.ott_newsprj_tv_textcolor_60_white));
        return textEle;
    }

    /**
     * Focus border at layer 7, sized from its own dimensions rather than the poster's and drawn
     * with strokWidth.
     */
    private StrokeElement getFocusElement() {
        StrokeElement focusEle = new StrokeElement(true);
        LayoutParams focusLp = new LayoutParams();
        focusLp.layoutWidth = strokeEleWidth;
        focusLp.layoutHeight = strokeEleHeight;
        focusEle.setLayoutParams(focusLp);
        focusEle.setStrokeWidth(strokWidth);
        focusEle.setLayerOrder(7);
        focusEle.setStrokeColor(res.getColor(R.color.ott_newsprj_row_item_focus_color));
        return focusEle;
    }

    /**
     * Overlay with the same size and gravity as the poster at layer 8, the highest order here;
     * bindView sets its colour depending on list focus.
     */
    private ImageElement getCoverElement() {
        ImageElement imageEle = new ImageElement();
        LayoutParams lp = new LayoutParams();
        lp.layoutWidth = posterBgWidth;
        lp.layoutHeight = posterBgHeight;
        lp.layoutGravity = 1;
        imageEle.setLayoutParams(lp);
        imageEle.setLayerOrder(8);
        return imageEle;
    }

    /**
     * Runs on the item view, whose tag is the TopicElementHolder set in bindView; views not yet
     * bound have no tag and are ignored.
     */
    @Override
    protected void onItemFocusChange(View v, boolean hasFocus) {
        super.onItemFocusChange(v, hasFocus);
        TopicElementHolder topicElementHolder = (TopicElementHolder) v.getTag(R.id.ott_news_topic_item_tag);
        if (topicElementHolder != null) {
            int pos = topicElementHolder.index;
            // Only gaining focus is handled: the recycler view records the position, then the
            // callback, if any, is told about it.
            if (hasFocus) {
                mBaseRecyclerView.setCurrentPos(pos);
                if (itemSelectCallBack != null) {
                    itemSelectCallBack.onItemSelect(pos);
                }
            }
        }
    }

    /**
     * Adds nothing to the base view holder; all per-item state lives in the TopicElementHolder tag
     * instead.
     */
    class NewsPlayRelateViewHolder extends OttNewsPrjBaseRlvAdapter.BaseViewHolder {
        public NewsPlayRelateViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Called with the adapter position each time an item gains focus.
     */
    public interface IItemSelectCallBack {
        void onItemSelect(int position);
    }

}
