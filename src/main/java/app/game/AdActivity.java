/*
 * Base activity that places an adaptive banner ad and preloads and shows interstitial and rewarded
 * ads through the Google Mobile Ads next-gen SDK. initAds runs once per instance: it builds the
 * banner in the lower container and starts the preloaders that showInterstitial, showRewarded and
 * isRewardReady later query by the same ad unit ids. A failed banner load posts a retry on the
 * main-thread handler with a growing delay that a successful load resets, and onDestroy drops
 * pending retries and destroys the banner. lastAdTime, updated when a full-screen ad shows, is
 * dismissed or pays a reward, throttles maybeShowInterstitial.
 */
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
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;
import com.smoqgames.smoq27.R;

import app.util.UiHelper;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdView;

public abstract class AdActivity extends AppCompatActivity {
    /**
     * Application object, available to subclasses once onCreate has run.
     */
    protected OpenPackApplication app;

    /**
     * Created by showBanner and cleared in onDestroy; the retry task, loadBanner and
     * scheduleBannerRetry all do nothing while it is null.
     */
    private BannerAdView adBanner;
    /**
     * Computed once in showBanner and reused by every reload, so a retry keeps the size measured
     * at first display.
     */
    private AdSize adSize;
    /**
     * Makes initAds run its setup only on the first call per activity instance.
     */
    private boolean initialized = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by scheduleBannerRetry; it rechecks the banner and activity state when it fires
     * because the activity may have finished or the banner been destroyed during the delay.
     */
    private final Runnable retryBannerTask = () -> {
        if (adBanner != null && !isFinishing() && !isDestroyed()) {
            Log.i("smokAd", "Retrying Next-Gen banner");
            loadBanner();
        }
    };
    /**
     * Delay for the next retry: starts at 30 s, doubles after each scheduled retry up to 300 s and
     * returns to 30 s after a successful load, so repeated failures retry after 30, 60, 120, 240,
     * 300, 300 s.
     */
    private long retryDelayMs = 30_000;

    /**
     * Starts at construction time, so maybeShowInterstitial skips interstitials for the first 390
     * seconds of each activity instance.
     */
    private long lastAdTime = System.currentTimeMillis();

    /**
     * Created in onCreate with this activity.
     */
    protected UiHelper consentManager;


    /**
     * Shows the lower container and hides the upper one, sizes the lower container to the banner's
     * pixel height, then puts a fresh BannerAdView into it and starts the first load.
     */
    private void showBanner() {
        FrameLayout down = findViewById(R.id.ad_view_container_down);
        FrameLayout up = findViewById(R.id.ad_view_container_up);

        up.setVisibility(View.GONE);
        down.setVisibility(View.VISIBLE);

        // adSize has to be set before loadBanner, which returns early while it is null.
        adSize = buildAdSize();

        ViewGroup.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        adSize.getHeightInPixels(this));

        down.setLayoutParams(params);

        adBanner = new BannerAdView(this);
        // Clears the container first so a repeated call leaves one banner view in it.
        down.removeAllViews();
        down.addView(adBanner);

