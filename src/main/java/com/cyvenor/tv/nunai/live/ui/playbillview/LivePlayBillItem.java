/*
 * Builds one live-programme row of the playbill on top of BasePlayBillItem: a small live icon, a
 * scrolling title, a time text at the bottom left and a status tag with an optional dot at the
 * bottom right. initSize fills the pixel sizes, colours and strings that initElement and the add*
 * methods then read, so it must run before them. attachElement places the four elements using
 * those sizes. setLiveStatus and setLiveShowMode restyle the elements afterwards. Focus changes
 * switch the text colour and start or stop the title marquee.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MarqueeTextElement;
import com.cyvenor.tv.lib.baseview.element.TagTextElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveSourceProvider;

/**
 * 直播节目单view
 */
public class LivePlayBillItem extends BasePlayBillItem {

    //直播中
    public static final int STATUS_LIVING = 0;
    //未开播
    public static final int STATUS_NOT_START = 1;
    //已结束
    public static final int STATUS_END = 2;

    //直播状态
    private int mLiveStatus = STATUS_LIVING;
    //直播的展示形式
    private LiveShowMode mLiveShowMode = LiveShowMode.MODE_LIVE_ROOM;

    /**
     * MODE_OTHER_LIVE hides the live icon and moves the title to the left edge. Any other mode
     * keeps the icon and places the title after it.
     */
    public enum LiveShowMode {
        //大框覆盖形式
        MODE_LIVE_ROOM,
        //主推形式
        MODE_OTHER_LIVE,
    }

    //未展开的高度
    private int mOriginHeight;
    //未展开的宽度
    private int mOriginWidth;

    //直播图标宽度
    private int mLiveIconWidth;
    //直播图标高度
    private int mLiveIconHeight;

    //节目标题高度
    private int mTitleAreaHeight;
    //时间高度
    private int mTimeAreaHeight;

    //标题文字大小
    private int mMainTextSize;
    //辅助文本大小
    private int mSubTextSize;

    //内部元素左右padding
    private int mInnerPadding;
    //图标与标题文字的间距
    private int mLittleInnerPadding;

    //焦点变化时文字颜色变化
    private int mWhiteColor;
    /**
     * Text colour used when the item is unfocused; applied at init and again when focus is lost.
     */
    private int mShallowWhiteColor;

    //直播状态圆点大小
    private int mLiveCircleSize;
    //圆点颜色
    private int mLiveCircleColor;

    //直播中、未开播、已结束的文本信息
    private String mLiveStr;
    private String mLiveEndStr;
    private String mLiveNotStartStr;

    /**
     * Small icon left of the title; setLiveShowMode disables it in MODE_OTHER_LIVE.
     */
    private ImageElement mLiveIconElement;
    //播放时间
    private TextElement mTimeTextElement;
    //标题
    private MarqueeTextElement mTitleTextElement;

    /**
     * Status text whose tag is the coloured dot; showLiveCircle and hideLiveCircle size that tag.
     */
    private TagTextElement mLivStatusElement;

    public LivePlayBillItem(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);

