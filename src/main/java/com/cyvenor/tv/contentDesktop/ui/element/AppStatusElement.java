/*
 * Overlays an app tile with a forbidden-to-start or update status: a background fill, a progress
 * strip, a centered tip line and an icon. Callers set the package name and status bits through the
 * setters, and must call initial() before the first draw because it creates the background
 * drawable, colors and scaled sizes. Each draw refetches the package's update info from
 * AppInfoCacheManager and paints in a fixed order; drawText must run before either icon method
 * because it stores startOffset for them. While the state is installing, a background thread
 * advances rotateAngle and invalidates so the install icon spins.
 */
package com.cyvenor.tv.contentDesktop.ui.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.ui.AppInfoCacheManager;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.BaseElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;

/**
 * 应用状态类, 包括升级及禁止启动状态
 */
public class AppStatusElement extends BaseElement {
    /**
     * Loaded once per class from the application context and shared by every instance, so bounds
     * are set on the drawables right before each draw.
     */
    private static final String sAppDownloading;
    private static final String sAppInstalling;
    private static final String sAppDownloadWait;
    private static final String sAppForbidStart;

    private static final Drawable mInstallDrawable;
    private static final Drawable mForbidDrawable;

    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mUpdateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private String mPkgName;
    /**
     * Refetched at the start of every draw and also polled by the refresh thread; null means the
     * cache had no entry for mPkgName.
     */
    private AppInfoCacheManager.UpdateInfo updateInfo;
    private int mUpdateTextMarginTop;
    private int iconSize;
    private int iconMarginRight;
    private int updateInfoMarginLeftRight;
    /**
     * Degrees the install icon is turned about its center; only the refresh thread changes it, by
     * 6 every 50 ms, so one full turn takes about 3 seconds.
     */
    private int rotateAngle;
    private Drawable mBackgroundDrawable;
    private int normalColor;
    private int updateColor;
    private Thread mRefreshThread;

    // 文字绘制的起始偏移, 绘制图标时复用
    private int startOffset;
    /**
     * Bit set built from STATUS_UPDATE and STATUS_FORBID; the two bits are independent, and when
     * both are set the forbid look wins in draw, drawProgress and drawText.
     */
    private int mPrivateFlag;

    private static final int STATUS_UPDATE = 0x01;
    private static final int STATUS_FORBID = 0x10;

    static {
        Context context = ContextProvider.getApplicationContext();
        Resources res = context.getResources();
        sAppDownloading = res.getString(R.string.desktop_home_app_download_tips);
        sAppDownloadWait = res.getString(R.string.desktop_home_app_update_wait);
        sAppInstalling = res.getString(R.string.desktop_home_app_install_tips);
        sAppForbidStart = res.getString(R.string.desktop_home_app_forbid_tips);

        mInstallDrawable = res.getDrawable(R.drawable.desktop_home_icon_installing);
        mForbidDrawable = res.getDrawable(R.drawable.desktop_home_icon_forbid);
    }

