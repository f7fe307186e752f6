/*
 * Defines a Binder IPC contract with fifteen remote calls that move intents, component names,
 * provider info, pending-result data, lists and binders between processes. A caller gets an
 * ApkClient from ApkClientStub.asInterface. That returns the local object directly when the binder
 * lives in the same process, and otherwise wraps it in ApkClientProxy. Each proxy method writes
 * the interface token and then its arguments into a Parcel in a fixed order, sends them under its
 * transaction code, and rethrows any exception reported in the reply. onTransact on the receiving
 * side checks the token, reads the arguments in the same order, calls the matching abstract method
 * and writes the result back.
 */
package com.galdalin.trialyour.interfaces;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.galdalin.trialyour.parcel.EsPendingResultData;

import java.util.List;

/**
 * Fifteen calls shared by the local implementation and the proxy; every one but shutdown blocks
 * until the remote side replies.
 */
public interface ApkClient extends IInterface
{
    IBinder acquireProvider(android.content.pm.ProviderInfo p) throws RemoteException;

    void registerCallback(IBinder b) throws RemoteException;

    void linkBinders(IBinder clientBinder, IBinder serviceBinder) throws RemoteException;

    void linkComponent(IBinder serviceBinder, IBinder clientBinder, ComponentName component) throws RemoteException;

    /**
     * Only target is a plain string; the other three arguments are each sent as a 0/1 flag
     * followed by the object when it is non-null.
     */
    void sendIntentResult(String target, ComponentName compName, Intent intent, EsPendingResultData info) throws RemoteException;

    IBinder bindComponent(ComponentName component, IBinder binder) throws RemoteException;

    void dispatchIntent(String action, IBinder targetBinder, Intent data) throws RemoteException;

    /**
     * The component travels as a flag plus the object, and the version as a raw int; the boolean
     * comes back as an int where nonzero means true.
     */
    boolean checkComponent(ComponentName componentName, int packageVersion) throws RemoteException;

    String getClientName() throws RemoteException;

    IBinder getClientBinder() throws RemoteException;

    IBinder getServiceBinder() throws RemoteException;

    int getCount() throws RemoteException;

    /**
     * Sent one-way, so the caller neither waits for the remote side nor hears about a remote
     * failure.
     */
    void shutdown() throws RemoteException;

    String getDescription() throws RemoteException;

    /**
     * Untyped list; the stub writes it with Parcel.writeList, so each element must be a type that
     * Parcel can write.
     */
    List getItems() throws RemoteException;

    /**
     * Base class that a local implementation extends; the constructor registers this object under
     * DESCRIPTOR, so same-process lookups find it instead of building a proxy.
     */
    abstract class ApkClientStub extends Binder implements ApkClient
    {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * receipt; if the two ends use different strings, enforceInterface throws and the call
         * fails.
         */
        private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IApkClient";
        /**
         * Transaction codes shared by the proxy and onTransact; they start at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION, and renumbering only one side would route calls to the
         * wrong method.
         */
        static final int TRANSACTION_dispatchIntent = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_acquireProvider = 3;
        static final int TRANSACTION_getDescription = 4;
        static final int TRANSACTION_getClientBinder = 5;
        static final int TRANSACTION_bindComponent = 6;
        static final int TRANSACTION_getServiceBinder = 7;
        static final int TRANSACTION_sendIntentResult = 8;
        static final int TRANSACTION_getClientName = 9;
        static final int TRANSACTION_getItems = 10;
        static final int TRANSACTION_checkComponent = 11;
        static final int TRANSACTION_linkComponent = 12;
        static final int TRANSACTION_linkBinders = 13;
        static final int TRANSACTION_getCount = 14;
        static final int TRANSACTION_shutdown = 15;

        public ApkClientStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If queryLocalInterface finds an ApkClient registered
         * under DESCRIPTOR, the binder is in-process and that object is returned with no
         * parceling. Otherwise a new proxy is returned that marshals every call through transact.
         */
        public static ApkClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ApkClient) {
                return (ApkClient) iin;
            }
            return new ApkClientProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard descriptor query; it is answered without checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_dispatchIntent:
                    data.enforceInterface(DESCRIPTOR);

                    String action = data.readString();
                    IBinder binder = data.readStrongBinder();

                    Intent intent = null;
                    // A nonzero flag means an Intent follows; zero means the caller passed null
                    // and wrote nothing more for this argument.
                    if (data.readInt() != 0) {
                        intent = Intent.CREATOR.createFromParcel(data);
                    }

                    dispatchIntent(action, binder, intent);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_acquireProvider:
                    data.enforceInterface(DESCRIPTOR);

