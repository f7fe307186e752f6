/*
 * Sends onAppCrashed through a Wire proxy twice: once with a package and its ":remote" process
 * name, and once with both null. Each time it checks that the stub receives the same two strings,
 * and the assertSame line confirms that a local stub is returned as is rather than wrapped.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import com.galdalin.trialyour.interfaces.AppCrashListener.AppCrashListenerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCrashListenerTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        AppCrashListenerStub stub = new AppCrashListenerStub() {
            public void onAppCrashed(String pkg, String process) { rec(pkg, process); }
        };
        assertSame(stub, AppCrashListenerStub.asInterface(stub));
        AppCrashListener p = AppCrashListenerStub.asInterface(new Wire(stub));

        call(p, null, "onAppCrashed", "pkg", "pkg:remote");
        call(p, null, "onAppCrashed", null, null);
    }
}
