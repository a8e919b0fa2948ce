package com.cyvenor.tv.sdk.playerframework.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobTest {
    private final List<String> done = new ArrayList<>();

    /** Doubles its number; fails on a negative one, the way the live jobs fail on a bad answer. */
    private class DoubleJob extends Job<Integer, Integer> {
        DoubleJob(int data) {
            super("DoubleJob", data, new JobListener<DoubleJob>() {
                @Override
                public void onJobDone(DoubleJob job) {
                    done.add(job.getData() + "->" + job.getResult());
                }
            });
        }

        @Override
        public void onRun() {
            if (getData() < 0) {
                setResult(null);
                notifyJobFail(new JobError("DoubleJob", -100, "negative"));
            } else {
                setResult(getData() * 2);
                notifyJobSuccess();
            }
        }
    }

    @Test
    public void aChainRunsInOrderAndStopsAtTheFailingJobWithItsError() {
        DoubleJob first = new DoubleJob(1);
        DoubleJob failing = new DoubleJob(-1);
        DoubleJob last = new DoubleJob(3);
        first.link(failing);
        failing.link(last);

        first.run();

        assertEquals("[1->2, -1->null]", done.toString());
        assertEquals(2, first.getState());
        assertEquals(3, failing.getState());
        assertEquals(0, last.getState());
        assertNull(last.getResult());
        // the failing job reports its error
        assertEquals("job fail: JobError{tag=DoubleJob, code=-100, msg=negative}",
                ShadowLog.getLogsForTag("DoubleJob").get(0).msg);
    }

    @Test
    public void aCancelledJobNeitherReportsNorRunsItsChain() {
        final DoubleJob next = new DoubleJob(5);
        DoubleJob slow = new DoubleJob(4) {
            @Override
            public void onRun() {
                // the answer arrives after the caller has cancelled
                cancle();
                super.onRun();
            }
        };
        slow.link(next);

        slow.run();

        assertEquals("[]", done.toString());
        assertEquals(4, slow.getState());
        assertEquals(4, next.getState());
    }
}
