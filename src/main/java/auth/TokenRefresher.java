package auth;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import timing.Clock;
import token.TokenInfo;

/**
 * Schedules token refreshes depending on the state of the application.
 *
 * <p>A refresh is only scheduled while refreshing is enabled, the application is not in the
 * foreground, the request count is above zero and a refresh time is known. The refresh time is
 * half of the token's lifetime after it was issued plus five minutes, but no later than one minute
 * before the token expires.
 */
public final class TokenRefresher {

  private final AlarmScheduler scheduler;
  private final Clock clock;

  private volatile boolean inForeground;
  private volatile int requestCount;
  private volatile boolean enabled;

  private volatile long nextRefreshMillis;

  TokenRefresher(
      Context context, RefreshConfig config, Executor executor, ScheduledExecutorService service) {
    this(
        com.google.android.gms.common.internal.s_2.l(context),
        new AlarmScheduler(com.google.android.gms.common.internal.s_2.l(config), executor, service),
        new Clock.SystemClock());
  }

  TokenRefresher(Context context, AlarmScheduler scheduler, Clock clock) {
    this.scheduler = scheduler;
    this.clock = clock;
    // -1 means no refresh time is known yet, and shouldSchedule() refuses to schedule until
    // scheduleFrom sets one.
    nextRefreshMillis = -1L;
    com.google.android.gms.common.api.internal.c_2.c((Application) context.getApplicationContext());
    com.google.android.gms.common.api.internal.c_2.b()
        .a(
            new com.google.android.gms.common.api.internal.c_2.a_2() {
              @Override
              public void a(boolean inForeground) {
                TokenRefresher.this.inForeground = inForeground;
                // Refreshes never run while in the foreground. Returning to the background
                // reschedules from the stored time, so nothing is lost by cancelling.
                if (inForeground) {
                  scheduler.cancel();
                } else if (shouldSchedule()) {
                  scheduler.scheduleAt(nextRefreshMillis - clock.currentTimeMillis());
                }
              }
            });
  }

  public void scheduleFrom(TokenInfo withExpiration) {
    ExpiringToken token =
        withExpiration instanceof ExpiringToken
            ? ((ExpiringToken) withExpiration)
            : ExpiringToken.create(withExpiration.getData());
    // The refresh time is issue time, plus half the lifetime, plus five minutes. For example,
    // issued at 0 with a lifetime of 3,600,000 ms gives 1,800,000 + 300,000 = 2,100,000 ms.
    this.nextRefreshMillis = token.getIssuedAt() + (long) (token.getLifetime() * 0.5) + 5L * 60L * 1000L;
    // This only triggers when the computed time is past expiry. The result is then one minute
    // before expiry.
    if (this.nextRefreshMillis > token.getExpiry()) {
      this.nextRefreshMillis = token.getExpiry() - 60L * 1000L;
    }
    if (shouldSchedule()) {
      scheduler.scheduleAt(nextRefreshMillis - clock.currentTimeMillis());
    }
  }

  public void setRequestCount(int newCount) {
    // Only the zero-to-positive transition schedules and only positive-to-zero cancels. Changes
    // between two positive counts do neither.
    if (requestCount == 0 && newCount > 0) {
      // This is assigned before shouldSchedule(), which requires requestCount > 0.
      this.requestCount = newCount;
      if (shouldSchedule()) {
        scheduler.scheduleAt(nextRefreshMillis - clock.currentTimeMillis());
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
    return enabled && !inForeground && requestCount > 0 && nextRefreshMillis != -1L;
  }


}
