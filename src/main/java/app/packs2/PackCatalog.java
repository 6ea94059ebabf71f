/*
 * Builds the one static table of pack definitions. buildPacks assembles PackConfig objects from
 * PackBuilder chains and appends the ones returned by PackCatalog2.buildPacks. It then checks
 * every entry and the grand total of getPrice, and hands a key-to-pack map to
 * CardRatingLoader.applyWeights. create wraps the checked list in a PackCatalog, and the static
 * catalog field runs create once when the class is initialised. A failed check throws during
 * initialisation, so the catalog field is never assigned a list that failed a check.
 */
package app.packs2;

import static app.packs2.ShieldTier.BRONZE;
import static app.packs2.ShieldTier.DESTINED_GLORY;
import static app.packs2.ShieldTier.GOLD;
import static app.packs2.ShieldTier.HALL;
import static app.packs2.ShieldTier.HEROES;
import static app.packs2.ShieldTier.ICON;
import static app.packs2.ShieldTier.PREORDER_ICON;
import static app.packs2.ShieldTier.SILVER;
import static app.packs2.ShieldTier.TOTW;
import static app.packs2.PackKind.PACK;
import static app.packs2.PackKind.PLAYER_PICK;

import app.model.IndexedList;
import app.packs.PackCategory;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An IndexedList of PackConfig entries whose only constructor is private, so every instance comes
 * from create.
 */
public class PackCatalog extends IndexedList<PackConfig> {

    /**
     * Built eagerly on first class initialisation; a RuntimeException from buildPacks surfaces as
     * an ExceptionInInitializerError and leaves the class unusable. The field is public, static
     * and not final, so other code can reassign it.
     */
    public static PackCatalog catalog = create();

    /**
     * Receives the list after buildPacks has checked it.
     */
    private PackCatalog(List<PackConfig> catalog) {
        super(catalog);
    }

    /**
     * Produces one CardSlot per argument, keeping argument order: ratingsOf(75, 78, 80, 82, 84)
     * gives five slots with those ratings. A call with no arguments returns an empty list, which
     * the slot-count check in buildPacks would reject.
     */
    public static List<CardSlot> ratingsOf(int... ratings) {
        List<CardSlot> slots = new ArrayList<>();
        for (int rating : ratings) {
            slots.add(new CardSlot(rating));
        }
        return slots;
    }

    /**
     * Each call runs buildPacks again, repeating all construction, checks and the applyWeights
     * step.
     */
    public static PackCatalog create() {
        PackCatalog catalog = new PackCatalog(buildPacks());
        return catalog;
    }

