package auth;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.appcheck.internal.util.Clock;

/**
 * Schedules token refreshes depending on the state of the application.
 *
 * <p>A refresh is only scheduled while refreshing is enabled, the application is not in the
 * background, the request count is above zero and a refresh time is known. The refresh time is
 * half of the token's lifetime after it was issued plus five minutes, but no later than one minute
 * before the token expires.
 */
public final class TokenRefresher {

  private final DefaultTokenRefresher scheduler;
  private final Clock clock;

  private volatile boolean inBackground;
  private volatile int requestCount;
  private volatile boolean enabled;

  private volatile long nextRefreshMillis;

  TokenRefresher(
      Context context, DefaultFirebaseAppCheck config, Executor executor, ScheduledExecutorService service) {
    this(
        Preconditions.checkNotNull(context),
        new DefaultTokenRefresher(Preconditions.checkNotNull(config), executor, service),
        new Clock.DefaultClock());
  }

  TokenRefresher(Context context, DefaultTokenRefresher scheduler, Clock clock) {
    this.scheduler = scheduler;
    this.clock = clock;
    // -1 means no refresh time is known yet, and shouldSchedule() refuses to schedule until
    // scheduleFrom sets one.
    nextRefreshMillis = -1L;
    BackgroundDetector.initialize((Application) context.getApplicationContext());
    BackgroundDetector.getInstance()
        .addListener(
            new BackgroundDetector.BackgroundStateChangeListener() {
              @Override
              public void onBackgroundStateChanged(boolean inBackground) {
                TokenRefresher.this.inBackground = inBackground;
                // Refreshes never run while in the background. Returning to the foreground
                // reschedules from the stored time, so nothing is lost by cancelling.
                if (inBackground) {
                  scheduler.cancel();
                } else if (shouldSchedule()) {
                  scheduler.scheduleRefresh(nextRefreshMillis - clock.currentTimeMillis());
                }
              }
            });
  }

  public void scheduleFrom(AppCheckToken withExpiration) {
    DefaultAppCheckToken token =
        withExpiration instanceof DefaultAppCheckToken
            ? ((DefaultAppCheckToken) withExpiration)
            : DefaultAppCheckToken.constructFromRawToken(withExpiration.getToken());
    // The refresh time is issue time, plus half the lifetime, plus five minutes. For example,
    // issued at 0 with a lifetime of 3,600,000 ms gives 1,800,000 + 300,000 = 2,100,000 ms.
    this.nextRefreshMillis = token.getReceivedAtTimestamp() + (long) (token.getExpiresInMillis() * 0.5) + 5L * 60L * 1000L;
    // This only triggers when the computed time is past expiry. The result is then one minute
    // before expiry.
    if (this.nextRefreshMillis > token.getExpireTimeMillis()) {
      this.nextRefreshMillis = token.getExpireTimeMillis() - 60L * 1000L;
    }
    if (shouldSchedule()) {
      scheduler.scheduleRefresh(nextRefreshMillis - clock.currentTimeMillis());
    }
  }

  public void setRequestCount(int newCount) {
    // Only the zero-to-positive transition schedules and only positive-to-zero cancels. Changes
    // between two positive counts do neither.
    if (requestCount == 0 && newCount > 0) {
      // This is assigned before shouldSchedule(), which requires requestCount > 0.
      this.requestCount = newCount;
      if (shouldSchedule()) {
        scheduler.scheduleRefresh(nextRefreshMillis - clock.currentTimeMillis());
      }
    } else if (requestCount > 0 && newCount == 0) {
      scheduler.cancel();
    }
    requestCount = newCount;
  }

  /**
   * Schedules and cancels nothing itself. The new value only affects later scheduling decisions.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  private boolean shouldSchedule() {
    return enabled && !inBackground && requestCount > 0 && nextRefreshMillis != -1L;
  }


}
