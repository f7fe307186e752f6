/*
 * Defines a Binder IPC contract with three calls: fetching a binder from the service, passing an
 * Intent through it to get an Intent or null back, and handing it a binder. A stub decodes
 * incoming transactions and calls a subclass's implementations, and a proxy encodes the same calls
 * for a remote binder. asInterface returns the local object when the binder lives in this process,
 * and a proxy otherwise. Intents in both directions carry an int presence flag, 0 for null.
 */
package com.galdalin.trialyour.interfaces;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface EsIntentFilterObserver extends IInterface {
   IBinder getObserver() throws RemoteException;

   Intent filterIntent(Intent intent) throws RemoteException;

   void registerObserver(IBinder binder) throws RemoteException;

   /**
    * Subclasses implement the three methods; the constructor registers this object under
    * DESCRIPTOR so that in-process callers of asInterface get it directly.
    */
   public static abstract class EsIntentFilterObserverStub extends Binder implements EsIntentFilterObserver {
      private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IEsIntentFilterObserver";
      /**
       * The stub and the proxy must share these codes and the descriptor, since the numbers
       * identify each call on the wire.
       */
      static final int TRANSACTION_filterIntent = 2;
      static final int TRANSACTION_getObserver = 1;
      static final int TRANSACTION_registerObserver = 3;

      public EsIntentFilterObserverStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static EsIntentFilterObserver asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Wrapping a remote binder in a proxy makes every call go through transact; a local
            // implementation is returned as is.
            return local != null && local instanceof EsIntentFilterObserver?(EsIntentFilterObserver)local:new EsIntentFilterObserverProxy(binder);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case TRANSACTION_getObserver:
            data.enforceInterface(DESCRIPTOR);
            IBinder observer = this.getObserver();
            reply.writeNoException();
            // A null binder can be written and is read back as null by the proxy.
            reply.writeStrongBinder(observer);
            return true;
         case TRANSACTION_filterIntent:
            data.enforceInterface(DESCRIPTOR);
            Intent intent;
            // A flag of 0 means the caller passed null, and no Intent data follows.
            if(data.readInt() != 0) {
               intent = Intent.CREATOR.createFromParcel(data);
            } else {
               intent = null;
            }

            Intent result = this.filterIntent(intent);
            reply.writeNoException();
            // The result carries its own presence flag, so the proxy returns null when the
            // implementation returned null.
            if(result != null) {
               reply.writeInt(1);
               result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
               reply.writeInt(0);
            }

            return true;
         case TRANSACTION_registerObserver:
            data.enforceInterface(DESCRIPTOR);
            // Unlike the one-way calls in the download interface, this writes a reply, so the
            // proxy blocks until registration finishes.
            this.registerObserver(data.readStrongBinder());
            reply.writeNoException();
            return true;
         // Answers the framework's request for this interface's descriptor.
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Each method obtains pooled parcels, sends the call and recycles both parcels in a finally
       * block, whether or not the call throws.
       */
      private static class EsIntentFilterObserverProxy implements EsIntentFilterObserver {
         private IBinder remote;

         EsIntentFilterObserverProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public Intent filterIntent(Intent intent) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Intent result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(intent != null) {
                  data.writeInt(1);
                  // Arguments are written with flag 0, since only the serving side's return values
                  // use PARCELABLE_WRITE_RETURN_VALUE.
                  intent.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_filterIntent, data, reply, 0);
               // Rethrows any exception the stub recorded before the Intent flag is read.
               reply.readException();
               if(reply.readInt() != 0) {
                  result = Intent.CREATOR.createFromParcel(reply);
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
          * Returns the descriptor used as the interface token.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         @Override
         public IBinder getObserver() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IBinder result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               this.remote.transact(TRANSACTION_getObserver, data, reply, 0);
               reply.readException();
               // May be null if the service returned no binder.
               result = reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void registerObserver(IBinder binder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeStrongBinder(binder);
               // Blocks until the stub replies, so registration has finished in the service when
               // this returns.
               this.remote.transact(TRANSACTION_registerObserver, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
