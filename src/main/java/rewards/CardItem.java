/*
 * A Reward that holds only a pack key. The pack config is looked up in PackCatalog.catalog on each
 * getPack call, so the view and the description rely on the key being in the catalog. grant passes
 * the key to the open-pack component's ads object to add a case.
 */
package rewards;

import android.view.ViewGroup;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import app.packs2.PackType;

/**
 * One unopened pack, named by its pack key. Granting it stores the pack in the player's cases.
 */
public class CardItem extends Reward {
    private final String packKey;

    /**
     * Stores only the pack type's key, so both constructors lead to the same state.
     */
    public CardItem(PackType packType) {
        this(packType.getKey());
    }

    public CardItem(String packKey) {
        this.packKey = packKey;
    }

    public String getItemId() {
        return packKey;
    }

    public PackConfig getPack() {
        return (PackConfig) PackCatalog.catalog.getByKey(packKey);
    }

    @Override
    public void grant(MainActivity activity) {
        activity.getOpenPackComponent().getAds().addCase(packKey);
    }

    @Override
    public void bindView(MainActivity activity, ViewGroup container, boolean showValue) {
        // showValue chooses between the named pack view and the plain pack view.
        if (showValue) {
            CardViewBinder.addNamedPackView(activity, getPack(), container);
        } else {
            CardViewBinder.addPackView(activity, getPack(), container);
        }
    }

    @Override
    public String getDescription(MainActivity activity) {
        return getPack().name;
    }

    @Override
    public Object getValue(MainActivity activity) {
        // The same key that getItemId returns.
        return packKey;
    }
}
