/*
 * Checks that every ApkClient method crosses a simulated process boundary intact. An anonymous
 * stub reports each call it receives to rec and answers with the value Wire.call preset.
 * asInterface returns the stub itself when given the stub, but returns a proxy when given a Wire,
 * so calls on p are marshalled into Parcels and back. The helper calls drives every two-way method
 * once per argument set. shutdown goes last through oneWay, because the stub only sees it after
 * the main looper runs.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.oneWay;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.galdalin.trialyour.interfaces.ApkClient.ApkClientStub;
import com.galdalin.trialyour.parcel.EsPendingResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkClientTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        // Each override passes its own arguments to rec, which records them under the method's
        // name and returns whatever result the current call expects; void methods drop that value.
        ApkClientStub stub = new ApkClientStub() {
            public IBinder acquireProvider(ProviderInfo i) { return rec(i); }
            public void registerCallback(IBinder b) { rec(b); }
            public void linkBinders(IBinder c, IBinder s) { rec(c, s); }
            public void linkComponent(IBinder s, IBinder c, ComponentName n) { rec(s, c, n); }
            public void sendIntentResult(String t, ComponentName n, Intent i, EsPendingResultData d) { rec(t, n, i, d); }
            public IBinder bindComponent(ComponentName n, IBinder b) { return rec(n, b); }
            public void dispatchIntent(String a, IBinder b, Intent i) { rec(a, b, i); }
            public boolean checkComponent(ComponentName n, int v) { return rec(n, v); }
            public String getClientName() { return rec(); }
            public IBinder getClientBinder() { return rec(); }
            public IBinder getServiceBinder() { return rec(); }
            public int getCount() { return rec(); }
            public void shutdown() { rec(); }
            public String getDescription() { return rec(); }
            public List getItems() { return rec(); }
        };
        assertSame(stub, ApkClientStub.asInterface(stub));
        ApkClient p = ApkClientStub.asInterface(new Wire(stub));

        ProviderInfo provider = new ProviderInfo();
        provider.authority = "auth";
        provider.applicationInfo = new ApplicationInfo();
        Bundle extras = new Bundle();
        extras.putInt("k", 1);
        Intent intent = new Intent("act").putExtra("e", "x");
        // Filled values: the item list mixes a String, an Integer and a null element, and the
        // pending data is built with a Bundle.
        calls(p, "s", new Binder(), new Binder(), new ComponentName("pkg", "cls"), intent,
                new EsPendingResultData(-1, "data", extras), provider, true, Arrays.asList("a", 2, null));
        // Every reference is null and x is false, so checkComponent must return false and getCount
        // must return -5.
        calls(p, null, null, null, null, null, null, null, false, null);
        // Edge values: an empty string, pending data built from 0 and two nulls, and an empty
        // list.
        calls(p, "", null, null, null, null, new EsPendingResultData(0, null, null), null, false, new ArrayList<>());
        oneWay(p, "shutdown");
    }

    /**
     * b1 and b2 swap places between methods, so a proxy that mixed up two binder arguments would
     * fail. x picks both the boolean answer and the sign of getCount, for example true gives 5 and
     * false gives -5.
     */
    private static void calls(ApkClient p, String s, IBinder b1, IBinder b2, ComponentName n, Intent i,
            EsPendingResultData d, ProviderInfo provider, boolean x, List<?> items) throws Exception {
        call(p, b1, "acquireProvider", provider);
        call(p, null, "registerCallback", b2);
        call(p, null, "linkBinders", b1, b2);
        call(p, null, "linkComponent", b2, b1, n);
        call(p, null, "sendIntentResult", s, n, i, d);
        call(p, b2, "bindComponent", n, b1);
        call(p, null, "dispatchIntent", s, b1, i);
        call(p, x, "checkComponent", n, 9);
        call(p, s, "getClientName");
        call(p, b1, "getClientBinder");
        call(p, b2, "getServiceBinder");
        call(p, x ? 5 : -5, "getCount");
        call(p, s, "getDescription");
        call(p, items, "getItems");
    }
}
