/*
 * Round-trips each EsDownloadManager call through a Wire proxy, once with filled values and once
 * with nulls and an empty result list. The stub's queryDownloads fills its out list from the
 * shared field found before recording. The test therefore also checks that results written into an
 * out-parameter on the far side are copied back into the caller's list. removeRequest is checked
 * as a one-way call.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.oneWay;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static com.galdalin.trialyour.interfaces.Wire.same;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.galdalin.trialyour.interfaces.EsDownloadManager.EsDownloadManagerStub;
import com.galdalin.trialyour.parcel.ESDownloadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsDownloadManagerTest {
    /**
     * Requests the stub appends in queryDownloads; each pass sets this field before calling, and
     * calls compares the caller's list with it.
     */
    private List<ESDownloadRequest> found;

    @Test
    public void everyCallCrossesTheWire() throws Exception {
        EsDownloadManagerStub stub = new EsDownloadManagerStub() {
            public int queryDownloads(int a, int b, List<ESDownloadRequest> out) {
                out.addAll(found);
                return rec(a, b, out);
            }
            public Intent handleIntent(int id, Intent i, ComponentName n) { return rec(id, i, n); }
            public IBinder attachBinder(IBinder b) { return rec(b); }
            public ESDownloadRequest findRequest(int id, String s) { return rec(id, s); }
            public void updateRequest(int id, ESDownloadRequest r) { rec(id, r); }
            public void removeRequest(String s) { rec(s); }
        };
        assertSame(stub, EsDownloadManagerStub.asInterface(stub));
        EsDownloadManager p = EsDownloadManagerStub.asInterface(new Wire(stub));

        ESDownloadRequest r = new ESDownloadRequest(3, "file", "http://host/file");
        // The second request has null strings, so null fields inside a list element are covered
        // too.
        found = Arrays.asList(r, new ESDownloadRequest(4, null, null));
        calls(p, r, "s", new Intent("act"), new ComponentName("pkg", "cls"), new Binder());
        found = Collections.emptyList();
        calls(p, null, null, null, null, null);
    }

    private void calls(EsDownloadManager p, ESDownloadRequest r, String s, Intent i, ComponentName n, IBinder b)
            throws Exception {
        List<ESDownloadRequest> out = new ArrayList<>();
        // arrived compares got with the caller's out after the call, when out already holds the
        // copied-back items, so both sides list the same requests.
        call(p, 2, "queryDownloads", 5, 6, out);
        same(found, out);
        call(p, i, "handleIntent", 7, i, n);
        call(p, b, "attachBinder", b);
        call(p, r, "findRequest", 8, s);
        call(p, null, "updateRequest", 9, r);
        oneWay(p, "removeRequest", s);
    }
}
