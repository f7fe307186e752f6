/*
 * Defines a Binder IPC contract for job-scheduling calls on JobInfo objects: cancelling one job or
 * all jobs, listing pending jobs, scheduling a job and checking whether a job exists. A stub reads
 * each incoming transaction and calls a subclass's implementations, and a proxy writes the same
 * calls for a remote binder. asInterface picks the local object when available, and a proxy
 * otherwise. JobInfo arguments carry an int presence flag, lists use the typed-list encoding, and
 * booleans travel as ints.
 */
package com.galdalin.trialyour.interfaces;

import android.app.job.JobInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface EsJobScheduler extends IInterface {
   void cancel(int jobId) throws RemoteException;

   List<JobInfo> getPendingJobs() throws RemoteException;

   void cancelAll() throws RemoteException;

   int schedule(JobInfo jobInfo) throws RemoteException;

   boolean hasJob(JobInfo jobInfo) throws RemoteException;

   /**
    * Subclasses implement the five methods; the constructor registers this object under DESCRIPTOR
    * so that asInterface finds it in the same process.
    */
   public static abstract class EsJobSchedulerStub extends Binder implements EsJobScheduler {
      private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IEsJobScheduler";
      /**
       * Stub and proxy share these codes, which identify each call on the wire, so renumbering one
       * side alone routes calls to the wrong method.
       */
      static final int TRANSACTION_cancel = 1;
      static final int TRANSACTION_cancelAll = 3;
      static final int TRANSACTION_getPendingJobs = 2;
      static final int TRANSACTION_hasJob = 5;
      static final int TRANSACTION_schedule = 4;

      public EsJobSchedulerStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static EsJobScheduler asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local implementation is returned directly; any other binder is wrapped so each
            // call is marshalled through transact.
            return local != null && local instanceof EsJobScheduler?(EsJobScheduler)local:new EsJobSchedulerProxy(binder);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Declared before the switch and assigned only in the hasJob case.
         JobInfo queriedJob;
         switch(code) {
         case TRANSACTION_cancel:
            data.enforceInterface(DESCRIPTOR);
            this.cancel(data.readInt());
            reply.writeNoException();
            return true;
         case TRANSACTION_getPendingJobs:
            data.enforceInterface(DESCRIPTOR);
            List jobs = this.getPendingJobs();
            reply.writeNoException();
            // writeTypedList writes a count and then each job, which the proxy's
            // createTypedArrayList reads back in the same order.
            reply.writeTypedList(jobs);
            return true;
         case TRANSACTION_cancelAll:
            data.enforceInterface(DESCRIPTOR);
            this.cancelAll();
            reply.writeNoException();
            return true;
         case TRANSACTION_schedule:
            data.enforceInterface(DESCRIPTOR);
            JobInfo job;
            // A flag of 0 means the caller passed null, and no JobInfo data follows.
            if(data.readInt() != 0) {
               job = JobInfo.CREATOR.createFromParcel(data);
            } else {
               job = null;
            }

            int result = this.schedule(job);
            reply.writeNoException();
            // The implementation's int result is passed back unchanged.
            reply.writeInt(result);
            return true;
         case TRANSACTION_hasJob:
            data.enforceInterface(DESCRIPTOR);
            if(data.readInt() != 0) {
               queriedJob = JobInfo.CREATOR.createFromParcel(data);
            } else {
               queriedJob = null;
            }

            boolean found = this.hasJob(queriedJob);
            reply.writeNoException();
            // The boolean is encoded as 1 or 0, and the proxy treats any nonzero value as true.
            reply.writeInt(found ? 1 : 0);
            return true;
         // Answers the framework's request for this interface's descriptor.
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Each method obtains pooled parcels, writes the interface token and arguments, blocks on
       * transact and recycles both parcels in a finally block, even on failure.
       */
      private static class EsJobSchedulerProxy implements EsJobScheduler {
         private IBinder remote;

         EsJobSchedulerProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void cancel(int jobId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(jobId);
               this.remote.transact(TRANSACTION_cancel, data, reply, 0);
               // readException rethrows any exception the service recorded, so a failed cancel
               // shows up at the caller.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void cancelAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               this.remote.transact(TRANSACTION_cancelAll, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Returns the descriptor used as the interface token.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         @Override
         public List<JobInfo> getPendingJobs() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            List<JobInfo> result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               this.remote.transact(TRANSACTION_getPendingJobs, data, reply, 0);
               reply.readException();
               // Returns a new list built from the reply; a null list written by the stub comes
               // back as null.
               result = reply.createTypedArrayList(JobInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public boolean hasJob(JobInfo jobInfo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(jobInfo != null) {
                  data.writeInt(1);
                  // Arguments are written with flag 0; only the stub's return values use
                  // PARCELABLE_WRITE_RETURN_VALUE.
                  jobInfo.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_hasJob, data, reply, 0);
               reply.readException();
               // Any nonzero int counts as true, matching the stub's 1-or-0 encoding.
               result = reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public int schedule(JobInfo jobInfo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(jobInfo != null) {
                  data.writeInt(1);
                  jobInfo.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_schedule, data, reply, 0);
               reply.readException();
               // The int is read only after readException, so an error reported by the service is
               // thrown instead of being read as a result.
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
