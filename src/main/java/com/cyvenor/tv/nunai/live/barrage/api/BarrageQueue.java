/*
 * Buffers danmaku items in two stages: offer collects them into a pending set, and the
 * RepeatHandler, whose getRepeatTime returns 2000 ms and whose onRepeat calls realOffer, moves
 * that set into a concurrent queue trimmed to the 10 newest entries. Callers drain the queue with
 * poll. The handler is started on the first offer while it is not running, and clear stops it.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class BarrageQueue{
    private static final String TAG="BarrageQueue";
    private final int MAX_SIZE=10;
    private final int DEFAULT_OFFER_TIME_SPACE=2 * 1000;
    private ConcurrentLinkedQueue<BaseDanmaku> mQueue;
    private HashSet<BaseDanmaku> mHashSet;
    private RepeatHandler mOfferHandler;
    public BarrageQueue(){
        mQueue=new ConcurrentLinkedQueue<>();
        mHashSet = new HashSet<>();
        mOfferHandler=new RepeatHandler() {
            @Override
            protected int getRepeatTime() {
                return DEFAULT_OFFER_TIME_SPACE;
            }

            @Override
            protected void onRepeat() {
                realOffer();
            }

        };
    }
    public synchronized void offer(BaseDanmaku data){
        // Equal items offered before the next realOffer collapse into one entry in the set.
        mHashSet.add(data);
        if(!mOfferHandler.isStarted()){
            startOfferHandler();
        }
    }
    private void startOfferHandler(){
        mOfferHandler.start();
    }
    private synchronized void realOffer(){
        // HashSet iteration order is unspecified, so items from one batch enter the queue in no
        // particular order.
        mQueue.addAll(mHashSet);
        int queueOriginSize=mQueue.size();
        MGLog.d(TAG,"realOffer queueOriginSize"+queueOriginSize);
        // Drops the oldest entries so at most MAX_SIZE remain; e.g. 4 queued plus 9 pending gives
        // 13, so 3 are polled, and a size of 10 or less skips the loop.
        for(int i=0;i< queueOriginSize-MAX_SIZE;i++){
            mQueue.poll();
        }
        mHashSet.clear();
    }
    public BaseDanmaku poll(){
        return mQueue.poll();
    }

    public void clear(){
        mQueue.clear();
        mHashSet.clear();
        mOfferHandler.stop();
    }

    public int size(){return mQueue.size();}
}
