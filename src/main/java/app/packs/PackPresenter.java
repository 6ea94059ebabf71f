/*
 * Backs one pack category screen. It filters the pack data for its category, checks and starts
 * purchases, reaches the rewarded-ad flow, and keeps the grid's scroll position.
 * PackDetailFragment calls it through BaseFragmentView. A successful buy shows the pack-opening
 * presenter from app.packs2.
 */
package app.packs;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.packs2.PackConfig;
import app.ui.Screen;
import app.ui2.FullScreenDialogFragment;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackPresenter implements PackDetailFragment.BaseFragmentView, Screen {
    /**
     * Static and keyed by category, so scroll positions outlive the presenter and are shared by
     * every presenter showing the same category.
     */
    private static Map savedStates = new HashMap();
    private MainActivity activity;
    private PackCategory packType;
    private int titleRes;

    public PackPresenter(MainActivity activity2, PackCategory packType2, int titleRes2) {
        this.activity = activity2;
        // A null category falls back to CLASSIC_PACK.
        this.packType = packType2 == null ? PackCategory.CLASSIC_PACK : packType2;
        this.titleRes = titleRes2;
    }

    private List<PackConfig> filterPacks(List<PackConfig> packs, PackCategory packType2) {
        List<PackConfig> result = new ArrayList<>();
        // The ads category is not matched by sourceInfo: it collects free, non-premium packs
        // unlocked by an ad, Instagram or a rating. Other categories keep the non-premium packs
        // whose sourceInfo matches.
        if (packType2 == PackCategory.ADS_PACK) {
            for (PackConfig p : packs) {
                if (p.getPrice() == 0 && !p.premium && (p.isAdsPack() || p.isInstaPack() || p.isRateAppPack())) {
                    result.add(p);
                }
            }
        } else {
            for (PackConfig p2 : packs) {
                if (p2.sourceInfo == packType2 && !p2.premium) {
                    result.add(p2);
                }
            }
        }
        return result;
    }

    /**
     * Checks run in order: first enough coins for the price, then an inventory below 200000 cards.
     * A failed check shows a toast on the dialog and returns false. On success the opening screen
     * is shown and true is returned, which lets purchaseAndClose hide the dialog. The key is
     * expected to resolve to a pack.
     */
    private boolean buyPack2(String packKey, FullScreenDialogFragment dialogFragment) {
        PackConfig packConfig = (PackConfig) this.activity.getOpenPackComponent().getDataManager().getByKey(packKey);
        if (this.activity.getCoins() < packConfig.getPrice()) {
            dialogFragment.showToast(this.activity.getString(R.string.not_enough_coins));
            return false;
        } else if (this.activity.getOpenPackComponent().getInventory().getSize() >= 200000) {
            dialogFragment.showToast(this.activity.getString(R.string.card_limit_exceeded, new Object[]{Integer.valueOf(200000)}));
            return false;
        } else {
            MainActivity mainActivity = this.activity;
            mainActivity.showScreen(new app.packs2.PackPresenter(mainActivity, packConfig, null, false));
            return true;
        }
    }

    @Override
    public Fragment getFragment() {
        return PackDetailFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable p) {
        savedStates.put(this.packType, p);
    }

    @Override
    public Parcelable restoreState() {
        return (Parcelable) savedStates.get(this.packType);
    }

    @Override
    public boolean isAdsPack() {
        return this.packType == PackCategory.ADS_PACK;
    }

    @Override
    public boolean buyPack(String key, FullScreenDialogFragment dialogFragment) {
        return buyPack2(key, dialogFragment);
    }

    @Override
    public List<PackConfig> getPacks() {
        return filterPacks(this.activity.getOpenPackComponent().getDataManager().getItems(), this.packType);
    }

    @Override
    public List<PackConfig> getExtraPacks() {
        return null;
    }

    @Override
    public String getTitle() {
        // Newlines in the title string are replaced with spaces, so a two-line label "A\nB"
        // becomes "A B".
        return this.activity.getString(this.titleRes).replace("\n", " ");
    }

    @Override
    public void runWhenAdsReady(Runnable r) {
        this.activity.showRewarded(r);
    }

    @Override
    public boolean isAdsReady() {
        return this.activity.isRewardReady();
    }
}
