/*
 * Binds news items to the cells of a VerticalRecyclerView by drawing them as elements inside a
 * UnionElementView rather than as child views. onDataBind picks the topic layout (effect type 0:
 * poster, icon, tag, title, subtitle, bottom shade and focus frame) or the common layout (poster,
 * one text line, shade and frame). Both layouts build their elements once per view and keep them
 * in a TopicElementHolder stored as a view tag. loadTopicContent then fills in the texts and
 * requests the poster image, and the holder's imgUrl lets a late image callback tell whether the
 * cell still shows the item it was requested for.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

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
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

public class NewsItemDataBindHandler implements VerticalRecyclerView.OnItemDataBindHandler<NewsItemDataBean> {

    /**
     * Static, so every instance shares it; each constructor call overwrites it with the
     * application Resources, which the element factories and loadTopicContent read for colors and
     * drawables.
     */
    private static Resources res;
    /** 载体图片宽度 */
    private final int posterBgWidth;
    /** 载体图片高度 */
    private final int posterBgHeight;
    
    /** 图标ICON 宽度 */
    private final int iconWidth;
    /** 图标ICON与底部距离 */
    private final int iconMarginBottom;
    /** 图标ICON与左侧距离 */
    private final int iconMarginLeft;
    
    /** 标题字体大小 */
    private final int topicTextSize;
    /** 标题文本上边距 */
    private final int topicTextMarginTop;
    /** 标题文本框宽度 */
    private final int topicTextWidth;
    /** 标题文本框高度 */
    private final int topicTextHeight;
    /** 标题文本框左边距 */
    private final int topicTextMarginLeft;
    
    /** 主标题字体大小 */
    private final int topicTitleTextSize;
    /** 主标题文本框宽度 */
    private final int topicTitleWidth;
    /** 主标题文本框左边距 */
    private final int topicTitleMarginLeft;
    /** 主标题文本框上边距 */
    private final int topicTitleMarginTop;
    
    /** 子标题字体大小 */
    private final int subTopicTitleTextSize;
    /** 子标题文本框宽度 */
    private final int subTopicTitleWidth;
    /** 子标题文本框左边距 */
    private final int subTopicTitleMarginLeft;
    /** 子标题文本框上边距 */
    private final int subTopicTitleMarginTop;
    
    /** 底部背景高度 */
    private final int bottomHeight;
    
    /** 行item框边线宽度 */
    private final int strokeWidth;
    /** 行item框颜色 */
    private final int strokeColor;
    
    /** 顶部标签文本 */
    private final String topicText;
    
    /**
     * Only checked for detachment; a detached fragment makes onDataBind do nothing.
     */
    private Fragment mFragment;

    public NewsItemDataBindHandler(Fragment fragment) {
        mFragment = fragment;
        res = ContextProvider.getApplicationContext().getResources();
        
        // Each dimension resource is read as pixels and then scaled: widths and horizontal margins
        // by scaleWidth, heights and vertical margins by scaleHeight, and text sizes by
        // scaleTextSize. Scaling happens once here, and the element factories reuse the results
        // for every cell.
        PxScaleCalculator instance = PxScaleCalculator.getInstance();
        
        /** 标签ICON宽度 */
        iconWidth = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_news_prj_topic_icon_iv_width));
        /** 标签ICON底部距离高度*/
        iconMarginBottom = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_icon_margin_bottom));
        /** 标签ICON左侧距离*/
        iconMarginLeft = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_news_prj_topic_icon_iv_margin_left));
        
        /** 标题字体大小 */
        topicTextSize = instance.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_rigth_top_textsize));
        /** 标题框顶部距离 */
        topicTextMarginTop = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_rigth_top_text_margin_top));
        /** 标题框宽度 */
        topicTextWidth = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_width));
        /** 标题框高度 */
        topicTextHeight = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_height));
        /** 标题框左侧距离 */
        topicTextMarginLeft = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_text_margin_left));
        
        /** 主标题字体大小 */
        topicTitleTextSize = instance.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_title_main_tv_textsize));
        /** 主标题框宽度 */
        topicTitleWidth = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_width));
        /** 主标题框左侧距离 */
        topicTitleMarginLeft = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_margin_left));
        /** 主标题框顶部距离 */
        topicTitleMarginTop = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_topic_title_margin_top));
        
        /** 子标题字体大小 */
        subTopicTitleTextSize = instance.scaleTextSize(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_content_tv_textsize));
        /** 子标题框宽度 */
        subTopicTitleWidth = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_width));
        /** 子标题框左侧距离 */
        subTopicTitleMarginLeft = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_margin_left));
        /** 子标题框顶部距离 */
        subTopicTitleMarginTop = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_sub_topic_title_margin_top));
        
        /** 海报框宽度 */
        posterBgWidth = instance.scaleWidth(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_width));
        /** 海报框高度 */
        posterBgHeight = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_row_item_height));
        
        /** 底部阴影区高度 */
        bottomHeight = instance.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_bottom_height));
        
        /** 行item框边线宽度 */
        strokeWidth = instance.scaleHeight(res.getDimensionPixelSize(R.dimen.ott_newsprj_row_item_stroke_size));
        /** 行item框边线颜色 */
        strokeColor = res.getColor(R.color.ott_newsprj_row_item_focus_color);
        /** 标签默认文本 */
        topicText = res.getString(R.string.ott_newsprj_topic);
    }
    
    /**
     * Called by the list for each cell; effectType selects the layout.
     */
    @Override
    public void onDataBind(View view, NewsItemDataBean itemData, int effectType) {

        // Skipping binds after the fragment detaches avoids reading resources and starting image
        // loads for a screen that is gone.
        if (mFragment.isDetached()) {
            return;
        }
        
        if (itemData == null) {
            return;
        }

        // 0: 专题样式, 1: 普通样式
        switch (effectType) {
            case 0:
                bindTopicView(view, itemData);
                break;
            case 1:
                bindCommonView(view, itemData);
                break;
            // Unknown effect types fall through without binding, so such cells keep whatever
            // content they last held.
            default :
                break;
        }
    }

    /**
     * Clearing on recycle applies only when the recycled view itself is a UnionElementView; other
     * views are left as they are.
     */
    @Override
    public void onViewRecycled(View view) {
        if (view instanceof UnionElementView) {
            ((UnionElementView) view).clear();
        }
    }

    /**
     * Common layout: the item's main title goes into the subtitle-styled text element, and no
     * icon, tag or main-title element is created.
     */
    private void bindCommonView(View view, NewsItemDataBean itemData) {
        UnionElementView subMgtvElementView = (UnionElementView) view.findViewById(R.id.ott_news_row_topic_main_item_view);
        // The holder is cached on the element view under ott_news_topic_item_tag, so elements are
        // created and added only on the first bind of a view, and later binds reuse them.
        TopicElementHolder elementHolder = (TopicElementHolder) subMgtvElementView.getTag(R.id.ott_news_topic_item_tag);
        if (null == elementHolder) {
            elementHolder = new TopicElementHolder();

            elementHolder.posterIvEle = getPosterElement();
            elementHolder.topicSubTitleTvEle = getSubTitleElement();
            elementHolder.bottomIvEle = getBottomShadeElement();
            elementHolder.focusElement = getFocusElement();
            subMgtvElementView.addElement(elementHolder.posterIvEle);
            subMgtvElementView.addElement(elementHolder.topicSubTitleTvEle);
            subMgtvElementView.addElement(elementHolder.bottomIvEle);
            subMgtvElementView.addElement(elementHolder.focusElement);
        } else {
            // On a rebind the changing elements are disabled here and re-enabled only by
            // loadTopicContent after the new item's content has been assigned.
            elementHolder.posterIvEle.setEnable(false);
            elementHolder.topicSubTitleTvEle.setEnable(false);
        }
        // Setting the tag on every bind does nothing new for a reused holder and stores a newly
        // created one.
        subMgtvElementView.setTag(R.id.ott_news_topic_item_tag, elementHolder);

        // Reset runs before new content is loaded, for new and reused holders alike.
        elementHolder.topicSubTitleTvEle.reset();
        elementHolder.posterIvEle.reset();

        // Style 1 tells loadTopicContent to put the item title into the single text element.
        loadTopicContent(elementHolder, itemData, 1);
    }
    
    /**
     * Topic layout: same caching scheme as bindCommonView, adding the icon, the tag with fixed
     * text and a main title above the subtitle.
     */
    private void bindTopicView(View view, NewsItemDataBean itemData) {
        UnionElementView itemView = (UnionElementView) view.findViewById(R.id.ott_news_row_topic_main_item_view);
        
        TopicElementHolder elementHolder = (TopicElementHolder) itemView.getTag(R.id.ott_news_topic_item_tag);
        if (null == elementHolder) {
            elementHolder = new TopicElementHolder();

            elementHolder.posterIvEle = getPosterElement();
            elementHolder.iconIvEle  = getIconElement();
            elementHolder.topicTvEle = getRightTopTagElement();
            elementHolder.topicTitleTvEle = getTopicTitleElement();
            elementHolder.topicSubTitleTvEle = getSubTitleElement();
            elementHolder.bottomIvEle = getBottomShadeElement();
            elementHolder.focusElement = getFocusElement();

            itemView.addElement(elementHolder.posterIvEle);
            itemView.addElement(elementHolder.iconIvEle);
            itemView.addElement(elementHolder.topicTvEle);
            itemView.addElement(elementHolder.topicTitleTvEle);
            itemView.addElement(elementHolder.topicSubTitleTvEle);
            itemView.addElement(elementHolder.bottomIvEle);
            itemView.addElement(elementHolder.focusElement);
            
            //只有初始化的时候设置一次
            elementHolder.topicTvEle.setText(topicText);
        } else {
            // Icon and tag keep fixed content, so only the three elements that change per item are
            // disabled and reset.
            elementHolder.posterIvEle.setEnable(false);
            elementHolder.topicTitleTvEle.setEnable(false);
            elementHolder.topicSubTitleTvEle.setEnable(false);
        }
        itemView.setTag(R.id.ott_news_topic_item_tag, elementHolder);

        elementHolder.topicTitleTvEle.reset();
        elementHolder.topicSubTitleTvEle.reset();
        elementHolder.posterIvEle.reset();

        // Style 0 makes loadTopicContent fill both the title and the subtitle elements.
        loadTopicContent(elementHolder, itemData, 0);
    }
    
    /**
     * Frame the size of the poster, drawn with STROKE_OUT_RECT in the configured focus color and
     * width; its layer order 7 is the highest assigned in this handler (poster 1, shade 2, tag 3,
     * icon 4, title 5, subtitle 6). Unlike the other factories, it is public.
     */
    public StrokeElement getFocusElement() {
        StrokeElement focusElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT); // 焦点框
        focusElement.setLayerOrder(7);
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.layoutWidth = posterBgWidth;
        layoutParams.layoutHeight = posterBgHeight;
        focusElement.setLayoutParams(layoutParams);
        focusElement.setStrokeColor(strokeColor);
        focusElement.setStrokeWidth(strokeWidth);
        return focusElement;
    }
    
    /**
     * Poster element spanning the full scaled item size; loadTopicContent later gives it a
     * placeholder color and the loaded bitmap.
     */
    private ImageElement getPosterElement() {
        ImageElement posterIVEle = new ImageElement();
        posterIVEle.setLayerOrder(1);
        LayoutParams posterLayoutParams = new LayoutParams();
        posterLayoutParams.layoutWidth = posterBgWidth;
        posterLayoutParams.layoutHeight = posterBgHeight;
        posterLayoutParams.layoutGravity = 1;
        posterIVEle.setLayoutParams(posterLayoutParams);
        return posterIVEle;
    }
    
    /**
     * Square icon, iconWidth on both sides, offset by the left and bottom margins; its drawable is
     * fixed, so it is set once here and never rebound.
     */
    private ImageElement getIconElement() {
        ImageElement iconIVEle = new ImageElement();
        iconIVEle.setLayerOrder(4);
        LayoutParams iconLayoutParams = new LayoutParams();
        iconLayoutParams.layoutGravity = 4;
        iconLayoutParams.layoutWidth = iconWidth;
        iconLayoutParams.layoutHeight = iconWidth;
        iconLayoutParams.marginLeft = iconMarginLeft;
        iconLayoutParams.marginBottom = iconMarginBottom;
        iconIVEle.setLayoutParams(iconLayoutParams);
        iconIVEle.setBackgroundDrawable(res.getDrawable(R.drawable.ott_news_prj_topic_icon));
        return  iconIVEle;
    }
    
    /**
     * Fixed-size tag box placed by the top and left margins, with a black tag color; its text is
     * the topicText string, set once when a topic holder is created.
     */
    private ShapeTagElement getRightTopTagElement() {
        ShapeTagElement rightTopTag = new ShapeTagElement();
        rightTopTag.setLayerOrder(3);
        rightTopTag.setTagColor(Color.BLACK);
        rightTopTag.setTextGravity(1);
        LayoutParams topicLayoutParams = new LayoutParams();
        topicLayoutParams.layoutWidth = topicTextWidth;
        topicLayoutParams.layoutHeight = topicTextHeight;
        topicLayoutParams.marginTop = topicTextMarginTop;
        topicLayoutParams.marginLeft = topicTextMarginLeft;
        rightTopTag.setLayoutParams(topicLayoutParams);
        rightTopTag.setTextSize(topicTextSize);
        rightTopTag.setTextColor(res.getColor(R.color.ott_newsprj_row_item_rigth_top_text_color));
        return rightTopTag;
    }
    
    /**
     * Main title element in white, placed at the title margins with a fixed width; its text is set
     * on each bind.
     */
    private TextElement getTopicTitleElement() {
        TextElement topicMainTitle = new TextElement();
        topicMainTitle.setLayerOrder(5);
        LayoutParams topicTitleLayoutParams = new LayoutParams();
        topicTitleLayoutParams.layoutWidth = topicTitleWidth;
        topicTitleLayoutParams.layoutHeight = -2;
        topicTitleLayoutParams.marginLeft = topicTitleMarginLeft;
        topicTitleLayoutParams.marginTop = topicTitleMarginTop;
        topicMainTitle.setLayoutParams(topicTitleLayoutParams);
        topicMainTitle.setTextSize(topicTitleTextSize);
        topicMainTitle.setTextEllipsize(1);
        topicMainTitle.setTextColor(res.getColor(R.color.ott_newsprj_color_white));
        return topicMainTitle;
    }
    
    /**
     * Subtitle element used by both layouts; in the common layout it shows the item title rather
     * than the subtitle.
     */
    private TextElement getSubTitleElement() {
        TextElement title = new TextElement();
        title.setLayerOrder(6);
        LayoutParams topicSubTitleLayoutParams = new LayoutParams();
        topicSubTitleLayoutParams.layoutWidth = subTopicTitleWidth;
        topicSubTitleLayoutParams.layoutHeight = -2;
        topicSubTitleLayoutParams.marginLeft = subTopicTitleMarginLeft;
        topicSubTitleLayoutParams.marginTop = subTopicTitleMarginTop;
        title.setLayoutParams(topicSubTitleLayoutParams);
        title.setTextSize(subTopicTitleTextSize);
        title.setTextEllipsize(1);
        title.setTextColor(res.getColor(R.color.ott_newsprj_tv_textcolor_60_white));
        return title;
    }
    
    /**
     * Shade strip as wide as the poster and bottomHeight tall; its drawable is fixed and set once.
     */
    private ImageElement getBottomShadeElement() {
        ImageElement bottomIVEle = new ImageElement();
        bottomIVEle.setLayerOrder(2);
        LayoutParams bottomLayoutParams = new LayoutParams();
        bottomLayoutParams.layoutWidth = posterBgWidth;
        bottomLayoutParams.layoutHeight = bottomHeight;
        bottomLayoutParams.layoutGravity = 4;// 底部
        bottomIVEle.setLayoutParams(bottomLayoutParams);
        bottomIVEle.setBackgroundDrawable(res.getDrawable(R.drawable.ott_newsprj_row_main_item_bottom_bg));
        return bottomIVEle;
    }

    /**
     * Fills the holder's text elements for the given style, then sets a placeholder color on the
     * poster and starts an asynchronous image load sized to the poster.
     */
    private void loadTopicContent( final TopicElementHolder elementHolder,
                                    final NewsItemDataBean info,
                                    int topicLayoutStyle) {
        
        // Both binders pass a non-null holder, and onDataBind has already returned on a null item,
        // so this exit only guards other callers.
        if (null == elementHolder || null == info) {
            return;
        }
        
        // Takes the first of imageUrl1 and imageUrl2 that StringUtils.equalsNull does not reject;
        // imageUrl3 is used unchecked, and if it is also rejected, no load starts below.
        String url = null;
        if (!StringUtils.equalsNull(info.getImageUrl1())) {
            url = info.getImageUrl1();
        } else if(!StringUtils.equalsNull(info.getImageUrl2())) {
            url = info.getImageUrl2();
        } else {
            url = info.getImageUrl3();
        }
        
        // Final copies are needed because the anonymous listener below captures them.
        final String imgUrl = url;
        final TopicElementHolder tmp = elementHolder;
        final Context context = ContextProvider.getApplicationContext();
        
        // Style 0 writes the title and subtitle; style 1 writes the item title into the subtitle
        // element.
        if(topicLayoutStyle == 0) {
            tmp.topicTitleTvEle.setEnable(true);
            tmp.topicTitleTvEle.setText(info.getItemTitle());
            
            tmp.topicSubTitleTvEle.setEnable(true);
            tmp.topicSubTitleTvEle.setText(info.getItemSubTitle());
        } else if(topicLayoutStyle == 1){
            tmp.topicSubTitleTvEle.setEnable(true);
            tmp.topicSubTitleTvEle.setText(info.getItemTitle());
        }
        
        // Recording the requested URL before the load starts is what lets the callback detect a
        // rebind; a null or empty URL is recorded too, so any older pending load for this cell is
        // rejected.
        elementHolder.imgUrl = imgUrl;
        //主图资源加载
        elementHolder.posterIvEle.setEnable(true);
        // The placeholder is set on every bind, including when no URL is available and no load
        // starts.
        elementHolder.posterIvEle.setPlaceDrawable(new ColorDrawable(res.getColor(R.color.ott_newsprj_row_default_item_bg_color)));
        
        if (!StringUtils.equalsNull(imgUrl)) {
            ImageLoader.get().loadImageWithListener(context, imgUrl, posterBgWidth, posterBgHeight,
                    new ImageLoadListener<Bitmap>() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            // Stale-result check: if the cell was rebound meanwhile, tmp.imgUrl
                            // holds the newer URL and this bitmap is dropped. For example, a cell
                            // bound to item A (url a) and rebound to B (url b) before a arrives:
                            // a's callback sees b and skips.
                            if (imgUrl.equals(tmp.imgUrl)) {
                                tmp.posterIvEle.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }
            });
        }
    }
}
