/*
 * Round-trips each EsJobScheduler call through a Wire proxy. It covers a filled, a null and an
 * empty job list for getPendingJobs, and both a real and a null JobInfo for schedule and hasJob.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import android.app.job.JobInfo;
import android.content.ComponentName;

import com.galdalin.trialyour.interfaces.EsJobScheduler.EsJobSchedulerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsJobSchedulerTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        EsJobSchedulerStub stub = new EsJobSchedulerStub() {
            public void cancel(int id) { rec(id); }
            public List<JobInfo> getPendingJobs() { return rec(); }
            public void cancelAll() { rec(); }
            public int schedule(JobInfo j) { return rec(j); }
            public boolean hasJob(JobInfo j) { return rec(j); }
        };
        assertSame(stub, EsJobSchedulerStub.asInterface(stub));
        EsJobScheduler p = EsJobSchedulerStub.asInterface(new Wire(stub));

        // JobInfo.Builder refuses to build a job with no constraint at all, so an override
        // deadline is set.
        JobInfo job = new JobInfo.Builder(11, new ComponentName("pkg", "cls")).setOverrideDeadline(1000).build();
        call(p, null, "cancel", 11);
        call(p, null, "cancelAll");
        call(p, Arrays.asList(job), "getPendingJobs");
        // A null list and an empty list are separate cases, and each must come back exactly as
        // sent.
        call(p, null, "getPendingJobs");
        call(p, new ArrayList<>(), "getPendingJobs");
        call(p, 1, "schedule", job);
        // The cast keeps null as one argument rather than the whole varargs array.
        call(p, 0, "schedule", (JobInfo) null);
        call(p, true, "hasJob", job);
        call(p, false, "hasJob", (JobInfo) null);
    }
}
