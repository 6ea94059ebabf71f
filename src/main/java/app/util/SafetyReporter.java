/*
 * Requests a Google Play in-app review flow for the activity and launches it on success, ignoring
 * the launch result; if the request fails, its exception message is logged as a warning.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

abstract public class SafetyReporter {

	public static void sendAttestation(final Activity activity) {

		final ReviewManager client = ReviewManagerFactory.create(activity);
		client.requestReviewFlow().addOnCompleteListener(r -> {
			if (r.isSuccessful()) {
				client.launchReviewFlow(activity, r.getResult()).addOnCompleteListener(attestTask -> {
				});
			} else {
				Exception ex = r.getException();
				Log.w("smok", ex.getMessage());
			}
		});
	}
}
