/*
 * Turns live-room text, small-gift, follow-request and big-gift messages into on-screen danmaku
 * and gift banners on a DanmakuFlameMaster view. Text, small-gift and follow-request models become
 * right-to-left BaseDanmaku objects. Each carries a tag map holding a type code plus names and
 * bitmaps, and waits in mPreparedDanmakus. A RepeatHandler on a private HandlerThread moves one of
 * them to the view every 200 ms, and on the same tick asks the UI thread to feed queued big gifts
 * into two BigGiftView slots. DiyCacheStuffer reads each tag map to size and hand-draw the custom
 * cards. Callers must run initDanmaku before start and before any add method.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.HandlerThread;
import android.support.annotation.DimenRes;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.CallMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.GiftModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LittleGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.TxtMsgBarrageModel;
import com.cyvenor.tv.nunai.live.ui.BigGiftView;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.CachingPolicy;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Lifecycle order is constructor, initDanmaku, start, any number of pause/resume pairs, then
 * destroy. Because start calls mHandlerThread.start, a second start on the same instance throws
 * IllegalThreadStateException.
 */
public class BarrageViewHelper {

    /**
     * White with alpha 0x66 (102 of 255), used for the rounded card behind gift and follow-request
     * danmaku.
     */
    private static final int BACKGROUND_COLOR = 0x66FFFFFF; // 40%透明
    private static final String TAG = "BarrageViewHelper";
    /**
     * Type codes stored under the "danmakuType" tag key; DiyCacheStuffer branches on them to
     * choose how a danmaku is measured and drawn.
     */
    private static final String DANMU_TYPE_LITTLE_GIFT = "3"; // 赠礼
    private static final String DANMU_TYPE_CALL_MSG = "4"; // 求关注
    private static final String DANMU_TYPE_NORMAL_MSG = "1"; // 普通弹幕
    private static final int TEXT_COLOR = 0xfff1f1f1; // 文字颜色
    private static final int ORANGE_COLOR = 0xffff815a;

    private final String EMPTY_STRING = "";
    private final float SCROLLER_SPEED = 1f; // 滚动速度
    private final int SCROLLER_MAX_ROWS = 3; // 跑道最大数量
    private final int STROKEN_WIDTH = 3; // 画笔宽度: px
    private final int MAX_NAME_SIZE = 6; // 最大字符数
    private final String OMIT_STR = "..."; // 省略
    private final String STR_SPACE = " "; // 空格
    /**
     * Period in ms of the RepeatHandler tick; at most one scrolling danmaku is released per tick,
     * so a burst of 50 queued messages takes about 10 s to drain.
     */
    private final int REPEAT_TIME = 200; // 指定弹幕消息200ms一次
    /**
     * Cap on mBigGiftBarrageQueue enforced in addBigGiftNew.
     */
    private final int MAX_BIG_GIFT_CACHE_SIZE = 100; // 大礼物缓存限制

    /**
     * Layout sizes in px, set once in initData; measure and the draw methods both rely on them, so
     * a card's drawn parts line up with its measured width.
     */
    private int mDanmuPadding;
    private int mDamuRadius;
    private int mDanmuTextSize;
    private int mDanmuGiftSize;
    private int mAvatarDiameter; // 头像直径
    private int mAvatarHPadding; // 头像和左右的距离
    private int mAvatarVPadding; // 头像和上下的距离
    private int mBgRightPadding;

    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    /**
     * Per-type maps handed to DanmakuContext in initDanmaku: lane limits and overlap prevention.
     */
    private HashMap<Integer, Integer> mMaxLinesPair;
    private HashMap<Integer, Boolean> mOverlappingEnablePair;
    /**
     * Big-gift models waiting for a free BigGiftView; filled by addBigGiftNew and drained on the
     * UI thread by pushBigGiftDanmu.
     */
    private ConcurrentLinkedQueue<BigGiftBarrageModel> mBigGiftBarrageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Scratch rectangle shared by both draw methods; each call sets it before every drawRoundRect
     * or drawBitmap, so no value carries over between cards.
     */
    private RectF mRectF = new RectF();
    private HandlerThread mHandlerThread = new HandlerThread(TAG);
    /**
     * Scrolling danmaku built by the add methods and waiting for the handler tick; it is the only
     * link between the message producers and the view.
     */
    private BarrageQueue mPreparedDanmakus = new BarrageQueue();
    private RepeatHandler mBarrageHandler;
    private Context mContext;
    private BigGiftView mBigGiftTopView, mBigGiftLowerView;
    private GiftHelper mGiftHelper;

