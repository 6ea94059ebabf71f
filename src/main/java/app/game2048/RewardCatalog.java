/*
 * Screen whose fragment lists the fixed 2048 reward tiles, and which also serves as that
 * fragment's RewardSource. getItems builds a new list on every call, in display order: four tiles
 * made from a drawable and a card type, then tiles made from a drawable and one or two numbers.
 * RewardAdapter names a tile from its card type when one is set, otherwise from its row and
 * column.
 */
package app.game2048;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.Screen;

public class RewardCatalog implements Screen, RewardsFragment.RewardSource {

    @Override
    public Fragment getFragment() {
        // Passes itself, so the fragment calls back into getItems here for its rows.
        return RewardsFragment.newInstance(this);
    }

    @Override
    public List getItems() {
        List list = new ArrayList();

        list.add(new TileInfo(R.drawable.game_bronze_2, CardType.RARE_BRONZE));
        list.add(new TileInfo(R.drawable.game_bronze_rare_4, CardType.RARE_BRONZE));

        list.add(new TileInfo(R.drawable.game_silver_8, CardType.RARE_SILVER));
        list.add(new TileInfo(R.drawable.game_silver_rare_16, CardType.RARE_SILVER));

        list.add(new TileInfo(R.drawable.game_silver_if_32, 75, 76));
        list.add(new TileInfo(R.drawable.game_gold_64, 77, 78));
        list.add(new TileInfo(R.drawable.game_gold_rare_128, 79, 80));
        list.add(new TileInfo(R.drawable.game_ucl_256, 81, 82));
        list.add(new TileInfo(R.drawable.game_gold_rare_if_512, 83, 84));
        list.add(new TileInfo(R.drawable.game_ucl_totg_1024, 85, 86));
        list.add(new TileInfo(R.drawable.game_icon_2048_mid, 87, 88));
        list.add(new TileInfo(R.drawable.game_icon_4096_prime, 89));
        list.add(new TileInfo(R.drawable.game_icon_8192_optimus_91, 89));
        list.add(new TileInfo(R.drawable.game_icon_16384_optimus_92, 90));
        list.add(new TileInfo(R.drawable.game_icon_32768, 90));


        return list;
    }
}
