/*
 * Runs the lighting round screen and caches the current round in a static field shared by every
 * presenter. loadStatus reports not-signed-in first, then either reuses the cached round while the
 * boot clock is inside its window or calls fetchRound. fetchRound gets the player, then the
 * fetcher's result, maps it to a status and stores or clears currentRound. getPacks,
 * getExtraPacks, getRemainingText and buyPack all read currentRound, so they rely on an
 * IN_LIGHTING_ROUND status having been reported first.
 */
package com.solvenix.smoqgames27.lighting;

import android.os.Parcelable;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import app.game.MainActivity;
import app.game.CoinSource;

import app.packs2.PackConfig;
import app.packs2.PackPresenter;

import app.ui2.FullScreenDialogFragment;

import app.util.UiHelper;

import app.rounds.PackHelper;

public class LightingRoundPresenter implements Screen, LightingRoundFragment.FragmentHost {
    /**
     * Static, so a round fetched by one presenter is reused by later ones; null means no round is
     * known. It is written only in fetchRound.
     */
    public static CachedRound currentRound;

    private MainActivity host;
    private Parcelable savedState;

    /**
     * Tracks openings per round; its used counts are read by index alongside the round's pack
     * list.
     */
    private PackHelper roundTracker;

    public LightingRoundPresenter(MainActivity host) {
        this.host = host;
        this.roundTracker = new PackHelper(host);
    }

