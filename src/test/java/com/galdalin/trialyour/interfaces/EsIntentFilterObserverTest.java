/*
 * Round-trips the three EsIntentFilterObserver calls through a Wire proxy, first with a real
 * binder and intents, then with nulls.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.galdalin.trialyour.interfaces.EsIntentFilterObserver.EsIntentFilterObserverStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EsIntentFilterObserverTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        EsIntentFilterObserverStub stub = new EsIntentFilterObserverStub() {
            public IBinder getObserver() { return rec(); }
            public Intent filterIntent(Intent i) { return rec(i); }
            public void registerObserver(IBinder b) { rec(b); }
        };
        assertSame(stub, EsIntentFilterObserverStub.asInterface(stub));
        EsIntentFilterObserver p = EsIntentFilterObserverStub.asInterface(new Wire(stub));

        IBinder b = new Binder();
        call(p, b, "getObserver");
        // The returned intent differs from the argument, so a stub or proxy that merely echoed its
        // input would fail.
        call(p, new Intent("out"), "filterIntent", new Intent("in").putExtra("k", 1));
        call(p, null, "registerObserver", b);
        // Second pass, with a null binder in both directions.
        b = null;
        call(p, b, "getObserver");
        // The cast keeps null as one argument; a bare null would be taken as the whole varargs
        // array.
        call(p, null, "filterIntent", (Intent) null);
        call(p, null, "registerObserver", b);
    }
}
