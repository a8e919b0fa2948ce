/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, the barrage library; not served):
 * only the members that the live barrage calls, drawing and scrolling the items itself.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Scrolls each added item from the right edge to the left over the context's duration, one lane
 * per row; an item whose lanes are all taken is dropped unless its priority is above 0.
 */
public class DanmakuView extends View implements IDanmakuView {
    private final List<BaseDanmaku> mItems = new CopyOnWriteArrayList<>();
    private final Map<BaseDanmaku, Integer> mLanes = new HashMap<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback mCallback;
    private DanmakuContext mConfig;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShowFps;
    private boolean mDrawingCache;
    private long mStartTime;
    private long mPausedAt;
    private long mLastFrame;

    public DanmakuView(Context context) {
        super(context);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mConfig = config;
        if (parser != null && parser.getDanmakus() != null) {
            for (BaseDanmaku item : parser.getDanmakus().getCollection()) {
                addDanmaku(item);
            }
        }
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void start() {
        mStarted = true;
        mPaused = false;
        mStartTime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    @Override
    public void pause() {
        if (!mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void resume() {
        if (mPaused) {
            mStartTime += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidate();
        }
    }

    @Override
    public void release() {
        clearDanmakusOnScreen();
        mPrepared = false;
        mStarted = false;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void showFPS(boolean show) {
        mShowFps = show;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
        setDrawingCacheEnabled(enable);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (mConfig != null && mConfig.duplicateMerging) {
            for (BaseDanmaku shown : mItems) {
                if (String.valueOf(shown.text).equals(String.valueOf(item.text))) {
                    return;
                }
            }
        }
        if (mConfig != null && mConfig.cacheProxy != null) {
            mConfig.cacheProxy.prepareDrawing(item, false);
        }
        mItems.add(item);
        postInvalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        for (BaseDanmaku item : mItems) {
            remove(item);
        }
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mStartTime;
    }

    @Override
    public View getView() {
        return this;
    }

    private void remove(BaseDanmaku item) {
        mItems.remove(item);
        synchronized (mLanes) {
            mLanes.remove(item);
        }
        if (mConfig != null && mConfig.cacheProxy != null) {
            mConfig.cacheProxy.releaseResource(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mConfig == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        long duration = (long) (DanmakuContext.BASE_DURATION * mConfig.scrollSpeedFactor);
        int width = getWidth();
        for (BaseDanmaku item : mItems) {
            preparePaint(item);
            if (item.paintWidth <= 0) {
                mConfig.cacheStuffer.measure(item, mPaint, false);
            }
            float progress = (now - item.getTime()) / (float) duration;
            float left = width - progress * (width + item.paintWidth);
            if (progress > 1) {
                remove(item);
                continue;
            }
            Integer lane;
            synchronized (mLanes) {
                lane = mLanes.get(item);
            }
            boolean firstShow = lane == null;
            if (firstShow) {
                lane = pickLane(item, now, duration, width);
                if (lane < 0) {
                    remove(item);
                    continue;
                }
                synchronized (mLanes) {
                    mLanes.put(item, lane);
                }
            }
            canvas.save();
            canvas.translate(left, lane * item.paintHeight);
            mConfig.cacheStuffer.drawBackground(item, canvas, 0, 0);
            String line = String.valueOf(item.text);
            mConfig.cacheStuffer.drawText(item, line, canvas, 0, -mPaint.ascent(), mPaint, false);
            canvas.restore();
            if (firstShow && mCallback != null) {
                mCallback.danmakuShown(item);
            }
        }
        if (mShowFps) {
            long frame = SystemClock.uptimeMillis();
            long gap = Math.max(1, frame - mLastFrame);
            mLastFrame = frame;
            mPaint.setColor(Color.WHITE);
            canvas.drawText("fps " + 1000 / gap, 10, getHeight() - 10, mPaint);
        }
        if (mItems.isEmpty()) {
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        } else if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }

    private void preparePaint(BaseDanmaku item) {
        mPaint.setTextSize(item.textSize);
        mPaint.setColor(item.textColor);
        mPaint.setAlpha((int) (255 * mConfig.transparency));
        mPaint.setShadowLayer(mConfig.strokeWidth, 0, 0, item.textShadowColor);
    }

    /**
     * The first lane whose last item has fully entered the screen; -1 when every lane is taken
     * and the item may not overlap (or may, at priority 0, be dropped).
     */
    private int pickLane(BaseDanmaku item, long now, long duration, int width) {
        Integer max = mConfig.maximumLines.get(item.getType());
        int lanes = max != null ? max
                : Math.max(1, (int) (getHeight() / Math.max(1f, item.paintHeight)));
        boolean[] taken = new boolean[lanes];
        synchronized (mLanes) {
            for (Map.Entry<BaseDanmaku, Integer> entry : mLanes.entrySet()) {
                BaseDanmaku other = entry.getValue() < lanes ? entry.getKey() : null;
                if (other == null) {
                    continue;
                }
                float progress = (now - other.getTime()) / (float) duration;
                float right = width - progress * (width + other.paintWidth) + other.paintWidth;
                if (right > width) {
                    taken[entry.getValue()] = true;
                }
            }
        }
        for (int i = 0; i < lanes; i++) {
            if (!taken[i]) {
                return i;
            }
        }
        boolean prevent = Boolean.TRUE.equals(mConfig.preventOverlapping.get(item.getType()));
        return !prevent || item.priority > 0 ? 0 : -1;
    }
}
