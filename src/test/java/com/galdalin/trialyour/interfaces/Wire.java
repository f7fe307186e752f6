package com.galdalin.trialyour.interfaces;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A binder "in another process": it hides the stub from queryLocalInterface, so asInterface hands
 * out the proxy and every call crosses Parcels. One-way calls run later on the main looper, as
 * they would in a real binder thread. Stub methods under test report their arguments to rec().
 */
final class Wire extends Binder {
    static Object ret;
    static List<Object> got;
    private final IBinder stub;

    Wire(IBinder stub) {
        this.stub = stub;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if ((flags & FLAG_ONEWAY) == 0) {
            return stub.transact(code, data, reply, flags);
        }
        Parcel copy = Parcel.obtain();
        copy.appendFrom(data, 0, data.dataSize());
        new Handler(getMainLooper()).post(() -> {
            try {
                stub.transact(code, copy, null, flags);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        return true;
    }

    /** Records the calling stub method and its arguments; answers ret. */
    @SuppressWarnings("unchecked")
    static <T> T rec(Object... args) {
        got = new ArrayList<>(Arrays.asList(args));
        got.add(0, new Throwable().getStackTrace()[1].getMethodName());
        return (T) ret;
    }

    /** Calls name(args) on the proxy p: the stub must get exactly these and p must return result. */
    static void call(Object p, Object result, String name, Object... args) throws Exception {
        ret = result;
        same(result, invoke(p, name, args));
        arrived(name, args);
    }

    /** A one-way call returns before the stub runs; the stub gets it once the looper turns. */
    static void oneWay(Object p, String name, Object... args) throws Exception {
        ret = null;
        invoke(p, name, args);
        assertNull(got);
        shadowOf(getMainLooper()).idle();
        arrived(name, args);
    }

    private static Object invoke(Object p, String name, Object[] args) throws Exception {
        got = null;
        for (Method m : p.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(p, args);
            }
        }
        throw new AssertionError(name);
    }

    private static void arrived(String name, Object[] args) throws Exception {
        List<Object> want = new ArrayList<>(Arrays.asList(args));
        want.add(0, name);
        same(want, got);
        got = null;
    }

    static void same(Object want, Object actual) throws Exception {
        assertEquals(norm(want), norm(actual));
    }

    /**
     * Arrays and lists compare element by element, binders by identity, Android's parcelables by
     * their parcelled bytes, and this project's parcelables field by field.
     */
    private static Object norm(Object o) throws Exception {
        if (o instanceof Object[]) {
            o = Arrays.asList((Object[]) o);
        }
        if (o instanceof IInterface) {
            return ((IInterface) o).asBinder();
        }
        List<Object> l = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                l.add(norm(e));
            }
        } else if (o instanceof Parcelable && o.getClass().getName().startsWith("android.")) {
            Parcel p = Parcel.obtain();
            p.writeParcelable((Parcelable) o, 0);
            l.add(Arrays.toString(p.marshall()));
            p.recycle();
        } else if (o instanceof Parcelable) {
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    l.add(norm(f.get(o)));
                }
            }
        } else {
            return o;
        }
        return l;
    }
}
