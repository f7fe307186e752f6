/*
 * Defines a Binder IPC contract for account operations, each scoped by an integer user id,
 * together with a receiving stub and a sending proxy that agree on one wire format. Callers obtain
 * an implementation through AccountManagerStub.asInterface. Inside the stub's own process this
 * returns the stub object itself; otherwise it returns a Proxy that wraps the remote IBinder. Each
 * Proxy method writes the interface token, the user id and its arguments into a Parcel, calls
 * transact with a fixed code, then reads an exception marker and any result. The stub's onTransact
 * reads the same fields in the same order and calls the abstract method. Methods that take an
 * IAccountManagerResponse return void and send that callback's binder across for the
 * implementation to use.
 */
package com.galdalin.trialyour.interfaces;

import android.accounts.Account;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountManagerResponse;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.galdalin.trialyour.parcel.EsAccountWrapper;

/**
 * Every method takes the user id first, and the stub and proxy put it first on the wire too. Both
 * sides throw RemoteException so a failed transaction or an exception reported by the remote side
 * reaches the caller.
 */
public interface AccountManagerInterface extends IInterface {
	/**
	 * The boolean result crosses the wire as an int, 1 for true and 0 for false. The proxy treats
	 * any nonzero value as true.
	 */
	public boolean isAccountTypeSupported(int userId, String type)
			throws RemoteException;

	/**
	 * A null account is sent as a 0 presence flag with no Account data, and the stub rebuilds it
	 * as null. The password comes back as a plain string, which may be null.
	 */
	public String getPassword(int userId, Account account)
			throws RemoteException;

	public String getUserData(int userId, Account account, String key)
			throws RemoteException;

	/**
	 * The result is sent with writeTypedArray and rebuilt with Account.CREATOR. A null array on
	 * the server side arrives as null, not as an empty array.
	 */
	public Account[] getAccountsByType(int userId, String type) throws RemoteException;

	/**
	 * The result is rebuilt on the client with EsAccountWrapper.CREATOR, so that class has to be
	 * Parcelable and expose a CREATOR field for this call to compile and unmarshal.
	 */
	public EsAccountWrapper[] getWrappedAccounts(int userId, String type) throws RemoteException;

	/**
	 * Returns nothing through the reply. The callback's binder is sent along with the account and
	 * feature names, and a null response or null feature array reaches the implementation as null.
	 */
	public void hasFeatures(int userId, IAccountManagerResponse response, Account account,
		String[] features) throws RemoteException;

	public void getAccountsByFeatures(int userId, IAccountManagerResponse response, String type,
		String[] features) throws RemoteException;

	/**
	 * The extras Bundle uses the same presence-flag encoding as the account, so a null Bundle
	 * arrives as null. The boolean result uses the 1/0 int encoding.
	 */
	public boolean addAccountExplicitly(int userId, Account account, String password,
			Bundle extras) throws RemoteException;

	public void confirmCredentials(int userId, IAccountManagerResponse response, Account account,
			boolean expectActivityLaunch) throws RemoteException;

	public boolean isAccountPresent(int userId, Account account)
		throws RemoteException;

	/**
	 * Two strings are written in the order accountType, then credentials. The proxy's second
	 * parameter fills the slot the stub reads as credentials, whatever that parameter is called.
	 */
	public void storeCredentials(int userId, String accountType, String credentials) throws RemoteException;

	public String peekAuthToken(int userId, Account account, String authTokenType) 
		throws RemoteException;

	public void setUserData(int userId, Account account, String key, String value) 
		throws RemoteException;

	public void invalidateAuthToken(int userId, Account account, String authTokenType)
		throws RemoteException;

	public void removeAccount(int userId, Account account) throws RemoteException;
	
	public void setAuthToken(int userId, Account account, String authTokenType, String authToken) throws RemoteException;
	
