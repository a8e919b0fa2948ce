/*
 * Runs the barrage overlay for one player view. The constructor attaches a danmaku view; open
 * fetches room info and then the barrage control config, after which init builds the helpers and
 * start begins delivery. The two jobs run in sequence through nested callbacks, and each callback
 * returns early once mIsCancel has been set by cancel or stop. Messages come back through
 * mListener and go to BarrageViewHelper, while the online count goes to the event bus instead.
 * pause, resume, switchBarrage and setBarrageTransparency do nothing until init has created the
 * helpers.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.barrage.config.BarrageConfig;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.CallMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.EntranceMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LittleGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveControlConfigModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveOptsModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.RoomInfoModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.TxtMsgBarrageModel;
import com.cyvenor.tv.nunai.live.player.controller.IJobController;
import com.cyvenor.tv.nunai.live.player.job.BarrageConfigJob;
import com.cyvenor.tv.nunai.live.player.job.RoomInfoJob;
import com.cyvenor.tv.nunai.live.ui.BigGiftView;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * BarrageController<br>
 */

public class BarrageController implements IJobController {
    private static final String TAG = "BarrageController";
    /**
     * Applied by setDanmuStatus when the saved low-transparency setting is on; otherwise
     * DEFAULT_HIGH_TRANSPARENT (1.0) is applied.
     */
    public static final float DEFAULT_LOW_TRANSPARENT = 0.7f;// 弹幕默认透明度
    public static final float DEFAULT_HIGH_TRANSPARENT = 1.0f;
    public static final int TYPE_LIVE = 0; // 弹幕类型-直播
    public static final int TYPE_VOD = 1;  // 弹幕类型-点播

    /**
     * Inflated anew on each init, so it is null until the first open gets as far as init.
     */
    private View mBigGiftAndQrCodeLayout;

    private Context mContext;

    private int mType;

    /**
     * Set by cancel and stop and cleared by open; the job callbacks check it to abandon a pending
     * start.
     */
    private boolean mIsCancel;
    private ViewGroup mViewGroup;
    private IDanmakuView mDanmakuView;
    private BarrageViewHelper mBarrageViewHelper;
    private LiveOptsModel mOpts;
    private IBarrageContentProvider mBarrageContentProvider;
    private BarrageConfigHelper mBarrageConfigHelper;
    /**
     * Null when the control config had no hidden items; in that case no type filter and no QR code
     * are set up.
     */
    private BarrageConfig mBarrageConfig;
    private GiftHelper giftHelper;

    /**
     * The danmaku view is attached right away, so isBarrageOpened already reports true before open
     * is called, as long as parent is not null.
     */
    public BarrageController(Context context, ViewGroup parent) {
        mContext = context;
        mViewGroup = parent;
        // 创建弹幕View
        addBarrageView();
    }

