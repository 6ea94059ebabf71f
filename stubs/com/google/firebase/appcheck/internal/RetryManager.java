// Stand-in for Firebase App Check's internal RetryManager (not served by a registry here): the
// retry state passed to NetworkClient calls.
package com.google.firebase.appcheck.internal;

public class RetryManager {
}
