package app.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvenix.smoqgames27.app.OpenPackApplication;
import com.google.android.libraries.ads.mobile.sdk.common.b0_2;
import com.google.android.libraries.ads.mobile.sdk.common.g_2;
import com.google.android.libraries.ads.mobile.sdk.common.i_2;
import com.google.android.libraries.ads.mobile.sdk.common.s_2;
import com.google.android.libraries.ads.mobile.sdk.common.v_2;
import com.smoqgames.smoq27.R;

import app.util.UiHelper;
import ads.banner.b_2;

/**
 * lastAdTime starts at construction time, so maybeShowInterstitial shows nothing until 390 seconds
 * after this activity object is created.
 */
public abstract class AdActivity extends AppCompatActivity {
    protected OpenPackApplication app;

    private b_2 adBanner;
    private g9.a_2 adSize;
    private boolean initialized = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This task can fire after the activity has finished, so it checks again before loading.
     */
    private final Runnable retryBannerTask = () -> {
        if (adBanner != null && !isFinishing() && !isDestroyed()) {
            Log.i("smokAd", "Retrying Next-Gen banner");
            loadBanner();
        }
    };
    /**
     * The first retry waits 30 s, and later failures wait 60, 120 and 240 s, then 300 s each. A
     * successful load resets the delay to 30 s.
     */
    private long retryDelayMs = 30_000;

    private long lastAdTime = System.currentTimeMillis();

    protected UiHelper consentManager;


    /**
     * The banner goes in the lower container, and the upper one is hidden.
     */
    private void showBanner() {
        FrameLayout down = findViewById(R.id.ad_view_container_down);
        FrameLayout up = findViewById(R.id.ad_view_container_up);

        up.setVisibility(View.GONE);
        down.setVisibility(View.VISIBLE);

        // Must be set before loadBanner, which returns early while adSize is null.
        adSize = buildAdSize();

        // These LinearLayout params apply only when the container's parent is a LinearLayout.
        ViewGroup.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        adSize.c(this));

        down.setLayoutParams(params);

        adBanner = new b_2(this);
        // Clears earlier views so the container holds only this banner.
        down.removeAllViews();
        down.addView(adBanner);