	/**
	 * On the wire the two booleans follow the token type in the order notifyOnAuthFailure,
	 * expectActivityLaunch, and the optional options Bundle comes last.
	 */
	public void getAuthToken(int userId, IAccountManagerResponse response, Account account, String authTokenType,
		boolean notifyOnAuthFailure, boolean expectActivityLaunch, Bundle optionsIn) throws RemoteException;

	public void addAccount(int userId, IAccountManagerResponse response, String accountType, String authTokenType,
		String[] requiredFeatures, boolean expectActivityLaunch, Bundle optionsIn) throws RemoteException;

	public void updateCredentials(int userId, IAccountManagerResponse response, Account account, String authTokenType,
		boolean expectActivityLaunch, Bundle optionsIn) throws RemoteException;
	
	public void startAddAccountSession(int userId, IAccountManagerResponse response, String accountType, boolean expectActivityLaunch) 
		throws RemoteException;
	
	/**
	 * In this call the options Bundle comes before expectActivityLaunch on the wire, which is the
	 * reverse of getAuthToken, addAccount and updateCredentials. The stub and proxy both use this
	 * order, so they must be changed together.
	 */
	public void editAccountProperties(int userId, IAccountManagerResponse response, Account account, Bundle optionsIn, boolean expectActivityLaunch)
		throws RemoteException;

	public boolean removeAccountExplicitly(int userId, Account account) throws RemoteException;

	public void getAccountsForPackage(int userId, IAccountManagerResponse response, String packageName, String opPackageName)
		throws RemoteException;
	
	public void getAuthTokenLabel(int userId, IAccountManagerResponse response, Account account, String authTokenType)
		throws RemoteException;

	public String getPreviousName(int userId, Account account) throws RemoteException;

	/**
	 * Only the user id is sent. The descriptions come back as a typed array rebuilt with
	 * AuthenticatorDescription.CREATOR.
	 */
	public AuthenticatorDescription[] getAuthenticatorTypes(int userId) throws RemoteException;

