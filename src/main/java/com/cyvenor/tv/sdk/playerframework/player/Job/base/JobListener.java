package com.cyvenor.tv.sdk.playerframework.player.Job.base;

/**
 * Job结束（成功或失败）时的回调，结果从 job.getResult() 取，失败时为null
 */
public interface JobListener<T extends Job> {
    void onJobDone(T job);
}
