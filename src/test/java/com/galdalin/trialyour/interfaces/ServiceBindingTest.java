/*
 * Round-trips ServiceBinding's two getters through a Wire proxy. It checks that the ComponentName
 * arrives with equal parcelled bytes and the binder arrives as the same object, then that null
 * results also come back as null.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import com.galdalin.trialyour.interfaces.ServiceBinding.ServiceBindingStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceBindingTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        ServiceBindingStub stub = new ServiceBindingStub() {
            public ComponentName getComponent() { return rec(); }
            public IBinder getBinder() { return rec(); }
        };
        assertSame(stub, ServiceBindingStub.asInterface(stub));
        ServiceBinding p = ServiceBindingStub.asInterface(new Wire(stub));

        call(p, new ComponentName("pkg", "cls"), "getComponent");
        call(p, new Binder(), "getBinder");
        // Second pass: both getters must pass null back unchanged.
        call(p, null, "getComponent");
        call(p, null, "getBinder");
    }
}
