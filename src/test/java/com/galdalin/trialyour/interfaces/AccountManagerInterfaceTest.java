/*
 * The test first checks that asInterface gives a local stub back unchanged. It then builds p from
 * the stub wrapped in Wire and invokes all 26 methods on p by name with Wire.call, once for each
 * of three argument sets. Each stub method only hands its arguments to Wire.rec, and returns rec's
 * result where the method has one. The calls helper fixes which value goes to which parameter; the
 * test method only picks the three sets.
 */
package com.galdalin.trialyour.interfaces;

import static com.galdalin.trialyour.interfaces.Wire.call;
import static com.galdalin.trialyour.interfaces.Wire.rec;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;

import com.galdalin.trialyour.interfaces.AccountManagerInterface.AccountManagerStub;
import com.galdalin.trialyour.parcel.EsAccountWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies Android classes such as Bundle and Account on the JVM, so the test can
 * build them directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerInterfaceTest {
    @Test
    public void everyCallCrossesTheWire() throws Exception {
        // There is one override for each interface method; the void ones still hand their
        // arguments to rec.
        AccountManagerStub stub = new AccountManagerStub() {
            public boolean isAccountTypeSupported(int u, String t) { return rec(u, t); }
            public String getPassword(int u, Account a) { return rec(u, a); }
            public String getUserData(int u, Account a, String k) { return rec(u, a, k); }
            public Account[] getAccountsByType(int u, String t) { return rec(u, t); }
            public EsAccountWrapper[] getWrappedAccounts(int u, String t) { return rec(u, t); }
            public void hasFeatures(int u, IAccountManagerResponse r, Account a, String[] f) { rec(u, r, a, f); }
            public void getAccountsByFeatures(int u, IAccountManagerResponse r, String t, String[] f) { rec(u, r, t, f); }
            public boolean addAccountExplicitly(int u, Account a, String p, Bundle e) { return rec(u, a, p, e); }
            public void confirmCredentials(int u, IAccountManagerResponse r, Account a, boolean x) { rec(u, r, a, x); }
            public boolean isAccountPresent(int u, Account a) { return rec(u, a); }
            public void storeCredentials(int u, String t, String c) { rec(u, t, c); }
            public String peekAuthToken(int u, Account a, String t) { return rec(u, a, t); }
            public void setUserData(int u, Account a, String k, String v) { rec(u, a, k, v); }
            public void invalidateAuthToken(int u, Account a, String t) { rec(u, a, t); }
            public void removeAccount(int u, Account a) { rec(u, a); }
            public void setAuthToken(int u, Account a, String t, String k) { rec(u, a, t, k); }
            public void getAuthToken(int u, IAccountManagerResponse r, Account a, String t, boolean n, boolean x, Bundle o) { rec(u, r, a, t, n, x, o); }
            public void addAccount(int u, IAccountManagerResponse r, String t, String k, String[] f, boolean x, Bundle o) { rec(u, r, t, k, f, x, o); }
            public void updateCredentials(int u, IAccountManagerResponse r, Account a, String t, boolean x, Bundle o) { rec(u, r, a, t, x, o); }
            public void startAddAccountSession(int u, IAccountManagerResponse r, String t, boolean x) { rec(u, r, t, x); }
            public void editAccountProperties(int u, IAccountManagerResponse r, Account a, Bundle o, boolean x) { rec(u, r, a, o, x); }
            public boolean removeAccountExplicitly(int u, Account a) { return rec(u, a); }
            public void getAccountsForPackage(int u, IAccountManagerResponse r, String p, String o) { rec(u, r, p, o); }
            public void getAuthTokenLabel(int u, IAccountManagerResponse r, Account a, String t) { rec(u, r, a, t); }
            public String getPreviousName(int u, Account a) { return rec(u, a); }
            public AuthenticatorDescription[] getAuthenticatorTypes(int u) { return rec(u); }
        };
        // The check is identity, not equality: asInterface must return the stub object itself, not
        // a wrapper.
        assertSame(stub, AccountManagerStub.asInterface(stub));
        AccountManagerInterface p = AccountManagerStub.asInterface(new Wire(stub));

        Account a = new Account("name", "type");
        Bundle b = new Bundle();
        b.putString("k", "v");
        // The callbacks do nothing; the object only serves as a non-null response argument.
        IAccountManagerResponse r = new IAccountManagerResponse.Stub() {
            public void onResult(Bundle value) { }
            public void onError(int code, String message) { }
        };
        // The first run uses user 7, three distinct strings, two features and non-empty result
        // arrays. The wrapper's user id of 10 differs from the call's 7.
        calls(p, 7, a, r, b, new String[] {"s0", "s1", "s2"}, new String[] {"f0", "f1"}, true, new Account[] {a},
                new EsAccountWrapper[] {new EsAccountWrapper(a, 10)},
                new AuthenticatorDescription[] {new AuthenticatorDescription("type", "pkg", 1, 2, 3, 4)});
        // The second run uses user 0, null for every object argument, three null strings and x
        // false, so every boolean result is the opposite of the first run's.
        calls(p, 0, null, null, null, new String[3], null, false, null, null, null);
        // The third run uses a negative user id, empty strings and zero-length arrays where the
        // second run used nulls, so empty values are tried apart from absent ones.
        calls(p, -1, null, null, null, new String[] {"", "", ""}, new String[0], false, new Account[0],
                new EsAccountWrapper[0], new AuthenticatorDescription[0]);
    }

    /**
     * The argument after p has the method's return type on every line, and null for each void
     * method.
     */
    private static void calls(AccountManagerInterface p, int u, Account a, IAccountManagerResponse r, Bundle b,
            String[] s, String[] f, boolean x, Account[] accounts, EsAccountWrapper[] wrapped,
            AuthenticatorDescription[] types) throws Exception {
        // Strings are taken from s by index, so in the first run the parameters of one method get
        // different values: getUserData passes s[0] as the key, and its result is s[2].
        call(p, x, "isAccountTypeSupported", u, s[0]);
        call(p, s[1], "getPassword", u, a);
        call(p, s[2], "getUserData", u, a, s[0]);
        call(p, accounts, "getAccountsByType", u, s[0]);
        call(p, wrapped, "getWrappedAccounts", u, s[1]);
        call(p, null, "hasFeatures", u, r, a, f);
        call(p, null, "getAccountsByFeatures", u, r, s[0], f);
        call(p, !x, "addAccountExplicitly", u, a, s[1], b);
        call(p, null, "confirmCredentials", u, r, a, x);
        call(p, x, "isAccountPresent", u, a);
        call(p, null, "storeCredentials", u, s[0], s[1]);
        call(p, s[2], "peekAuthToken", u, a, s[0]);
        call(p, null, "setUserData", u, a, s[0], s[1]);
        call(p, null, "invalidateAuthToken", u, a, s[0]);
        call(p, null, "removeAccount", u, a);
        call(p, null, "setAuthToken", u, a, s[0], s[1]);
        // Passing x and !x gives getAuthToken's two flags opposite values in every run.
        call(p, null, "getAuthToken", u, r, a, s[0], x, !x, b);
        call(p, null, "addAccount", u, r, s[0], s[1], f, x, b);
        call(p, null, "updateCredentials", u, r, a, s[0], !x, b);
        call(p, null, "startAddAccountSession", u, r, s[0], x);
        call(p, null, "editAccountProperties", u, r, a, b, x);
        call(p, !x, "removeAccountExplicitly", u, a);
        call(p, null, "getAccountsForPackage", u, r, s[0], s[1]);
        call(p, null, "getAuthTokenLabel", u, r, a, s[2]);
        call(p, s[0], "getPreviousName", u, a);
        call(p, types, "getAuthenticatorTypes", u);
    }
}
