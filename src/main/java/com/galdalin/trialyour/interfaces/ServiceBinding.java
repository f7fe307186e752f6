/*
 * Defines a two-call Binder interface that lets a caller fetch a ComponentName and an IBinder from
 * the implementing side. ServiceBindingStub.asInterface returns the local implementation when the
 * binder is in-process, and otherwise a ServiceBindingProxy. Each proxy call sends only the
 * interface token and reads its result from the reply. onTransact calls the matching method and
 * writes that result back after the no-exception header.
 */
package com.galdalin.trialyour.interfaces;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ServiceBinding extends IInterface
{
    ComponentName getComponent() throws RemoteException;

    IBinder getBinder() throws RemoteException;

    abstract class ServiceBindingStub extends Binder implements ServiceBinding
    {
        /**
         * Token checked by enforceInterface; both ends must use exactly this string or the call is
         * rejected.
         */
        private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IBindServiceProxy";
        /**
         * Codes 1 and 2 must match between the proxy and onTransact.
         */
        static final int TRANSACTION_getComponent = 1;
        static final int TRANSACTION_getBinder    = 2;

        public ServiceBindingStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local implementation in-process, and a
         * proxy otherwise.
         */
        public static ServiceBinding asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ServiceBinding) {
                return (ServiceBinding) iin;
            }
            return new ServiceBindingProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getComponent:
                    data.enforceInterface(DESCRIPTOR);

                    ComponentName component = getComponent();

                    reply.writeNoException();
                    // A null result is encoded as a single 0; otherwise a 1 is followed by the
                    // component, and the proxy mirrors this when reading.
                    if (component != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as being written as a
                        // return value in a reply.
                        component.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getBinder:
                    data.enforceInterface(DESCRIPTOR);

                    IBinder binder = getBinder();

                    reply.writeNoException();
                    // writeStrongBinder accepts null, so a null binder from the implementation
                    // reaches the caller as null.
                    reply.writeStrongBinder(binder);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ServiceBindingProxy implements ServiceBinding
        {
            private IBinder remote;

            ServiceBindingProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ComponentName getComponent() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(TRANSACTION_getComponent, parcel, res, 0);

                    res.readException();

                    // A zero flag means the implementation returned null, so no ComponentName
                    // follows and the method returns null.
                    if (res.readInt() != 0) {
                        return ComponentName.CREATOR.createFromParcel(res);
                    }
                    return null;
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even if
                    // transact or readException throws.
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder getBinder() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBinder, parcel, res, 0);
                    res.readException();
                    // The binder is read after the exception header, in the order the stub wrote
                    // them.
                    return res.readStrongBinder();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Not part of the interface; it returns the token used in writeInterfaceToken.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
