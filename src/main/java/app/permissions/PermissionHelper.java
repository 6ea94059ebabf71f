/*
 * Wraps a Context to answer permission and package questions about this process, the calling
 * process or a named package, mostly by passing them to the package manager. isCallerInstantApp
 * compares the Binder calling uid with this process's uid and defers to InstantAppCheck for
 * self-calls. isPackageOpAllowed turns the AppOpsManager ownership check into a boolean.
 */
package app.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PermissionHelper {
	protected final Context context;

	public PermissionHelper(Context context) {
		this.context = context;
	}

	public int checkOwnPermission(String permission) {
		// Returns PERMISSION_GRANTED or PERMISSION_DENIED; the check covers an incoming IPC caller
		// as well as this process itself.
		return this.context.checkCallingOrSelfPermission(permission);
	}

	public int checkPackagePermission(String permission, String packageName) {
		return this.context.getPackageManager().checkPermission(permission, packageName);
	}

	public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getApplicationInfo(packageName, flags);
	}

	public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
		// Loads the ApplicationInfo with flags 0 and then asks for its label; an unknown package
		// throws NameNotFoundException.
		return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
	}

	public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getPackageInfo(packageName, flags);
	}

	public boolean isCallerInstantApp() {
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantAppCheck.isInstantApp2(this.context);
		}
		// Other callers can only be checked on platforms from Android O on. Otherwise the result
		// is false.
		if (PlatformVersion.isAtLeastO()) {
			// getNameForUid returns null for a uid with no package, and that case falls through to
			// false.
			String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if (nameForUid != null) {
				return this.context.getPackageManager().isInstantApp(nameForUid);
			}
		}
		return false;
	}

	public final boolean isPackageOpAllowed(int uid, String packageName) {
		try {
			AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
			if (appOpsManager != null) {
				// checkPackage throws SecurityException when the uid does not own packageName,
				// which becomes false; a missing AppOpsManager raises NullPointerException, which
				// is not caught here.
				appOpsManager.checkPackage(uid, packageName);
				return true;
			}
			throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
		} catch (SecurityException e) {
			return false;
		}
	}
}