                    ProviderInfo info = null;
                    if (data.readInt() != 0) {
                        info = ProviderInfo.CREATOR.createFromParcel(data);
                    }

                    // The reply is written as the exception header first, then the binder; the
                    // proxy reads it back in that same order.
                    IBinder ibinder = acquireProvider(info);
                    reply.writeNoException();
                    reply.writeStrongBinder(ibinder);
                    return true;
                case TRANSACTION_getDescription:
                    data.enforceInterface(DESCRIPTOR);
                    String desc = getDescription();
                    reply.writeNoException();
                    reply.writeString(desc);
                    return true;
                case TRANSACTION_getClientBinder:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder clientBinder = getClientBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(clientBinder);
                    return true;
                case TRANSACTION_bindComponent:
                    data.enforceInterface(DESCRIPTOR);

                    ComponentName componentName = null;
                    if (data.readInt() != 0) {
                        componentName = ComponentName.CREATOR.createFromParcel(data);
                    }

                    // The binder is read inline after the flagged component because the proxy
                    // writes the component first.
                    IBinder componentBinder = bindComponent(componentName, data.readStrongBinder());

                    reply.writeNoException();
                    reply.writeStrongBinder(componentBinder);
                    return true;
                case TRANSACTION_getServiceBinder:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder serviceBinder = getServiceBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(serviceBinder);
                    return true;
                case TRANSACTION_sendIntentResult:
                    data.enforceInterface(DESCRIPTOR);

                    // Arguments arrive as the target string, then component, intent and result
                    // data, each prefixed by its own flag; a null at any position costs one 0 and
                    // shifts nothing after it.
                    String resultTarget = data.readString();

                    ComponentName resultComponent = null;
                    if (data.readInt() != 0) {
                        resultComponent = ComponentName.CREATOR.createFromParcel(data);
                    }

                    Intent resultIntent = null;
                    if (data.readInt() != 0) {
                        resultIntent = Intent.CREATOR.createFromParcel(data);
                    }

                    EsPendingResultData resultData = null;
                    if (data.readInt() != 0) {
                        resultData = EsPendingResultData.CREATOR.createFromParcel(data);
                    }

                    sendIntentResult(resultTarget, resultComponent, resultIntent, resultData);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getClientName:
                    data.enforceInterface(DESCRIPTOR);
                    String clientName = getClientName();
                    reply.writeNoException();
                    reply.writeString(clientName);
                    return true;
                case TRANSACTION_getItems:
                    data.enforceInterface(DESCRIPTOR);
                    List items = getItems();
                    reply.writeNoException();
                    // writeList records each element by its runtime type so the proxy can rebuild
                    // it with readArrayList.
                    reply.writeList(items);
                    return true;
                case TRANSACTION_checkComponent:
                    data.enforceInterface(DESCRIPTOR);

                    ComponentName checkComponentName = null;
                    if (data.readInt() != 0) {
                        checkComponentName = ComponentName.CREATOR.createFromParcel(data);
                    }

