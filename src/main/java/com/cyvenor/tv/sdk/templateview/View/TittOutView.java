/*
 * Shows a poster tile made of an image area on top and a title below it drawn by
 * TitleStaticLayout. It can also show a top-right tag, a bottom-right description label and a
 * playing overlay. initView builds the children in a fixed order: the image and its RelativeLayout
 * come first, because both corner labels are placed relative to the image's id and added into that
 * layout. Callers fill the tile through setTittle, setImageUrl, setDescription and addCorner. The
 * view listens to its own focus: gaining focus puts a focus drawable behind the image and lets the
 * title use two lines, while losing it clears the drawable, resets scale to 1.0 and cuts the title
 * back to one line.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.component.corner.ItemCorner;
import com.cyvenor.tv.sdk.templateview.component.item.FocusViewUtils;
import com.cyvenor.tv.sdk.templateview.component.item.ItemUIStyle;

/**
 * 标题在下,标题在外的图片视图
 */
public class TittOutView extends ScaleFrameLayout implements View.OnFocusChangeListener {
    private static final String TAG = "TittOutView";
    protected static final float DEFAULT_SCALE = 1.0f;
    protected static final float FOCUS_DEFAULT_SCALE = 1.1f;
    protected static final int DEFAULT_SCALE_TIME = 30;
    private static final int DEFAULT_FOCUS_WIDTH_PADDING = PxScaleCalculator.getInstance()
            .scaleWidth(3);
    private static final int DEFAULT_FOCUS_WIDTH = PxScaleCalculator.getInstance().scaleWidth(5);

    private static final int DEFAULT_PADDING_WIDTH = PxScaleCalculator.getInstance().scaleWidth(10);
    private static final int DEFAULT_PADDING_HEIGHT = PxScaleCalculator.getInstance()
            .scaleHeight(10);
    private static final int RIGHT_TOP_CORNER_SIZE = PxScaleCalculator.getInstance()
            .scaleHeight(18);
    private static final int RIGHT_TOP_CORNER_PADDING = PxScaleCalculator.getInstance()
            .scaleHeight(10);
    /**
     * Height reserved for the title strip below the image. It is also subtracted from the image
     * height and used in the playing overlay's bottom margin.
     */
    private final static int DEFAULT_TEXT_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(70);
    private final static int DEFAULT_TEXT_PADDING = PxScaleCalculator.getInstance().scaleHeight(8);
    private static final int MAX_TEXT_LINE = 2;
    private static final int MIN_TEXT_LINE = 1;
    /**
     * Child index for the playing overlay, between the image layout at 0 and the title at 1.
     */
    private static final int PLAYE_TIP_INDEX = 1;
    private String mTittle;
    private String mDescription;
    private ItemUIStyle mItemUIStyle;
    private String mImageUrl;
    private int mTitleTextSize;
    /**
     * Paddings applied by setPaddings; setItemPaddings resets both to the defaults.
     */
    private int defaultPaddingHeight = DEFAULT_PADDING_HEIGHT;
    private int defaultPaddingWidth = DEFAULT_PADDING_WIDTH;
    private ScaleImageView mImageView;
    private TitleStaticLayout mTitleLayout;
    private ScaleRelativeLayout mImageLayout;
    private ShapeTextView mRightTopCornerView;
    private ScaleTextView mDescriptionView;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private int mTitleFocusTextSize;
    private View mPlayingTipView;
    private Resources mResources;

    public TittOutView(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        setSize(width, height);
        // initContentLayout replaces these LinearLayout params during initView.
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mWidth = width;
        mHeight = height;
        initView();

    }

    /**
     * 初始化页面
     */
    private void initView() {
        mTitleTextSize = mContext.getResources()
                .getDimensionPixelSize(R.dimen.sdk_templateview_tab_name_txt_size_2);
        // Lets children draw past this view's bounds, for example when the tile is scaled.
        this.setClipChildren(false);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnFocusChangeListener(this);
        // The tile takes focus before any child, so focus lands on the whole tile and reaches
        // onFocusChange.
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        // Order matters: initImage must run before both corner methods, which read mImageView's id
        // and add into mImageLayout.
        initContentLayout();
        initImage();
        setContentText();
        initRightTopCorner(); //右上角标签
        initRightBottomCorner();
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * 初始化整体背景与布局参数
     */
    private void initContentLayout() {
        // setBackground exists from API 16. Older devices get the same transparent color through
        // setBackgroundResource.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(mContext.getResources().getDrawable(R.color.sdk_templateview_transparent));
        } else {
            setBackgroundResource(R.color.sdk_templateview_transparent);
        }
        // Replaces the constructor's params with FrameLayout params: full parent width, wrapped
        // height, centered horizontally.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        setLayoutParams(params);
    }

