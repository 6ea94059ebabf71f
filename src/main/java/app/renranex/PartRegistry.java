/*
 * Builds a fixed catalog of avatar and equipment parts once, when the class is first initialized,
 * and answers lookups against it. The static block constructs every part into a local list, then
 * hands each one to register, which stores it in one insertion-ordered map keyed by the part's
 * name and stops initialization on a repeated name. After that block finishes, nothing here writes
 * to the map again; every public method only reads it. Callers can fetch a part by name, by
 * numeric id within a part type, or as filtered lists by type or by how a part's bonus total
 * compares with a level computed from experience.
 */
package app.renranex;

import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;
import com.solvenix.smoqgames27.renraNex.RenraNexPartType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract so it cannot be instantiated with new, and it has no instance members, so
 * every use goes through its static methods. The first such call triggers the static initializer,
 * which fills the map. If that initializer throws, for example through register on a repeated
 * name, the JVM reports an ExceptionInInitializerError on that first use and a
 * NoClassDefFoundError on any later use of the class.
 */
public abstract class PartRegistry {

    /**
     * Keyed by each part's name. LinkedHashMap keeps insertion order, so every scan below visits
     * parts in the order of the parts.add calls in the static block. Reordering those calls
     * changes the order of the returned lists and which entry a first-match lookup returns. This
     * declaration must stay above the static block: static initializers run in textual order, and
     * if it were moved below, register would find the map still null and throw a
     * NullPointerException. Because the map uses a raw type, every read casts to RenraNexPart.
     * Only register writes to the map and it only stores RenraNexPart values, so those casts
     * always hold.
     */
    private static Map partsByKey = new LinkedHashMap();

