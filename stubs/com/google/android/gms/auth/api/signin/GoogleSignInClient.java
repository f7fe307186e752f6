// Stand-in for Google Sign-In's client class; the app only declares a field of this type.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}