    // Seconds since boot, used to time the cached round.
    public static long nowSeconds() {
        // Integer division truncates, e.g. 12999 ms gives 12 seconds.
        return SystemClock.elapsedRealtime() / 1000;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment bound to this presenter.
        return LightingRoundFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable restoreState() {
        return savedState;
    }

    @Override
    public boolean isAdsPack() {
        return false;
    }

    @Override
    public boolean buyPack(String packName, FullScreenDialogFragment cardPickerDialog) {
        PackConfig packConfig = (PackConfig) host.getOpenPackComponent().getDataManager().getByKey(packName);
        // With too few coins the player sees a toast and nothing is created, charged or recorded.
        if (host.getCoins() < packConfig.getPrice()) {
            cardPickerDialog.showToast(host.getString(R.string.not_enough_coins));
            return false;
        }

        // Order: create the pack case to get its id, deduct the price as a negative reward, then
        // record the opening against the cached round's id so that the remaining counts drop.
        int packId = host.getOpenPackComponent().getAds().addCase(packName);
        host.rewardCoins(-packConfig.getPrice(), CoinSource.PACK_BUY);
        roundTracker.registerPackOpening(currentRound.roundId, packName);

        return queuePackPurchase(packId, packName);
    }

    private boolean queuePackPurchase(int packId, String packName) {
        PackConfig packConfig = (PackConfig) host.getOpenPackComponent().getDataManager().getByKey(packName);

        // Opens the pack screen for the new id, so a purchase that gets past the coin check always
        // returns true.
        host.showScreen(new PackPresenter(host, packConfig, packId, true));

        return true;
    }

    private void fetchRound(StatusCallback callback) {
        host.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                // No player is reported as REQUEST_FAILED before any round request is made.
                if (player == null) {
                    callback.onStatus(LightingRoundStatus.REQUEST_FAILED);
                } else {
                    new LightingRoundFetcher(host, host.getProfile()).fetchResult(new LightingRoundFetcher.ResultCallback() {
                        @Override
                        public void onResult(LightingRoundResult result) {
                            if (result == null) {
                                // Null covers both "offline" and "call failed" from the fetcher,
                                // and both are shown as a network error.
                                callback.onStatus(LightingRoundStatus.NO_NETWORK);
                            } else if (result.hasNeverVersion) {
                                callback.onStatus(LightingRoundStatus.NEW_VERSION);
                            } else if (result.inLightingRound) {
                                CachedRound round = new CachedRound();
                                round.roundId = result.roundId;
                                // The window is measured from receipt on the local boot clock:
                                // startTime 1000 with remaining 3600 stays valid through 4600.
                                round.startTime = nowSeconds();
                                round.remaining = result.remaining;
                                round.packs = result.packs;
                                // An empty list stands in for missing packs, so the loops in
                                // getPacks and getExtraPacks need no null check.
                                if (round.packs == null) {
                                    round.packs = new ArrayList<>();
                                }
                                currentRound = round;
                                callback.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
                            } else {
                                currentRound = null;
                                callback.onStatus(LightingRoundStatus.NO_LIGHTING_ROUND);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getRemainingText() {
        // Seconds left are start plus remaining minus now: 1000 + 3600 − 1500 gives 3100.
        return UiHelper.formatRemainingTime(currentRound.startTime + currentRound.remaining - nowSeconds(), host.getResources());
    }

    @Override
    public List getPacks() {
        // Keeps the PackConfig of each pack with openings left, in round order, and drops any pack
        // whose key has no config.
        List list = new ArrayList();
        List<LightingRoundPack> packs = currentRound.packs;
        List<Integer> used = roundTracker.getUsedCounts(currentRound.roundId, packs);

        for (int i = 0; i < packs.size(); i++) {
            int left = currentRound.packs.get(i).count;
            String packName = packs.get(i).pack;
            // Count 3 with 1 used leaves 2, so the pack is listed; count 2 with 2 used leaves 0,
            // so it is skipped.
            int notUsed = left - used.get(i);

            if (notUsed > 0) {
                PackConfig packConfig = (PackConfig) host.getOpenPackComponent().getDataManager().getByKey(packName);

                if (packConfig != null) {
                    list.add(packConfig);
                }
            }
        }
        return list;
    }

    @Override
    public String getTitle() {
        return host.getString(R.string.lighting_round);
    }

    @Override
    public void runWhenAdsReady(Runnable runnable) {
        host.showRewarded(runnable);
    }

    @Override
    public void loadStatus(StatusCallback callback) {
        // Sign-in is checked before the cache, so a signed-out player never sees a cached round.
        if (!host.isSignedIn()) {
            callback.onStatus(LightingRoundStatus.NOT_SIGNED_TO_GAMES);
            return;
        }
        if (currentRound == null) {
            fetchRound(callback);
        } else {
            long now = nowSeconds();
            // The cache is stale if now is before its start or past its end. With start 1000 and
            // remaining 3600, 4600 still reuses it and 4601 fetches again.
            if (now < currentRound.startTime || currentRound.startTime + currentRound.remaining < now) {
                fetchRound(callback);
            } else {
                callback.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
            }
        }
    }

    @Override
    public boolean isAdsReady() {
        return host.isRewardReady();
    }

    @Override
    public List getExtraPacks() {
        List list = new ArrayList<>();
        List<LightingRoundPack> packs = currentRound.packs;
        List<Integer> used = roundTracker.getUsedCounts(currentRound.roundId, packs);
        for (int i = 0; i < packs.size(); i++) {
            String packName = packs.get(i).pack;
            int notUsed = packs.get(i).count - used.get(i);
            if (notUsed > 0) {
                PackConfig packConfig = (PackConfig) host.getOpenPackComponent().getDataManager().getByKey(packName);
                if (packConfig != null) {
                    list.add(notUsed);
                }
            }
        }
        return list;
    }

    public enum LightingRoundStatus {
        IN_LIGHTING_ROUND,
        NO_LIGHTING_ROUND, NO_NETWORK, REQUEST_FAILED, NEW_VERSION, NOT_SIGNED_TO_GAMES;
    }

    public interface StatusCallback {
        void onStatus(LightingRoundStatus status);
    }

    /**
     * Round data kept between screens, with startTime in boot-clock seconds and remaining counted
     * from that moment.
     */
    public static class CachedRound {
        public String roundId;
        public long startTime;
        public int remaining;
        public List<LightingRoundPack> packs;
    }
}