    static {
        // Every part is built into this list first and registered only afterwards. If a
        // constructor throws partway through, nothing has been registered yet. Registration then
        // follows list order, which becomes the map's iteration order and so the order of every
        // list this class returns.
        List<RenraNexPart> parts = new ArrayList<>();

        // BALL
        parts.add(new RenraNexPart(0, "BALL1", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball))));
        // The ball entries use the seven-argument constructor: id, name, type, a one-element
        // drawable list, an int, a list of RenraNexBonus, and a display label. Their DRI_REF
        // amounts fall by one per entry, from 30 at id 1 down to 1 at id 30. For example, if
        // sumBonuses reports 30 for this part, getPartsMatchingRating keeps it only for levels 96
        // through 103.
        parts.add(new RenraNexPart(1, "BALL_WC_2022_F", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc2022_final)), 8, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.DRI_REF)), "2022 WC Final"));
        // The name and the id are independent. BALLUCL23 has partId 2, so getPartByKey needs
        // "BALLUCL23" while getPartByIdAndType needs 2 with BALL; digits inside a name say nothing
        // about the id.
        parts.add(new RenraNexPart(2, "BALLUCL23", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2023_final)), 67890, Arrays.asList(new RenraNexBonus(29, RenraNexBonusType.DRI_REF)), "2023 UCL Final"));
        parts.add(new RenraNexPart(3, "BALL25", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2022_final)), 67890, Arrays.asList(new RenraNexBonus(28, RenraNexBonusType.DRI_REF)), "2022 UCL FInal"));
        parts.add(new RenraNexPart(4, "BALL24", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_final_2021)), 67890, Arrays.asList(new RenraNexBonus(27, RenraNexBonusType.DRI_REF)), "2021 UCL Final"));
        parts.add(new RenraNexPart(5, "BALL20", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2020_final)), 67890, Arrays.asList(new RenraNexBonus(26, RenraNexBonusType.DRI_REF)), "2020 Euro Final"));
        parts.add(new RenraNexPart(6, "BALL23", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2020_final)), 67890, Arrays.asList(new RenraNexBonus(25, RenraNexBonusType.DRI_REF)), "2020 UCL Final"));
        parts.add(new RenraNexPart(7, "BALL22", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_fianl_2019)), 67890, Arrays.asList(new RenraNexBonus(24, RenraNexBonusType.DRI_REF)), "2019 UCL Final"));
        parts.add(new RenraNexPart(8, "BALL2", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc2018_final)), 30, Arrays.asList(new RenraNexBonus(23, RenraNexBonusType.DRI_REF)), "2018 WC Final"));
        parts.add(new RenraNexPart(9, "BALL21", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2018_final)), 67890, Arrays.asList(new RenraNexBonus(22, RenraNexBonusType.DRI_REF)), "2018 UCL Final"));
        parts.add(new RenraNexPart(10, "BALL6", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2017_final)), 56, Arrays.asList(new RenraNexBonus(21, RenraNexBonusType.DRI_REF)), "2017 UCL Final"));
        parts.add(new RenraNexPart(11, "BALL18", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2016_final)), 45678, Arrays.asList(new RenraNexBonus(20, RenraNexBonusType.DRI_REF)), "2016 Euro Final"));
        parts.add(new RenraNexPart(12, "BALL28", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2016_final)), 67890, Arrays.asList(new RenraNexBonus(19, RenraNexBonusType.DRI_REF)), "2016 UCL Final"));
        parts.add(new RenraNexPart(13, "BALL27", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2015_final)), 67890, Arrays.asList(new RenraNexBonus(18, RenraNexBonusType.DRI_REF)), "2015 UCL Final"));
        parts.add(new RenraNexPart(14, "BALL12", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2014_final)), 6547, Arrays.asList(new RenraNexBonus(17, RenraNexBonusType.DRI_REF)), "2014 WC Final"));
        parts.add(new RenraNexPart(15, "BALL26", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2014_final)), 67890, Arrays.asList(new RenraNexBonus(16, RenraNexBonusType.DRI_REF)), "2014 UCL Final"));
        parts.add(new RenraNexPart(16, "BALL16", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2012_final)), 3333, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.DRI_REF)), "2012 Euro Final"));
        parts.add(new RenraNexPart(17, "BALL10", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2010_final)), 564, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.DRI_REF)), "2010 WC Final"));
        parts.add(new RenraNexPart(18, "BALL14", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2008_final)), 6789, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.DRI_REF)), "2008 Euro Final"));
        parts.add(new RenraNexPart(19, "BALL8", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2006_final)), 89, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.DRI_REF)), "2006 WC Final"));
        // Ids keep counting across the two ball groups above and below this entry. Every BALL id
        // from 0 to 35 is distinct, which lets getPartByIdAndType, a first-match scan, reach each
        // ball by its id.
        parts.add(new RenraNexPart(20, "BALL_WC_2022", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc2022)), 7, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.DRI_REF)), "2022 WC"));
        parts.add(new RenraNexPart(21, "BALL19", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2020)), 68799, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.DRI_REF)), "2020 Euro"));
        parts.add(new RenraNexPart(22, "BALL30", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc2018)), 20, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.DRI_REF)), "2018 WC"));
        parts.add(new RenraNexPart(23, "BALL5", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2017)), 8, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.DRI_REF)), "2017 UCL"));
        parts.add(new RenraNexPart(24, "BALL17", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2016)), 2222, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.DRI_REF)), "2016 Euro"));
        parts.add(new RenraNexPart(25, "BALL11", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2014)), 345, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.DRI_REF)), "2014 WC"));
        parts.add(new RenraNexPart(26, "BALL29", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_final_2013)), 67890, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.DRI_REF)), "2013 UCL Final"));
        parts.add(new RenraNexPart(27, "BALL15", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2012)), 4444, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.DRI_REF)), "2012 Euro"));
        parts.add(new RenraNexPart(28, "BALL9", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2010)), 45, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.DRI_REF)), "2010 WC"));
        parts.add(new RenraNexPart(29, "BALL13", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2008)), 34, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.DRI_REF)), "2008 Euro"));
        // This entry ends the descending run with a DRI_REF amount of 1. With a single bonus of 1
        // the match window is 3.33 ± 4, so getPartsMatchingRating keeps it only for levels 0
        // through 7.
        parts.add(new RenraNexPart(30, "BALL7", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_wc_2006)), 78, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.DRI_REF)), "2006 WC"));

        // The five entries in this group reuse DRI_REF amounts 1 to 5 in a different order from
        // their ids. Two balls can therefore share the same rating window: this id-31 ball and the
        // id-29 ball both carry 2.
        parts.add(new RenraNexPart(31, "BALL31", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2024)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.DRI_REF)), "2024 Euro"));
        parts.add(new RenraNexPart(32, "BALL32", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_euro_2024_final)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.DRI_REF)), "2024 Euro Final"));
        parts.add(new RenraNexPart(33, "BALL33", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ucl_2024)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.DRI_REF)), "2024 UCL"));
        parts.add(new RenraNexPart(34, "BALL34", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_ca_2024)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.DRI_REF)), "2024 CA"));
        // This label repeats the label of the id-34 entry. That is allowed, because only the name
        // is checked for uniqueness, in register. Labels and int arguments are never compared
        // anywhere in this class.
        parts.add(new RenraNexPart(35, "BALL35", RenraNexPartType.BALL, new ArrayList<>(Arrays.asList(R.drawable.ball_copa_2024_final)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.DRI_REF)), "2024 CA"));


        // Uses the five-argument form: id, name, type, and two drawable lists, the first holding
        // pro_man_ resources and the second pro_woman_ resources. No bonus list is passed. HAND
        // and SKIN each have a single entry at id 0, so getPartsByType returns a one-element list
        // for either type.
        parts.add(new RenraNexPart(0, "HAND1", RenraNexPartType.HAND, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hand_skin, R.drawable.pro_man_hand_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hand_skin, R.drawable.pro_woman_hand))));
        // The getters in this class read only the type and partId of this entry. It never passes
        // the getPartsMatchingRating filter unless sumBonuses reports a value above zero for a
        // part built without a bonus list.
        parts.add(new RenraNexPart(0, "SKIN1", RenraNexPartType.SKIN, new ArrayList<>(Arrays.asList(R.drawable.pro_man_skin, R.drawable.pro_man)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_skin, R.drawable.pro_woman))));

        // Eyebrows
        parts.add(new RenraNexPart(0, "EYEBROWS1", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows1, R.drawable.pro_man_eyebrows_outline2)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrows1, R.drawable.pro_woman_eyebrows1_outline))));
        // Eyebrow ids run from 0 to 11 in step with the name digits minus one. Inside the first
        // list, the outline drawable's number does not always match the base drawable's; here they
        // are 2 and 1.
        parts.add(new RenraNexPart(1, "EYEBROWS2", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows2, R.drawable.pro_man_eyebrows_outline1)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrows2, R.drawable.pro_woman_eyebrows2_outline))));
        parts.add(new RenraNexPart(2, "EYEBROWS3", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows3, R.drawable.pro_man_eyebrows_outline3)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow3, R.drawable.pro_woman_eyebrow3_outline))));
        parts.add(new RenraNexPart(3, "EYEBROWS4", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows4, R.drawable.pro_man_eyebrows_outline4)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrows13, R.drawable.pro_woman_eyebrows13_outline))));
        parts.add(new RenraNexPart(4, "EYEBROWS5", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows5, R.drawable.pro_man_eyebrows_outline5)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow5, R.drawable.pro_woman_eyebrow5_outline))));
        parts.add(new RenraNexPart(5, "EYEBROWS6", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows6, R.drawable.pro_man_eyebrows_outline6)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow6, R.drawable.pro_woman_eyebrow6_outline))));
        parts.add(new RenraNexPart(6, "EYEBROWS7", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows7, R.drawable.pro_man_eyebrows_outline7)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow7, R.drawable.pro_woman_eyebrow7_outline))));
        parts.add(new RenraNexPart(7, "EYEBROWS8", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows8, R.drawable.pro_man_eyebrows_outline8)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow8, R.drawable.pro_woman_eyebrow8_outline))));
        parts.add(new RenraNexPart(8, "EYEBROWS9", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows9, R.drawable.pro_man_eyebrows_outline9)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow9, R.drawable.pro_woman_eyebrow9_outline))));
        parts.add(new RenraNexPart(9, "EYEBROWS10", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows10, R.drawable.pro_man_eyebrows_outline10)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow10, R.drawable.pro_woman_eyebrow10_outline))));
        parts.add(new RenraNexPart(10, "EYEBROWS11", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows11, R.drawable.pro_man_eyebrows_outline11)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow11, R.drawable.pro_woman_eyebrow11_outline))));
        parts.add(new RenraNexPart(11, "EYEBROWS12", RenraNexPartType.EYEBROWS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyebrows12, R.drawable.pro_man_eyebrows_outline12)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyebrow12, R.drawable.pro_woman_eyebrow12_outline))));

        // Both eye entries share the same first drawable in each list and differ only in the
        // second one. Eyes ids are 0 and 1, so getPartByIdAndType for EYES with any other id
        // returns null.
        parts.add(new RenraNexPart(0, "EYES1", RenraNexPartType.EYES, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyes_color, R.drawable.pro_man_eyes)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyes_color, R.drawable.pro_woman_eyes))));
        parts.add(new RenraNexPart(1, "EYES2", RenraNexPartType.EYES, new ArrayList<>(Arrays.asList(R.drawable.pro_man_eyes_color, R.drawable.pro_man_eyes_chinese)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_eyes_color, R.drawable.pro_woman_eyes_chinese))));


        // The first list repeats R.drawable.pustak in both positions, so the pro_man_ side of this
        // entry has no distinct drawables. BEARD1 is built the same way.
        parts.add(new RenraNexPart(0, "HAIR1", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pustak, R.drawable.pustak)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair0, R.drawable.pro_woman_hair0_outline))));
        parts.add(new RenraNexPart(1, "HAIR2", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair4, R.drawable.pro_man_hair4_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair1, R.drawable.pro_woman_hair1_outline))));
        parts.add(new RenraNexPart(2, "HAIR3", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair2, R.drawable.pro_man_hair2_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair2, R.drawable.pro_woman_hair2_outline))));
        parts.add(new RenraNexPart(3, "HAIR4", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair3, R.drawable.pro_man_hair3_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair3, R.drawable.pro_woman_hair3_outline))));
        parts.add(new RenraNexPart(4, "HAIR5", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair1, R.drawable.pro_man_hair1_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair4, R.drawable.pro_woman_hair4_outline))));
        // The HAIR ids jump from 4 to 6 here, and no HAIR entry has id 5. getPartByIdAndType(5,
        // HAIR) scans the whole map and returns null, while ids 6 through 16 sit one below the
        // digits in their names.
        parts.add(new RenraNexPart(6, "HAIR7", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair6, R.drawable.pro_man_hair6_outline)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair5, R.drawable.pro_woman_hair5_outline))));
        parts.add(new RenraNexPart(7, "HAIR8", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair7, R.drawable.pro_man_hair_outline7)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair6, R.drawable.pro_woman_hair6_outline))));
        parts.add(new RenraNexPart(8, "HAIR9", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair_outline8, R.drawable.pro_man_hair8)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair7, R.drawable.pro_woman_hair7_outline))));
        parts.add(new RenraNexPart(9, "HAIR10", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair9, R.drawable.pro_man_hair_outline9)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair8, R.drawable.pro_woman_hair8_outline))));
        parts.add(new RenraNexPart(10, "HAIR11", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair10, R.drawable.pro_man_hair_outline10)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair9, R.drawable.pro_woman_hair9_outline))));
        parts.add(new RenraNexPart(11, "HAIR12", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair11, R.drawable.pro_man_hair_outline11)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair10, R.drawable.pro_woman_hair10_outline))));
        parts.add(new RenraNexPart(12, "HAIR13", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair12, R.drawable.pro_man_hair_outline12)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair11, R.drawable.pro_woman_hair11_outline))));
        parts.add(new RenraNexPart(13, "HAIR14", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair13, R.drawable.pro_man_hair_outline13)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair12, R.drawable.pro_woman_hair12_outline))));
        parts.add(new RenraNexPart(14, "HAIR15", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair14, R.drawable.pro_man_hair_outline14)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair13, R.drawable.pro_woman_hair13_outline))));
        parts.add(new RenraNexPart(15, "HAIR16", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair15, R.drawable.pro_man_hair_outline15)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair14, R.drawable.pro_woman_hair14_outline))));
        parts.add(new RenraNexPart(16, "HAIR17", RenraNexPartType.HAIR, new ArrayList<>(Arrays.asList(R.drawable.pro_man_hair16, R.drawable.pro_man_hair_outline16)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_hair15, R.drawable.pro_woman_hair15_outline))));


        // Beards use the four-argument form with a single drawable list and no second list or
        // bonuses. This id-0 entry repeats R.drawable.pustak in both slots, matching the HAIR1
        // pattern.
        parts.add(new RenraNexPart(0, "BEARD1", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pustak, R.drawable.pustak))));
        parts.add(new RenraNexPart(1, "BEARD2", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard, R.drawable.pro_man_beard_outline))));
        parts.add(new RenraNexPart(2, "BEARD3", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard2, R.drawable.pro_man_beard_outline2))));
        parts.add(new RenraNexPart(3, "BEARD4", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard3, R.drawable.pro_man_beard_outline3))));
        parts.add(new RenraNexPart(4, "BEARD5", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard4, R.drawable.pro_man_beard_outline4))));
        parts.add(new RenraNexPart(5, "BEARD6", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard5, R.drawable.pro_man_beard_outline5))));
        parts.add(new RenraNexPart(6, "BEARD7", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard6, R.drawable.pro_man_beard_outline6))));
        parts.add(new RenraNexPart(7, "BEARD8", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard7, R.drawable.pro_man_beard_outline7))));
        parts.add(new RenraNexPart(8, "BEARD9", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard8, R.drawable.pro_man_beard_outline8))));

        // Beard ids continue without a gap from the group above, giving BEARD ids 0 through 15
        // across 16 entries.
        parts.add(new RenraNexPart(9, "BEARD10", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard9, R.drawable.pro_man_beard_outline9))));
        parts.add(new RenraNexPart(10, "BEARD11", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard10, R.drawable.pro_man_beard_outline10))));
        parts.add(new RenraNexPart(11, "BEARD12", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard11, R.drawable.pro_man_beard_outline11))));
        parts.add(new RenraNexPart(12, "BEARD13", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard12, R.drawable.pro_man_beard_outline12))));
        parts.add(new RenraNexPart(13, "BEARD14", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard13, R.drawable.pro_man_beard_outline13))));
        parts.add(new RenraNexPart(14, "BEARD15", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard14, R.drawable.pro_man_beard_outline14))));
        parts.add(new RenraNexPart(15, "BEARD16", RenraNexPartType.BEARD, new ArrayList<>(Arrays.asList(R.drawable.pro_man_beard15, R.drawable.pro_man_beard_outline15))));


        // SOCKS
        parts.add(new RenraNexPart(0, "MALE_SOCKS", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks))));
        parts.add(new RenraNexPart(1, "SOCKS_1", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_pele)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_pele)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDF7 Pelé Socks"));
        parts.add(new RenraNexPart(2, "SOCKS_2", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_mes)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_mes)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE6\uD83C\uDDF7 Messi Socks"));
        // Ids 1, 2 and 3 all carry a PAC_DIV amount of 30. After that the amount falls by one per
        // id until it reaches 1 at id 32, so the three top entries share one rating window: levels
        // 96 through 103 if sumBonuses reports 30.
        parts.add(new RenraNexPart(3, "SOCKS_3", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_cr)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_cr)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF5\uD83C\uDDF9 CR Socks"));
        parts.add(new RenraNexPart(4, "SOCKS_4", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_zidane)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_zidane)), 10, Arrays.asList(new RenraNexBonus(29, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEB\uD83C\uDDF7 Zizou Socks"));
        parts.add(new RenraNexPart(5, "SOCKS_5", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_ronaldo)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_ronaldo)), 10, Arrays.asList(new RenraNexBonus(28, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldo Socks"));
        parts.add(new RenraNexPart(6, "SOCKS_6", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_cruyff)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_cruyff)), 10, Arrays.asList(new RenraNexBonus(27, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF3\uD83C\uDDF1 Cruyff Socks"));
        parts.add(new RenraNexPart(7, "SOCKS_7", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_ronaldinho)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_ronaldinho)), 10, Arrays.asList(new RenraNexBonus(26, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldinho Socks"));
        parts.add(new RenraNexPart(8, "SOCKS_8", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_maldini)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_maldini)), 10, Arrays.asList(new RenraNexBonus(25, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEE\uD83C\uDDF9 Maldini Socks"));
        parts.add(new RenraNexPart(9, "SOCKS_9", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_van_basten)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_van_basten)), 10, Arrays.asList(new RenraNexBonus(24, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF3\uD83C\uDDF1 van Basten Socks"));
        parts.add(new RenraNexPart(10, "SOCKS_10", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_baresi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_baresi)), 10, Arrays.asList(new RenraNexBonus(23, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEE\uD83C\uDDF9 Baresi Socks"));
        parts.add(new RenraNexPart(11, "SOCKS_11", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_cafu)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_cafu)), 10, Arrays.asList(new RenraNexBonus(22, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDF7 Cafú Socks"));
        parts.add(new RenraNexPart(12, "SOCKS_12", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_henry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_henry)), 10, Arrays.asList(new RenraNexBonus(21, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEB\uD83C\uDDF7 Henry Socks"));
        parts.add(new RenraNexPart(13, "SOCKS_13", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_baggio)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_baggio)), 10, Arrays.asList(new RenraNexBonus(20, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEE\uD83C\uDDF9 Baggio Socks"));
        parts.add(new RenraNexPart(14, "SOCKS_14", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_matthaus)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_matthaus)), 10, Arrays.asList(new RenraNexBonus(19, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE9\uD83C\uDDEA Matthäus Socks"));
        parts.add(new RenraNexPart(15, "SOCKS_15", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_dalglish)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_dalglish)), 10, Arrays.asList(new RenraNexBonus(18, RenraNexBonusType.PAC_DIV)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F Dalglish Socks"));
        parts.add(new RenraNexPart(16, "SOCKS_16", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_laudrup)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_laudrup)), 10, Arrays.asList(new RenraNexBonus(17, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE9\uD83C\uDDF0 Laudrup Socks"));
        parts.add(new RenraNexPart(17, "SOCKS_17", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_drogba)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_drogba)), 10, Arrays.asList(new RenraNexBonus(16, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE8\uD83C\uDDEE Drogba Socks"));
        parts.add(new RenraNexPart(18, "SOCKS_18", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_sanchez)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_sanchez)), 10, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF2\uD83C\uDDFD Sánchez Socks"));
        parts.add(new RenraNexPart(19, "SOCKS_19", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_eto)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_eto)), 10, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE8\uD83C\uDDF2 Eto'o Socks"));
        parts.add(new RenraNexPart(20, "SOCKS_20", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_stoichkov)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_stoichkov)), 10, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDEC Stoichkov Socks"));
        parts.add(new RenraNexPart(21, "SOCKS_21", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_francescoli)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_francescoli)), 10, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDFA\uD83C\uDDFE Francescoli Socks"));
        parts.add(new RenraNexPart(22, "SOCKS_22", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_hagi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_hagi)), 10, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF7\uD83C\uDDF4 Hagi Socks"));
        parts.add(new RenraNexPart(23, "SOCKS_23", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_cech)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_cech)), 10, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE8\uD83C\uDDFF Čech Socks"));
        parts.add(new RenraNexPart(24, "SOCKS_24", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_shev)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_shevchenko)), 10, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDFA\uD83C\uDDE6 Shevchenko Socks"));
        parts.add(new RenraNexPart(25, "SOCKS_25", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_litmanen)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_litmanen)), 10, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEB\uD83C\uDDEE Litmanen Socks"));
        parts.add(new RenraNexPart(26, "SOCKS_26", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_okocha)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_okocha)), 10, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF3\uD83C\uDDEC Okocha Socks"));
        parts.add(new RenraNexPart(27, "SOCKS_27", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_harry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_harry)), 10, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE6\uD83C\uDDFA Kewell Socks"));
        parts.add(new RenraNexPart(28, "SOCKS_28", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_rush)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_rush)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.PAC_DIV)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F Rush Socks"));
        parts.add(new RenraNexPart(29, "SOCKS_29", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_nakata)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_nakata)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDEF\uD83C\uDDF5 Nakata Socks"));
        parts.add(new RenraNexPart(30, "SOCKS_30", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_vidic)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_vidic)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF7\uD83C\uDDF8 Vidić Socks"));
        parts.add(new RenraNexPart(31, "SOCKS_31", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_dudek)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_dudek)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDF5\uD83C\uDDF1 Dudek Socks"));
        // The last sock has a PAC_DIV amount of 1. Like the last ball, it matches only levels 0
        // through 7 in getPartsMatchingRating.
        parts.add(new RenraNexPart(32, "SOCKS_32", RenraNexPartType.SOCKS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_socks_kompany)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_socks_kompany)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.PAC_DIV)), "\uD83C\uDDE7\uD83C\uDDEA Belgium Socks"));

        // SHORTS
        parts.add(new RenraNexPart(0, "MALE_SHORTS", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts))));
        // The shorts repeat the sock layout with DEF_SPE bonuses. Ids 0 through 32 have the same
        // bonus amounts per id as the socks, so a sock and a shorts entry with the same id always
        // land in the same rating window.
        parts.add(new RenraNexPart(1, "SHORTS_1", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_pele)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_pele)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDF7 Pelé Shorts"));
        parts.add(new RenraNexPart(2, "SHORTS_2", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_mes)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_mes)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE6\uD83C\uDDF7 Messi Shorts"));
        parts.add(new RenraNexPart(3, "SHORTS_3", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_cr)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_cr)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF5\uD83C\uDDF9 CR Shorts"));
        parts.add(new RenraNexPart(4, "SHORTS_4", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_zidane)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_zidane)), 10, Arrays.asList(new RenraNexBonus(29, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEB\uD83C\uDDF7 Zizou Shorts"));
        parts.add(new RenraNexPart(5, "SHORTS_5", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_ronaldo9)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_ronaldo)), 10, Arrays.asList(new RenraNexBonus(28, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldo Shorts"));
        parts.add(new RenraNexPart(6, "SHORTS_6", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_cruyff)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_cruyff)), 10, Arrays.asList(new RenraNexBonus(27, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF3\uD83C\uDDF1 Cruyff Shorts"));
        parts.add(new RenraNexPart(7, "SHORTS_7", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_ronaldinho)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_ronaldinho)), 10, Arrays.asList(new RenraNexBonus(26, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldinho Shorts"));
        parts.add(new RenraNexPart(8, "SHORTS_8", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_maldini)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_maldini)), 10, Arrays.asList(new RenraNexBonus(25, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEE\uD83C\uDDF9 Maldini Shorts"));
        parts.add(new RenraNexPart(9, "SHORTS_9", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_van_basten)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_van_basten)), 10, Arrays.asList(new RenraNexBonus(24, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF3\uD83C\uDDF1 van Basten Shorts"));
        parts.add(new RenraNexPart(10, "SHORTS_10", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_baresi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_baresi)), 10, Arrays.asList(new RenraNexBonus(23, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEE\uD83C\uDDF9 Baresi Shorts"));
        parts.add(new RenraNexPart(11, "SHORTS_11", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_cafu)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_cafu)), 10, Arrays.asList(new RenraNexBonus(22, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDF7 Cafú Shorts"));
        parts.add(new RenraNexPart(12, "SHORTS_12", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_henry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_henry)), 10, Arrays.asList(new RenraNexBonus(21, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEB\uD83C\uDDF7 Henry Shorts"));
        parts.add(new RenraNexPart(13, "SHORTS_13", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_baggio)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_baggio)), 10, Arrays.asList(new RenraNexBonus(20, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEE\uD83C\uDDF9 Baggio Shorts"));
        parts.add(new RenraNexPart(14, "SHORTS_14", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_matthaus)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_matthaus)), 10, Arrays.asList(new RenraNexBonus(19, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE9\uD83C\uDDEA Matthäus Shorts"));
        parts.add(new RenraNexPart(15, "SHORTS_15", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_dalglish)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_dalglish)), 10, Arrays.asList(new RenraNexBonus(18, RenraNexBonusType.DEF_SPE)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F Dalglish Shorts"));
        parts.add(new RenraNexPart(16, "SHORTS_16", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_laudrup)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_laudrup)), 10, Arrays.asList(new RenraNexBonus(17, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE9\uD83C\uDDF0 Laudrup Shorts"));
        parts.add(new RenraNexPart(17, "SHORTS_17", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_drogba)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_drogba)), 10, Arrays.asList(new RenraNexBonus(16, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE8\uD83C\uDDEE Drogba Shorts"));
        parts.add(new RenraNexPart(18, "SHORTS_18", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_sanchez)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_sanchez)), 10, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF2\uD83C\uDDFD Sánchez Shorts"));
        parts.add(new RenraNexPart(19, "SHORTS_19", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_eto)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_eto)), 10, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE8\uD83C\uDDF2 Eto'o Shorts"));
        parts.add(new RenraNexPart(20, "SHORTS_20", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_stoich)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_stoichkov)), 10, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDEC Stoichkov Shorts"));
        parts.add(new RenraNexPart(21, "SHORTS_21", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_francescoli)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_francescoli)), 10, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDFA\uD83C\uDDFE Francescoli Shorts"));
        parts.add(new RenraNexPart(22, "SHORTS_22", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_hagi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_hagi)), 10, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF7\uD83C\uDDF4 Hagi Shorts"));
        parts.add(new RenraNexPart(23, "SHORTS_23", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_cech)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_cech)), 10, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE8\uD83C\uDDFF Čech Shorts"));
        parts.add(new RenraNexPart(24, "SHORTS_24", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_shev)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_shevchenko)), 10, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDFA\uD83C\uDDE6 Shevchenko Shorts"));
        parts.add(new RenraNexPart(25, "SHORTS_25", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_litmanen)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_litmanen)), 10, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEB\uD83C\uDDEE Litmanen Shorts"));
        parts.add(new RenraNexPart(26, "SHORTS_26", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_okocha)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_okocha)), 10, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF3\uD83C\uDDEC Okocha Shorts"));
        parts.add(new RenraNexPart(27, "SHORTS_27", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_harry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_harry)), 10, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE6\uD83C\uDDFA Kewell Shorts"));
        parts.add(new RenraNexPart(28, "SHORTS_28", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_rush)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_rush)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.DEF_SPE)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F Rush Shorts"));
        parts.add(new RenraNexPart(29, "SHORTS_29", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_nakata)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_nakata)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDEF\uD83C\uDDF5 Nakata Shorts"));
        parts.add(new RenraNexPart(30, "SHORTS_30", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_vidic)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_vidic)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF7\uD83C\uDDF8 Vidić Shorts"));
        parts.add(new RenraNexPart(31, "SHORTS_31", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_dudek)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_dudek)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDF5\uD83C\uDDF1 Dudek Shorts"));
        // The amount of 1 here gives 3.33 × 1 = 3.33. The strict comparisons then keep levels
        // above −0.67 and below 7.33, which means 0 through 7.
        parts.add(new RenraNexPart(32, "SHORTS_32", RenraNexPartType.SHORTS, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shorts_kompany)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shorts_kompany)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.DEF_SPE)), "\uD83C\uDDE7\uD83C\uDDEA Belgium Shorts"));

        // JERSEY
        parts.add(new RenraNexPart(0, "MALE_JERSEY", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_short)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_short))));
        // The jerseys follow the same pattern with PHY_POS bonuses: 30 for ids 1 to 3, then one
        // less per id. Only the type and the name prefix separate a jersey from the sock or shorts
        // entry with the same id.
        parts.add(new RenraNexPart(1, "JERSEY_1", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_pele)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_pele)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDF7 Pelé Jersey"));
        parts.add(new RenraNexPart(2, "JERSEY_2", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_mes)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_short_mes)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE6\uD83C\uDDF7 Messi Jersey"));
        parts.add(new RenraNexPart(3, "JERSEY_3", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_cr)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_short_cr)), 10, Arrays.asList(new RenraNexBonus(30, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF5\uD83C\uDDF9 CR Jersey"));
        parts.add(new RenraNexPart(4, "JERSEY_4", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_zidane)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_zidane)), 10, Arrays.asList(new RenraNexBonus(29, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEB\uD83C\uDDF7 Zizou Jersey"));
        parts.add(new RenraNexPart(5, "JERSEY_5", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_ronaldo9)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_ronaldo)), 10, Arrays.asList(new RenraNexBonus(28, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldo Jersey"));
        parts.add(new RenraNexPart(6, "JERSEY_6", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_cruyff)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_cruyff)), 10, Arrays.asList(new RenraNexBonus(27, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF3\uD83C\uDDF1 Cruyff Jersey"));
        parts.add(new RenraNexPart(7, "JERSEY_7", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_ronaldinho)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_ronaldinho)), 10, Arrays.asList(new RenraNexBonus(26, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDF7 Ronaldinho Jersey"));
        parts.add(new RenraNexPart(8, "JERSEY_8", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_maldini)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_maldini)), 10, Arrays.asList(new RenraNexBonus(25, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEE\uD83C\uDDF9 Maldini Jersey"));
        parts.add(new RenraNexPart(9, "JERSEY_9", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_can_basten)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_van_basten)), 10, Arrays.asList(new RenraNexBonus(24, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF3\uD83C\uDDF1 van Basten Jersey"));
        parts.add(new RenraNexPart(10, "JERSEY_10", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_baresi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_baresi)), 10, Arrays.asList(new RenraNexBonus(23, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEE\uD83C\uDDF9 Baresi Jersey"));
        parts.add(new RenraNexPart(11, "JERSEY_11", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_cafu)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_cafu)), 10, Arrays.asList(new RenraNexBonus(22, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDF7 Cafú Jersey"));
        parts.add(new RenraNexPart(12, "JERSEY_12", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_henry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_henry)), 10, Arrays.asList(new RenraNexBonus(21, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEB\uD83C\uDDF7 Henry Jersey"));
        parts.add(new RenraNexPart(13, "JERSEY_13", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_baggio)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_baggio)), 10, Arrays.asList(new RenraNexBonus(20, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEE\uD83C\uDDF9 Baggio Jersey"));
        parts.add(new RenraNexPart(14, "JERSEY_14", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_matthaus)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_matthaus)), 10, Arrays.asList(new RenraNexBonus(19, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE9\uD83C\uDDEA Matthäus Jersey"));
        parts.add(new RenraNexPart(15, "JERSEY_15", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_dalglish)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_dalglish)), 10, Arrays.asList(new RenraNexBonus(18, RenraNexBonusType.PHY_POS)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F Dalglish Jersey"));
        parts.add(new RenraNexPart(16, "JERSEY_16", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_laudrup)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_laudrup)), 10, Arrays.asList(new RenraNexBonus(17, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE9\uD83C\uDDF0 Laudrup Jersey"));
        parts.add(new RenraNexPart(17, "JERSEY_17", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_drogba)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_drogba)), 10, Arrays.asList(new RenraNexBonus(16, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE8\uD83C\uDDEE Drogba Jersey"));
        parts.add(new RenraNexPart(18, "JERSEY_18", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_sanchez)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_sanchez)), 10, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF2\uD83C\uDDFD Sánchez Jersey"));
        parts.add(new RenraNexPart(19, "JERSEY_19", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_eto)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_eto)), 10, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE8\uD83C\uDDF2 Eto'o Jersey"));
        parts.add(new RenraNexPart(20, "JERSEY_20", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_stoichkov)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_stoichkov)), 10, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDEC Stoichkov Jersey"));
        parts.add(new RenraNexPart(21, "JERSEY_21", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_francescoli)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_francescoli)), 10, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.PHY_POS)), "\uD83C\uDDFA\uD83C\uDDFE Francescoli Jersey"));
        parts.add(new RenraNexPart(22, "JERSEY_22", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_hagi)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_hagi)), 10, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF7\uD83C\uDDF4 Hagi Jersey"));
        parts.add(new RenraNexPart(23, "JERSEY_23", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_cech)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_cech)), 10, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE8\uD83C\uDDFF Čech Jersey"));
        parts.add(new RenraNexPart(24, "JERSEY_24", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_shev)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_shevchenko)), 10, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.PHY_POS)), "\uD83C\uDDFA\uD83C\uDDE6 Shevchenko Jersey"));
        parts.add(new RenraNexPart(25, "JERSEY_25", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_litmanen)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_litmanen)), 10, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEB\uD83C\uDDEE Litmanen Jersey"));
        parts.add(new RenraNexPart(26, "JERSEY_26", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_okocha)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_okocha)), 10, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF3\uD83C\uDDEC Okocha Jersey"));
        parts.add(new RenraNexPart(27, "JERSEY_27", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_harry)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_harry)), 10, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE6\uD83C\uDDFA Kewell Jersey"));
        parts.add(new RenraNexPart(28, "JERSEY_28", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_rush)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_rush)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.PHY_POS)), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F Rush Jersey"));
        parts.add(new RenraNexPart(29, "JERSEY_29", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_nakata)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_nakata)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.PHY_POS)), "\uD83C\uDDEF\uD83C\uDDF5 Nakata Jersey"));
        parts.add(new RenraNexPart(30, "JERSEY_30", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_vidic)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_vidic)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF7\uD83C\uDDF8 Vidić Jersey"));
        parts.add(new RenraNexPart(31, "JERSEY_31", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_dudek)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_dudek)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.PHY_POS)), "\uD83C\uDDF5\uD83C\uDDF1 Dudek Jersey"));
        // This is the last jersey entry. With it, SOCKS, SHORTS and JERSEY each hold 33 entries,
        // ids 0 through 32.
        parts.add(new RenraNexPart(32, "JERSEY_32", RenraNexPartType.JERSEY, new ArrayList<>(Arrays.asList(R.drawable.pro_man_shirt_kompany)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_shirt_kompany)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.PHY_POS)), "\uD83C\uDDE7\uD83C\uDDEA Belgium Jersey"));

        // SHOES
        parts.add(new RenraNexPart(0, "MALE_SHOES", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_classic, R.drawable.shoe2_classic_shoe))));
        // Shoes use one drawable list with two resources and no second list. This first
        // bonus-carrying shoe has only SHO_HAN 1. From the next entry on, each shoe carries
        // SHO_HAN and PAS_KIC together, and they rise in turn: one amount goes up by one, then the
        // other does.
        parts.add(new RenraNexPart(1, "MALE_SHOES2", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_copa_pure, R.drawable.shoe2_adidas_copa_pure)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.SHO_HAN)), "Copa Pure"));
        // Two bonuses are passed here. getPartsMatchingRating compares only the value sumBonuses
        // returns, so the way these two amounts combine in that method decides the window; the
        // window itself is computed the same way for every part.
        parts.add(new RenraNexPart(2, "SHOES3", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_x_speedportal_black, R.drawable.shoe2_adidas_x_speedportal_black)), 10, Arrays.asList(new RenraNexBonus(1, RenraNexBonusType.SHO_HAN), new RenraNexBonus(1, RenraNexBonusType.PAS_KIC)), "Speedportal"));
        // The pairs step as (1,1), (2,1), (2,2), (3,2) and so on. For ids from 2 upward, the first
        // amount is id / 2 + (id % 2 == 1 ? 1 : 0) and the second is id / 2. For id 3: 3 / 2 = 1,
        // plus 1 because id 3 is odd, gives SHO_HAN 2, and 3 / 2 = 1 gives PAS_KIC 1, matching
        // this entry.
        parts.add(new RenraNexPart(3, "SHOES4", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_speedportalwhite, R.drawable.shoe2_speedportal_white)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.SHO_HAN), new RenraNexBonus(1, RenraNexBonusType.PAS_KIC)), "Speedportal"));
        parts.add(new RenraNexPart(4, "SHOES5", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_speedportalgreen, R.drawable.shoe2_speedportal_green)), 10, Arrays.asList(new RenraNexBonus(2, RenraNexBonusType.SHO_HAN), new RenraNexBonus(2, RenraNexBonusType.PAS_KIC)), "Speedportal"));
        parts.add(new RenraNexPart(5, "SHOES6", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_puma_future_ultimate, R.drawable.shoe2_puma_future_ultimate)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.SHO_HAN), new RenraNexBonus(2, RenraNexBonusType.PAS_KIC)), "Future Ultimate"));
        parts.add(new RenraNexPart(6, "SHOES7", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_copa_pure_black, R.drawable.shoe2_adidas_copa_pure_black)), 10, Arrays.asList(new RenraNexBonus(3, RenraNexBonusType.SHO_HAN), new RenraNexBonus(3, RenraNexBonusType.PAS_KIC)), "Copa Pure"));
        parts.add(new RenraNexPart(7, "SHOES8", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_puma_ultra_ultimate_greeen, R.drawable.shoe2_puma_ultra_ultimate_green)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.SHO_HAN), new RenraNexBonus(3, RenraNexBonusType.PAS_KIC)), "Ultra Ultimate"));
        parts.add(new RenraNexPart(8, "SHOES9", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_mercurial_vapor_14, R.drawable.shoe2_nike_mercurial_vapor_14)), 10, Arrays.asList(new RenraNexBonus(4, RenraNexBonusType.SHO_HAN), new RenraNexBonus(4, RenraNexBonusType.PAS_KIC)), "Vapor 14"));
        parts.add(new RenraNexPart(9, "SHOES10", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_11_rpo, R.drawable.shoe2_adidas_11_rpo)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.SHO_HAN), new RenraNexBonus(4, RenraNexBonusType.PAS_KIC)), "11 Pro"));
        parts.add(new RenraNexPart(10, "SHOES11", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_puma_future_ultimate_blue, R.drawable.shoe2_puma_future_ultimate_blue)), 10, Arrays.asList(new RenraNexBonus(5, RenraNexBonusType.SHO_HAN), new RenraNexBonus(5, RenraNexBonusType.PAS_KIC)), "Future Ultimate"));
        parts.add(new RenraNexPart(11, "SHOES12", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_phantom_gx_blue, R.drawable.shoe2_nike_phantom_gx_blue)), 10, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.SHO_HAN), new RenraNexBonus(5, RenraNexBonusType.PAS_KIC)), "Phantom GX"));
        parts.add(new RenraNexPart(12, "SHOES13", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_copa_pure_orange, R.drawable.shoe2_adidas_copa_pure_orange)), 10, Arrays.asList(new RenraNexBonus(6, RenraNexBonusType.SHO_HAN), new RenraNexBonus(6, RenraNexBonusType.PAS_KIC)), "Copa Pure"));
        parts.add(new RenraNexPart(13, "SHOES14", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_superfly, R.drawable.shoe2_superlfy)), 10, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.SHO_HAN), new RenraNexBonus(6, RenraNexBonusType.PAS_KIC)), "Superlfy"));
        parts.add(new RenraNexPart(14, "SHOES15", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_puma_ultra_ultimate, R.drawable.shoe2_puma_ultra_ultimate)), 10, Arrays.asList(new RenraNexBonus(7, RenraNexBonusType.SHO_HAN), new RenraNexBonus(7, RenraNexBonusType.PAS_KIC)), "Ultra Ultimate"));
        parts.add(new RenraNexPart(15, "SHOES16", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_x_crazyfast_salah, R.drawable.shoe2_adidas_x_crazyfast_salah)), 10, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.SHO_HAN), new RenraNexBonus(7, RenraNexBonusType.PAS_KIC)), "Crazyfast"));
        parts.add(new RenraNexPart(16, "SHOES17", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_superfly_yellow, R.drawable.shoe2_superlfy_yellow)), 10, Arrays.asList(new RenraNexBonus(8, RenraNexBonusType.SHO_HAN), new RenraNexBonus(8, RenraNexBonusType.PAS_KIC)), "Superfly"));
        parts.add(new RenraNexPart(17, "SHOES18", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_superfly_pinkblue, R.drawable.shoe2_superlfy_pink_blue)), 10, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.SHO_HAN), new RenraNexBonus(8, RenraNexBonusType.PAS_KIC)), "Superfly"));
        parts.add(new RenraNexPart(18, "SHOES19", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_phantom_gx_pink, R.drawable.shoe2_nike_phantom_gx_pink)), 10, Arrays.asList(new RenraNexBonus(9, RenraNexBonusType.SHO_HAN), new RenraNexBonus(9, RenraNexBonusType.PAS_KIC)), "Phantom GX"));
        parts.add(new RenraNexPart(19, "SHOES20", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_x_speedportal, R.drawable.shoe2_adidas_x_speedportal)), 10, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.SHO_HAN), new RenraNexBonus(9, RenraNexBonusType.PAS_KIC)), "Speedportal"));
        parts.add(new RenraNexPart(20, "SHOES21", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_puma_ultra_ultimate_orange, R.drawable.shoe2_puma_ultra_ultimate_orange)), 10, Arrays.asList(new RenraNexBonus(10, RenraNexBonusType.SHO_HAN), new RenraNexBonus(10, RenraNexBonusType.PAS_KIC)), "Ultra Ultimate"));
        parts.add(new RenraNexPart(21, "SHOES22", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_speedportal, R.drawable.shoe2_speedportal)), 10, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.SHO_HAN), new RenraNexBonus(10, RenraNexBonusType.PAS_KIC)), "Speedportal"));
        parts.add(new RenraNexPart(22, "SHOES23", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_superfly_copper, R.drawable.shoe2_superlfy_copper)), 10, Arrays.asList(new RenraNexBonus(11, RenraNexBonusType.SHO_HAN), new RenraNexBonus(11, RenraNexBonusType.PAS_KIC)), "Superfly"));
        parts.add(new RenraNexPart(23, "SHOES24", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_turtle, R.drawable.shoe2_turtle)), 10, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.SHO_HAN), new RenraNexBonus(11, RenraNexBonusType.PAS_KIC)), "Superfly"));
        parts.add(new RenraNexPart(24, "SHOES25", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_mercurial_superfly_9_km, R.drawable.shoe2_nike_mercurial_superfly_9_km)), 10, Arrays.asList(new RenraNexBonus(12, RenraNexBonusType.SHO_HAN), new RenraNexBonus(12, RenraNexBonusType.PAS_KIC)), "Superfly 9 KM"));
        parts.add(new RenraNexPart(25, "SHOES26", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_speedportal_messi, R.drawable.shoe2_speedportal_messi)), 10, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.SHO_HAN), new RenraNexBonus(12, RenraNexBonusType.PAS_KIC)), "Speedportal Messi"));
        parts.add(new RenraNexPart(26, "SHOES27", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_phantom_luna, R.drawable.shoe2_nike_phantom_luna)), 10, Arrays.asList(new RenraNexBonus(13, RenraNexBonusType.SHO_HAN), new RenraNexBonus(13, RenraNexBonusType.PAS_KIC)), "Phantom Luna"));
        parts.add(new RenraNexPart(27, "SHOES28", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_nike_phantom_gx_halaand, R.drawable.shoe2_nike_phantom_gx_halaand)), 10, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.SHO_HAN), new RenraNexBonus(13, RenraNexBonusType.PAS_KIC)), "Phantom GX"));
        parts.add(new RenraNexPart(28, "SHOES29", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_ronaldinho, R.drawable.shoe2_ronaldinho)), 10, Arrays.asList(new RenraNexBonus(14, RenraNexBonusType.SHO_HAN), new RenraNexBonus(14, RenraNexBonusType.PAS_KIC)), "Tiempo Legend"));
        parts.add(new RenraNexPart(29, "SHOES30", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_adidas_x_speedportal_messi, R.drawable.shoe2_adidas_x_speedportal_messi)), 10, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.SHO_HAN), new RenraNexBonus(14, RenraNexBonusType.PAS_KIC)), "Speedportal Messi"));
        // The last shoe carries 15 and 15. If sumBonuses adds the amounts to 30, the window is
        // 99.9 ± 4, the same levels 96 through 103 as the top ball, socks, shorts and jersey.
        parts.add(new RenraNexPart(30, "SHOES31", RenraNexPartType.SHOES, new ArrayList<>(Arrays.asList(R.drawable.shoe1_messi, R.drawable.shoe2_messi)), 10, Arrays.asList(new RenraNexBonus(15, RenraNexBonusType.SHO_HAN), new RenraNexBonus(15, RenraNexBonusType.PAS_KIC)), "Speedportal Leyenda"));


        // NOSE
        parts.add(new RenraNexPart(0, "NOSE1", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose))));
        // Noses use two one-element lists and no bonuses, with ids 0 through 11.
        parts.add(new RenraNexPart(1, "NOSE2", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose2)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose2))));
        parts.add(new RenraNexPart(2, "NOSE3", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose3)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose3))));
        parts.add(new RenraNexPart(3, "NOSE4", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose4)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose4))));
        parts.add(new RenraNexPart(4, "NOSE5", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose5)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose5))));
        parts.add(new RenraNexPart(5, "NOSE6", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose6)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose6))));
        parts.add(new RenraNexPart(6, "NOSE7", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose7)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose7))));
        parts.add(new RenraNexPart(7, "NOSE8", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose8)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose8))));
        parts.add(new RenraNexPart(8, "NOSE9", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose9)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose9))));
        parts.add(new RenraNexPart(9, "NOSE10", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose10)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose10))));
        parts.add(new RenraNexPart(10, "NOSE11", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose11)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose11))));
        // This is the last entry built. The list now holds 226 parts, and the loop below registers
        // them in exactly this order.
        parts.add(new RenraNexPart(11, "NOSE12", RenraNexPartType.NOSE, new ArrayList<>(Arrays.asList(R.drawable.pro_man_nose12)), new ArrayList<>(Arrays.asList(R.drawable.pro_woman_nose12))));

        // Registration walks the list front to back, so a repeated name makes register throw at
        // the second occurrence. Any parts earlier in the list are already in the map at that
        // point, but the failed class initialization leaves the class unusable.
        for (RenraNexPart p : parts) {
            // The key comes from the part's name field, not from the label or the id. getPartByKey
            // must be called with that exact, case-sensitive string.
            register(p.name, p);
        }
    }

    /**
     * Only the static block calls this. It checks containsKey before put because put would
     * otherwise replace an earlier part silently, and by-key lookups would then lose that part
     * without any error.
     */
    private static void register(String key, RenraNexPart renraNexPart) {
        if (partsByKey.containsKey(key)) {
            // A RuntimeException thrown here, during static initialization, becomes an
            // ExceptionInInitializerError for whoever first touched the class. The message ends
            // with the repeated key.
            throw new RuntimeException("powielony klucz:" + key);
        } else {
            // The put happens only after the key is known to be absent, so every key maps to the
            // first and only part registered under it.
            partsByKey.put(key, renraNexPart);
        }
    }


    /**
     * Returns a newly built ArrayList of every registered part whose type equals the argument, in
     * registration order. The list is empty when nothing matches. Callers may add to or remove
     * from it without changing the map, but its elements are the same RenraNexPart objects held in
     * the registry.
     */
    public static List getPartsByType(RenraNexPartType type) {
        // A fresh list is created on each call, so two calls with the same type return separate
        // lists with the same contents.
        List list = new ArrayList();

        // values() follows the LinkedHashMap's insertion order. For BALL, the result therefore
        // starts with the id-0 ball and ends with the id-35 ball.
        for (Object obj : partsByKey.values()) {
            // This cast holds because register is the only writer and takes a RenraNexPart.
            RenraNexPart part = (RenraNexPart) obj;

            // Enum constants are compared by reference. A null type argument matches only parts
            // whose getType() returns null.
            if (part.getType() == type) {
                list.add(part);
            }
        }

        // The method returns an empty list rather than null when the type has no parts, so callers
        // can iterate the result without a null check.
        return list;
    }

    /**
     * Selects parts the same way as getPartsByType, by type alone in registration order. For the
     * same type, both methods return lists with equal contents.
     */
    public static List getPartsByTypeFlagged(RenraNexPartType type, boolean female) {
        List list = new ArrayList();

        // The same insertion-order walk over every part as in getPartsByType.
        for (Object obj : partsByKey.values()) {
            RenraNexPart part = (RenraNexPart) obj;

            // The only condition for adding a part is that its type equals the argument.
            if (part.getType() == type) {
                list.add(part);
            }
        }

        // Like getPartsByType, this returns a new, possibly empty list on each call.
        return list;
    }


    /**
     * A direct hash lookup by name, unlike the id lookups below, which scan the map. An unknown
     * key returns null, so callers must check before dereferencing.
     */
    public static RenraNexPart getPartByKey(String key) {
        // The cast of a null result is legal and yields null. A non-null result is a RenraNexPart
        // because register is the only writer.
        return (RenraNexPart) partsByKey.get(key);
    }

    /**
     * Turns a numeric type id into a RenraNexPartType through getPartTypeFromId, then looks the
     * part up by id. It returns null either when the type id is not recognized or when no part of
     * that type has that id.
     */
    public static RenraNexPart getPartByIdAndTypeId(int id, int typeId) {
        // The numeric id is resolved first because getPartByIdAndType compares enum constants.
        RenraNexPartType type = RenraNexPartType.getPartTypeFromId(typeId);

        // A null type is handled here rather than passed on, so this method never scans the map
        // for an unknown type id.
        if (type != null) {
            return getPartByIdAndType(id, type);
        } else {
            // An unresolved type id gets the same null result as an id that simply has no matching
            // part, so callers cannot tell the two cases apart.
            return null;
        }
    }

    /**
     * Scans the map in insertion order and returns the first part whose type and partId both
     * match, or null if none do. Each call may walk all 226 entries. Ids repeat across types, for
     * example every type has an id 0, which is why both conditions are needed.
     */
    public static RenraNexPart getPartByIdAndType(int id, RenraNexPartType type) {
        // The scan walks the same insertion order as the list methods. Because each type's ids are
        // distinct, the first match is the only match.
        for (Object obj : partsByKey.values()) {
            RenraNexPart part = (RenraNexPart) obj;

            // Both checks are needed. Id 0 exists for BALL, HAND, SKIN, EYEBROWS, EYES, HAIR,
            // BEARD, SOCKS, SHORTS, JERSEY, SHOES and NOSE, so an id-only check would always
            // return the id-0 ball.
            if (part.getType() == type && part.partId == id) {
                // The method returns at the first match instead of finishing the loop.
                return part;
            }
        }

        // A null result means no part of this type has this id, as with HAIR id 5 or EYES id 2.
        return null;
    }

    /**
     * Converts experience into a level and returns, in registration order, every part with a
     * positive bonus total whose total, scaled by 3.33, lies strictly within 4 of that level. Only
     * experience and the parts' bonus totals take part in the selection; the two boolean arguments
     * are not read. Parts built without bonuses, such as every nose and every id-0 clothing entry,
     * pass only if sumBonuses reports a value above zero.
     */
    static public List getPartsMatchingRating(boolean userIs60m, boolean userAthleticCv, long experience) {
        // A fresh list is built on each call and may be empty, for example when the level lies
        // between windows or every bonus total is zero or below.
        List parts = new ArrayList();

        // The cast keeps only the low 32 bits of the long, so experience above Integer.MAX_VALUE
        // reaches levelForXp as a wrapped, possibly negative int.
        int lvl = LevelTables.levelForXp((int) experience);

        // Each part is tested against the same lvl value, computed once before the loop.
        for (Object obj : partsByKey.values()) {
            RenraNexPart renraNexPart = (RenraNexPart) obj;

            // keep parts whose bonus-scaled rating lies within 4 of the level
            if (renraNexPart.sumBonuses() > 0 && lvl < (3.33f * renraNexPart.sumBonuses()) + 4 && lvl > (3.33f * renraNexPart.sumBonuses()) - 4) {
                // A part reaches this point only when sumBonuses is positive and lvl lies strictly
                // between 3.33 × total − 4 and 3.33 × total + 4. For a total of 10, that is 33.3 ±
                // 4: lvl must be above 29.3 and below 37.3, so levels 30 through 37 keep the part.
                // Because lvl is an int compared as a float, each total admits about eight whole
                // levels.
                parts.add(renraNexPart);
            }
        }

        // The list holds only the parts that passed, in registration order. Neighbouring totals
        // overlap: totals of 10 and 11 share levels 33 through 37, so one level can pick up parts
        // with different totals.
        return parts;
    }


}
