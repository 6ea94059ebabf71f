package app.util;

import android.app.Activity;
import android.util.Log;

import la.c_2;
import la.d_2;

abstract public class SafetyReporter {

	public static void sendAttestation(final Activity activity) {

		final c_2 client = d_2.a(activity);
		client.b().addOnCompleteListener(r -> {
			if (r.isSuccessful()) {
				client.a(activity, r.getResult()).addOnCompleteListener(attestTask -> {
				});
			} else {
				Exception ex = r.getException();
				Log.w("smok", ex.getMessage());
			}
		});
	}
}
