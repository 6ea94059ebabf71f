/*
 * Runs the clan packs screen for a timed round: setStatusListener fetches a round from the server
 * when none is live locally and stores it in the static currentRound, which all instances share.
 * getPacks and getExtraPacks then list the packs still left by subtracting the purchases
 * PackHelper recorded under the round id, and buyPack charges coins, records the purchase and
 * opens the pack screen. Times are seconds of SystemClock.elapsedRealtime, so the round window
 * does not shift when the wall clock changes.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import app.game.CoinSource;
import app.game.MainActivity;
import app.packs2.PackConfig;
import app.packs2.PackPresenter;
import app.ui.Screen;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.solvenix.smoqgames27.lighting.LightingRoundPack;
import com.solvenix.smoqgames27.lighting.LightingRoundResult;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.rounds.PackHelper;

public class ClanLightingRoundPresenter implements Screen, LightingRoundFragment.LightingRoundView {

    private MainActivity activity;
    private PackHelper packHelper;
    private Clan clanParams;
    private Parcelable savedState;

    public ClanLightingRoundPresenter(MainActivity activity, Clan clanParams) {
        this.activity = activity;
        this.clanParams = clanParams;
        this.packHelper = new PackHelper(activity);
        // Clearing the shared round makes the first setStatusListener call of each new presenter
        // ask the server again instead of reusing an earlier round.
        ClanLightingRoundPresenter.currentRound = null;
    }

    @Override
    public Fragment getFragment() {
        return LightingRoundFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable savedState) {
        this.savedState = savedState;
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
    public boolean buyPack(String newPackClassId, final FullScreenDialogFragment adview) {
        PackConfig packConfig = (PackConfig) activity.getOpenPackComponent().getDataManager().getByKey(newPackClassId);
        long coins = activity.getCoins();

        if (coins < packConfig.getPrice()) {
            adview.showToast(activity.getString(R.string.not_enough_coins));
            return false;
        } else {
            int packId = activity.getOpenPackComponent().getAds().addCase(newPackClassId);

            // The price is charged as a negative reward. The purchase is recorded under the
            // current round id, the same key getUsedCounts reads, before the pack screen
            // opens.
            activity.rewardCoins(-packConfig.getPrice(), CoinSource.PACK_BUY);
            packHelper.registerPackOpening(currentRound.roundId, newPackClassId);

            return buyPack(packId, newPackClassId);
        }
    }

    private boolean buyPack(int packId, String newPackClassId) {
        PackConfig packConfig = (PackConfig) activity.getOpenPackComponent().getDataManager().getByKey(newPackClassId);
        activity.showScreen(new PackPresenter(activity, packConfig, packId, false).asClanLightning());
        return true;
    }

    /**
     * Shared by every instance and null until a round request succeeds; getSubtitle, getPacks,
     * getExtraPacks and buyPack read it directly, so they rely on setStatusListener having
     * reported IN_LIGHTING_ROUND first.
     */
    public static RoundState currentRound;

    @Override
    public String getSubtitle() {
        // Example: startTime 1000 and remaining 300 give endTime 1300; at elapsed second 1100 the
        // subtitle shows 200 seconds left.
        long endTime = currentRound.startTime + currentRound.remaining;
        return UiHelper.formatRemainingTime(endTime - getElapsedSeconds(), activity.getResources());
    }

    @Override
    public void setStatusListener(StatusCallback statusCallback) {
        if (!activity.isSignedIn()){
            statusCallback.onStatus(LightingRoundStatus.NOT_SIGNED_TO_GAMES);
        }
        else if (currentRound == null) {
            requestRound(statusCallback);
        } else {
            // Same clock as getElapsedSeconds; the round counts as live while now lies in the
            // closed interval from startTime to startTime plus remaining, and once past the end a
            // fresh round is requested.
            long now = android.os.SystemClock.elapsedRealtime() / 1000;

            if (now >= currentRound.startTime && now <= (currentRound.startTime + currentRound.remaining)) {
                statusCallback.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
            } else {
                requestRound(statusCallback);
            }
        }
    }

    private void requestRound(final StatusCallback statusCallback) {
        ClanDataLoader clanDataLoader = new ClanDataLoader(activity);
        clanDataLoader.requestClanLightingRound(clanParams.clanId, (Integer errorCode, LightingRoundResult roundData) -> {
            // A null code means the request did not reach the server
            if (errorCode != null) {
                if (errorCode == 0) {
                    RoundState roundState = new RoundState();
                    roundState.roundId = roundData.roundId;
                    // The start comes from the local clock when the answer arrives, so remaining
                    // is counted from that moment rather than from any server time.
                    roundState.startTime = ClanLightingRoundPresenter.getElapsedSeconds();
                    roundState.remaining = roundData.remaining;
                    roundState.packs = roundData.packs;

                    // An empty list lets getPacks and getExtraPacks loop without a null check when
                    // the server sends no packs.
                    if (roundState.packs == null) {
                        roundState.packs = new ArrayList<>();
                    }

                    ClanLightingRoundPresenter.currentRound = roundState;
                    statusCallback.onStatus(LightingRoundStatus.IN_LIGHTING_ROUND);
                }  else if (errorCode == 1 || errorCode == 4) {
                    statusCallback.onStatus(LightingRoundStatus.NO_PERMISSIONS);
                }  else if (errorCode == 20) {
                    statusCallback.onStatus(LightingRoundStatus.OPERATION_LIMIT_EXCEEDED);
                } else {
                    statusCallback.onStatus(LightingRoundStatus.REQUEST_FAILED);
                }
            } else {
                statusCallback.onStatus(LightingRoundStatus.NO_NETWORK);
            }
        });
    }

    /**
     * Seconds since boot from a clock that keeps counting through sleep; integer division
     * truncates, so 1999 ms gives 1.
     */
    public static long getElapsedSeconds() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.clan_packs);
    }

    @Override
    public void runWhenAdsReady(Runnable r) {
        activity.showRewarded(r);
    }

    @Override
    public boolean isAdsReady() {
        boolean rewardReady = activity.isRewardReady();
        return rewardReady;
    }

    @Override
    public List getPacks() {
        List<PackConfig> packConfigs = new ArrayList<>();

        List<LightingRoundPack> packs = currentRound.packs;

        // The used counts come back in the same order as packs, so index i in both lists refers to
        // the same pack.
        List<Integer> purchasedPacks = packHelper.getUsedCounts(currentRound.roundId, packs);

        for (int i = 0; i < packs.size(); i++) {
            int count = currentRound.packs.get(i).count;

            String packClass = packs.get(i).pack;
            // Example: count 3 with 1 bought leaves 2, so the pack is listed; count 2 with 2
            // bought leaves 0 and it is dropped.
            int remained = count - purchasedPacks.get(i);

            if (remained > 0) {
                PackConfig packConfig = (PackConfig) activity.getOpenPackComponent().getDataManager().getByKey(packClass);

                if (packConfig != null) {
                    packConfigs.add(packConfig);
                }
            }
        }
        return packConfigs;
    }

    @Override
    public List getExtraPacks() {
        // Applies the same filter as getPacks, including the null config check, so each remaining
        // count lines up by index with the pack config at the same position there.
        List<Integer> packCounts = new ArrayList<>();

        List<LightingRoundPack> packs = currentRound.packs;

        List<Integer> purchasedPacks = packHelper.getUsedCounts(currentRound.roundId, packs);

        for (int i = 0; i < packs.size(); i++) {
            String packClass = packs.get(i).pack;

            int count = currentRound.packs.get(i).count;

            int remained = count - purchasedPacks.get(i);

            if (remained > 0) {
                PackConfig packConfig = (PackConfig) activity.getOpenPackComponent().getDataManager().getByKey(packClass);

                if (packConfig != null) {
                    packCounts.add(remained);
                }
            }
        }
        return packCounts;
    }

    /**
     * Local view of one round: startTime is in seconds from getElapsedSeconds and remaining is the
     * round length in seconds as sent by the server.
     */
    public static class RoundState {
        public String roundId;
        public long startTime;
        public int remaining;
        public List<LightingRoundPack> packs;
    }

    public interface StatusCallback {
        void onStatus(LightingRoundStatus status);
    }

    public enum LightingRoundStatus {
        IN_LIGHTING_ROUND,
        NO_LIGHTING_ROUND,
        NO_NETWORK,
        REQUEST_FAILED,
        NEW_VERSION,
        NOT_SIGNED_TO_GAMES, NO_PERMISSIONS, OPERATION_LIMIT_EXCEEDED
    }
}