    /**
     * Returns the list in insertion order: the entries added here, then PackCatalog2's entries,
     * then the Forwards, Midfielders, Goalkeepers and Defenders packs. Every entry shown passes
     * five ratings to ratingsOf, which is what lets the slot-count check below succeed.
     */
    public static List<PackConfig> buildPacks() {
        List<PackConfig> catalog = new ArrayList<>();
        // Every entry has the same shape: a PackBuilder given kind, key, display name, drawable,
        // an amount, category, a boolean, a CellValue, an int and the rating slots, then optional
        // setters, then build. Only the key has to be unique, so display names may repeat, as the
        // two Pick 83+ entries do.
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_86", "Pick 86+", R.drawable.pick_86,    250000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(86, 87, 88, 89, 90)).setBothGenders().addMinRatingRequirement(86).setRating85Count(3).build());
        catalog.add(new PackBuilder(PACK, "destined_glory", "Destined for Glory", R.drawable.pack_destined_glory, 40000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(DESTINED_GLORY, 1), 3, ratingsOf(84, 85, 86, 87, 88)).setRating88Count(1).setRating85Count(8).build());
        // CellValue.ofPercent(DESTINED_GLORY, 5) is paired with setFilterThreshold(0.05F, ...),
        // the same 5 written as a fraction. The Heroes, Hall of Fame and Preorder Icon 5% entries
        // repeat this pairing, so changing one number without the other makes them disagree.
        catalog.add(new PackBuilder(PACK, "destined_glory_2", "Destined for Glory 5%", R.drawable.pack_destined_glory, 7000, PackCategory.SPECIAL_PACK, true, CellValue.ofPercent(DESTINED_GLORY, 5), 3, ratingsOf(75, 80, 82, 84, 87)).setFilterThreshold(0.05F, CardFilter.destinedForGlory).setRating85Count(3).setAnyMinRatingCount(6).build());
        // The CellValue count matches the count given to the matching setter, here 3 and
        // setRating88Count(3). The Heroes, Hall of Fame, Preorder Icon and TOTW picks follow the
        // same pattern.
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_destined_glory", "Destined for Glory Pick", R.drawable.pick_destined_glory,      50000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(DESTINED_GLORY, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().setRating88Count(3).build());
        catalog.add(new PackBuilder(PACK, "88+", "88+ Pack", R.drawable.pack_88, 230000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 1), 3, ratingsOf(88, 89, 90, 91, 92)).setBothGenders().setRatingRange(88, 1).setRating85Count(9).build());
        // Shares its display name and drawable with pick_83 further down, but has its own key and
        // setAdsPack, so both entries pass the duplicate-key check.
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_83_ads", "Pick 83+", R.drawable.pick_83, 0, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(83, 84, 85, 86, 87)).setAdsPack().setBothGenders().addMinRatingRequirement(83).setRating85Count(3).build());
        // The icon entries keep the same pairing: ofCount(ICON, 2) with setLegendCount(2) here,
        // and ofCount(ICON, 1) with setLegendCount(1) in the Icon Pack.
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_icon2", "Icon Pick", R.drawable.pick_icon, 140000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(ICON, 2), 2, ratingsOf(86, 87, 88, 89, 90)).setBothGenders().setLegendCount(2).build());
        catalog.add(new PackBuilder(PACK, "heroes", "Heroes Pack", R.drawable.pack_heroes, 70000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(HEROES, 1), 3, ratingsOf(84, 85, 86, 87, 88)).setHeroClubCount(1).setRating85Count(8).build());
        catalog.add(new PackBuilder(PACK, "heroes_2", "Heroes 5%", R.drawable.pack_heroes, 12000, PackCategory.SPECIAL_PACK, true, CellValue.ofPercent(HEROES, 5), 3, ratingsOf(75, 80, 82, 84, 87)).setFilterThreshold(0.05F, CardFilter.heroClub).setRating85Count(3).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_heroes", "Heroes Pick", R.drawable.pick_heroes, 70000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(HEROES, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().setHeroClubCount(3).build());
        // setFilterCount(1) here and setFilterCount(3) in the TOTW Pick match their CellValue
        // counts of 1 and 3.
        catalog.add(new PackBuilder(PACK, "old_totw", "TOTW Pack", R.drawable.pack_inform, 12000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(TOTW, 1), 3, ratingsOf(75, 80, 82, 84, 87)).setBothGenders().setFilterCount(1).setRating85Count(1).setAnyMinRatingCount(7).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_totw", "TOTW Pick", R.drawable.pick_totw, 30000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(TOTW, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().setFilterCount(3).build());
        // The classic Gold, Silver and Bronze packs each pass setBadgeThreshold a fraction and a
        // CardFilter2 constant: 0.05 with zeroOrOne, 0.05 with twoOrThree, and 0.1 with
        // fourOrMore.
        catalog.add(new PackBuilder(PACK, "gold", "Gold Pack", R.drawable.pack_gold, 5000, PackCategory.CLASSIC_PACK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(75, 78, 80, 82, 84)).setRating85Count(3).setAnyMinRatingCount(3).setGroupCount(3).setBadgeThreshold(0.05F, CardFilter2.zeroOrOne).build());
        catalog.add(new PackBuilder(PACK, "silver", "Silver Pack", R.drawable.pack_silver, 2000, PackCategory.CLASSIC_PACK, false, CellValue.ofCount(SILVER, 9), 3, ratingsOf(65, 71, 72, 73, 74)).setAnyMinRatingCount(9).setBadgeThreshold(0.05F, CardFilter2.twoOrThree).build());
        catalog.add(new PackBuilder(PACK, "bronze", "Bronze Pack", R.drawable.pack_bronze, 0, PackCategory.CLASSIC_PACK, false, CellValue.ofCount(BRONZE, 8), 3, ratingsOf(65, 68, 70, 72, 74)).setGroupCount(8).setAnyMinRatingCount(1).setBadgeThreshold(0.1F, CardFilter2.fourOrMore).build());
        catalog.add(new PackBuilder(PACK, "hall", "Hall of Fame Pack", R.drawable.pack_hall, 20000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(HALL, 1), 3, ratingsOf(84, 85, 86, 87, 88)).setRttkCount(1).setRating85Count(8).build());
        catalog.add(new PackBuilder(PACK, "hall_2", "Hall of Fame 5%", R.drawable.pack_hall, 5000, PackCategory.SPECIAL_PACK, true, CellValue.ofPercent(HALL, 5), 3, ratingsOf(75, 80, 82, 84, 87)).setFilterThreshold(0.05F, CardFilter.hall).setRating85Count(3).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_hall", "Hall of Fame Pick", R.drawable.pick_hall, 11000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(HALL, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().setRttkCount(3).build());
        catalog.add(new PackBuilder(PACK, "preorder_icon", "Preorder Icon Pack", R.drawable.pack_icon_preorder, 70000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(PREORDER_ICON, 1), 3, ratingsOf(84, 85, 86, 87, 88)).setPreorderIconCount(1).setRating85Count(8).build());
        catalog.add(new PackBuilder(PACK, "preorder_icon_2", "Preorder Icon 5%", R.drawable.pack_icon_preorder, 8000, PackCategory.SPECIAL_PACK, true, CellValue.ofPercent(PREORDER_ICON, 5), 3, ratingsOf(75, 80, 82, 84, 87)).setFilterThreshold(0.05F, CardFilter.preorderIcon).setRating85Count(3).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_preorder_icon", "Preorder Icon Pick", R.drawable.pick_preorder, 120000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(PREORDER_ICON, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().setPreorderIconCount(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_free", "Bronze Pick", R.drawable.pick_bronze, 0, PackCategory.PLAYER_PICK, false, CellValue.ofCount(BRONZE, 5), 3, ratingsOf(70, 71, 72, 73, 74)).setBothGenders().setGroupCount(5).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_silver", "Silver Pick", R.drawable.pick_silver, 0, PackCategory.PLAYER_PICK, false, CellValue.ofCount(SILVER, 5), 3, ratingsOf(70, 71, 72, 73, 74)).setBothGenders().setAnyMinRatingCount(5).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_gold", "Gold Pick", R.drawable.pick_gold, 4000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 5), 3, ratingsOf(75, 77, 79, 81, 83)).setBothGenders().setRating85Count(5).build());
        // Black Friday and Cyber Monday differ only in key, name and drawable; they pass the
        // duplicate check only because their keys differ.
        catalog.add(new PackBuilder(PACK, "black_friday", "Black Friday Pack", R.drawable.pack_black_friday_pack, 50000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(86, 87, 88, 89, 90)).setRatingRange(86, 1).setRating85Count(9).build());
        catalog.add(new PackBuilder(PACK, "cyber_monday", "Cyber Monday Pack", R.drawable.pack_cyber_monday_pack, 50000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(86, 87, 88, 89, 90)).setRatingRange(86, 1).setRating85Count(9).build());
        // The key 83+ads is distinct from the 83+ key further down, which is why both entries can
        // share a name and drawable.
        catalog.add(new PackBuilder(PACK, "83+ads", "83+ Pack", R.drawable.pack_83, 0, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 1), 3, ratingsOf(83, 84, 85, 86, 87)).setAdsPack().setRatingRange(83, 1).setRating85Count(1).setAnyMinRatingCount(8).build());
        catalog.add(new PackBuilder(PACK, "84+ads", "84+ Pack", R.drawable.pack_84, 0, PackCategory.PLUS_PACK, false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(84, 85, 86, 87, 88)).setAdsPack().setRatingRange(84, 1).setRating85Count(1).setAnyMinRatingCount(8).build());
        catalog.add(new PackBuilder(PACK, "club_ads", "Club Pack", R.drawable.pack_club_pack, 0, PackCategory.SPECIAL_PACK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(75, 80, 82, 84, 87)).setAdsPack().setClubCount(1).setRating85Count(2).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PACK, "rate_app_pack", "Rate App 86+ Pack", R.drawable.pack_rate_app, 0, PackCategory.CLASSIC_PACK, false, CellValue.ofCount(GOLD, 9), 3, ratingsOf(86, 87, 88, 89, 90)).setRateAppPack().setBothGenders().setRatingRange(86, 1).setRating85Count(9).build());
        catalog.add(new PackBuilder(PACK, "insta", "Instagram 86+ Pack", R.drawable.pack_insta, 0, PackCategory.CLASSIC_PACK, false, CellValue.ofCount(GOLD, 9), 3, ratingsOf(86, 87, 88, 89, 90)).setInstaPack().setBothGenders().setRatingRange(86, 1).setRating85Count(9).build());
        // Each Pick N+ entry passes N both as its lowest rating and to addMinRatingRequirement.
        // From Pick 82+ down, the ratings step by two (82, 84, 86, 88, 90); Pick 79+ and 78+ go
        // back to steps of one.
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_85", "Pick 85+", R.drawable.pick_85, 70000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(85, 86, 87, 88, 89)).setBothGenders().addMinRatingRequirement(85).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_84", "Pick 84+", R.drawable.pick_84, 50000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(84, 85, 86, 87, 88)).setBothGenders().addMinRatingRequirement(84).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_83", "Pick 83+", R.drawable.pick_83, 35000, PackCategory.PLAYER_PICK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(83, 84, 85, 86, 87)).setBothGenders().addMinRatingRequirement(83).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_82", "Pick 82+", R.drawable.pick_82, 25000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(82, 84, 86, 88, 90)).setBothGenders().addMinRatingRequirement(82).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_81", "Pick 81+", R.drawable.pick_81, 12000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(81, 83, 85, 87, 89)).setBothGenders().addMinRatingRequirement(81).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_80", "Pick 80+", R.drawable.pick_80, 7000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 3, ratingsOf(80, 82, 84, 86, 88)).setBothGenders().addMinRatingRequirement(80).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_79", "Pick 79+", R.drawable.pick_79, 5000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 1, ratingsOf(79, 80, 81, 82, 83)).setBothGenders().addMinRatingRequirement(79).setRating85Count(3).build());
        catalog.add(new PackBuilder(PLAYER_PICK, "pick_78", "Pick 78+", R.drawable.pick_78, 4000, PackCategory.PLAYER_PICK, false, CellValue.ofCount(GOLD, 3), 1, ratingsOf(78, 79, 80, 81, 82)).setBothGenders().addMinRatingRequirement(78).setRating85Count(3).build());
        catalog.add(new PackBuilder(PACK, "icon_pack", "Icon Pack", R.drawable.pack_icon_pack, 70000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(ICON, 1), 3, ratingsOf(85, 88, 89, 90, 91)).setLegendCount(1).setRating85Count(6).setAnyMinRatingCount(2).build());
        catalog.add(new PackBuilder(PACK, "gold_club", "Gold Club Pack", R.drawable.pack_club_pack, 5000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 1), 2, ratingsOf(75, 76, 77, 78, 79)).setClubCount(1).setRating85Count(1).setAnyMinRatingCount(1).setGroupCount(6).build());
        catalog.add(new PackBuilder(PACK, "silver_club", "Silver Club Pack", R.drawable.pack_silver_club_pack, 4000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 2), 2, ratingsOf(75, 76, 77, 78, 79)).setBadgeCount(1).setRating85Count(2).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PACK, "bronze_club", "Bronze Club Pack", R.drawable.pack_bronze_club_pack, 2000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 1), 2, ratingsOf(75, 76, 77, 78, 79)).setBadgeCount3(1).setRating85Count(1).setAnyMinRatingCount(1).setGroupCount(6).build());
        catalog.add(new PackBuilder(PACK, "club", "Club Pack", R.drawable.pack_club_pack, 8000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(75, 76, 77, 78, 79)).setBadgeCount2(1).setRating85Count(3).setAnyMinRatingCount(3).setGroupCount(2).build());
        // Each N+ pack calls setRatingRange(N, 1) with N equal to its lowest slot rating, 87 down
        // to 80 here and 88 in the 88+ pack above.
        catalog.add(new PackBuilder(PACK, "87+", "87+ Pack", R.drawable.pack_87, 110000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(87, 88, 89, 90, 91)).setRatingRange(87, 1).setRating85Count(9).build());
        catalog.add(new PackBuilder(PACK, "86+", "86+ Pack", R.drawable.pack_86, 80000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(86, 87, 88, 89, 90)).setRatingRange(86, 1).setRating85Count(9).build());
        catalog.add(new PackBuilder(PACK, "85+", "85+ Pack", R.drawable.pack_85, 40000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 3), 3, ratingsOf(85, 86, 87, 88, 89)).setRatingRange(85, 1).setRating85Count(3).setAnyMinRatingCount(6).build());
        catalog.add(new PackBuilder(PACK, "84+", "84+ Pack", R.drawable.pack_84, 25000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 2), 3, ratingsOf(84, 85, 86, 87, 88)).setRatingRange(84, 1).setRating85Count(2).setAnyMinRatingCount(7).build());
        catalog.add(new PackBuilder(PACK, "83+", "83+ Pack", R.drawable.pack_83, 20000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 1), 3, ratingsOf(83, 84, 85, 86, 87)).setRatingRange(83, 1).setRating85Count(1).setAnyMinRatingCount(8).build());
        catalog.add(new PackBuilder(PACK, "82+", "82+ Pack", R.drawable.pack_82, 15000, PackCategory.PLUS_PACK, false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(82, 83, 84, 85, 86)).setRatingRange(82, 1).setRating85Count(1).setAnyMinRatingCount(8).build());
        catalog.add(new PackBuilder(PACK, "81+", "81+ Pack", R.drawable.pack_81, 10000, PackCategory.PLUS_PACK, false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(81, 82, 83, 84, 85)).setRatingRange(81, 1).setRating85Count(1).setAnyMinRatingCount(8).build());
        catalog.add(new PackBuilder(PACK, "80+", "80+ Pack", R.drawable.pack_80, 7000, PackCategory.PLUS_PACK, false, CellValue.ofCount(GOLD, 1), 2, ratingsOf(80, 81, 82, 83, 84)).setRatingRange(80, 1).setRating85Count(1).setAnyMinRatingCount(4).setGroupCount(4).build());
        catalog.add(new PackBuilder(PACK, "allgold", "All Gold", R.drawable.pack_gold, 12000, PackCategory.SPECIAL_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(75, 77, 79, 81, 83)).setRating85Count(9).build());
        // The All N+ packs share ratings 85 to 89 and differ in which setRatingNNCount they call
        // with 9; only All 81+ and All 80+ call setBothGenders.
        catalog.add(new PackBuilder(PACK, "all_83", "All 83+", R.drawable.pack_all_83_pack, 200000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(85, 86, 87, 88, 89)).setRating83Count(9).build());
        catalog.add(new PackBuilder(PACK, "all_82", "All 82+", R.drawable.pack_all_82_pack, 100000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(85, 86, 87, 88, 89)).setRating82Count(9).build());
        catalog.add(new PackBuilder(PACK, "all_81", "All 81+", R.drawable.pack_all_81_pack, 55000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(85, 86, 87, 88, 89)).setBothGenders().setRating81Count(9).build());
        catalog.add(new PackBuilder(PACK, "all_80", "All 80+", R.drawable.pack_all_80_pack, 30000, PackCategory.PLUS_PACK, true, CellValue.ofCount(GOLD, 9), 3, ratingsOf(85, 86, 87, 88, 89)).setBothGenders().setRating80Count(9).build());
        // PackCatalog2's packs are inserted at this point, so in list order they sit between All
        // 80+ and the four role packs. They also go through the same checks and the same price
        // total below.
        catalog.addAll(PackCatalog2.buildPacks());
        // The four role packs differ in which addFilterRequirement variant they call, and all use
        // setBadgeThreshold(0.05F, CardFilter2.always); only the Defenders pack has no
        // setGroupCount.
        catalog.add(new PackBuilder(PACK, "attacker",    "Forwards Pack",    R.drawable.pack_stpack,  4000, PackCategory.SPECIAL_PACK  , false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(75, 76, 77, 78, 79)).addFilterRequirement().setRating85Count(2).setAnyMinRatingCount(3).setGroupCount(4).setBadgeThreshold(0.05F, CardFilter2.always).build());
        catalog.add(new PackBuilder(PACK, "midfielder",  "Midfielders Pack", R.drawable.pack_midpack, 4000, PackCategory.SPECIAL_PACK  , false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(75, 76, 77, 78, 79)).addFilterRequirement4().setRating85Count(2).setAnyMinRatingCount(3).setGroupCount(4).setBadgeThreshold(0.05F, CardFilter2.always).build());
        catalog.add(new PackBuilder(PACK, "goalkeeper",  "Goalkeepers Pack", R.drawable.pack_gkpack,  3000, PackCategory.SPECIAL_PACK  , false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(75, 76, 77, 78, 79)).addFilterRequirement3().setRating85Count(1).setAnyMinRatingCount(4).setGroupCount(4).setBadgeThreshold(0.05F, CardFilter2.always).build());
        catalog.add(new PackBuilder(PACK, "defender",    "Defenders Pack",   R.drawable.pack_defpack, 4000, PackCategory.SPECIAL_PACK  , false, CellValue.ofCount(GOLD, 1), 3, ratingsOf(75, 76, 77, 78, 79)).addFilterRequirement2().setRating85Count(1).setAnyMinRatingCount(8).setBadgeThreshold(0.05F, CardFilter2.always).build());

        // packsMap serves both as the duplicate detector and as the lookup passed to
        // CardRatingLoader. The price total is accumulated in a long.
        Map<String, PackConfig> packsMap = new HashMap<>();
        long packPriceControl = 0;
        for (PackConfig pack : catalog) {
            // Keys are compared across the whole list, including PackCatalog2's entries, so a key
            // reused in either source stops the build.
            if (packsMap.containsKey(pack.key)) {
                throw new RuntimeException("Duplicate code:" + pack.key);
            }
            // Rejects a pack with fewer than five card slots; five or more passes.
            if (pack.getCards().size() < 5) {
                throw new RuntimeException("pack.getChancesList().size() != 5");
            }
            // A getPrice of zero passes; only negative values throw.
            if (pack.getPrice() < 0) {
                throw new RuntimeException("price minus");
            }
            // cardTotal is checked against a fixed ceiling: a total above it throws, and one equal
            // to it passes.
            if (pack.cardTotal > 102.32) {
                throw new RuntimeException("too many");
            }
            // Only packs that passed every check above reach this point, so the total counts each
            // entry once.
            packPriceControl += pack.getPrice();
            packsMap.put(pack.key, pack);
        }

        // Guards against accidental price edits
        if (packPriceControl != 2320000) {
            // Adding, removing or repricing any pack here or in PackCatalog2 changes the sum, so
            // the constant has to change with it or class initialisation fails.
            throw new RuntimeException("packPriceControl == [" + packPriceControl + "]");
        }

        // Runs only after every pack has passed the checks. It receives the same PackConfig
        // references held in the returned list, keyed by pack key.
        CardRatingLoader.applyWeights(packsMap);
        return catalog;
    }
}
