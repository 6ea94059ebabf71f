/*
 * Reports whether the app runs as an instant app, caching the answer in two static fields guarded
 * by the class lock. From Android O the package manager answers; on older platforms the check
 * probes the class loader for the instant apps runtime class.
 */
package app.permissions;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class InstantAppCheck {
	private static Context appContext;
	private static Boolean cachedInstantApp;

	public synchronized static boolean isInstantApp2(Context context) {
		Context appContext = context.getApplicationContext();
		// The cached answer is reused only for the same application context; any other context
		// clears it and checks again.
		if (InstantAppCheck.appContext != null && cachedInstantApp != null && InstantAppCheck.appContext == appContext) {
			return cachedInstantApp;
		}
		cachedInstantApp = null;
		if (PlatformVersion.isAtLeastO()) {
			cachedInstantApp = appContext.getPackageManager().isInstantApp();
		} else {
			// Older platforms: detect the instant apps runtime by its class.
			try {
				context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				cachedInstantApp = Boolean.TRUE;
			} catch (ClassNotFoundException e) {
				cachedInstantApp = Boolean.FALSE;
			}
		}
		InstantAppCheck.appContext = appContext;
		return cachedInstantApp;
	}
}
