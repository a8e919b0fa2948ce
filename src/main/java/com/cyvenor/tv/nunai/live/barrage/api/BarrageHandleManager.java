/*
 * Buffers filtered barrage messages and releases them to a listener once per second through a
 * repeating handler. deliverBarrage filters each response through the config helper and queues big
 * gifts apart from little gifts, call messages and text messages. It also keeps the latest online
 * count and starts polling if needed. Each tick hands out the buffered messages by type, capped at
 * PUSH_SIZE with random dropping, then every queued big gift, then the online count unless the
 * backend hid it.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.CallMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LittleGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.OnlineMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.TxtMsgBarrageModel;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 弹幕处理器
 */
public final class BarrageHandleManager {
    private static final String TAG = "BarrageHandleManager";

    /**
     * Maximum number of little gift, call and text messages kept for one tick; any excess is
     * dropped at random.
     */
    private final int PUSH_SIZE = 10;
    private final int POLLING_INTERVAL_TIME = 1000;

    private OnGetBarrageListener mListener;
    private BarrageConfigHelper mBarrageConfigHelper;
    /**
     * Holds the three non-big-gift types mixed together in arrival order; pushDanmaku separates
     * them with instanceof.
     */
    private CopyOnWriteArrayList<Object> mBarrageAddList = new CopyOnWriteArrayList<>();
    private ConcurrentLinkedQueue<BigGiftBarrageModel> mBigGiftAddQueue = new ConcurrentLinkedQueue<>();
    private RepeatHandler mCoreHandler = new RepeatHandler() {
        @Override
        protected int getRepeatTime() {
            return POLLING_INTERVAL_TIME;//轮询的间隔时间
        }

        @Override
        protected void onRepeat() {
            // On each tick, normal messages go out before big gifts and the online count.
            pushDanmaku();
            pushBigGiftDanmu();
            if (!mBarrageConfigHelper.isForceHideOnline()) {
                pushOnLineCount();
            }
        }
    };
    /**
     * Latest online count received, or 0 before any; the same value is resent every tick until a
     * new one arrives.
     */
    private int mOnlineCount;

    public BarrageHandleManager(OnGetBarrageListener listener, BarrageConfigHelper barrageConfigHelper) {
        mListener = listener;
        mBarrageConfigHelper = barrageConfigHelper;
    }

    /**
     * Runs on every delivery; the handler is started only when it is not already running.
     */
    public void start() {
        if (!mCoreHandler.isStarted()) {
            mCoreHandler.start();
        }
    }

    /**
     * Buffered items are kept, so a later start goes on delivering them.
     */
    public void stop() {
        mCoreHandler.stop();
    }

    /**
     * Synchronized, so concurrent responses are filtered and appended one at a time. Filtering
     * happens in place before any of the response's lists are read.
     */
    public synchronized void deliverBarrage(BarrageResponseModel barrageResponse) {
        if (barrageResponse == null || mBarrageConfigHelper == null) {
            return;
        }
        //过滤弹幕
        mBarrageConfigHelper.filterData(barrageResponse);

        //大礼物单独排队
        if (barrageResponse.getBigGiftBarrageModels() != null && barrageResponse.getBigGiftBarrageModels().size() != 0)
            mBigGiftAddQueue.addAll(barrageResponse.getBigGiftBarrageModels());

        if (barrageResponse.getLittleGiftBarrageModels() != null && barrageResponse.getLittleGiftBarrageModels().size() != 0)
            mBarrageAddList.addAll(barrageResponse.getLittleGiftBarrageModels());

        if (barrageResponse.getCallMsgBarrageModels() != null && barrageResponse.getCallMsgBarrageModels().size() != 0)
            mBarrageAddList.addAll(barrageResponse.getCallMsgBarrageModels());

        if (barrageResponse.getTxtMsgBarrageModels() != null && barrageResponse.getTxtMsgBarrageModels().size() != 0)
            mBarrageAddList.addAll(barrageResponse.getTxtMsgBarrageModels());

        List<OnlineMsgBarrageModel> onlineMsgBarrageModels = barrageResponse.getOnlineMsgBarrageModels();
        if (onlineMsgBarrageModels != null && onlineMsgBarrageModels.size() > 0) {
            // Only the first online entry of a response is used.
            OnlineMsgBarrageModel model = onlineMsgBarrageModels.get(0);
            mOnlineCount = model.getO();
        }

        start();
    }

    /**
     * Only the copied items are removed from the queue; the list is passed even when empty, and the
     * listener skips empty ones.
     */
    private void pushBigGiftDanmu() {
        ArrayList<BigGiftBarrageModel> bigList = new ArrayList<>();
        bigList.addAll(mBigGiftAddQueue);

        if (mListener != null) {
            mListener.onBigGiftReceived(bigList);
        }

        for (int i = 0; i < bigList.size(); i++) {
            mBigGiftAddQueue.poll();
        }
    }

    /**
     * 按类型分发待显示的弹幕，超出上限时随机丢弃多余部分
     */
    private void pushDanmaku() {
        if (isDataOverflow()) {
            shuffleRemove();
        }

        ArrayList<TxtMsgBarrageModel> txtMsgBarrageModels = new ArrayList<>();
        ArrayList<CallMsgBarrageModel> callMsgBarrageModels = new ArrayList<>();
        ArrayList<LittleGiftBarrageModel> littleGiftBarrageModels = new ArrayList<>();
        // Works on a snapshot so that items appended while the listener runs are kept. The clear
        // below removes only the first snapshot.length elements, which leaves later arrivals at
        // the tail for the next tick.
        Object[] snapshot = mBarrageAddList.toArray();
        for (Object object : snapshot) {
            if (object instanceof TxtMsgBarrageModel)
                txtMsgBarrageModels.add((TxtMsgBarrageModel) object);

            if (object instanceof CallMsgBarrageModel)
                callMsgBarrageModels.add((CallMsgBarrageModel) object);

            if (object instanceof LittleGiftBarrageModel)
                littleGiftBarrageModels.add((LittleGiftBarrageModel) object);

        }

        if (mListener != null) {
            mListener.onLittleGiftReceived(littleGiftBarrageModels);
            mListener.onCallMsgReceived(callMsgBarrageModels);
            mListener.onTxtMsgReceived(txtMsgBarrageModels);
        }

        mBarrageAddList.subList(0, snapshot.length).clear();
    }

    private void pushOnLineCount() {
        if (mListener != null) {
            mListener.onOnlineMsgReceived(mOnlineCount);
        }
    }

    private boolean isDataOverflow() {
        return mBarrageAddList.size() > PUSH_SIZE;
    }

    /**
     * After shuffling, removes items from the start until PUSH_SIZE remain. For 25 items, i runs
     * from 0 to 14, so 15 are removed and 10 are left. The for-each walks the copy-on-write list's
     * snapshot, so removing items inside the loop does not throw.
     */
    private void shuffleRemove() {
        Collections.shuffle(mBarrageAddList);
        int size = mBarrageAddList.size();
        int i = 0;
        for (Object object : mBarrageAddList) {
            if (i >= size - PUSH_SIZE) {
                break;
            }
            mBarrageAddList.remove(object);
            i++;
        }
    }

}