        //整体大小
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_width);
        mOriginHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_normal_height);

        //左侧直播icon
        mLiveIconWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_live_little_width);
        mLiveIconHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_live_little_height);

        //其他大小
        mTitleAreaHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_program_title_size);
        mInnerPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_inner_padding);
        // The gap between icon and title is half the side padding, e.g. padding 20 gives a gap of
        // 10.
        mLittleInnerPadding = mInnerPadding / 2;
        // Reads the same dimension as mTitleAreaHeight, so the title area is exactly one text size
        // tall.
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_program_title_size);
        mSubTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_sub_title_size);
        mWhiteColor = context.getResources().getColor(R.color.ottlive_white);
        mShallowWhiteColor = context.getResources().getColor(R.color.ottlive_shallow_white);

        //直播及直播时间
        mTimeAreaHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.ottlive_playbill_live_item_time_height);
        mLiveCircleSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_little_circle_size);
        mLiveCircleColor = context.getResources().getColor(R.color.ottlive_primary);

        //直播状态文字
        mLiveStr = context.getString(R.string.ottlive_live);
        mLiveEndStr = context.getString(R.string.ottlive_live_end);
        mLiveNotStartStr = context.getString(R.string.ottlive_live_not_start);
    }

    @Override
    protected void initElement() {
        super.initElement();

        mTitleTextElement = new MarqueeTextElement();
        mTimeTextElement = new TextElement();
        mLiveIconElement = new ImageElement();
        mLivStatusElement = new TagTextElement();

        //初始化宽高
        setLayoutParams(mOriginWidth, mOriginHeight);

        //标题样式
        mTitleTextElement.setTextColor(mShallowWhiteColor);
        mTitleTextElement.setTextSize(mMainTextSize);

        //时间样式
        mTimeTextElement.setTextColor(mShallowWhiteColor);
        mTimeTextElement.setTextSize(mSubTextSize);

        //设置直播图标
        mLiveIconElement.setPlaceDrawable(LiveSourceProvider.getInstance().providePlayBillLiveDrawable(mContext));

        //直播状态
        mLivStatusElement.setTextColor(mShallowWhiteColor);
        mLivStatusElement.setTextSize(mSubTextSize);
        // Starts in the living state to match the default mLiveStatus.
        mLivStatusElement.setText(mLiveStr);

        showLiveCircle();
    }

    @Override
    protected void attachElement() {
        super.attachElement();

        addLiveIconElement();
        addTitleTextElement();
        addTimeTextElement();
        addLiveStatusElement();
    }

    public void setTitle(String title) {
        mTitleTextElement.setText(title);
    }

    public void setTime(String time) {
        mTimeTextElement.setText(time);
    }

    /**
     * Only NOT_START and END hide the dot; any other value, e.g. 5, falls to the living branch
     * with the dot and the live text.
     */
    public void setLiveStatus(int status) {
        this.mLiveStatus = status;

        switch (mLiveStatus) {
            case STATUS_NOT_START:
                hideLiveCircle();
                mLivStatusElement.setText(mLiveNotStartStr);
                break;
            case STATUS_END:
                hideLiveCircle();
                mLivStatusElement.setText(mLiveEndStr);
                break;
            default:
                showLiveCircle();
                mLivStatusElement.setText(mLiveStr);
                break;
        }
    }

    public void setPlaying(boolean isPlaying) {
        changeStatus(isPlaying);
    }

    /**
     * Does nothing when the mode is unchanged. Since the field starts as MODE_LIVE_ROOM, a first
     * call with that mode leaves the layout as built.
     */
    public void setLiveShowMode(LiveShowMode mode) {
        if (mode != mLiveShowMode) {
            mLiveShowMode = mode;
        } else {
            return;
        }

        LayoutParams titleElementParams = mTitleTextElement.getLayoutParams();

        // The title has layout params only after addTitleTextElement has run; before that the new
        // mode is stored but nothing is relaid.
        if (titleElementParams != null) {
            switch (mode) {
                case MODE_OTHER_LIVE:
                    mLiveIconElement.setEnable(false);
                    titleElementParams.marginLeft = mInnerPadding;
                    // Example: width 400 and padding 20 give marginLeft 20 and width 380.
                    titleElementParams.layoutWidth = mOriginWidth - titleElementParams.marginLeft;
                    break;
                default:
                    mLiveIconElement.setEnable(true);
                    // Same formula as addTitleTextElement. Example: icon 30, gap 10 and padding 20
                    // give marginLeft 60 and width 340.
                    titleElementParams.marginLeft = mLiveIconWidth + mLittleInnerPadding
                            + mInnerPadding;
                    titleElementParams.layoutWidth = mOriginWidth - titleElementParams.marginLeft;
                    break;
            }

            invalidate();
        }
    }

    private void showLiveCircle() {
        // A square tag of the circle size with half that as its radius draws a round dot. The
        // inner padding of the same size spaces the dot from the text.
        mLivStatusElement.setTagWidth(mLiveCircleSize);
        mLivStatusElement.setTagHeight(mLiveCircleSize);
        mLivStatusElement.setTagRadius(mLiveCircleSize / 2);
        mLivStatusElement.setInnerPadding(mLiveCircleSize);
        mLivStatusElement.setTagColor(mLiveCircleColor);
    }

    private void hideLiveCircle() {
        // Zero size and padding remove the dot and its gap, so the status text alone fills the
        // tag. The colour is left set.
        mLivStatusElement.setTagWidth(0);
        mLivStatusElement.setTagHeight(0);
        mLivStatusElement.setTagRadius(0);
        mLivStatusElement.setInnerPadding(0);
        mLivStatusElement.setTagColor(mLiveCircleColor);
    }

    //添加直播图标
    private void addLiveIconElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mLiveIconWidth)
                .buildLayoutHeight(mLiveIconHeight)
                .buildMarginLeft(mInnerPadding)
                .buildMarginBottom(mTimeAreaHeight)
                .buildLayoutGravity(4);

        mLiveIconElement.setLayoutParams(builder.build());
        // Layer orders count on from BASE_PLAYBILL_ELEMENT_SIZE, one per added element: icon,
        // title, time, status.
        mLiveIconElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 1);
        addElement(mLiveIconElement);
    }

    //添加节目名称文字元素
    private void addTitleTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Width is the item width minus the left margin below, so the title's right side lines up
        // with the item edge.
        builder.buildLayoutWidth(mOriginWidth - mLiveIconWidth - mLittleInnerPadding - mInnerPadding)
                .buildLayoutHeight(mTitleAreaHeight)
                .buildPaddingRight(mInnerPadding)
                .buildMarginBottom(mTimeAreaHeight)
                .buildMarginLeft(mLiveIconWidth + mLittleInnerPadding + mInnerPadding)
                .buildLayoutGravity(4);

        mTitleTextElement.setLayoutParams(builder.build());
        mTitleTextElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 2);
        addElement(mTitleTextElement);
    }

    //播放时间
    private void addTimeTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-2)
                .buildLayoutHeight(mTimeAreaHeight)
                .buildMarginLeft(mInnerPadding)
                .buildLayoutGravity(4);

        mTimeTextElement.setLayoutParams(builder.build());
        mTimeTextElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 3);
        addElement(mTimeTextElement);
    }

    private void addLiveStatusElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-2)
                .buildLayoutHeight(mTimeAreaHeight)
                .buildMarginRight(mInnerPadding)
                .buildLayoutGravity(5);

        mLivStatusElement.setLayoutParams(builder.build());
        mLivStatusElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 4);
        addElement(mLivStatusElement);
    }

    @Override
    public int getExtraBottomSpace() {
        // Extra space below the item equals the side padding.
        return mInnerPadding;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // On gaining focus the title scrolls and all three texts turn white. On losing focus the
        // scrolling stops and the texts go back to the shallow white.
        if (gainFocus) {
            mTitleTextElement.startMarquee();

            mTimeTextElement.setTextColor(mWhiteColor);
            mLivStatusElement.setTextColor(mWhiteColor);
            mTitleTextElement.setTextColor(mWhiteColor);
        } else {
            mTitleTextElement.stopMarquee();

            mLivStatusElement.setTextColor(mShallowWhiteColor);
            mTimeTextElement.setTextColor(mShallowWhiteColor);
            mTitleTextElement.setTextColor(mShallowWhiteColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //离开窗口时停止跑马灯
        mTitleTextElement.stopMarquee();
    }

}