	/**
	 * Server-side base class: a subclass supplies the account methods, and Binder hands each
	 * incoming call to onTransact, which decodes it by its transaction code.
	 */
	public static abstract class AccountManagerStub extends Binder implements AccountManagerInterface {
		/**
		 * Each proxy call writes this token first and each stub case checks it with
		 * enforceInterface; asInterface also uses it as the queryLocalInterface key. Only exact
		 * equality between the two sides matters, and the string need not match the Java type's
		 * name.
		 */
		private static final String DESCRIPTOR = "com.galdalin.trialyour.interfaces.IDAAccountManager";
		
		
		/**
		 * Codes are consecutive offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1. So
		 * isAccountTypeSupported is 1 + 0 = 1 and getAuthenticatorTypes is 1 + 25 = 26. The proxy
		 * and stub share these constants, so renumbering or inserting one shifts every later code
		 * for both sides at once.
		 */
		static final int TRANSACTION_isAccountTypeSupported = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getPassword = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getUserData = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getAccountsByType = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getWrappedAccounts = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_hasFeatures = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getAccountsByFeatures = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_addAccountExplicitly = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_confirmCredentials = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_isAccountPresent = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_storeCredentials = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_peekAuthToken = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_setUserData = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_invalidateAuthToken = (IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_removeAccount = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_setAuthToken = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_getAuthToken = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_addAccount = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_updateCredentials = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_startAddAccountSession = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_editAccountProperties = (IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_removeAccountExplicitly = (IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_getAccountsForPackage = (IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int TRANSACTION_getAuthTokenLabel = (IBinder.FIRST_CALL_TRANSACTION + 23);
		static final int TRANSACTION_getPreviousName = (IBinder.FIRST_CALL_TRANSACTION + 24);
		static final int TRANSACTION_getAuthenticatorTypes = (IBinder.FIRST_CALL_TRANSACTION + 25);
		/**
		 * attachInterface registers this object under DESCRIPTOR. Without it, queryLocalInterface
		 * would return null and same-process callers would go through a Proxy and a full
		 * transaction.
		 */
		public AccountManagerStub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder. If the binder is a local stub of this type, it is
		 * returned directly with no marshalling. Otherwise a new Proxy is created on every call,
		 * because nothing here caches one per binder.
		 */
		public static com.galdalin.trialyour.interfaces.AccountManagerInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(
					DESCRIPTOR);
			// The instanceof check also rejects a null result. A local interface registered under
			// the same descriptor but of another type falls through to the proxy path.
			if (((iin != null)) && (iin instanceof com.galdalin.trialyour.interfaces.AccountManagerInterface)) {
				return ((com.galdalin.trialyour.interfaces.AccountManagerInterface)iin);
			}
			return (new AccountManagerInterface.AccountManagerStub.Proxy(obj));
		}

		/**
		 * Each case reads fields in exactly the order the matching Proxy method wrote them, calls
		 * the abstract method, writes the no-exception marker and then any result, and returns
		 * true to mark the code as handled. If the implementation throws, writeNoException is
		 * never reached, so the proxy's readException sees the error marker instead of a normal
		 * reply.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query by writing DESCRIPTOR. This case does
				// not expect or check an interface token.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_isAccountTypeSupported: {
					// enforceInterface reads the caller's token and throws SecurityException if it
					// differs from DESCRIPTOR, so a call built for another interface is rejected
					// before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					String type = data.readString();
					boolean result = this.isAccountTypeSupported(userId, type);
					reply.writeNoException();
					// Booleans travel as ints, and the proxy reads this back with readInt() != 0.
					reply.writeInt((result) ? 1 : 0);
					return true;
				}
				case TRANSACTION_getPassword: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					// A presence int precedes each optional Parcelable. Zero means null and
					// nothing follows. Nonzero means Account.CREATOR reads the account fields
					// next, matching the proxy's writeInt(1) followed by writeToParcel.
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String result = this.getPassword(userId, account);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_getUserData: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String key = data.readString();
					String result = this.getUserData(userId, account, key);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_getAccountsByType: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					String type = data.readString();
					Account[] result = this.getAccountsByType(userId, type);
					reply.writeNoException();
					// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the array as
					// a return value. A null array is written as length -1, and the proxy's
					// createTypedArray turns that back into null.
					reply.writeTypedArray(result, 1);
					return true;
				}
				case TRANSACTION_getWrappedAccounts: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					String type = data.readString();
					EsAccountWrapper[] result = this.getWrappedAccounts(userId, type);
					reply.writeNoException();
					reply.writeTypedArray(result, 1);
					return true;
				}
				case TRANSACTION_hasFeatures: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					// The callback crosses the wire as a binder.
					// IAccountManagerResponse.Stub.asInterface wraps it, or returns null when the
					// proxy wrote a null binder.
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					// createStringArray returns null when the proxy wrote a null array, so the
					// implementation has to accept a null features argument.
					String[] features = data.createStringArray();
					this.hasFeatures(userId, response, account, features);
					// Void methods still write the no-exception marker, because the proxy always
					// calls readException and needs a status in the reply.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getAccountsByFeatures: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					String type = data.readString();
					String[] features = data.createStringArray();
					this.getAccountsByFeatures(userId, response, type, features);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addAccountExplicitly: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String password = data.readString();
					// The Bundle is read after the password string, matching the proxy's order,
					// with the same 0-means-null presence flag.
					Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					boolean result = this.addAccountExplicitly(userId, account, password, extras);
					reply.writeNoException();
					reply.writeInt((result) ? 1 : 0);
					return true;
				}
				case TRANSACTION_confirmCredentials: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					// The stub reads expectActivityLaunch as the last field for
					// confirmCredentials.
					boolean expectActivityLaunch = data.readInt() != 0;
					this.confirmCredentials(userId, response, account, expectActivityLaunch);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isAccountPresent: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					boolean result = this.isAccountPresent(userId, account);
					reply.writeNoException();
					reply.writeInt((result) ? 1 : 0);
					return true;
				}
				case TRANSACTION_storeCredentials: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					String accountType = data.readString();
					String credentials = data.readString();
					this.storeCredentials(userId, accountType, credentials);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_peekAuthToken: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					String result = this.peekAuthToken(userId, account, authTokenType);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_setUserData: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String key = data.readString();
					String value = data.readString();
					this.setUserData(userId, account, key, value);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_invalidateAuthToken: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					this.invalidateAuthToken(userId, account, authTokenType);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_removeAccount: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					this.removeAccount(userId, account);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setAuthToken: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					String authToken = data.readString();
					this.setAuthToken(userId, account, authTokenType, authToken);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getAuthToken: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					// The two booleans are read in the order notifyOnAuthFailure, then
					// expectActivityLaunch. Swapping these reads would silently exchange the
					// caller's flags rather than fail.
					boolean notifyOnAuthFailure = data.readInt() != 0;
					boolean expectActivityLaunch = data.readInt() != 0;
					Bundle optionsIn = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					this.getAuthToken(userId, response, account, authTokenType, notifyOnAuthFailure,
							expectActivityLaunch, optionsIn);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_addAccount: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					String accountType = data.readString();
					String authTokenType = data.readString();
					// Required features are read before the boolean and the optional Bundle, the
					// same order addAccount writes them.
					String[] requiredFeatures = data.createStringArray();
					boolean expectActivityLaunch = data.readInt() != 0;
					Bundle optionsIn = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					this.addAccount(userId, response, accountType, authTokenType, requiredFeatures,
							expectActivityLaunch, optionsIn);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_updateCredentials: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					boolean expectActivityLaunch = data.readInt() != 0;
					Bundle optionsIn = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					this.updateCredentials(userId, response, account, authTokenType, expectActivityLaunch, optionsIn);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startAddAccountSession: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					String accountType = data.readString();
					boolean expectActivityLaunch = data.readInt() != 0;
					this.startAddAccountSession(userId, response, accountType, expectActivityLaunch);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_editAccountProperties: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					// Bundle first, then the boolean, mirroring the reversed order the proxy uses
					// for editAccountProperties.
					Bundle optionsIn = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					boolean expectActivityLaunch = data.readInt() != 0;
					this.editAccountProperties(userId, response, account, optionsIn, expectActivityLaunch);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_removeAccountExplicitly: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					boolean result = this.removeAccountExplicitly(userId, account);
					reply.writeNoException();
					reply.writeInt((result) ? 1 : 0);
					return true;
				}
				case TRANSACTION_getAccountsForPackage: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					String packageName = data.readString();
					String opPackageName = data.readString();
					this.getAccountsForPackage(userId, response, packageName, opPackageName);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getAuthTokenLabel: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					IAccountManagerResponse response = IAccountManagerResponse.Stub.asInterface(data.readStrongBinder());
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String authTokenType = data.readString();
					this.getAuthTokenLabel(userId, response, account, authTokenType);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getPreviousName: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					Account account = (data.readInt() != 0) ? Account.CREATOR.createFromParcel(data) : null;
					String result = this.getPreviousName(userId, account);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_getAuthenticatorTypes: {
					data.enforceInterface(DESCRIPTOR);
					int userId = data.readInt();
					AuthenticatorDescription[] result = this.getAuthenticatorTypes(userId);
					reply.writeNoException();
					// The descriptions are written with the same return-value flag and rebuilt
					// with AuthenticatorDescription.CREATOR on the client.
					reply.writeTypedArray(result, 1);
					return true;
				}
				// Codes not listed here go to Binder's default handling, which covers framework
				// codes and returns false for anything it does not recognise.
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * The stub is itself the Binder object, so it is what gets handed to other processes.
		 */
		@Override
		public IBinder asBinder() {
			return this;
		}
			
		/**
		 * Client side: holds the remote binder and turns each interface call into one synchronous
		 * transaction. It is only created through asInterface when the binder is not local.
		 */
		private static class Proxy implements AccountManagerInterface {
			/**
			 * Set once in the constructor. Every method sends its transaction through this binder.
			 */
			private IBinder remote;
			
			Proxy(IBinder obj) {
				remote = obj;
			}
			
			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than this object, so passing the proxy
				// onward passes the real endpoint.
				return remote;
			}
			
			@Override
			public boolean isAccountTypeSupported(int userId, String type)
					throws RemoteException {
				// Both Parcels come from a shared pool and are recycled in the finally block. That
				// returns them to the pool even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;

				try {
					// The token must be written first, because the stub's first action for every
					// code is enforceInterface, which reads it.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeString(type);
					
					// Flags 0 make this a two-way call that blocks until the stub has written its
					// reply. If the remote process has died, transact throws a RemoteException.
					remote.transact(TRANSACTION_isAccountTypeSupported, data, reply, 0);
					// readException rethrows any exception the remote side recorded. It must run
					// before reading the result, because the result follows the marker written by
					// writeNoException.
					reply.readException();
					result = reply.readInt() != 0;
					
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public String getPassword(int userId, Account account)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result = null;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					// Writes the presence flag the stub tests with readInt() != 0: 1 followed by
					// the account's fields, or 0 alone for a null account.
					if (account != null) {
						data.writeInt(1);
						// Flags 0 because the account is an argument, not a return value.
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_getPassword, data, reply, 0);
					reply.readException();
					// A null string returned by the implementation comes back here as null.
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public String getUserData(int userId, Account account, String key)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(key);
					
					remote.transact(TRANSACTION_getUserData, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public Account[] getAccountsByType(int userId, String type)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Account[] result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeString(type);
					
					remote.transact(TRANSACTION_getAccountsByType, data, reply, 0);
					reply.readException();
					// Yields null if the stub wrote a null array, so callers must handle null as
					// well as an empty array.
					result = reply.createTypedArray(Account.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public EsAccountWrapper[] getWrappedAccounts(int userId, String type)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				EsAccountWrapper[] result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeString(type);
					
					remote.transact(TRANSACTION_getWrappedAccounts, data, reply, 0);
					reply.readException();
					// Rebuilds each element with EsAccountWrapper.CREATOR, in the same order the
					// stub wrote them.
					result = reply.createTypedArray(EsAccountWrapper.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void hasFeatures(int userId, IAccountManagerResponse response,
					Account account, String[] features) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					// A null callback is sent as a null binder, which the stub turns back into a
					// null response.
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// writeStringArray records a null array so that the stub's createStringArray
					// returns null rather than an empty array.
					data.writeStringArray(features);
					
					remote.transact(TRANSACTION_hasFeatures, data, reply, 0);
					reply.readException();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getAccountsByFeatures(int userId,
					IAccountManagerResponse response, String type,
					String[] features) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					data.writeString(type);
					data.writeStringArray(features);

					remote.transact(TRANSACTION_getAccountsByFeatures, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public boolean addAccountExplicitly(int userId, Account account, String password, Bundle extras) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				// Stays false only until the reply is read. If transact or readException throws,
				// the exception propagates and this value is never returned.
				boolean result = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The password is written between the account and the extras, the order the
					// stub reads them.
					data.writeString(password);
					if (extras != null) {
						data.writeInt(1);
						extras.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_addAccountExplicitly, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void confirmCredentials(int userId,
					IAccountManagerResponse response, Account account,
					boolean expectActivityLaunch) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The stub reads this boolean last for this code.
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					
					remote.transact(TRANSACTION_confirmCredentials, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isAccountPresent(int userId, Account account)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				boolean result = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_isAccountPresent, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void storeCredentials(int userId, String accountType, String authTokenType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeString(accountType);
					data.writeString(authTokenType);
					
					remote.transact(TRANSACTION_storeCredentials, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String peekAuthToken(int userId, Account account,
					String authTokenType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					
					remote.transact(TRANSACTION_peekAuthToken, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void setUserData(int userId, Account account, String key,
					String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(key);
					data.writeString(value);
					
					remote.transact(TRANSACTION_setUserData, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void invalidateAuthToken(int userId, Account account,
					String authTokenType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					
					remote.transact(TRANSACTION_invalidateAuthToken, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void removeAccount(int userId, Account account)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_removeAccount, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setAuthToken(int userId, Account account,
					String authTokenType, String authToken)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					data.writeString(authToken);
					
					remote.transact(TRANSACTION_setAuthToken, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getAuthToken(int userId,
					IAccountManagerResponse response, Account account,
					String authTokenType, boolean notifyOnAuthFailure,
					boolean expectActivityLaunch, Bundle optionsIn)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					// Booleans are written as 1 or 0, notifyOnAuthFailure first. The stub reads
					// them in this order.
					data.writeInt((notifyOnAuthFailure) ? 1 : 0);
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					if (optionsIn != null) {
						data.writeInt(1);
						optionsIn.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_getAuthToken, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void addAccount(int userId, IAccountManagerResponse response,
					String accountType, String authTokenType,
					String[] requiredFeatures, boolean expectActivityLaunch,
					Bundle optionsIn) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					data.writeString(accountType);
					data.writeString(authTokenType);
					// The feature array goes before the boolean and the Bundle, matching the
					// stub's reads for addAccount.
					data.writeStringArray(requiredFeatures);
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					if (optionsIn != null) {
						data.writeInt(1);
						optionsIn.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_addAccount, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void updateCredentials(int userId,
					IAccountManagerResponse response, Account account,
					String authTokenType, boolean expectActivityLaunch,
					Bundle optionsIn) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					if (optionsIn != null) {
						data.writeInt(1);
						optionsIn.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_updateCredentials, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void startAddAccountSession(int userId,
					IAccountManagerResponse response, String accountType,
					boolean expectActivityLaunch) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					data.writeString(accountType);
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					
					remote.transact(TRANSACTION_startAddAccountSession, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void editAccountProperties(int userId,
					IAccountManagerResponse response, Account account,
					Bundle optionsIn, boolean expectActivityLaunch)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// For editAccountProperties the Bundle is written before the boolean, unlike
					// the other methods that send both.
					if (optionsIn != null) {
						data.writeInt(1);
						optionsIn.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeInt((expectActivityLaunch) ? 1 : 0);
					
					remote.transact(TRANSACTION_editAccountProperties, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean removeAccountExplicitly(int userId, Account account)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
		
				boolean result = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_removeAccountExplicitly, data, reply, 0);
					reply.readException();
					// Nonzero means true, matching the stub's 1/0 encoding of the removal result.
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void getAccountsForPackage(int userId,
					IAccountManagerResponse response, String packageName,
					String opPackageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					data.writeString(packageName);
					data.writeString(opPackageName);

					remote.transact(TRANSACTION_getAccountsForPackage, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getAuthTokenLabel(int userId,
					IAccountManagerResponse response, Account account,
					String authTokenType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeStrongBinder((response != null) ? response.asBinder() : null);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(authTokenType);
					
					remote.transact(TRANSACTION_getAuthTokenLabel, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getPreviousName(int userId, Account account)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					if (account != null) {
						data.writeInt(1);
						account.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(TRANSACTION_getPreviousName, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}				
			
			@Override
			public AuthenticatorDescription[] getAuthenticatorTypes(int userId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				AuthenticatorDescription[] result = null;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					
					remote.transact(TRANSACTION_getAuthenticatorTypes, data, reply, 0);
					reply.readException();
					// Rebuilt with AuthenticatorDescription.CREATOR; it becomes null if the stub
					// wrote a null array.
					result = reply.createTypedArray(AuthenticatorDescription.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			/**
			 * Not declared by the interface, so it can only be reached through a Proxy reference.
			 * It returns the same token written at the start of every transaction.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
		}
	}
}
