/*
 * Defines a one-call Binder callback that reports a crash as a package string and a process
 * string. AppCrashListenerStub.asInterface returns the local implementation when the binder is
 * in-process, and otherwise wraps the binder in a proxy. The proxy writes the token and both
 * strings, then makes a blocking transaction and rethrows any reported exception. onTransact
 * checks the token and calls onAppCrashed with the two strings in the same order.
 */
package com.galdalin.trialyour.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppCrashListener extends IInterface
{
    /**
     * Either string may be null; Parcel carries null strings as-is.
     */
    void onAppCrashed(String pkg, String process) throws RemoteException;

    abstract class AppCrashListenerStub extends Binder implements AppCrashListener
    {
        private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IAppCrashListener";
        /**
         * The only call code; the proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_onAppCrashed = 1;

        public AppCrashListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local implementation when there is one,
         * and a proxy otherwise.
         */
        public static AppCrashListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AppCrashListener) {
                return (AppCrashListener) iin;
            }
            return new AppCrashListenerProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAppCrashed:
                    data.enforceInterface(DESCRIPTOR);

                    // Read in the order the proxy writes them: pkg first, then process.
                    String pkg = data.readString();
                    String process = data.readString();

                    onAppCrashed(pkg, process);
                    reply.writeNoException();

                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class AppCrashListenerProxy implements AppCrashListener
        {
            private IBinder remote;

            AppCrashListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAppCrashed(String pkg, String process) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    parcel.writeString(pkg);
                    parcel.writeString(process);

                    // Flags 0 make the call synchronous, so the caller waits for the listener to
                    // return and sees any exception it reported.
                    remote.transact(TRANSACTION_onAppCrashed, parcel, res, 0);
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Not part of the interface; it returns the token used for this call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