        loadBanner();
    }

    /**
     * Starts the SDK preloader for the interstitial unit; showInterstitial later takes ads from it
     * by the same ad unit id, and the start result is only logged.
     */
    private void preloadInterstitial() {
        String adUnitId = getString(R.string.interstitial_ads_id);

        AdRequest request =
                new AdRequest.Builder(adUnitId).build();

        boolean started = InterstitialAdPreloader.start(
                adUnitId,
                new PreloadConfiguration(request)
        );

        Log.i("smokAd", "Interstitial preloader started=" + started);
    }

    /**
     * Same as preloadInterstitial for the rewarded unit, which showRewarded and isRewardReady
     * query later.
     */
    private void preloadRewarded() {
        String adUnitId = getString(R.string.reward_video_ad_unit_id);

        AdRequest request =
                new AdRequest.Builder(adUnitId).build();

        boolean started = RewardedAdPreloader.start(adUnitId, new PreloadConfiguration(request));
        Log.i("smokAd", "Rewarded preloader started=" + started);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive size;
     * for example 1080 px at density 2.625 gives 411.4, truncated to 411 by the int cast.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float width = metrics.widthPixels / density;

        return AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, (int) width);
    }

    private void loadBanner() {
        // Skips the load if the banner was never built or was destroyed, or the activity is
        // closing, which also ends the retry chain.
        if (adBanner == null || adSize == null || isFinishing() || isDestroyed()) {
            return;
        }

        // Drops any pending retry so a direct load and a scheduled one do not both run.
        mainHandler.removeCallbacks(retryBannerTask);

        String adUnitId = getString(R.string.main_ad_unit_id);
        BannerAdRequest request =
                new BannerAdRequest.Builder(adUnitId, adSize).build();

        Log.i("smokAd", "Loading Next-Gen LARGE adaptive banner: " + adSize);

        adBanner.loadAd(request, new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
                mainHandler.removeCallbacks(retryBannerTask);
                // Success resets the backoff so the next failure waits 30 seconds again.
                retryDelayMs = 30_000;
                Log.i("smokAd", "Next-Gen banner loaded");

                bannerAd.setAdEventCallback(new BannerAdEventCallback() {
                    @Override
                    public void onAdImpression() {
                        Log.i("smokAd", "Banner impression");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i("smokAd", "Banner clicked");
                    }
                });

                // Refresh failures are only logged; unlike an initial load failure they schedule
                // no retry.
                bannerAd.setBannerAdRefreshCallback(new BannerAdRefreshCallback() {
                    @Override
                    public void onAdRefreshed() {
                        Log.i("smokAd", "Banner refreshed");
                    }

                    @Override
                    public void onAdFailedToRefresh(LoadAdError loadAdError) {
                        Log.w("smokAd", "Banner refresh failed: " + loadAdError.getMessage());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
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
        // The delay just posted is the current value and only the next one doubles, e.g. 240 s is
        // used now and min(480, 300) = 300 s is stored.
        retryDelayMs = Math.min(retryDelayMs * 2, 300_000);
    }

    /**
     * Returns true once a preloaded interstitial has been handed to show, false if the SDK is not
     * initialized or no ad is available; true does not mean it displayed, since a show failure
     * only reaches the callback below.
     */
    public boolean showInterstitial() {
        if (!MobileAds.isInitialized()) {
            Log.w("smokAd", "Interstitial skipped - MobileAds not initialized yet");
            return false;
        }

        String adUnitId = getString(R.string.interstitial_ads_id);
        InterstitialAd ad = InterstitialAdPreloader.pollAd(adUnitId);

        if (ad == null) {
            Log.i("smokAd", "Interstitial not ready");
            return false;
        }

        ad.setAdEventCallback(
                new InterstitialAdEventCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.i("smokAd", "Interstitial shown");
                        // Updating the time on both show and dismiss makes the 390-second throttle
                        // count from when the ad closed.
                        lastAdTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.i("smokAd", "Interstitial dismissed");
                        lastAdTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdImpression() {
                        Log.i("smokAd", "Interstitial impression");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i("smokAd", "Interstitial clicked");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
                        Log.e("smokAd", "Interstitial failed to show: " + error.getMessage());
                    }
                });

        Log.i("smokAd", "Show Next-Gen interstitial");
        ad.show(this);

        return true;
    }

    /**
     * Checks in order: time since the last ad, consent, then availability; each failing step
     * returns false without showing anything.
     */
    public boolean maybeShowInterstitial() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, e.g. 390,999 ms gives 390 and is still skipped while 391,000
        // ms proceeds; a negative difference from a clock set back does not count as too soon.
        long seconds = (currentTimeMillis - lastAdTime) / 1000;

        Log.i("smokAd", "Seconds elapsed: " + seconds);

        // At most one interstitial every 390 seconds.
        if (seconds >= 0 && seconds <= 390) {
            Log.i("smokAd", "Skipping ads (too often)");
            return false;
        }

        // Without ad consent it asks for consent instead; the cast means this path needs the
        // concrete activity to be MainActivity.
        if (!com.google.android.ump.UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            Log.i("smokAd", "canRequestAds == false");
            ((MainActivity) this).requestConsent();
            return false;
        }

        return showInterstitial();
    }

    /**
     * Shows a preloaded rewarded ad; when the SDK is not initialized it returns silently, and when
     * no ad is ready it shows a toast instead. runAfterReward runs only if the user earns the
     * reward.
     */
    public void showRewarded(Runnable runAfterReward) {
        if (!MobileAds.isInitialized()) {
            Log.w("smokAd", "Rewarded ad skipped - MobileAds not initialized yet");
            return;
        }

        String adUnitId = getString(R.string.reward_video_ad_unit_id);
        RewardedAd ad = RewardedAdPreloader.pollAd(adUnitId);

        if (ad == null) {
            Log.i("smokAd", "Rewarded ad not ready");
            Toast.makeText(getApplicationContext(), R.string.ads_not_ready, Toast.LENGTH_LONG).show();
            return;
        }

        ad.setAdEventCallback(
                new RewardedAdEventCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.i("smokAd", "Rewarded shown");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.i("smokAd", "Rewarded dismissed");
                    }

                    @Override
                    public void onAdImpression() {
                        Log.i("smokAd", "Rewarded impression");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i("smokAd", "Rewarded clicked");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
                        Log.e("smokAd", "Rewarded failed to show: " + error.getMessage());
                    }
                });

        ad.show(this, reward -> {
            Log.i("smokAd", "Reward earned. amount=" + reward.getAmount());
            // Earning a reward also restarts the interstitial throttle.
            lastAdTime = System.currentTimeMillis();

            if (runAfterReward != null) {
            	// Posted with runOnUiThread so the callback runs on the main thread whichever
            	// thread delivers the reward.
            	runOnUiThread(runAfterReward);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set after super.onCreate, so subclasses can use them once their own
        // onCreate has called super; the cast below needs the Application class to be
        // OpenPackApplication.
        consentManager = new UiHelper(this);
        app = (OpenPackApplication) getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        // Removes pending retries first; with adBanner then null, loadBanner and the retry task
        // bail out if anything still reaches them.
        mainHandler.removeCallbacksAndMessages(null);

        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }

        super.onDestroy();
    }

    protected BannerAdView getBanner() {
        return adBanner;
    }

    /**
     * Only checks availability, leaving the ad in the preloader for showRewarded to take.
     */
    public boolean isRewardReady() {
        if (!MobileAds.isInitialized()) {
            Log.i("smokAd", "Rewarded check skipped - MobileAds not initialized yet");
            return false;
        }

        String adUnitId = getString(R.string.reward_video_ad_unit_id);
        return RewardedAdPreloader.isAdAvailable(adUnitId);
    }

    protected void initAds() {
        // A second call returns at once, so the banner is not rebuilt and the preloaders are not
        // started again; the content view holding both ad containers must already be set, since
        // showBanner looks them up.
        if (initialized) {
            return;
        }

        initialized = true;
        showBanner();
        preloadInterstitial();
        preloadRewarded();
    }
}