    @Override
    public int getLayerOrder() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void draw(Canvas canvas) {
        updateInfo = AppInfoCacheManager.getInstance().findUpdateInfo(mPkgName);

        // 具体绘制哪种状态需要首先判断一下
        if (!isForbidStatus() && !(isUpdateStatus() && updateInfo != null)) {
            return;
        }

        drawBackground(canvas);
        drawProgress(canvas);
        drawText(canvas);

        // Forbid takes priority; the update branch is reached only with non-null updateInfo, which
        // drawInstallIcon relies on.
        if (isForbidStatus()) {
            drawForbidIcon(canvas);
        } else if (isUpdateStatus()) {
            drawInstallIcon(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        mBackgroundDrawable.draw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        int left = 0;
        // The strip covers from mUpdateTextMarginTop down to the bottom edge; only state 1
        // (downloading) paints a filled part, and every other case leaves right at 0 so the whole
        // strip gets normalColor.
        int top = mUpdateTextMarginTop;
        int right = 0;
        int bottom = getHeight();

        if (isForbidStatus()) {
            right = 0;
        } else if (isUpdateStatus() && updateInfo.getState() == 1) {
            // 下载中
            int progress = updateInfo.getProgress();
            if (progress <= 0) {
                right = 0;
            } else if (progress > 100) {
                right = getWidth();
            } else {
                // With width 200 and progress 40, right = 200 * 40 / 100 = 80, so 0..80 is
                // updateColor and 80..200 normalColor; multiplying first keeps integer division
                // from dropping small percentages to zero.
                right = getWidth() * progress / 100;
            }

            mProgressPaint.setColor(updateColor);
            canvas.drawRect(left, top, right, bottom, mProgressPaint);
        }

        left = right;
        right = getWidth();
        mProgressPaint.setColor(normalColor);
        canvas.drawRect(left, top, right, bottom, mProgressPaint);
    }

    private void drawText(Canvas canvas) {
        int left = 0;
        String tips = null;
        boolean needDrawBitmap = false;

        // Forbid and installing (state 4) reserve room for an icon left of the text; downloading
        // (1) and waiting (3) show text only, and any other state returns without drawing or
        // updating startOffset.
        if (isForbidStatus()) {
            tips = sAppForbidStart;
            needDrawBitmap = true;
        } else if (isUpdateStatus()) {
            switch (updateInfo.getState()) {
                case 1:
                    tips = sAppDownloading;
                    break;
                case 3:
                    tips = sAppDownloadWait;
                    break;
                case 4:
                    needDrawBitmap = true;
                    tips = sAppInstalling;
                    break;
                default:
                    return;
            }
        } else {
            return;
        }

        // With height 100, margin 60, top -30 and bottom 8: (100 - 60 - 8 - 30) / 2 = 1, so
        // baseline = 60 + 1 + 30 = 91 and the glyphs span 61 to 99.
        Paint.FontMetricsInt fontMetricsInt = mUpdateTextPaint
                .getFontMetricsInt();
        // 文字在顶部边距以下的区域内垂直居中的基线
        int baseline = mUpdateTextMarginTop
                + (getHeight() - mUpdateTextMarginTop - fontMetricsInt.bottom + fontMetricsInt.top)
                / 2 - fontMetricsInt.top;

        int iconHolderWidth = needDrawBitmap ? iconSize + iconMarginRight : 0;
        // Room for text after both side margins and, when an icon is drawn, the icon plus its
        // right margin.
        int maxWidth = getWidth() - updateInfoMarginLeftRight * 2 - iconHolderWidth;

        // 字符串需要根据最大宽度截断
        tips = TextUtils.ellipsize(tips, mUpdateTextPaint, maxWidth,
                TextUtils.TruncateAt.END).toString();

        float textWidth = mUpdateTextPaint.measureText(tips);
        // 保存起始位置, 绘制图标时使用
        startOffset = (int) ((getWidth() - textWidth - iconHolderWidth) / 2.0f);
        left = startOffset + iconHolderWidth;
        canvas.drawText(tips, left, baseline, mUpdateTextPaint);
    }

    private void drawInstallIcon(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = mUpdateTextPaint
                .getFontMetricsInt();
        // The icon's top is one text line height, leading included, above the bottom edge, and its
        // left is the startOffset that drawText saved this frame.
        int textHeight = fontMetricsInt.bottom - fontMetricsInt.top + fontMetricsInt.leading;
        Drawable drawable = mInstallDrawable;

        int left = startOffset;
        int top = getHeight() - textHeight;

        // 安装中
        if (updateInfo.getState() == 4) {
            canvas.save();
            canvas.translate(left, top);
            canvas.clipRect(0, 0, iconSize, iconSize);
            canvas.rotate(rotateAngle, iconSize / 2, iconSize / 2);

            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.draw(canvas);
            canvas.restore();
        }

        // 持续刷新
        if (mRefreshThread == null || !mRefreshThread.isAlive()) {
            mRefreshThread = createRefreshThread();
            mRefreshThread.start();
        }
    }

    private void drawForbidIcon(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = mUpdateTextPaint
                .getFontMetricsInt();
        int textHeight = fontMetricsInt.bottom - fontMetricsInt.top + fontMetricsInt.leading;
        Drawable drawable = mForbidDrawable;

        int left = startOffset;
        int top = getHeight() - textHeight;

        canvas.save();
        canvas.translate(left, top);
        canvas.clipRect(0, 0, iconSize, iconSize);

        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        canvas.restore();
    }

    private static final int DELAY_TIME = 50;
    private static final int INCREMENT_FACTOR = 6;

    private Thread createRefreshThread() {
        return new Thread() {
            @Override
            public void run() {
                // Stops once the info is gone, the state leaves installing, or the host is
                // detached from its window; each pass adds 6 degrees, requests a redraw and sleeps
                // 50 ms.
                while (updateInfo != null && updateInfo.getState() == 4
                        && mHost != null && ViewCompat.isAttachedToWindow(mHost)) {
                    rotateAngle += INCREMENT_FACTOR;
                    invalidate(false);
                    SystemClock.sleep(DELAY_TIME);
                }
            }
        };
    }

    private boolean isUpdateStatus() {
        return (mPrivateFlag & STATUS_UPDATE) == STATUS_UPDATE;
    }

    private boolean isForbidStatus() {
        return (mPrivateFlag & STATUS_FORBID) == STATUS_FORBID;
    }

    /**
     * 设置是否处于升级状态
     */
    public void setUpdateStatus(boolean updateEnable) {
        // Touches only the update bit, so the forbid bit is kept; no redraw is requested here.
        if (updateEnable) {
            mPrivateFlag |= STATUS_UPDATE;
        } else {
            mPrivateFlag &= (~STATUS_UPDATE);
        }
    }

    /**
     * 设置是否处于禁止启动状态
     */
    public void setForbidStatus(boolean isForbid) {
        if (isForbid) {
            mPrivateFlag |= STATUS_FORBID;
        } else {
            mPrivateFlag &= (~STATUS_FORBID);
        }
    }

    /**
     * 判断是否应用禁止启动或者升级
     */
    private boolean isDrawEnableStatus() {
        return (mPrivateFlag & (STATUS_UPDATE | STATUS_FORBID)) != 0;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public String getPkgName() {
        return mPkgName;
    }

    /**
     * Must run before the first draw, since it creates mBackgroundDrawable and sets the colors,
     * sizes and text paint used there; the top margin is scaled by height, the icon and margin
     * sizes by width.
     */
    public void initial() {
        LayoutParams params = new LayoutParams();

        params.layoutWidth = -1;
        params.layoutHeight = -1;
        setLayoutParams(params);

        Resources resources = ContextProvider.getApplicationContext()
                .getResources();

        normalColor = resources
                .getColor(R.color.desktop_home_app_update_progress_bg_color);
        updateColor = resources
                .getColor(R.color.desktop_home_app_update_progress_color);
        int backgroundColor = resources
                .getColor(R.color.desktop_home_app_update_bg_color);
        mBackgroundDrawable = new ColorDrawable(backgroundColor);

        PxScaleCalculator calculator = PxScaleCalculator.getInstance();

        mUpdateTextMarginTop = calculator
                .scaleHeight(resources
                        .getDimensionPixelOffset(R.dimen.desktop_home_app_item_update_info_margin_top));

        iconSize = calculator
                .scaleWidth(resources
                        .getDimensionPixelSize(R.dimen.desktop_home_app_update_icon_size));
        iconMarginRight = calculator
                .scaleWidth(resources
                        .getDimensionPixelSize(R.dimen.desktop_home_app_update_icon_margin_right));
        updateInfoMarginLeftRight = calculator
                .scaleWidth(resources
                        .getDimensionPixelSize(R.dimen.desktop_home_app_update_info_margin_left_right));
        int textSizePx = calculator
                .scaleTextSize(resources
                        .getDimensionPixelSize(R.dimen.desktop_home_app_update_text_size));
        mUpdateTextPaint.setTextSize(textSizePx);
        mUpdateTextPaint.setColor(Color.WHITE);
    }
}
