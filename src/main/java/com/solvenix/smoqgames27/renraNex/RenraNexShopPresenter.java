/*
 * Backs the parts shop screen: it reads points and the current avatar from the shared prefs
 * object, and calls the cloud functions to ask whether the shop may be refreshed, to refresh it
 * and to buy items. Refresh status is cached in a static RefreshCache holding when it was fetched,
 * how many seconds the answer stays valid and whether a refresh is allowed. Repeated loadShop
 * calls therefore skip the network until that window ends. refreshShop clears the cached
 * permission after a non-null result, and getRemainingText counts down from the cached window.
 */
package com.solvenix.smoqgames27.renraNex;

import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.renranex.RenraNexPrefs;
import app.ui.Screen;
import app.util.UiHelper;

public class RenraNexShopPresenter implements Screen, RenraNexShopFragment.ShopHost {
    private MainActivity activity;
    private RenraNexPrefs dataRepo;
    /**
     * Static, so it outlives this presenter and every new shop screen shares it; it stays null
     * until the first successful status load.
     */
    private static RefreshCache cache;

    public RenraNexShopPresenter(MainActivity activity) {
        this.activity = activity;
        this.dataRepo = activity.getOpenPackComponent().getSeasonTickets().getProManager();
    }

    @Override
    public Fragment getFragment() {
        return RenraNexShopFragment.newInstance(this);
    }

    @Override
    public RenraNexCard getRenraNex() {
        return activity.getOpenPackComponent().getSeasonTickets().getProManager().getRenraNex();
    }

    @Override
    public void restoreRenraNex(ViewGroup group, RenraNexCloudFunDao.RenraNexResult result) {
        RenraNexLoader.loadRenraNex(activity, group, result);
    }


    @Override
    public RenraNexPrefs getInventory() {
        return dataRepo;
    }

    @Override
    public long getPoints() {
        return dataRepo.getPointsPerPlay();
    }

    @Override
    public String getRemainingText() {
        RefreshCache c = cache;

        if(c == null) {
           return activity.getString(R.string.shop);
        }

        // Remaining time is timestamp plus remainingSeconds minus now: fetched at 1000 with 600
        // seconds left, a call at 1300 formats 300 seconds.
        long currentTime = SystemClock.elapsedRealtime() / 1000;

        return UiHelper.formatRemainingTime(c.timestamp + c.remainingSeconds - currentTime, activity.getResources());
    }

    @Override
    public void openPartsList() {
        activity.navigateBack();
    }

    @Override
    public void loadShop(RefreshStatusCallback callback) {
        RefreshCache c = cache;
        if(c == null) {
            loadRefreshStatus(callback);
        } else {
            long currentTime = LightingRoundPresenter.nowSeconds();

            // The cache is stale if the clock reads earlier than when it was filled, or if the
            // validity window has passed: filled at 1000 with 600 seconds, a check at 1700 reloads
            // while one at 1500 reuses it.
            boolean badCache = false;
            if(currentTime < c.timestamp) {
                badCache = true;
            } else if(c.timestamp + c.remainingSeconds < currentTime) {
                badCache = true;
            }

            if(badCache) {
                loadRefreshStatus(callback);
            } else {
                callback.onStatus(c.canRefresh ? RefreshShopStatus.CAN_REFRESH : RefreshShopStatus.NO_REFRESH);
            }
        }
    }

    private void loadRefreshStatus(final RefreshStatusCallback callback) {
        RenraNexCloudFunDao cloudFunDao = new RenraNexCloudFunDao(activity);
        // A null reply is reported as NO_NETWORK and leaves any old cache in place.
        cloudFunDao.canRefreshShop(re -> {
            if(re == null) {
                callback.onStatus(RefreshShopStatus.NO_NETWORK);
            } else {
                RefreshCache newCache = new RefreshCache();
                newCache.timestamp = LightingRoundPresenter.nowSeconds();
                newCache.remainingSeconds = re.remainingSeconds;
                // Result code 0 is the only value read as permission to refresh.
                newCache.canRefresh = re.res == 0;
                // The new cache is stored before calling back, so a loadShop made from inside the
                // callback already sees it.
                cache = newCache;
                if(newCache.canRefresh) {
                    callback.onStatus(RefreshShopStatus.CAN_REFRESH);
                } else {
                    callback.onStatus(RefreshShopStatus.NO_REFRESH);
                }
            }
        });
    }

    @Override
    public void refreshShop(final RefreshResultCallback callback) {
        RenraNexCloudFunDao cloudFunDao = new RenraNexCloudFunDao(activity);
        cloudFunDao.claimRefreshShop((Integer res) -> {
            // After a non-null result the cached flag turns false, so loadShop answers NO_REFRESH
            // until the window lapses and a reload runs.
            if(res != null) {
                cache.canRefresh = false;
            }
            callback.onResult(res);
        });
    }

    @Override
    public void buyItem(int partType, int partIndex, long  iconPlayer, long colorPlayer, long showPlayer,PurchaseCallback callback) {
        RenraNexCloudFunDao cloudFunDao = new RenraNexCloudFunDao(activity);
        // Passes the cloud result, the new player type and the avatar result straight through to
        // the caller's callback.
        cloudFunDao.buyRenraNexItem(partType,partIndex,iconPlayer,colorPlayer,showPlayer,(Integer res, int newPlayerType, RenraNexCloudFunDao.RenraNexResult renraNexResult) -> {
            callback.onResult(res,newPlayerType,renraNexResult);
        });
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public interface RefreshStatusCallback {
        void onStatus(RefreshShopStatus status);
    }

    public interface RefreshResultCallback {
        void onResult(Integer res);
    }

    public interface PurchaseCallback {
        void onResult(Integer res, int newPlayerType, RenraNexCloudFunDao.RenraNexResult renraNexResult);
    }

    public enum RefreshShopStatus {
        CAN_REFRESH,
        NO_REFRESH,
        NO_NETWORK
    }

    /**
     * timestamp is in the seconds returned by LightingRoundPresenter.nowSeconds, and
     * remainingSeconds counts from that moment.
     */
    public static class RefreshCache {
        public long timestamp;
        public int remainingSeconds;
        public boolean canRefresh;
    }
}