        loadBanner();
    }

    private void preloadInterstitial() {
        String adUnitId = getString(R.string.interstitial_ads_id);

        i_2 request =
                new i_2.a_2(adUnitId).u();

        boolean started = l9.c_2.a(
                adUnitId,
                new b0_2(request)
        );

        Log.i("smokAd", "Interstitial preloader started=" + started);
    }

    private void preloadRewarded() {
        String adUnitId = getString(R.string.reward_video_ad_unit_id);

        i_2 request =
                new i_2.a_2(adUnitId).u();

        boolean started = n9.f_2.a(adUnitId, new b0_2(request));
        Log.i("smokAd", "Rewarded preloader started=" + started);
    }

    private g9.a_2 buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        // Width in density-independent pixels, truncated by the cast: 1080 px at density 3.0 gives
        // 360.
        float width = metrics.widthPixels / density;

        return g9.a_2.d(this, (int) width);
    }

    private void loadBanner() {
        if (adBanner == null || adSize == null || isFinishing() || isDestroyed()) {
            return;
        }

        // Cancels a pending retry so it cannot start a second load while this one is running.
        mainHandler.removeCallbacks(retryBannerTask);

        String adUnitId = getString(R.string.main_ad_unit_id);
        g9.f_2 request =
                new g9.f_2.a_2(adUnitId, adSize).u();

        Log.i("smokAd", "Loading Next-Gen LARGE adaptive banner: " + adSize);

        adBanner.f(request, new g_2<g9.c_2>() {
            @Override
            public void onAdLoaded(g9.c_2 bannerAd) {
                // A successful load cancels any pending retry and resets the backoff.
                mainHandler.removeCallbacks(retryBannerTask);
                retryDelayMs = 30_000;
                Log.i("smokAd", "Next-Gen banner loaded");

                bannerAd.setAdEventCallback(new g9.d_2() {
                    @Override
                    public void e() {
                        Log.i("smokAd", "Banner impression");
                    }

                    @Override
                    public void f() {
                        Log.i("smokAd", "Banner clicked");
                    }
                });

                bannerAd.setBannerAdRefreshCallback(new g9.e_2() {
                    @Override
                    public void b() {
                        Log.i("smokAd", "Banner refreshed");
                    }

                    @Override
                    public void a(v_2 loadAdError) {
                        Log.w("smokAd", "Banner refresh failed: " + loadAdError.d());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(v_2 error) {
                Log.e("smokAd", "Next-Gen banner failed: " + error);
                scheduleBannerRetry();
            }
        });
    }

    // Retries the banner with a doubling delay, capped at five minutes.
    private void scheduleBannerRetry() {
        if (adBanner == null || isFinishing() || isDestroyed()) {
            return;
        }

        mainHandler.removeCallbacks(retryBannerTask);
        mainHandler.postDelayed(retryBannerTask, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 300_000);
    }

    /**
     * Returns true once show has been called. False means nothing was shown, because either the
     * first check failed or no ad was available.
     */
    public boolean showInterstitial() {
        if (!f9.a_2.e()) {
            Log.w("smokAd", "Interstitial skipped - MobileAds not initialized yet");
            return false;
        }

        String adUnitId = getString(R.string.interstitial_ads_id);
        l9.a_2 ad = l9.c_2.b(adUnitId);

        if (ad == null) {
            Log.i("smokAd", "Interstitial not ready");
            return false;
        }

        ad.setAdEventCallback(
                new l9.b_2() {
                    @Override
                    public void b() {
                        Log.i("smokAd", "Interstitial shown");
                        // Both the shown and dismissed callbacks update lastAdTime, so the
                        // 390-second gap counts from dismissal.
                        lastAdTime = System.currentTimeMillis();
                    }

                    @Override
                    public void d() {
                        Log.i("smokAd", "Interstitial dismissed");
                        lastAdTime = System.currentTimeMillis();
                    }

                    @Override
                    public void e() {
                        Log.i("smokAd", "Interstitial impression");
                    }

                    @Override
                    public void f() {
                        Log.i("smokAd", "Interstitial clicked");
                    }

                    @Override
                    public void h(s_2 error) {
                        Log.e("smokAd", "Interstitial failed to show: " + error.c());
                    }
                });

        Log.i("smokAd", "Show Next-Gen interstitial");
        ad.show(this);

        return true;
    }

    public boolean maybeShowInterstitial() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: 200 s since the last ad means it is skipped, and 400 s means it may show. If
        // the clock moved back, seconds is negative, the window check does not apply, and an ad
        // may show.
        long seconds = (currentTimeMillis - lastAdTime) / 1000;

        Log.i("smokAd", "Seconds elapsed: " + seconds);

        // At most one interstitial every 390 seconds.
        if (seconds >= 0 && seconds <= 390) {
            Log.i("smokAd", "Skipping ads (too often)");
            return false;
        }

        // This branch requires the activity to be a MainActivity; any other subclass throws
        // ClassCastException here.
        if (!com.google.android.ump.UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            Log.i("smokAd", "canRequestAds == false");
            ((MainActivity) this).requestConsent();
            return false;
        }

        return showInterstitial();
    }

    /**
     * runAfterReward runs only when a reward is earned, and it may be null. If no ad is ready the
     * user sees a toast instead.
     */
    public void showRewarded(Runnable runAfterReward) {
        if (!f9.a_2.e()) {
            Log.w("smokAd", "Rewarded ad skipped - MobileAds not initialized yet");
            return;
        }

        String adUnitId = getString(R.string.reward_video_ad_unit_id);
        n9.d_2 ad = n9.f_2.b(adUnitId);

        if (ad == null) {
            Log.i("smokAd", "Rewarded ad not ready");
            Toast.makeText(getApplicationContext(), R.string.ads_not_ready, Toast.LENGTH_LONG).show();
            return;
        }

        ad.setAdEventCallback(
                new n9.e_2() {
                    @Override
                    public void b() {
                        Log.i("smokAd", "Rewarded shown");
                    }

                    @Override
                    public void d() {
                        Log.i("smokAd", "Rewarded dismissed");
                    }

                    @Override
                    public void e() {
                        Log.i("smokAd", "Rewarded impression");
                    }

                    @Override
                    public void f() {
                        Log.i("smokAd", "Rewarded clicked");
                    }

                    @Override
                    public void h(s_2 error) {
                        Log.e("smokAd", "Rewarded failed to show: " + error.c());
                    }
                });

        ad.show(this, reward -> {
            Log.i("smokAd", "Reward earned. amount=" + reward.getAmount());
            // Earning a reward also restarts the interstitial gap.
            lastAdTime = System.currentTimeMillis();

            if (runAfterReward != null) {
            	// runOnUiThread runs the task at once when already on the UI thread and posts it
            	// otherwise.
            	runOnUiThread(runAfterReward);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consentManager = new UiHelper(this);
        app = (OpenPackApplication) getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending retry so it cannot run after destroy. Setting adBanner to null makes
        // the retry and load guards return early.
        mainHandler.removeCallbacksAndMessages(null);

        if (adBanner != null) {
            adBanner.e();
            adBanner = null;
        }

        super.onDestroy();
    }

    protected b_2 getBanner() {
        return adBanner;
    }

    public boolean isRewardReady() {
        if (!f9.a_2.e()) {
            Log.i("smokAd", "Rewarded check skipped - MobileAds not initialized yet");
            return false;
        }

        String adUnitId = getString(R.string.reward_video_ad_unit_id);
        return n9.f_2.c(adUnitId);
    }

    /**
     * Runs once per activity instance; later calls return at once.
     */
    protected void initAds() {
        if (initialized) {
            return;
        }

        initialized = true;
        showBanner();
        preloadInterstitial();
        preloadRewarded();
    }
}