    /**
     * Opacity from 0 to 1 last accepted by setBarrageTransparency; getTextColor multiplies the
     * text alpha by it.
     */
    private float mBarrageAlpha;

    public BarrageViewHelper(IDanmakuView danmakuSurfaceView, Context context, GiftHelper giftHelper) {
        mDanmakuView = danmakuSurfaceView;
        mContext = context;
        mGiftHelper = giftHelper;
        initData();
    }

    /**
     * Converts each dimension resource to whole pixels, then scales it through PxScaleCalculator;
     * the text and gift sizes use scaleTextSize, the rest use scaleWidth.
     */
    private void initData() {
        mDanmuPadding = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_padding));
        mDamuRadius = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_radius));
        mDanmuTextSize = PxScaleCalculator.getInstance().scaleTextSize(getDimens(R.dimen.ottlive_danmu_text_size));
        mDanmuGiftSize = PxScaleCalculator.getInstance().scaleTextSize(getDimens(R.dimen.ottlive_danmu_gift_size));
        mAvatarDiameter = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_avatar_diameter));
        mAvatarHPadding = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_avatar_h_padding));
        mAvatarVPadding = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_avatar_v_padding));
        mBgRightPadding = PxScaleCalculator.getInstance().scaleWidth(getDimens(R.dimen.ottlive_danmu_background_right_padding));
    }

    private int getDimens(@DimenRes int dimenId) {
        // getDimensionPixelOffset truncates the converted pixel value to an int, e.g. 10.7 px
        // becomes 10.
        return mContext.getResources().getDimensionPixelOffset(dimenId);
    }

    /**
     * Both views must be set for pushBigGiftDanmu to do anything; while either is null, big gifts
     * stay queued.
     */
    public void setBigGiftView(BigGiftView bigGiftTopView, BigGiftView bigGiftLowerView) {
        this.mBigGiftTopView = bigGiftTopView;
        this.mBigGiftLowerView = bigGiftLowerView;
    }

    /**
     * Builds the DanmakuContext and, when a view exists, the empty parser and the draw callback.
     * The add methods use mDanmakuContext's factory, so this must run first.
     */
    public void initDanmaku() {
        mDanmakuContext = DanmakuContext.create();
        mMaxLinesPair = new HashMap<>();
        // Caps danmaku type 1 at SCROLLER_MAX_ROWS (3) lanes.
        mMaxLinesPair.put(1, SCROLLER_MAX_ROWS);

        mOverlappingEnablePair = new HashMap<>();
        // Turns on overlap prevention for scrolling and bottom-fixed danmaku.
        mOverlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        mOverlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);

        // Installs DiyCacheStuffer with mCacheStufferAdapter, so tag-map danmaku are measured and
        // drawn here and released through the proxy; duplicate merging is off, so identical
        // messages each appear.
        mDanmakuContext.setDanmakuStyle(1, STROKEN_WIDTH)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(SCROLLER_SPEED).setCacheStuffer(new DiyCacheStuffer(), mCacheStufferAdapter)
                .setCachingPolicy(CachingPolicy.POLICY_DEFAULT)
                .setMaximumLines(mMaxLinesPair)
                .preventOverlapping(mOverlappingEnablePair);

        if (mDanmakuView != null) {
            // The parser yields an empty Danmakus; all content arrives later through addDanmaku in
            // the handler tick.
            mParser = new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // The view starts playing only when the library reports it prepared after the
                    // prepare call in start.
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            //FPS显示
            mDanmakuView.showFPS(SettingConfigManager.getInstance().isDebugMode());
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * The order matters. The view is prepared first, then the HandlerThread is started before
     * initBarrageHandler, because HandlerThread.getLooper returns null for a thread that has not
     * started. Only after that does the tick begin.
     */
    public void start() {
        if (mDanmakuView != null) {
            mDanmakuView.prepare(mParser, mDanmakuContext);
        }
        show();
        mHandlerThread.start();
        if (mBarrageHandler == null) {
            initBarrageHandler();
        }
        mBarrageHandler.start();
    }

    private void initBarrageHandler() {
        // The handler is bound to the helper's own looper, so onRepeat runs on mHandlerThread, not
        // the UI thread.
        mBarrageHandler = new RepeatHandler(mHandlerThread.getLooper()) {
            @Override
            protected int getRepeatTime() {
                return REPEAT_TIME;
            }

            @Override
            protected void onRepeat() {
                if (mDanmakuView != null) {
                    // Taking one danmaku per tick throttles display: with REPEAT_TIME 200, at most
                    // 5 per second leave the queue.
                    BaseDanmaku danmaku = mPreparedDanmakus.poll();
                    if (danmaku != null) {
                        MGLog.d(TAG, "real addDanmaku");
                        // Stamping the view's current time makes the danmaku due at once rather
                        // than at an earlier or zero time.
                        danmaku.setTime(mDanmakuView.getCurrentTime());
                        mDanmakuView.addDanmaku(danmaku);
                    }
                }

                // Big-gift views are touched only through runOnUiThread; when mContext is not an
                // Activity, pushBigGiftDanmu never runs and big gifts stay queued.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pushBigGiftDanmu();
                        }
                    });
                }
            }
        };
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    /**
     * Only a prepared view is paused and cleared. Pending scrolling danmaku and big gifts are
     * dropped, so messages received before a pause never show after resume.
     */
    public void pause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
            mDanmakuView.clearDanmakusOnScreen();
        }
        if (mBarrageHandler != null) {
            mBarrageHandler.stop();
        }
        mPreparedDanmakus.clear();
        mBigGiftBarrageQueue.clear();
    }

    /**
     * Restarts the tick; the view itself resumes only if it was prepared and paused. Nothing that
     * pause cleared is restored.
     */
    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        if (mBarrageHandler != null) {
            mBarrageHandler.start();
        }
    }

    /**
     * Releases the view and quits the HandlerThread; since the thread cannot be started again,
     * this instance is finished afterwards.
     */
    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
            mDanmakuView.clearDanmakusOnScreen();
            mDanmakuView.release();
        }
        mHandlerThread.quit();
        if (mBarrageHandler != null) {
            mBarrageHandler.stop();
        }
        mPreparedDanmakus.clear();
        mBigGiftBarrageQueue.clear();
    }


    /**
     * 设置弹幕透明度
     *
     * @param alpha 0到1
     */
    public void setBarrageTransparency(float alpha) {
        // Ignored before initDanmaku. The value sets the library's transparency and is also kept
        // for getTextColor, which scales the hand-drawn text colour of the gift and follow-request
        // cards.
        if (mDanmakuContext != null) {
            mDanmakuContext.setDanmakuTransparency(alpha);
            mBarrageAlpha = alpha;
        }
    }


    /**
     * Proxy given to setCacheStuffer; releaseResource drops the tag map, so a released danmaku no
     * longer references its avatar and gift bitmaps.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku != null) {
                danmaku.tag = null;
            }
        }
    };

    /***********************************
     *************** 文字消息 ***********
     ***********************************/
    public void addTxtMsgDanmakusNew(List<TxtMsgBarrageModel> barrageMetaList) {
        // Runs on the caller's thread, unlike the gift and follow-request variants; a null list is
        // ignored and each entry becomes one live danmaku.
        if (barrageMetaList != null) {

            for (TxtMsgBarrageModel barrage : barrageMetaList) {
                addTxtMsgDanmaku(barrage, true);
            }
        }
    }

    private void addTxtMsgDanmaku(TxtMsgBarrageModel txtMsgBarrageModel, boolean islive) {
        if (txtMsgBarrageModel == null) {
            return;
        }
        // The empty-content check comes after creation, so an empty message just discards the new
        // danmaku object.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,
                mDanmakuContext);
        if (danmaku == null || StringUtils.equalsNull(txtMsgBarrageModel.getC())) {
            return;
        }
        // With this type, measure defers to SpannedCacheStuffer for width but still applies the
        // card height, and drawBackground draws no card.
        Map<String, Object> tagObj = new HashMap<>();
        tagObj.put("danmakuType", DANMU_TYPE_NORMAL_MSG);
        danmaku.tag = tagObj;
        danmaku.text = txtMsgBarrageModel.getC();
        setDanmakuCommonProperty(danmaku, islive, false);
        mPreparedDanmakus.offer(danmaku);
    }

    /***********************************
     *************** 赠礼  *************
     ***********************************/
    public void addLittleGiftDanmakusNew(final List<LittleGiftBarrageModel> littleGiftBarrageModels) {
        // The loop is handed to ThreadUtils.startRunInThread, so the image loads in
        // addLittleGiftDanmaku run off the caller's thread and this method returns at once.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                if (littleGiftBarrageModels != null) {

                    for (LittleGiftBarrageModel barrage : littleGiftBarrageModels) {
                        addLittleGiftDanmaku(barrage, true);
                    }
                }
            }
        });
    }

    /***********************************
     *************** 求关注消息 ***********
     ***********************************/
    public void addCallMsgDanmakusNew(final List<CallMsgBarrageModel> callMsgBarrageModels) {
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                if (callMsgBarrageModels != null) {

                    for (CallMsgBarrageModel barrage : callMsgBarrageModels) {
                        addCallMsgDanmaku(barrage, true);
                    }
                }
            }
        });
    }


    /**
     * @param queue 队列
     * @return 是否合法
     */
    private boolean isQueueOk(Queue queue) {
        if (queue == null || queue.size() < 0) {
            return false;
        }
        return true;
    }


    private void addLittleGiftDanmaku(LittleGiftBarrageModel littleGiftBarrageModel, boolean islive) {
        // Both names are required. The gift is then looked up through GiftHelper by the string
        // form of p, and the message is dropped when no gift or no photo URL is found.
        if (littleGiftBarrageModel == null || StringUtils.equalsNull(littleGiftBarrageModel.getN()) ||
                StringUtils.equalsNull(littleGiftBarrageModel.getTp())) {
            return;
        }
        GiftModel.GiftsBean giftsBean = mGiftHelper.getGiftBean(String.valueOf(littleGiftBarrageModel.getP()));

        if (giftsBean == null || TextUtils.isEmpty(giftsBean.getPhoto())) {
            return;
        }
        try {
            // The avatar is loaded as a circle of mAvatarDiameter and the gift icon as an
            // mDanmuGiftSize square; any exception while loading drops this message after printing
            // its stack trace.
            Bitmap avatarBitmap = ImageLoader.get().getCircleImage(
                    mContext, littleGiftBarrageModel.getA(), mAvatarDiameter, mAvatarDiameter);
            Bitmap giftBitmap = ImageLoader.get().getImageBitmap(
                    mContext, giftsBean.getPhoto(), mDanmuGiftSize, mDanmuGiftSize);
            realAddLittleGiftDanmaku(littleGiftBarrageModel, islive, avatarBitmap, giftBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void realAddLittleGiftDanmaku(LittleGiftBarrageModel littleGiftBarrageModel, boolean islive,
                                          Bitmap avatarBitmap, Bitmap giftBitmap) {
        if (littleGiftBarrageModel == null) {
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,
                mDanmakuContext);
        // A missing bitmap drops the message, so drawLittleGiftDanMu never gets a null bitmap from
        // here.
        if (danmaku == null || avatarBitmap == null || giftBitmap == null) {
            return;
        }

        Map<String, Object> tagObj = new HashMap<>();
        tagObj.put("danmakuType", DANMU_TYPE_LITTLE_GIFT);
        tagObj.put("fromName", littleGiftBarrageModel.getN());
        tagObj.put("toName", littleGiftBarrageModel.getTp());
        // Count shown with an X prefix, e.g. co 5 gives "X5".
        tagObj.put("number", String.format("X" + littleGiftBarrageModel.getCo()));
        // The bitmaps travel in the tag map to the draw code and are released with it in
        // releaseResource.
        tagObj.put("avatarBitmap", avatarBitmap);
        tagObj.put("giftBitmap", giftBitmap);

        danmaku.tag = tagObj;
        setDanmakuCommonProperty(danmaku, islive, false);
        mPreparedDanmakus.offer(danmaku);
    }

    /**
     * dealFromName shortens n in place before anything else, so the "context" string that is later
     * measured and drawn already holds the shortened name.
     */
    private void addCallMsgDanmaku(CallMsgBarrageModel callMsgBarrageModel, boolean islive) {
        if (callMsgBarrageModel == null) {
            return;
        }

        dealFromName(callMsgBarrageModel);

        try {
            Bitmap avatarBitmap = ImageLoader.get().getCircleImage(
                    mContext, callMsgBarrageModel.getA(), mAvatarDiameter, mAvatarDiameter);
            realAddCallDanmaku(callMsgBarrageModel, islive, avatarBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void realAddCallDanmaku(CallMsgBarrageModel callMsgBarrageModel, boolean islive, Bitmap avatarBitmap) {
        if (avatarBitmap == null) {
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,
                mDanmakuContext);
        // The names are checked only after the avatar load, so a message with an empty name still
        // costs one image load before it is discarded.
        if (danmaku == null || StringUtils.equalsNull(callMsgBarrageModel.getN()) ||
                StringUtils.equalsNull(callMsgBarrageModel.getTp())) {
            return;
        }

        Map<String, Object> tagObj = new HashMap<>();
        tagObj.put("danmakuType", DANMU_TYPE_CALL_MSG);
        // Card text is n and tp joined by a full-width colon, e.g. n "abcdef..." and tp "hi" give
        // "abcdef...：hi".
        tagObj.put("context", String.format(callMsgBarrageModel.getN()
                + "："
                + callMsgBarrageModel.getTp()));
        tagObj.put("avatarBitmap", avatarBitmap);

        danmaku.tag = tagObj;
        setDanmakuCommonProperty(danmaku, islive, false);
        mPreparedDanmakus.offer(danmaku);
    }

    /**
     * 对求关注菜单中from用户名称处理
     *
     * @param callMsgBarrageModel
     */
    private void dealFromName(CallMsgBarrageModel callMsgBarrageModel) {
        // Names longer than MAX_NAME_SIZE (6 chars) are cut to their first 6 chars plus "...",
        // e.g. "abcdefgh" becomes "abcdef..."; names of 6 or fewer chars stay as they are. The
        // model itself is changed.
        if (callMsgBarrageModel == null || StringUtils.isStringEmpty(callMsgBarrageModel.getN())) {
            return;
        }
        String fromName = callMsgBarrageModel.getN();
        if (fromName.length() > MAX_NAME_SIZE) {
            //超出6个字符截取6个并且带...
            fromName = fromName.substring(0, MAX_NAME_SIZE);
            fromName += OMIT_STR;
            callMsgBarrageModel.setN(fromName);
        }
    }

    /**
     * 设置弹幕的公共属性
     *
     * @param danmaku    弹幕
     * @param isLive     是否直播
     */
    private void setDanmakuCommonProperty(BaseDanmaku danmaku, boolean isLive, boolean isShowAlways) {
        // Every caller in this class passes false for isShowAlways, so all danmaku here get
        // priority 0.
        danmaku.padding = mDanmuPadding;
        if (isShowAlways) {
            danmaku.priority = 1; // 跑道排不开也显示
        } else {
            danmaku.priority = 0;
        }
        // Gift and follow-request danmaku carry no text, so they get an empty string instead of
        // null.
        if (danmaku.text == null) {
            danmaku.text = EMPTY_STRING;
        }
        danmaku.isLive = isLive;
        danmaku.textSize = mDanmuTextSize;
        danmaku.textColor = TEXT_COLOR;
        danmaku.textShadowColor = Color.TRANSPARENT;

    }

    /**
     * Custom sizing and drawing for tag-map danmaku; measure sets paintWidth and paintHeight,
     * which drawBackground then uses for the card rectangle.
     */
    private class DiyCacheStuffer extends SpannedCacheStuffer {

        /**
         * Shared paint for card drawing. drawBackground resets its size, anti-alias and dither on
         * each call, and the draw helpers set the colour before each use.
         */
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // A danmaku without a tag map is not sized here at all; one with an unknown type gets
            // only the fixed height.
            Map<String, Object> tagObj = (Map) danmaku.tag;
            if (tagObj != null) {
                String danmakuType = (String) tagObj.get("danmakuType");
                paint.setTextSize(mDanmuTextSize);
                if (DANMU_TYPE_CALL_MSG.equals(danmakuType)) {
                    String context = (String) tagObj.get("context");
                    float contextW = paint.measureText(context);
                    // The width follows the drawn layout: left inset mAvatarVPadding, avatar, gap
                    // mAvatarHPadding, text, then mBgRightPadding.
                    danmaku.paintWidth = contextW + mAvatarDiameter + mAvatarHPadding + mAvatarVPadding
                            + mBgRightPadding;
                } else if (DANMU_TYPE_LITTLE_GIFT.equals(danmakuType)) {
                    String fromName = (String) tagObj.get("fromName");
                    String toName = (String) tagObj.get("toName");
                    String number = (String) tagObj.get("number");
                    //名称宽度
                    float measureW = paint.measureText(fromName + toName + number + STR_SPACE);
                    // E.g. text 200, gift 30, avatar 40, gap 8, inset 4 and right padding 10 give
                    // 200 + 30 + 40 + 24 + 4 + 10 = 308 px.
                    danmaku.paintWidth = measureW + mDanmuGiftSize + mAvatarDiameter + mAvatarHPadding * 3
                            + mAvatarVPadding + mBgRightPadding;
                } else if (DANMU_TYPE_NORMAL_MSG.equals(danmakuType)) {
                    super.measure(danmaku, paint, fromWorkerThread);
                }
                // Every tagged type, normal text included, gets the same height: avatar plus top
                // and bottom inset, e.g. 40 + 2 × 4 = 48 px.
                danmaku.paintHeight = mAvatarDiameter + mAvatarVPadding * 2;
            }
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            Map<String, Object> tagObj = (Map) danmaku.tag;
            if (tagObj != null) {
                String danmakuType = (String) tagObj.get("danmakuType");
                paint.setTextSize(mDanmuTextSize);
                paint.setAntiAlias(true);
                paint.setDither(true);

                if (DANMU_TYPE_CALL_MSG.equals(danmakuType)) {
                    drawCallMsgDanMu(danmaku, canvas, paint, left, top);
                } else if (DANMU_TYPE_LITTLE_GIFT.equals(danmakuType)) {
                    drawLittleGiftDanMu(danmaku, canvas, paint, left, top);
                }
            }
        }

        /**
         * Left empty so no text outline is drawn.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        @Override
        public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {

            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the text box on half the card height, then lifts it by mDanmuPadding. E.g.
            // paintHeight 48, ascent -20, descent 5 and padding 4 give 24 + 12.5 - 5 - 4 = 27.5,
            // which is passed to super in place of top.
            float baseline = danmaku.paintHeight / 2F + (fm.descent - fm.ascent) / 2 - fm.descent - mDanmuPadding;
            super.drawText(danmaku, lineText, canvas, left, baseline, paint, fromWorkerThread);
        }

    }

    /**
     * 画赠礼弹幕背景
     */
    private void drawLittleGiftDanMu(BaseDanmaku danmaku, Canvas canvas, Paint paint, float left, float top) {

        // Reads the keys stored by realAddLittleGiftDanmaku; every one of them must be present.
        Map<String, Object> tagObj = (Map) danmaku.tag;
        String fromName = (String) tagObj.get("fromName");
        String toName = (String) tagObj.get("toName");
        String number = (String) tagObj.get("number");
        Bitmap avatarBitmap = (Bitmap) tagObj.get("avatarBitmap");
        Bitmap giftBitmap = (Bitmap) tagObj.get("giftBitmap");

        //画背景
        paint.setColor(BACKGROUND_COLOR);
        // The card height leaves out top and bottom padding: paintHeight - 2 × mDanmuPadding, e.g.
        // 48 - 8 = 40.
        mRectF.set(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight - mDanmuPadding * 2);
        canvas.drawRoundRect(mRectF, mDamuRadius, mDamuRadius, paint);

        //画头像
        paint.setColor(TEXT_COLOR);
        // The avatar is inset by mAvatarVPadding on both axes, matching the single left inset
        // counted in measure.
        float avatarLeft = left + mAvatarVPadding;
        float avatarTop = top + mAvatarVPadding;
        float avatarRight = avatarLeft + mAvatarDiameter;
        float avatarBottom = avatarTop + mAvatarDiameter;
        mRectF.set(avatarLeft, avatarTop, avatarRight, avatarBottom);
        canvas.drawBitmap(avatarBitmap, null, mRectF, paint);

        //画名称
        paint.setColor(ORANGE_COLOR);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // The sender name starts one avatar diameter plus one gap from the card's left edge; its
        // baseline uses the same centring formula as drawText.
        float fromNameLeft = left + mAvatarDiameter + mAvatarHPadding;
        float canvasY = top + danmaku.paintHeight / 2F + (fm.descent - fm.ascent) / 2 - fm.descent - mDanmuPadding;
        canvas.drawText(fromName, fromNameLeft, canvasY, paint);

        // The target name and the count use the alpha-scaled text colour, while the sender name
        // keeps the fully opaque orange.
        paint.setColor(getTextColor());
        // The target name starts after one space plus the sender's width, both measured with this
        // paint.
        float toNameLeft = fromNameLeft + paint.measureText(STR_SPACE + fromName);
        canvas.drawText(toName, toNameLeft, canvasY, paint);

        float giftLeft = toNameLeft + paint.measureText(toName) + mAvatarHPadding;
        // The gift icon follows the target name after a gap and is centred vertically on the
        // avatar: inset plus half the size difference, e.g. 4 + (40 - 30) / 2 = 9.
        float giftTop = top + mAvatarVPadding + (mAvatarDiameter - mDanmuGiftSize) / 2F;
        float giftRight = giftLeft + mDanmuGiftSize;
        float giftBottom = giftTop + mDanmuGiftSize;
        mRectF.set(giftLeft, giftTop, giftRight, giftBottom);
        canvas.drawBitmap(giftBitmap, null, mRectF, paint);

        // The count sits on the shared baseline, one gap to the right of the icon.
        float numberLeft = giftRight + mAvatarHPadding;
        canvas.drawText(number, numberLeft, canvasY, paint);
    }


    /**
     * 画求关注消息弹幕背景
     */
    private void drawCallMsgDanMu(BaseDanmaku danmaku, Canvas canvas, Paint paint, float left, float top) {
        Map<String, Object> tagObj = (Map) danmaku.tag;
        Bitmap avatarBitmap = (Bitmap) tagObj.get("avatarBitmap");
        String context = (String) tagObj.get("context");
        //画背景
        paint.setColor(BACKGROUND_COLOR);
        mRectF.set(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight - mDanmuPadding * 2);
        canvas.drawRoundRect(mRectF, mDamuRadius, mDamuRadius, paint);

        //画白色圆形背景和头像
        paint.setColor(Color.WHITE);
        float avatarLeft = left + mAvatarVPadding;
        float avatarTop = top + mAvatarVPadding;
        float avatarRight = avatarLeft + mAvatarDiameter;
        float avatarBottom = avatarTop + mAvatarDiameter;
        canvas.drawCircle((avatarLeft + avatarRight) / 2F, (avatarTop + avatarBottom) / 2F,
                mAvatarDiameter / 2, paint);
        mRectF.set(avatarLeft, avatarTop, avatarRight, avatarBottom);
        canvas.drawBitmap(avatarBitmap, null, mRectF, paint);

        //画内容
        paint.setColor(getTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The text starts one gap right of the avatar, matching the width counted in measure.
        float fromNameLeft = avatarRight + mAvatarHPadding;
        float canvasY = top + danmaku.paintHeight / 2F + (fm.descent - fm.ascent) / 2 - fm.descent - mDanmuPadding;
        canvas.drawText(context, fromNameLeft, canvasY, paint);
    }

    /**
     * Keeps TEXT_COLOR's RGB and scales its alpha by mBarrageAlpha: at 0.5, 255 × 0.5 = 127.5
     * truncates to 127 (0x7F), giving 0x7FF1F1F1.
     */
    private int getTextColor() {
        int a = Color.alpha(TEXT_COLOR);
        int r = Color.red(TEXT_COLOR);
        int g = Color.green(TEXT_COLOR);
        int b = Color.blue(TEXT_COLOR);
        float alphaWithTransparency = a * mBarrageAlpha;
        a = (int) alphaWithTransparency;
        return a << 24 | r << 16 | g << 8 | b;
    }

    /*************************************
     ******************** 连击大礼物 ***********
     *************************************/
    public void addBigGiftNew(final List<BigGiftBarrageModel> bigGiftBarrageModels) {
        // Below the cap the whole list is appended in one call. At or above it, each non-null
        // model first evicts the oldest queued one, so the size stays the same, and a null entry
        // stops the loop for the rest of the list.
        if (bigGiftBarrageModels == null) {
            return;
        }
        if (mBigGiftBarrageQueue.size() >= MAX_BIG_GIFT_CACHE_SIZE) {
            for (BigGiftBarrageModel barrage : bigGiftBarrageModels) {
                if (barrage != null) {
                    mBigGiftBarrageQueue.poll();
                    mBigGiftBarrageQueue.add(barrage);
                } else {
                    return;
                }
            }
        } else {
            mBigGiftBarrageQueue.addAll(bigGiftBarrageModels);
        }
    }

    /**
     * Runs on the UI thread once per tick. A model is taken only when the queue is non-empty and
     * at least one view has finished its animation.
     */
    private void pushBigGiftDanmu() {
        if (mBigGiftTopView == null || mBigGiftLowerView == null){
            return;
        }

        // 限制队列条件
        if (mBigGiftBarrageQueue.size() > 0 &&
                (mBigGiftTopView.isAnimationEnd()
                        || mBigGiftLowerView.isAnimationEnd())) {
            // The top view gets the gift only when it is free and the lower one is busy. In every
            // other case with a free view, both free included, the lower view gets it, so a lone
            // gift plays in the lower slot.
            if (!mBigGiftLowerView.isAnimationEnd() && mBigGiftTopView.isAnimationEnd()) {
                BigGiftBarrageModel bigGiftBarrage = mBigGiftBarrageQueue.poll();
                // The gift's photo URL is filled in from GiftHelper before the view receives the
                // model.
                setBigGiftBarrageModel(bigGiftBarrage);
                mBigGiftTopView.setDate(bigGiftBarrage);
                mBigGiftTopView.show();
            } else {
                BigGiftBarrageModel bigGiftBarrage = mBigGiftBarrageQueue.poll();
                setBigGiftBarrageModel(bigGiftBarrage);
                mBigGiftLowerView.setDate(bigGiftBarrage);
                mBigGiftLowerView.show();
            }
        }
    }

    /**
     * @param bigGiftBarrageModel 大礼物
     */
    private void setBigGiftBarrageModel(BigGiftBarrageModel bigGiftBarrageModel) {
        // An unknown gift id leaves the model's photo unchanged.
        if (mBigGiftTopView == null || mBigGiftLowerView == null || mGiftHelper == null || bigGiftBarrageModel == null) {
            return;
        }
        GiftModel.GiftsBean giftsBean = mGiftHelper.getGiftBean(String.valueOf(bigGiftBarrageModel.getP()));
        if (giftsBean != null) {
            bigGiftBarrageModel.setPa(giftsBean.getPhoto());
        }
    }

}
