/*
 * Supplies the pack menu screen. getMenuItems groups every non-premium pack that has a category
 * into per-category lists, then returns eight items in a fixed order. The first is the lightning
 * round, backed by the SILVER pack; it is followed by seven categories whose order decides which
 * grid button each lands on in PackMenuFragment. Taps come back through openPack and
 * openLightingRound, which show a new screen on the activity.
 */
package app.packs;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;

import app.game.MainActivity;
import app.model.IndexedList;
import app.packs2.PackConfig;
import app.packs2.PackType;
import app.ui.Screen;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackMenuPresenter implements Screen, PackMenuFragment.MenuHost {
    private MainActivity activity;

    public PackMenuPresenter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Looks up the category's list in the map. A category with no packs gets a null list, which
     * PackMenuFragment skips when setting the image.
     */
    private PackMenuItem buildMenuItem(PackCategory packCategory, int titleRes, Map<PackCategory, List<PackConfig>> packsMap) {
        return new PackMenuItem(packCategory, titleRes, packsMap.get(packCategory));
    }

    @Override
    public Fragment getFragment() {
        return PackMenuFragment.newInstance(this);
    }

    @Override
    public List<PackMenuItem> getMenuItems() {
        List<PackMenuItem> result = new ArrayList<>();
        List<PackCategory> packTypes = new ArrayList<>();
        IndexedList<PackConfig> packIndex = this.activity.getOpenPackComponent().getDataManager();
        PackCategory type;
        Map<PackCategory, List<PackConfig>> packsMap = new HashMap<>();
        // Lists are created on first use, so every list in the map holds at least one pack.
        for (PackConfig p : packIndex.getItems()) {
            type = p.sourceInfo;
            if (type != null && !p.premium) {
                List<PackConfig> packsList = packsMap.get(type);
                if (packsList == null) {
                    packsList = new ArrayList<>();
                    packsMap.put(p.sourceInfo, packsList);
                }
                packsList.add(p);
            }
        }

        List<PackConfig> lightingPacks = new ArrayList<>();
        // The lightning item's single pack is fetched by the SILVER key, not taken from the
        // category map.
        lightingPacks.add((PackConfig) packIndex.getByKey(PackType.SILVER.getKey()));

        // Must stay first, because PackMenuFragment binds item 0 to the lightning button.
        result.add(new PackMenuItem(R.string.lighting_round, lightingPacks));

        result.add(buildMenuItem(PackCategory.CLASSIC_PACK, R.string.menu_classics_packs, packsMap));
        result.add(buildMenuItem(PackCategory.PLUS_PACK, R.string.menu_plus_npacks, packsMap));
        result.add(buildMenuItem(PackCategory.EVENT_PACK, R.string.menu_event_packs, packsMap));
        result.add(buildMenuItem(PackCategory.NATION_PACK, R.string.menu_nation_packs2, packsMap));
        result.add(buildMenuItem(PackCategory.ATTRIBUTES_PACK, R.string.menu_position_packs, packsMap));
        result.add(buildMenuItem(PackCategory.SPECIAL_PACK, R.string.menu_special_packs, packsMap));
        result.add(buildMenuItem(PackCategory.PLAYER_PICK, R.string.menu_player_npicks, packsMap));
        return result;
    }

    @Override
    public void openPack(PackCategory packType, int titleRes) {
        // Opens a pack list screen for the category; the title id travels with it for the header.
        this.activity.showScreen(new PackPresenter(this.activity, packType, titleRes));
    }

    @Override
    public void openLightingRound() {
        this.activity.showScreen(new LightingRoundPresenter(this.activity));
    }
}
