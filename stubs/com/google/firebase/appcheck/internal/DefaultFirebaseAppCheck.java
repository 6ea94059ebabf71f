// Stand-in for Firebase App Check's internal DefaultFirebaseAppCheck (not served by a registry
// here). Only its type is used: it is handed to the DefaultTokenRefresher stand-in.
package com.google.firebase.appcheck.internal;

public class DefaultFirebaseAppCheck {
}
