/*
 * Defines a Binder IPC contract with six calls for working with ESDownloadRequest objects, intents
 * and binders. It provides a stub that decodes incoming transactions and hands them to a
 * subclass's implementations, and a proxy that encodes the same calls for a remote binder. Callers
 * get an implementation from asInterface: the object itself when it is registered in this process,
 * otherwise a proxy. Each call writes an interface token, then its arguments in a fixed order, and
 * a nullable parcelable is preceded by an int flag. The stub and proxy must agree on transaction
 * codes and field order, or the two sides misread each other.
 */
package com.galdalin.trialyour.interfaces;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.galdalin.trialyour.parcel.ESDownloadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method may throw RemoteException because, through the proxy, it runs in another process and
 * the binder call can fail.
 */
public interface EsDownloadManager extends IInterface {
   /**
    * The int result and the list are sent separately in the reply, so the count is whatever the
    * implementation returns; the proxy fills the caller-supplied list rather than returning a new
    * one.
    */
   int queryDownloads(int first, int second, List<ESDownloadRequest> results) throws RemoteException;

   Intent handleIntent(int id, Intent intent, ComponentName componentName) throws RemoteException;

   IBinder attachBinder(IBinder binder) throws RemoteException;

   ESDownloadRequest findRequest(int id, String name) throws RemoteException;

   void updateRequest(int id, ESDownloadRequest request) throws RemoteException;

   void removeRequest(String name) throws RemoteException;

   /**
    * Subclasses implement the six interface methods; the constructor registers this object under
    * DESCRIPTOR so that queryLocalInterface finds it when caller and service share a process.
    */
   public static abstract class EsDownloadManagerStub extends Binder implements EsDownloadManager {
      /**
       * The proxy sends this as the interface token and the stub checks it with enforceInterface,
       * so both sides must use the same string.
       */
      private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IEsDownloadManager";
      /**
       * These numbers, not the method names, identify a call on the wire; stub and proxy share
       * them, and changing one breaks callers built against the other.
       */
      static final int TRANSACTION_attachBinder = 5;
      static final int TRANSACTION_findRequest = 6;
      static final int TRANSACTION_handleIntent = 3;
      static final int TRANSACTION_queryDownloads = 1;
      static final int TRANSACTION_removeRequest = 4;
      static final int TRANSACTION_updateRequest = 2;