    /**
     * 初始化图片
     */
    private void initImage() {
        mImageLayout = new ScaleRelativeLayout(mContext);
        mImageView = new ScaleImageView(mContext);
        mImageView.setImageResource(R.drawable.sdk_templateview_defalut_img);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The corner labels use this id in their RelativeLayout alignment rules.
        mImageView.setId(R.id.item_image_view);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the corner labels clipped to the image area.
        mImageLayout.setClipChildren(true);
        mImageLayout.addView(mImageView, imageParams);
        // The image area gets the scaled height minus the title height and title padding, leaving
        // room for the title below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                PxScaleCalculator.getInstance().scaleHeight(mHeight) - DEFAULT_TEXT_HEIGHT
                        - DEFAULT_TEXT_PADDING);
        addView(mImageLayout, layoutParams);
    }

    /**
     * 设置文字
     */
    private void setContentText() {
        mTitleLayout = new TitleStaticLayout(mContext);
        Resources resources = getContext().getResources();
        mTitleLayout.setWillNotCacheDrawing(false);
        mTitleLayout.setTextSize(PxScaleCalculator.getInstance().scaleTextSize(mTitleTextSize));
        mTitleLayout.setTextColor(resources.getColor(R.color.sdk_templeteview_item_title_color));
        LayoutParams params = new LayoutParams(
                PxScaleCalculator.getInstance().scaleWidth(mWidth),
                TittOutView.DEFAULT_TEXT_HEIGHT);
        // Pins the title to the bottom, DEFAULT_PADDING_HEIGHT above the frame's lower edge, at
        // the scaled tile width.
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DEFAULT_PADDING_HEIGHT;
        this.addView(mTitleLayout, params);
    }

    /**
     * 初始化右上角角标
     */
    private void initRightTopCorner() {
        mRightTopCornerView = new ShapeTextView(mContext);
        RelativeLayout.LayoutParams rightTopCornerParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the image's top-right corner. It stays hidden until addCorner gives it text.
        rightTopCornerParam.addRule(RelativeLayout.ALIGN_RIGHT, mImageView.getId());
        rightTopCornerParam.addRule(RelativeLayout.ALIGN_TOP, mImageView.getId());
        mRightTopCornerView.setPadding(
                getResources().getDimensionPixelSize(R.dimen.sdk_templateview_item_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.sdk_templateview_item_padding), 0);
        mRightTopCornerView.setTextSize(
                getResources().getDimensionPixelSize(R.dimen.sdk_templateview_corner_text_size));
        mRightTopCornerView
                .setTextColor(getResources().getColor(R.color.sdk_templeteview_white));
        mRightTopCornerView.setVisibility(View.GONE);
        if (mImageLayout != null) {
            mImageLayout.addView(mRightTopCornerView, rightTopCornerParam);
        }
    }

    /**
     * 初始化右下角描述标签
     */
    private void initRightBottomCorner() {
        mDescriptionView = new ScaleTextView(mContext);
        RelativeLayout.LayoutParams descriptionParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ElementUtil.getScaledHeightByRes(mContext, R.dimen.sdk_template_bottom_tag_height));
        // Aligned to the image's bottom-right corner. setDescription hides it when the description
        // is empty.
        descriptionParam.addRule(RelativeLayout.ALIGN_RIGHT, mImageView.getId());
        descriptionParam.addRule(RelativeLayout.ALIGN_BOTTOM, mImageView.getId());
        mDescriptionView.setGravity(Gravity.CENTER);
        mDescriptionView.setPadding(
                getResources().getDimensionPixelSize(R.dimen.sdk_templateview_item_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.sdk_templateview_item_padding), 0);
        mDescriptionView.setTextSize(getResources()
                .getDimensionPixelSize(R.dimen.sdk_templateview_page_description_text_size));
        mDescriptionView
                .setTextColor(getResources().getColor(R.color.sdk_templeteview_white));
        mDescriptionView
                .setBackgroundColor(getResources().getColor(R.color.sdk_templeteview_transparent_9));
        if (mImageLayout != null) {
            mImageLayout.addView(mDescriptionView, descriptionParam);
        }
    }

    public void addCorner(ItemCorner itemCorner) {
        if (itemCorner == null) {
            return;
        }
        // Only the top-right type is handled and other types are ignored. The background color is
        // set even without text, but the tag is shown only when text is present. A later call with
        // empty text does not hide it again.
        switch (itemCorner.getType()) {
            case ItemCorner.TYPE_RIGHT_TOP_CORNER: //如果是右上角类型
                mRightTopCornerView.setSolidColor(itemCorner.getBgColor());
                if (!StringUtils.equalsNull(itemCorner.getText())) {
                    mRightTopCornerView.setText(itemCorner.getText());
                    mRightTopCornerView.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        if (mImageView != null) {
            // The default image also serves as the placeholder while ImageLoader fetches the URL.
            ImageLoader.get()
                    .loadImage(mContext, imageUrl, mImageView, R.drawable.sdk_templateview_defalut_img);
        }
    }

    public String getTittle() {
        return mTittle;
    }

    public void setTittle(String tittle) {
        // Null or empty titles are ignored and the previous title is kept. A non-empty title also
        // gives the tile an id taken from its hash code.
        if (!StringUtils.equalsNull(tittle)) {
            setId(this.hashCode());
            mTittle = tittle;
            if (mTitleLayout != null) {
                mTitleLayout.setText(mTittle);
            }
        }
    }

    /**
     * show播出提示示图
     */
    public void showPlayingTips() {
        if (mContext == null) {
            return;
        }
        // Each call inflates and adds a new overlay; mPlayingTipView keeps only the newest one.
        mPlayingTipView = LayoutInflater.from(mContext)
                .inflate(R.layout.sdk_templateview_playing_tips, null);
        ViewGroup parent = (ViewGroup) mPlayingTipView.getParent();
        if (parent != null) {
            parent.removeView(mPlayingTipView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the overlay above the title strip.
        layoutParams.bottomMargin = TittOutView.DEFAULT_TEXT_HEIGHT - DEFAULT_PADDING_HEIGHT;
        // Inserted at index 1, but bringToFront then moves it to the end of the child list, so it
        // draws above the title as well.
        this.addView(mPlayingTipView, PLAYE_TIP_INDEX, layoutParams);
        mPlayingTipView.bringToFront();
        // Hands this tile to FocusViewUtils as the playing view.
        FocusViewUtils.getInstance().setPlayingView(this);
    }

    public ScaleImageView getImageView() {
        return mImageView;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
        if (mDescriptionView != null) {
            // An empty description hides the label; any other value is shown.
            if (StringUtils.equalsNull(description)) {
                mDescriptionView.setVisibility(GONE);
            } else {
                mDescriptionView.setText(mDescription);
                mDescriptionView.setVisibility(VISIBLE);
            }
        }
    }

    public void setItemPaddings(ItemUIStyle uiStyle) {
        this.mItemUIStyle = uiStyle;
        //处理Padding问题
        switch (uiStyle) {
            case PORTRAIT:
            case LANDSCAPE:
            default:
                defaultPaddingWidth = DEFAULT_PADDING_WIDTH;
                defaultPaddingHeight = DEFAULT_PADDING_HEIGHT;
                break;
        }
        setPaddings();
    }

    private void setPaddings() {
        setPadding(defaultPaddingWidth, defaultPaddingHeight, defaultPaddingWidth,
                defaultPaddingHeight);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is this tile, because initView registers the view as its own focus listener.
        if (hasFocus) {
            mImageLayout.setBackgroundResource(R.drawable.sdk_templateview_image_focus);
            // Lets the title use two lines while focused. Once the title has a layout,
            // measureHeightState caps this at the title's real line count.
            mTitleLayout.setMaxLine(MAX_TEXT_LINE);
        } else {
            mImageLayout.setBackgroundResource(R.color.sdk_templateview_transparent);
            // Only focus loss touches scale, putting it back to 1.0; nothing here scales the tile
            // up on focus.
            v.setScaleX(DEFAULT_SCALE);
            v.setScaleY(DEFAULT_SCALE);
            mTitleLayout.setMaxLine(MIN_TEXT_LINE);
        }
    }
}