                    // The version int sits directly after the component data, so it must be read
                    // only after the component has been unparcelled.
                    boolean result = checkComponent(checkComponentName, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_linkComponent:
                    data.enforceInterface(DESCRIPTOR);

                    // This call sends the service binder before the client binder, the reverse of
                    // linkBinders, so each case reads in its own proxy's order.
                    IBinder linkComponentService = data.readStrongBinder();
                    IBinder linkComponentClient = data.readStrongBinder();

                    ComponentName linkComponentName = null;
                    if (data.readInt() != 0) {
                        linkComponentName = ComponentName.CREATOR.createFromParcel(data);
                    }

                    linkComponent(linkComponentService, linkComponentClient, linkComponentName);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_linkBinders:
                    data.enforceInterface(DESCRIPTOR);

                    // Client first, service second, matching the linkBinders proxy.
                    IBinder linkBindersClient = data.readStrongBinder();
                    IBinder linkBindersService = data.readStrongBinder();

                    linkBinders(linkBindersClient, linkBindersService);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCount:
                    data.enforceInterface(DESCRIPTOR);
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case TRANSACTION_shutdown:
                    data.enforceInterface(DESCRIPTOR);
                    // No writeNoException here: the proxy sends this code with FLAG_ONEWAY and a
                    // null reply parcel, so no reply is read.
                    shutdown();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side used when the binder lives in another process; it keeps no state besides the
         * remote binder.
         */
        private static class ApkClientProxy implements ApkClient
        {
            /**
             * Target of every transact call, and also what asBinder returns, so passing this proxy
             * on hands over the remote object itself.
             */
            private IBinder remote;

            ApkClientProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void dispatchIntent(String action, IBinder targetBinder, Intent intent) throws RemoteException {
                // Request and reply parcels come from the pool and are recycled in finally, so
                // both are returned even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    parcel.writeString(action);
                    parcel.writeStrongBinder(targetBinder);

                    // Writes flag 1 followed by the Intent, or flag 0 alone for null; onTransact
                    // reads the flag to decide whether to unparcel.
                    if (intent != null) {
                        parcel.writeInt(1);
                        intent.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    remote.transact(TRANSACTION_dispatchIntent, parcel, res, 0);
                    // Reads the header that writeNoException produced and rethrows here any
                    // exception the remote implementation reported.
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void registerCallback(IBinder b) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeStrongBinder(b);
                    remote.transact(TRANSACTION_registerCallback, parcel, res, 0);
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder acquireProvider(ProviderInfo p) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    // Same flag scheme as the intents: 1 plus the ProviderInfo, or 0 alone when p
                    // is null.
                    if (p != null) {
                        parcel.writeInt(1);
                        p.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    remote.transact(TRANSACTION_acquireProvider, parcel, res, 0);
                    res.readException();
                    // The binder is read only after the exception header, mirroring the stub's
                    // order of writeNoException then writeStrongBinder; it may be null.
                    return res.readStrongBinder();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getDescription() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDescription, parcel, res, 0);
                    res.readException();
                    // Reads the string the stub wrote after its no-exception header; this may be
                    // null.
                    return res.readString();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder getClientBinder() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getClientBinder, parcel, res, 0);
                    res.readException();
                    return res.readStrongBinder();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder bindComponent(ComponentName componentName, IBinder binder) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if (componentName != null) {
                        parcel.writeInt(1);
                        componentName.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Written after the component because onTransact reads the component flag
                    // first.
                    parcel.writeStrongBinder(binder);

                    remote.transact(TRANSACTION_bindComponent, parcel, res, 0);
                    res.readException();

                    return res.readStrongBinder();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder getServiceBinder() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getServiceBinder, parcel, res, 0);
                    res.readException();
                    return res.readStrongBinder();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void sendIntentResult(String target, ComponentName compName, Intent intent, EsPendingResultData info) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    parcel.writeString(target);

                    if (compName != null) {
                        parcel.writeInt(1);
                        compName.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if (intent != null) {
                        parcel.writeInt(1);
                        intent.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if (info != null) {
                        parcel.writeInt(1);
                        info.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    remote.transact(TRANSACTION_sendIntentResult, parcel, res, 0);
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getClientName() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getClientName, parcel, res, 0);
                    res.readException();
                    return res.readString();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public List getItems() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getItems, parcel, res, 0);
                    res.readException();
                    // Elements are unparcelled with this proxy class's class loader, so any custom
                    // element type must be loadable by it.
                    return res.readArrayList(getClass().getClassLoader());
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean checkComponent(ComponentName componentName, int packageVersion) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if (componentName != null) {
                        parcel.writeInt(1);
                        componentName.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Version follows the component; the stub reads it with readInt after
                    // unpacking the component.
                    parcel.writeInt(packageVersion);

                    remote.transact(TRANSACTION_checkComponent, parcel, res, 0);

                    res.readException();

                    // Any nonzero int counts as true; the stub writes 1 or 0.
                    return res.readInt() != 0;
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void linkComponent(IBinder serviceBinder, IBinder clientBinder, ComponentName component) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    // Service binder first and client binder second; swapping these lines would
                    // swap the arguments on the receiving side.
                    parcel.writeStrongBinder(serviceBinder);
                    parcel.writeStrongBinder(clientBinder);

                    if (component != null) {
                        parcel.writeInt(1);
                        component.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    remote.transact(TRANSACTION_linkComponent, parcel, res, 0);
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void linkBinders(IBinder clientBinder, IBinder serviceBinder) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    // Client binder first here, the reverse of linkComponent.
                    parcel.writeStrongBinder(clientBinder);
                    parcel.writeStrongBinder(serviceBinder);

                    remote.transact(TRANSACTION_linkBinders, parcel, res, 0);
                    res.readException();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel res = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCount, parcel, res, 0);
                    res.readException();
                    return res.readInt();
                } finally {
                    res.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void shutdown() throws RemoteException {
                // Only a request parcel is needed: transact is called with a null reply and
                // FLAG_ONEWAY, so it returns without waiting and no remote exception can come
                // back.
                Parcel parcel = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_shutdown, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            /**
             * Not declared by the interface; it returns the same token written by
             * writeInterfaceToken.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