      public EsDownloadManagerStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * A null binder yields null rather than a proxy.
       */
      public static EsDownloadManager asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // An in-process implementation is returned directly, so its calls skip parceling; any
            // other binder is wrapped in a proxy that marshals each call.
            return local != null && local instanceof EsDownloadManager?(EsDownloadManager)local:new EsDownloadManagerProxy(binder);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Reads arguments in exactly the order the matching proxy method wrote them and writes
         // the reply in the order the proxy reads it.
         switch(code) {
         case TRANSACTION_queryDownloads:
            // Rejects a transaction whose leading token is not DESCRIPTOR, which keeps data meant
            // for another interface from being misread.
            data.enforceInterface(DESCRIPTOR);
            int first = data.readInt();
            int second = data.readInt();
            // The service gets a fresh empty list to fill; the count is written before the list
            // because the proxy reads them in that order.
            ArrayList results = new ArrayList();
            int count = this.queryDownloads(first, second, results);
            reply.writeNoException();
            reply.writeInt(count);
            reply.writeTypedList(results);
            return true;
         case TRANSACTION_updateRequest:
            data.enforceInterface(DESCRIPTOR);
            int requestId = data.readInt();
            ESDownloadRequest request;
            // A flag of 0 means the caller passed null and no parcelable follows; any nonzero flag
            // means an ESDownloadRequest comes next.
            if(data.readInt() != 0) {
               request = ESDownloadRequest.CREATOR.createFromParcel(data);
            } else {
               request = null;
            }

            this.updateRequest(requestId, request);
            reply.writeNoException();
            return true;
         case TRANSACTION_handleIntent:
            data.enforceInterface(DESCRIPTOR);
            int intentId = data.readInt();
            Intent intent;
            if(data.readInt() != 0) {
               intent = Intent.CREATOR.createFromParcel(data);
            } else {
               intent = null;
            }

            ComponentName componentName;
            // The ComponentName flag comes after the Intent, matching the order the proxy writes
            // them.
            if(data.readInt() != 0) {
               componentName = ComponentName.CREATOR.createFromParcel(data);
            } else {
               componentName = null;
            }

            Intent result = this.handleIntent(intentId, intent, componentName);
            reply.writeNoException();
            // The result gets the same presence flag, so a null return reaches the proxy as 0 and
            // becomes null there.
            if(result != null) {
               reply.writeInt(1);
               // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a return
               // value.
               result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
               reply.writeInt(0);
            }

            return true;
         case TRANSACTION_removeRequest:
            data.enforceInterface(DESCRIPTOR);
            // The proxy sends this call one-way, so no reply is written.
            this.removeRequest(data.readString());
            return true;
         case TRANSACTION_attachBinder:
            data.enforceInterface(DESCRIPTOR);
            // A binder goes in and a binder comes back, letting the two sides exchange callback
            // objects.
            IBinder binder = this.attachBinder(data.readStrongBinder());
            reply.writeNoException();
            reply.writeStrongBinder(binder);
            return true;
         case TRANSACTION_findRequest:
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the int is read before the string,
            // matching the proxy's write order.
            ESDownloadRequest found = this.findRequest(data.readInt(), data.readString());
            reply.writeNoException();
            if(found != null) {
               reply.writeInt(1);
               found.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
               reply.writeInt(0);
            }

            return true;
         // Answers the Binder framework's request for this object's interface descriptor.
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Marshals each interface call into a Parcel, sends it to the remote binder and unmarshals
       * the reply.
       */
      private static class EsDownloadManagerProxy implements EsDownloadManager {
         private IBinder remote;

         EsDownloadManagerProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public IBinder attachBinder(IBinder binder) throws RemoteException {
            // Both parcels come from a pool and are recycled in the finally block, even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IBinder result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeStrongBinder(binder);
               this.remote.transact(TRANSACTION_attachBinder, data, reply, 0);
               // Rethrows any exception the stub recorded in the reply before the result is read.
               reply.readException();
               result = reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public ESDownloadRequest findRequest(int id, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            ESDownloadRequest result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(id);
               data.writeString(name);
               this.remote.transact(TRANSACTION_findRequest, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = ESDownloadRequest.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Returns the same descriptor the stub checks.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         @Override
         public Intent handleIntent(int id, Intent intent, ComponentName componentName) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            Intent result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(id);
               if(intent != null) {
                  data.writeInt(1);
                  // Arguments are written with flag 0. Only the serving side's return values use
                  // PARCELABLE_WRITE_RETURN_VALUE.
                  intent.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if(componentName != null) {
                  data.writeInt(1);
                  componentName.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_handleIntent, data, reply, 0);
               reply.readException();
               // Returning null here still runs the finally block, so both parcels are recycled.
               if(reply.readInt() == 0) {
                  return null;
               }

               result = Intent.CREATOR.createFromParcel(reply);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public int queryDownloads(int first, int second, List<ESDownloadRequest> results) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(first);
               data.writeInt(second);
               this.remote.transact(TRANSACTION_queryDownloads, data, reply, 0);
               reply.readException();
               result = reply.readInt();
               // readTypedList writes into the caller's list from the reply rather than returning
               // a new list.
               reply.readTypedList(results, ESDownloadRequest.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void removeRequest(String name) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeString(name);
               // one-way call, no reply parcel
               this.remote.transact(TRANSACTION_removeRequest, data, null, IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }

         }

         @Override
         public void updateRequest(int id, ESDownloadRequest request) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(id);
               if(request != null) {
                  data.writeInt(1);
                  request.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // The call blocks until the stub replies, and readException surfaces any failure
               // the service reported.
               this.remote.transact(TRANSACTION_updateRequest, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