    /**
     * 添加弹幕View
     */
    private void addBarrageView() {
        mDanmakuView = new DanmakuView(mContext);
        if (mViewGroup != null) {
            mViewGroup.addView(mDanmakuView.getView());
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isCancelled() {
        return mIsCancel;
    }

    /**
     * cancel
     */
    @Override
    public void cancel() {
        mIsCancel = true;
        if (mBarrageContentProvider != null) {
            mBarrageContentProvider.cancel();
        }
    }
    /***************************************弹幕使用api*****************************************/

    /**
     * 打开弹幕
     *
     * @param roomId
     * @param type
     */
    public void open(String roomId, int type) {
        // Any other type is ignored without a log and without resetting mIsCancel.
        if (type == TYPE_LIVE || type == TYPE_VOD) {
            mIsCancel = false;
            this.mType = type;
            fetchInfoAndStart(roomId);
        }
    }

    /**
     * The config job is built from the room info, so the two jobs are chained. A null job or null
     * room info ends the chain with an error log, and nothing is started.
     */
    private void fetchInfoAndStart(String roomId) {
        RoomInfoJob roomInfoJob = new RoomInfoJob(roomId, new JobListener<RoomInfoJob>() {
            @Override
            public void onJobDone(final RoomInfoJob job) {
                if (mIsCancel) {
                    return;
                }
                if (job == null) {
                    MGLog.e(TAG, "RoomInfoJob is null");
                    return;
                }
                final RoomInfoModel roomInfoModel = job.getResult();
                if (roomInfoModel == null) {
                    MGLog.e(TAG, "roomInfoModel is null");
                    return;
                }
                MGLog.i(TAG, ">>>>>>>> 获取房间信息成功");
                BarrageConfigJob barrageConfigJob = new BarrageConfigJob(roomInfoModel,
                        new JobListener<BarrageConfigJob>() {
                            @Override
                            public void onJobDone(BarrageConfigJob job) {
                                if (mIsCancel) {
                                    return;
                                }
                                MGLog.i(TAG, ">>>>>>>> 获取弹幕控制信息结束");
                                // A null result is still passed on; parseBarrageConfig then
                                // returns null, which unregisters the type filter and skips the QR
                                // code.
                                LiveControlConfigModel result = job.getResult();

                                init(roomInfoModel, result);
                                start();
                            }
                        });
                barrageConfigJob.run();
                // Built from the room info's uid; init hands this field to BarrageViewHelper.
                giftHelper = new GiftHelper(roomInfoModel.getUid());
                giftHelper.getStarClassifyGifts();
            }
        });
        roomInfoJob.run();
    }

    private void init(RoomInfoModel roomInfoModel, LiveControlConfigModel liveControlConfigModel) {
        // stop removes the danmaku view from the parent, so a later open adds it back here. Adding
        // a view that already has a parent would throw IllegalStateException, hence the check.
        if (mDanmakuView.getView().getParent() == null) {
            mViewGroup.addView(mDanmakuView.getView());
        }
        // Inflated with attachToRoot set to false so the parent's layout params are applied, then
        // added explicitly on the next line.
        mBigGiftAndQrCodeLayout = LayoutInflater.from(mContext).inflate(R.layout.ottlive_danmu_big_gift_qrcode, mViewGroup, false);
        mViewGroup.addView(mBigGiftAndQrCodeLayout);

        BigGiftView topView = (BigGiftView) mBigGiftAndQrCodeLayout.findViewById(R.id.ottlive_big_gift_top_view);
        BigGiftView lowerView = (BigGiftView) mBigGiftAndQrCodeLayout.findViewById(R.id.ottlive_big_gift_lower_view);
        ScaleImageView bottomView = (ScaleImageView) mBigGiftAndQrCodeLayout.findViewById(R.id.ottlive_barrage_qrcode_siv);

        mBarrageContentProvider = new MqttBarrageContentProvider();
        mBarrageConfigHelper = new BarrageConfigHelper();
        mBarrageConfig = mBarrageConfigHelper.parseBarrageConfig(liveControlConfigModel);
        mOpts = new LiveOptsModel(roomInfoModel.getChatFlag(), roomInfoModel.getChatKey());
        mBarrageViewHelper = new BarrageViewHelper(mDanmakuView, mContext, giftHelper);
        mBarrageViewHelper.setBigGiftView(topView, lowerView);
        //弹幕初始化
        mBarrageViewHelper.initDanmaku();

        // Must come after parseBarrageConfig so the filter has the current flags before start lets
        // the provider deliver messages.
        mBarrageConfigHelper.setBarrageFilterType(mBarrageConfig);

        ((View) mDanmakuView).bringToFront();
        // The danmaku view is raised first and this layout second, which leaves the gift and QR
        // code layout above the scrolling barrage.
        mBigGiftAndQrCodeLayout.bringToFront();

        if (mBarrageConfig != null) {
            String qrcodeUrl = mBarrageConfig.getQrCodeUrl();
            // 配有二维码地址并且控件不为空时才加载二维码
            if (!StringUtils.equalsNull(qrcodeUrl) && bottomView != null) {
                ImageLoader.get().loadImage(mContext, qrcodeUrl, bottomView);
            }
        }
    }

    /**
     * The provider receives the same config helper that holds the filters. The saved user settings
     * are applied last, so a barrage the user disabled is paused right after it starts.
     */
    private void start() {
        mBarrageContentProvider.prepare(mOpts, mListener, mBarrageConfigHelper);
        mBarrageContentProvider.start();
        mBarrageViewHelper.start();
        setDanmuStatus();
    }

    private void setDanmuStatus() {
        MGLog.d(TAG, "set Danmu Status");
        // 根据用户保存的设置决定是否显示弹幕
        if (!PlayerConstants.getBarrageEnable()) {
            pause();
        }
        if (PlayerConstants.getBarrageLowTransparency()) {
            setBarrageTransparency(BarrageController.DEFAULT_LOW_TRANSPARENT);
        } else {
            setBarrageTransparency(BarrageController.DEFAULT_HIGH_TRANSPARENT);
        }

    }

    /**
     * Does nothing before init, because both helpers are still null; the view is hidden before it
     * is paused.
     */
    public void pause() {
        if (mBarrageContentProvider != null) {
            mBarrageContentProvider.pause();
        }

        if (mBarrageViewHelper != null) {
            mBarrageViewHelper.hide();
            mBarrageViewHelper.pause();
        }
    }

    /**
     * There is no separate resume call for the provider; its start is called again.
     */
    public void resume() {
        if (mBarrageContentProvider != null) {
            mBarrageContentProvider.start();
        }

        if (mBarrageViewHelper != null) {
            mBarrageViewHelper.show();
            mBarrageViewHelper.resume();
        }
    }

    /**
     * 停止弹幕
     */
    public void stop() {
        // Callbacks already queued in the provider find no view helper to deliver to.
        mIsCancel = true;
        // Cleared together with the provider and view helper below; a later open rebuilds all of
        // them in init.
        mOpts = null;
        if (mBarrageContentProvider != null) {
            mBarrageContentProvider.stop();
            mBarrageContentProvider = null;
        }

        if (mBarrageViewHelper != null) {
            mBarrageViewHelper.destroy();
            mBarrageViewHelper = null;
        }

        // Both views are removed, so isBarrageOpened returns false after stop until init adds the
        // danmaku view back.
        if (mViewGroup != null) {
            mViewGroup.removeView(mBigGiftAndQrCodeLayout);
            if (mDanmakuView instanceof View) {
                mViewGroup.removeView((View) mDanmakuView);
            }
        }
    }

    /**
     * 设置弹幕透明度
     *
     * @param alpha
     */
    public void setBarrageTransparency(float alpha) {
        // Has no effect before init or after stop, since the view helper is null then.
        if (mBarrageViewHelper != null) {
            mBarrageViewHelper.setBarrageTransparency(alpha);
        }
    }

    /**
     * 弹幕是否显示
     *
     * @param use
     */
    public void switchBarrage(boolean use) {
        if (mBarrageViewHelper != null) {
            if (use) {
                mBarrageViewHelper.show();
            } else {
                mBarrageViewHelper.hide();
            }
        }
    }

    /**
     * True only while the danmaku view has a parent: from construction with a non-null parent
     * until stop, and again once init re-adds it.
     */
    public boolean isBarrageOpened() {
        return mDanmakuView != null && mDanmakuView.getView() != null && mDanmakuView.getView().getParent() != null;
    }

    /**
     * Each list callback ignores null or empty lists, which the handler sends on every tick. Each
     * also checks mBarrageViewHelper, because stop may have cleared it.
     */
    private OnGetBarrageListener mListener = new OnGetBarrageListener() {
        @Override
        public void onTxtMsgReceived(List<TxtMsgBarrageModel> txtMsgBarrageModels) {
            if (txtMsgBarrageModels != null && txtMsgBarrageModels.size() > 0 ) {
                MGLog.d(TAG, "onTxtMsgReceived txtMsgBarrageModels.size=" + txtMsgBarrageModels.size());
                if (mBarrageViewHelper != null){
                    mBarrageViewHelper.addTxtMsgDanmakusNew(txtMsgBarrageModels);
                }
            }
        }

        @Override
        public void onBigGiftReceived(List<BigGiftBarrageModel> bigGiftBarrageModels) {
            if (bigGiftBarrageModels != null && bigGiftBarrageModels.size() > 0 ) {
                MGLog.d(TAG, "onBigGiftReceived bigGiftBarrageModels.size=" + bigGiftBarrageModels.size());
                if (mBarrageViewHelper != null){
                    mBarrageViewHelper.addBigGiftNew(bigGiftBarrageModels);
                }
            }
        }

        @Override
        public void onLittleGiftReceived(List<LittleGiftBarrageModel> littleGiftBarrageModels) {
            if (littleGiftBarrageModels != null && littleGiftBarrageModels.size() > 0 ) {
                MGLog.d(TAG, "onLittleGiftReceived littleGiftBarrageModels.size()=" + littleGiftBarrageModels.size());
                if (mBarrageViewHelper != null){
                    mBarrageViewHelper.addLittleGiftDanmakusNew(littleGiftBarrageModels);
                }
            }
        }

        @Override
        public void onCallMsgReceived(List<CallMsgBarrageModel> callMsgBarrageModels) {
            if (callMsgBarrageModels != null && callMsgBarrageModels.size() > 0 ) {
                if (mBarrageViewHelper != null){
                    MGLog.d(TAG, "onCallMsgReceived callMsgBarrageModels.size()=" + callMsgBarrageModels.size());
                    mBarrageViewHelper.addCallMsgDanmakusNew(callMsgBarrageModels);
                }
            }
        }

        @Override
        public void onEntranceMsgReceived(List<EntranceMsgBarrageModel> entranceMsgBarrageModels) {
        }

        @Override
        public void onOnlineMsgReceived(int onLineCount) {
            MGLog.d(TAG, "onOnlineMsgReceived , onLineCount:" + onLineCount);
            LiveEventBusHelper.postOnLineCountEvent(onLineCount);
        }
    };

}
