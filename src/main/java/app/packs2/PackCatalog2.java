/*
 * Builds the catalogue of nation packs as one list of PackBuilder results in a fixed order: eight
 * paid gold packs, then nine free starter packs, then thirteen silver packs. The silver packs are
 * first written as PackSpec rows and converted in one loop, so they differ only in group, key,
 * title, image, coins and drop rate. Gold and starter packs are written out in full. Each starter
 * uses the same group requirement and image as the other pack of its nation in the list.
 */
package app.packs2;

import app.packs.PackCategory;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PackCatalog2
{
    /**
     * Returns a new list on each call, filled with PackBuilder.build() results; PackSpec objects
     * never leave this class.
     */
    public static List buildPacks() {
        // Holds only the silver specs, which the loop at the end converts, so the order of adds
        // here is the order those packs appear in.
        final ArrayList<PackSpec> list = new ArrayList<PackSpec>();
        // Belgium, Denmark and Switzerland are created before the list is filled but added right
        // after USA, so the silver order is USA, Belgium, Denmark, Switzerland, then Austria
        // through Mexico.
        final PackSpec belgium = new PackSpec(7, "belgium", "Belgium Pack", R.drawable.pack_belgium, 0.5f, 2000);
        final PackSpec denmark = new PackSpec(13, "denmark", "Denmark Pack", R.drawable.pack_denmark, 0.5f, 2000);
        final PackSpec switzerland = new PackSpec(47, "switzerland", "Switzerland Pack", R.drawable.pack_switzerland, 0.3f, 2000);
        list.add(new PackSpec(95, "usa", "USA Pack", R.drawable.pack_usa, 0.1f, 2000));
        list.add(belgium);
        list.add(denmark);
        list.add(switzerland);
        // The first four silver specs cost 2000 coins with drop rates of 0.1, 0.5, 0.5 and 0.3;
        // the remaining nine cost 1000 with rates of 0.1 or 0.05.
        list.add(new PackSpec(4, "austria", "Austria Pack", R.drawable.pack_austria, 0.1f, 1000));
        list.add(new PackSpec(37, "poland", "Poland Pack", R.drawable.pack_polanddoge, 0.1f, 1000));
        list.add(new PackSpec(183, "saudi", "Saudi Arabia Pack", R.drawable.pack_saudi, 0.05f, 1000));
        list.add(new PackSpec(46, "sweden", "Sweden Pack", R.drawable.pack_sweden, 0.1f, 1000));
        list.add(new PackSpec(36, "norway", "Norway Pack", R.drawable.pack_norway, 0.1f, 1000));
        list.add(new PackSpec(25, "ireland", "Ireland Pack", R.drawable.pack_ireland, 0.05f, 1000));
        list.add(new PackSpec(163, "japan", "Japan Pack", R.drawable.pack_japan, 0.1f, 1000));
        list.add(new PackSpec(167, "korea", "South Korea Pack", R.drawable.pack_korea, 0.05f, 1000));
        list.add(new PackSpec(83, "mexico", "Mexico Pack", R.drawable.pack_mexico, 0.05f, 1000));
        // Raw list, so the compiler checks nothing about what goes in; only build() results are
        // added below.
        final List packs = new ArrayList();
        // Paid gold packs share kind, category, a false flag and CellValue.ofCount(GOLD, 2). They
        // differ in group requirement and in which of two rating ladders they use, 75-78-80-83-85
        // or 75-80-82-84-87.
        packs.add(new PackBuilder(PackKind.PACK, "england", "England Pack", R.drawable.pack_englishdoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(14).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).build());
        packs.add(new PackBuilder(PackKind.PACK, "italy", "Italy Pack", R.drawable.pack_italydoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(27).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).build());
        packs.add(new PackBuilder(PackKind.PACK, "france", "France Pack", R.drawable.pack_francedoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(18).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).build());
        // Spain, Portugal and Argentina use setAnyMinRatingCount(4) and setSixtyCount(3), the
        // reverse of the 3 and 4 used by England, Italy, France and Brazil.
        packs.add(new PackBuilder(PackKind.PACK, "spain", "Spain Pack", R.drawable.pack_spaindoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(45).setRating85Count(2).setAnyMinRatingCount(4).setSixtyCount(3).build());
        packs.add(new PackBuilder(PackKind.PACK, "portugal", "Portugal Pack", R.drawable.pack_portugaldoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(38).setRating85Count(2).setAnyMinRatingCount(4).setSixtyCount(3).build());
        packs.add(new PackBuilder(PackKind.PACK, "argentina", "Argentina Pack", R.drawable.pack_argentinadoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(52).setRating85Count(2).setAnyMinRatingCount(4).setSixtyCount(3).build());
        packs.add(new PackBuilder(PackKind.PACK, "brazil", "Brazil Pack", R.drawable.pack_brazildoge, 4000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(54).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).build());
        // Netherlands is the cheaper outlier at 3000 coins, with CellValue.ofCount(GOLD, 1),
        // setRating85Count(1) and both remaining counts at 4.
        packs.add(new PackBuilder(PackKind.PACK, "holland", "Netherlands Pack", R.drawable.pack_hollanddoge, 3000, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.GOLD, 1), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(34).setRating85Count(1).setAnyMinRatingCount(4).setSixtyCount(4).build());
        // Starter packs cost 0, pass true where paid packs pass false, and add setRatingRange(83,
        // 1) and setOnlyMen(). They all use counts 2, 3 and 4 even where the paid pack of the same
        // nation does not, as Spain shows.
        packs.add(new PackBuilder(PackKind.PACK, "starter_england", "Starter England Pack", R.drawable.pack_englishdoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(14).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_italy", "Starter Italy Pack", R.drawable.pack_italydoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(27).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_france", "Starter France Pack", R.drawable.pack_francedoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(18).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_spain", "Starter Spain Pack", R.drawable.pack_spaindoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(45).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_portugal", "Starter Portugal Pack", R.drawable.pack_portugaldoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(38).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_argentina", "Starter Argentina Pack", R.drawable.pack_argentinadoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(52).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        packs.add(new PackBuilder(PackKind.PACK, "starter_brazil", "Starter Brazil Pack", R.drawable.pack_brazildoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 80, 82, 84, 87)).addGroupRequirement(54).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        // Starter Netherlands keeps the single gold count of the paid pack but sets
        // setRating85Count(2) instead of the paid pack's 1.
        packs.add(new PackBuilder(PackKind.PACK, "starter_holland", "Starter Netherlands Pack", R.drawable.pack_hollanddoge, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 1), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(34).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        // Belgium has no paid gold pack, yet its starter is built like the gold ones, on group 7,
        // the same packId as the Belgium silver spec.
        packs.add(new PackBuilder(PackKind.PACK, "starter_belgium", "Starter Belgium Pack", R.drawable.pack_belgium, 0, PackCategory.NATION_PACK, true, CellValue.ofCount(ShieldTier.GOLD, 2), 3, PackCatalog.ratingsOf(75, 78, 80, 83, 85)).addGroupRequirement(7).setRatingRange(83, 1).setRating85Count(2).setAnyMinRatingCount(3).setSixtyCount(4).setOnlyMen().build());
        // Every silver pack gets CellValue.ofCount(SILVER, 5), the 65-68-70-72-74 ladder and
        // counts 5 and 4; only the PackSpec fields vary. For Switzerland that gives group 47, 2000
        // coins and a highRated threshold of 0.3.
        for (final PackSpec packSpec : list) {
            packs.add(new PackBuilder(PackKind.PACK, packSpec.key, packSpec.title, packSpec.imageRes, packSpec.coins, PackCategory.NATION_PACK, false, CellValue.ofCount(ShieldTier.SILVER, 5), 3, PackCatalog.ratingsOf(65, 68, 70, 72, 74)).addGroupRequirement(packSpec.packId).setFilterThreshold(packSpec.dropRate, CardFilter.highRated).setAnyMinRatingCount(5).setSixtyCount(4).build());
        }
        return packs;
    }

    /**
     * Per-pack values for the silver packs; packId becomes the group requirement and dropRate the
     * threshold for CardFilter.highRated.
     */
    private static class PackSpec
    {
        /**
         * Values used in this class run from 0.05 to 0.5.
         */
        float dropRate;
        int coins;
        String key;
        int imageRes;
        int packId;
        String title;

        /**
         * Parameters come in a different order from the fields, with dropRate second to last and
         * coins last, so new PackSpec(47, ..., 0.3f, 2000) means a rate of 0.3 and 2000 coins.
         */
        public PackSpec(final int packId, final String key, final String title, final int imageRes, final float dropRate, final int coins) {
            this.packId = packId;
            this.key = key;
            this.title = title;
            this.imageRes = imageRes;
            this.dropRate = dropRate;
            this.coins = coins;
        }
    }
}
