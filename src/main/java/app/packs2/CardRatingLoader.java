/*
 * Writes fixed rating-to-value pairs onto pack configurations that already exist in a
 * caller-supplied map keyed by pack name. The single static method looks up each key in turn and
 * passes five rating/value pairs to that PackConfig's setItemValue, so the map's own objects are
 * changed and nothing is returned. Every listed key must already be in the map: a missing one
 * makes get return null, the next call throws NullPointerException, and the later blocks never
 * run. In every block the ratings rise while the values never rise, and all values stay between 0
 * and 1000.
 */
package app.packs2;

import java.util.Map;

/**
 * Declared abstract and holding only a static method, so it is used through the class name and
 * cannot be instantiated directly.
 */
public abstract class CardRatingLoader {
	// Assigns the per-rating values of each pack config, looked up by key.
	public static void applyWeights(Map<String,PackConfig> configMap ) {
		{
			// Each pack has its own brace block so the local name pack can be declared again. The
			// blocks run top to bottom, so if a lookup fails, every earlier pack has already been
			// updated.
			PackConfig pack = configMap.get("pick_86");
			// This is the only block with one call per line. Its ratings are the five consecutive
			// values 86 to 90, and the value falls from 1000 to 323.
			pack.setItemValue(86, 1000);
			pack.setItemValue(87, 975);
			pack.setItemValue(88, 884);
			pack.setItemValue(89, 658);
			pack.setItemValue(90, 323);
		}
		{
			// destined_glory and pick_destined_glory below use the same ratings, 84 to 88, and
			// both give 84 and 85 the full 1000. The pick block keeps higher values further up,
			// for example 880 against 467 at 86.
			PackConfig pack = configMap.get("destined_glory");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 467); pack.setItemValue(87, 231); pack.setItemValue(88, 144);
		}
		{
			// Each _2 block in this method (destined_glory_2, heroes_2, hall_2, preorder_icon_2)
			// uses the uneven ratings 75, 80, 82, 84, 87, with values close to 1000, 507, 185 and
			// 119 for the first four.
			PackConfig pack = configMap.get("destined_glory_2");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 507); pack.setItemValue(82, 184); pack.setItemValue(84, 119); pack.setItemValue(87, 30);
		}
		{
			PackConfig pack = configMap.get("pick_destined_glory");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 880); pack.setItemValue(87, 526); pack.setItemValue(88, 340);
		}
		{
			// 88+ starts at its own named rating, 88, with 1000. Its last pair, 92 with 12, is the
			// highest rating passed anywhere in this method.
			PackConfig pack = configMap.get("88+");
			pack.setItemValue(88, 1000); pack.setItemValue(89, 614); pack.setItemValue(90, 252); pack.setItemValue(91, 45); pack.setItemValue(92, 12);
		}
		{
			// pick_83_ads and pick_83 further down share ratings 83 to 87, and their values differ
			// by at most 2, for example 927 against 925 at 85.
			PackConfig pack = configMap.get("pick_83_ads");
			pack.setItemValue(83, 1000); pack.setItemValue(84, 990); pack.setItemValue(85, 927); pack.setItemValue(86, 730); pack.setItemValue(87, 568);
		}
		{
			// This block has no 1000 entry: its top value is 983 at 86, and 87 and 88 both get
			// 953.
			PackConfig pack = configMap.get("pick_icon2");
			pack.setItemValue(86, 983); pack.setItemValue(87, 953); pack.setItemValue(88, 953); pack.setItemValue(89, 754); pack.setItemValue(90, 411);
		}
		{
			PackConfig pack = configMap.get("heroes");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 810); pack.setItemValue(87, 498); pack.setItemValue(88, 200);
		}
		{
			PackConfig pack = configMap.get("heroes_2");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 506); pack.setItemValue(82, 185); pack.setItemValue(84, 120); pack.setItemValue(87, 43);
		}
		{
			// Values stay high through 87 (855) and then drop to 426 at 88.
			PackConfig pack = configMap.get("pick_heroes");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 993); pack.setItemValue(87, 855); pack.setItemValue(88, 426);
		}
		{
			PackConfig pack = configMap.get("old_totw");
			// Here 80 still gets 934 before a steep fall to 162 at 82.
			pack.setItemValue(75, 1000); pack.setItemValue(80, 934); pack.setItemValue(82, 162); pack.setItemValue(84, 70); pack.setItemValue(87, 16);
		}
		{
			PackConfig pack = configMap.get("pick_totw");
			// Values here peak at 142 and never reach 1000, and 87 and 88 both get 29.
			pack.setItemValue(84, 142); pack.setItemValue(85, 106); pack.setItemValue(86, 70); pack.setItemValue(87, 29); pack.setItemValue(88, 29);
		}

		{
			// gold, silver and bronze each use their own ratings: gold uses 75 to 84 in uneven
			// steps, silver uses 65 and then 71 to 74, and bronze uses 65, 68, 70, 72, 74.
			PackConfig pack = configMap.get("gold");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 815); pack.setItemValue(80, 482); pack.setItemValue(82, 140); pack.setItemValue(84, 72);
		}
		{
			PackConfig pack = configMap.get("silver");
			pack.setItemValue(65, 1000); pack.setItemValue(71, 948); pack.setItemValue(72, 865); pack.setItemValue(73, 695); pack.setItemValue(74, 420);
		}
		{
			PackConfig pack = configMap.get("bronze");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 633); pack.setItemValue(70, 386); pack.setItemValue(72, 199); pack.setItemValue(74, 58);
		}
		{
			PackConfig pack = configMap.get("hall");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 506); pack.setItemValue(86, 79); pack.setItemValue(87, 54); pack.setItemValue(88, 38);
		}
		{
			PackConfig pack = configMap.get("hall_2");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 510); pack.setItemValue(82, 184); pack.setItemValue(84, 119); pack.setItemValue(87, 21);
		}
		{
			PackConfig pack = configMap.get("pick_hall");
			// From 86 up every value is 0, so only 84 (1000) and 85 (828) carry a nonzero value in
			// this pack.
			pack.setItemValue(84, 1000); pack.setItemValue(85, 828); pack.setItemValue(86, 0); pack.setItemValue(87, 0); pack.setItemValue(88, 0);
		}
		{
			PackConfig pack = configMap.get("preorder_icon");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 560); pack.setItemValue(87, 276); pack.setItemValue(88, 265);
		}
		{
			PackConfig pack = configMap.get("preorder_icon_2");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 508); pack.setItemValue(82, 186); pack.setItemValue(84, 118); pack.setItemValue(87, 32);
		}
		{
			PackConfig pack = configMap.get("pick_preorder_icon");
			// 87 and 88 share 578, so the value stays flat over the last two ratings.
			pack.setItemValue(84, 1000); pack.setItemValue(85, 1000); pack.setItemValue(86, 918); pack.setItemValue(87, 578); pack.setItemValue(88, 578);
		}
		{
			PackConfig pack = configMap.get("pick_free");
			// Every value passed here is 0, which makes this the only block with no nonzero value.
			// The five calls for 70 to 74 are still made.
			pack.setItemValue(70, 0); pack.setItemValue(71, 0); pack.setItemValue(72, 0); pack.setItemValue(73, 0); pack.setItemValue(74, 0);
		}
		{
			PackConfig pack = configMap.get("pick_silver");
			// This pack begins below 1000, at 914 for rating 70.
			pack.setItemValue(70, 914); pack.setItemValue(71, 807); pack.setItemValue(72, 673); pack.setItemValue(73, 479); pack.setItemValue(74, 260);
		}
		{
			PackConfig pack = configMap.get("pick_gold");
			// pick_gold and allgold further down use the same odd ratings 75, 77, 79, 81, 83.
			// Their values split after 79, for example 393 against 596 at 81.
			pack.setItemValue(75, 1000); pack.setItemValue(77, 988); pack.setItemValue(79, 812); pack.setItemValue(81, 393); pack.setItemValue(83, 147);
		}
		{
			PackConfig pack = configMap.get("black_friday");
			// black_friday, cyber_monday, rate_app_pack, insta and 86+ all use 86 to 90, and their
			// values sit within a few points of each other, for example 718, 721, 719, 724 and 720
			// at 87.
			pack.setItemValue(86, 1000); pack.setItemValue(87, 718); pack.setItemValue(88, 527); pack.setItemValue(89, 316); pack.setItemValue(90, 129);
		}
		{
			PackConfig pack = configMap.get("cyber_monday");
			pack.setItemValue(86, 1000); pack.setItemValue(87, 721); pack.setItemValue(88, 531); pack.setItemValue(89, 319); pack.setItemValue(90, 131);
		}
		{
			PackConfig pack = configMap.get("83+ads");
			// 83+ads stays within one point of 83+ below (588 against 587 at 85). 84+ads sits up
			// to 8 below 84+ (743 against 751 at 85).
			pack.setItemValue(83, 1000); pack.setItemValue(84, 787); pack.setItemValue(85, 588); pack.setItemValue(86, 359); pack.setItemValue(87, 249);
		}
		{
			PackConfig pack = configMap.get("84+ads");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 743); pack.setItemValue(86, 454); pack.setItemValue(87, 317); pack.setItemValue(88, 226);
		}
		{
			PackConfig pack = configMap.get("club_ads");
			// This block uses the same uneven grid as the _2 blocks but loses value faster: 352 at
			// 80 against roughly 507 there.
			pack.setItemValue(75, 1000); pack.setItemValue(80, 352); pack.setItemValue(82, 95); pack.setItemValue(84, 47); pack.setItemValue(87, 12);
		}
		{
			PackConfig pack = configMap.get("rate_app_pack");
			pack.setItemValue(86, 1000); pack.setItemValue(87, 719); pack.setItemValue(88, 529); pack.setItemValue(89, 316); pack.setItemValue(90, 131);
		}
		{
			PackConfig pack = configMap.get("insta");
			pack.setItemValue(86, 1000); pack.setItemValue(87, 724); pack.setItemValue(88, 534); pack.setItemValue(89, 319); pack.setItemValue(90, 129);
		}
		{
			PackConfig pack = configMap.get("pick_85");
			// From here the pick_N blocks each start at their own rating N with 1000. pick_82,
			// pick_81 and pick_80 step two ratings at a time, and pick_85, pick_84, pick_83,
			// pick_79 and pick_78 step one.
			pack.setItemValue(85, 1000); pack.setItemValue(86, 938); pack.setItemValue(87, 809); pack.setItemValue(88, 668); pack.setItemValue(89, 449);
		}
		{
			PackConfig pack = configMap.get("pick_84");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 982); pack.setItemValue(86, 834); pack.setItemValue(87, 675); pack.setItemValue(88, 532);
		}
		{
			PackConfig pack = configMap.get("pick_83");
			pack.setItemValue(83, 1000); pack.setItemValue(84, 989); pack.setItemValue(85, 925); pack.setItemValue(86, 729); pack.setItemValue(87, 567);
		}
		{
			PackConfig pack = configMap.get("pick_82");
			pack.setItemValue(82, 1000); pack.setItemValue(84, 867); pack.setItemValue(86, 524); pack.setItemValue(88, 289); pack.setItemValue(90, 75);
		}
		{
			PackConfig pack = configMap.get("pick_81");
			pack.setItemValue(81, 1000); pack.setItemValue(83, 690); pack.setItemValue(85, 457); pack.setItemValue(87, 215); pack.setItemValue(89, 95);
		}
		{
			PackConfig pack = configMap.get("pick_80");
			pack.setItemValue(80, 1000); pack.setItemValue(82, 580); pack.setItemValue(84, 324); pack.setItemValue(86, 153); pack.setItemValue(88, 76);
		}
		{
			PackConfig pack = configMap.get("pick_79");
			pack.setItemValue(79, 1000); pack.setItemValue(80, 968); pack.setItemValue(81, 705); pack.setItemValue(82, 434); pack.setItemValue(83, 291);
		}
		{
			PackConfig pack = configMap.get("pick_78");
			pack.setItemValue(78, 1000); pack.setItemValue(79, 961); pack.setItemValue(80, 839); pack.setItemValue(81, 526); pack.setItemValue(82, 305);
		}
		{
			PackConfig pack = configMap.get("icon_pack");
			// icon_pack jumps from 85 straight to 88, so 86 and 87 get no call in this block.
			pack.setItemValue(85, 1000); pack.setItemValue(88, 788); pack.setItemValue(89, 513); pack.setItemValue(90, 238); pack.setItemValue(91, 45);
		}
		{
			PackConfig pack = configMap.get("gold_club");
			// gold_club and bronze_club differ by exactly 2 at every rating after 75. silver_club
			// and club keep clearly higher values over the same 75 to 79.
			pack.setItemValue(75, 1000); pack.setItemValue(76, 787); pack.setItemValue(77, 594); pack.setItemValue(78, 431); pack.setItemValue(79, 283);
		}
		{
			PackConfig pack = configMap.get("silver_club");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 954); pack.setItemValue(77, 836); pack.setItemValue(78, 677); pack.setItemValue(79, 490);
		}
		{
			PackConfig pack = configMap.get("bronze_club");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 789); pack.setItemValue(77, 596); pack.setItemValue(78, 429); pack.setItemValue(79, 281);
		}
		{
			PackConfig pack = configMap.get("club");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 990); pack.setItemValue(77, 934); pack.setItemValue(78, 816); pack.setItemValue(79, 633);
		}
		{
			PackConfig pack = configMap.get("87+");
			// From 87+ down to 80+, each N+ key starts at rating N with 1000 and covers the next
			// four consecutive ratings.
			pack.setItemValue(87, 1000); pack.setItemValue(88, 732); pack.setItemValue(89, 442); pack.setItemValue(90, 180); pack.setItemValue(91, 32);
		}
		{
			PackConfig pack = configMap.get("86+");
			pack.setItemValue(86, 1000); pack.setItemValue(87, 720); pack.setItemValue(88, 530); pack.setItemValue(89, 317); pack.setItemValue(90, 130);
		}
		{
			PackConfig pack = configMap.get("85+");
			pack.setItemValue(85, 1000); pack.setItemValue(86, 615); pack.setItemValue(87, 433); pack.setItemValue(88, 314); pack.setItemValue(89, 185);
		}
		{
			PackConfig pack = configMap.get("84+");
			pack.setItemValue(84, 1000); pack.setItemValue(85, 751); pack.setItemValue(86, 462); pack.setItemValue(87, 323); pack.setItemValue(88, 233);
		}
		{
			PackConfig pack = configMap.get("83+");
			pack.setItemValue(83, 1000); pack.setItemValue(84, 787); pack.setItemValue(85, 587); pack.setItemValue(86, 360); pack.setItemValue(87, 248);
		}
		{
			PackConfig pack = configMap.get("82+");
			pack.setItemValue(82, 1000); pack.setItemValue(83, 634); pack.setItemValue(84, 503); pack.setItemValue(85, 372); pack.setItemValue(86, 228);
		}
		{
			PackConfig pack = configMap.get("81+");
			pack.setItemValue(81, 1000); pack.setItemValue(82, 539); pack.setItemValue(83, 343); pack.setItemValue(84, 270); pack.setItemValue(85, 199);
		}
		{
			PackConfig pack = configMap.get("80+");
			pack.setItemValue(80, 1000); pack.setItemValue(81, 531); pack.setItemValue(82, 287); pack.setItemValue(83, 184); pack.setItemValue(84, 145);
		}
		{
			PackConfig pack = configMap.get("allgold");
			pack.setItemValue(75, 1000); pack.setItemValue(77, 999); pack.setItemValue(79, 951); pack.setItemValue(81, 596); pack.setItemValue(83, 249);
		}
		{
			PackConfig pack = configMap.get("all_83");
			// The all_ keys use ratings 85 to 89 whatever number the key carries, and none reaches
			// 1000. At 85 the value falls from block to block: 999, 983, 840, 577.
			pack.setItemValue(85, 999); pack.setItemValue(86, 981); pack.setItemValue(87, 923); pack.setItemValue(88, 826); pack.setItemValue(89, 628);
		}
		{
			PackConfig pack = configMap.get("all_82");
			pack.setItemValue(85, 983); pack.setItemValue(86, 897); pack.setItemValue(87, 772); pack.setItemValue(88, 644); pack.setItemValue(89, 448);
		}
		{
			PackConfig pack = configMap.get("all_81");
			pack.setItemValue(85, 840); pack.setItemValue(86, 658); pack.setItemValue(87, 512); pack.setItemValue(88, 399); pack.setItemValue(89, 258);
		}
		{
			PackConfig pack = configMap.get("all_80");
			pack.setItemValue(85, 577); pack.setItemValue(86, 395); pack.setItemValue(87, 287); pack.setItemValue(88, 213); pack.setItemValue(89, 130);
		}
		{
			PackConfig pack = configMap.get("england");
			// The country keys here use one of two grids. england, portugal, argentina and holland
			// use 75, 78, 80, 83, 85. italy, france, spain and brazil use 75, 80, 82, 84, 87.
			pack.setItemValue(75, 1000); pack.setItemValue(78, 708); pack.setItemValue(80, 413); pack.setItemValue(83, 99); pack.setItemValue(85, 69);
		}
		{
			PackConfig pack = configMap.get("italy");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 448); pack.setItemValue(82, 146); pack.setItemValue(84, 63); pack.setItemValue(87, 24);
		}
		{
			PackConfig pack = configMap.get("france");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 423); pack.setItemValue(82, 108); pack.setItemValue(84, 62); pack.setItemValue(87, 15);
		}
		{
			PackConfig pack = configMap.get("spain");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 313); pack.setItemValue(82, 93); pack.setItemValue(84, 45); pack.setItemValue(87, 11);
		}
		{
			PackConfig pack = configMap.get("portugal");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 638); pack.setItemValue(80, 392); pack.setItemValue(83, 75); pack.setItemValue(85, 43);
		}
		{
			PackConfig pack = configMap.get("argentina");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 538); pack.setItemValue(80, 194); pack.setItemValue(83, 37); pack.setItemValue(85, 25);
		}
		{
			PackConfig pack = configMap.get("brazil");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 413); pack.setItemValue(82, 142); pack.setItemValue(84, 70); pack.setItemValue(87, 28);
		}
		{
			PackConfig pack = configMap.get("holland");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 474); pack.setItemValue(80, 181); pack.setItemValue(83, 36); pack.setItemValue(85, 18);
		}
		{
			PackConfig pack = configMap.get("starter_england");
			// The starter_ keys use the same two grids and hold 1000 for at least the first three
			// ratings. On the grid ending at 85, 1000 runs through 83, so starter_england drops
			// only at 85, to 626.
			pack.setItemValue(75, 1000); pack.setItemValue(78, 1000); pack.setItemValue(80, 1000); pack.setItemValue(83, 1000); pack.setItemValue(85, 626);
		}
		{
			PackConfig pack = configMap.get("starter_italy");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 1000); pack.setItemValue(82, 1000); pack.setItemValue(84, 946); pack.setItemValue(87, 411);
		}
		{
			PackConfig pack = configMap.get("starter_france");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 1000); pack.setItemValue(82, 1000); pack.setItemValue(84, 887); pack.setItemValue(87, 249);
		}
		{
			PackConfig pack = configMap.get("starter_spain");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 1000); pack.setItemValue(82, 1000); pack.setItemValue(84, 725); pack.setItemValue(87, 202);
		}
		{
			PackConfig pack = configMap.get("starter_portugal");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 1000); pack.setItemValue(80, 1000); pack.setItemValue(83, 1000); pack.setItemValue(85, 541);
		}
		{
			PackConfig pack = configMap.get("starter_argentina");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 1000); pack.setItemValue(80, 1000); pack.setItemValue(83, 1000); pack.setItemValue(85, 687);
		}
		{
			PackConfig pack = configMap.get("starter_brazil");
			pack.setItemValue(75, 1000); pack.setItemValue(80, 1000); pack.setItemValue(82, 1000); pack.setItemValue(84, 850); pack.setItemValue(87, 409);
		}
		{
			PackConfig pack = configMap.get("starter_holland");
			pack.setItemValue(75, 1000); pack.setItemValue(78, 1000); pack.setItemValue(80, 1000); pack.setItemValue(83, 1000); pack.setItemValue(85, 578);
		}
		{
			PackConfig pack = configMap.get("starter_belgium");
			// starter_belgium uses the 75-to-85 grid, while the belgium key below uses 65 to 74.
			pack.setItemValue(75, 1000); pack.setItemValue(78, 1000); pack.setItemValue(80, 1000); pack.setItemValue(83, 1000); pack.setItemValue(85, 756);
		}
		{
			PackConfig pack = configMap.get("usa");
			// usa through mexico all use bronze's grid 65, 68, 70, 72, 74. The value at 74 ranges
			// from 127 for korea to 624 for denmark.
			pack.setItemValue(65, 1000); pack.setItemValue(68, 994); pack.setItemValue(70, 922); pack.setItemValue(72, 764); pack.setItemValue(74, 404);
		}
		{
			PackConfig pack = configMap.get("belgium");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 998); pack.setItemValue(70, 972); pack.setItemValue(72, 844); pack.setItemValue(74, 616);
		}
		{
			PackConfig pack = configMap.get("denmark");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 996); pack.setItemValue(70, 951); pack.setItemValue(72, 837); pack.setItemValue(74, 624);
		}
		{
			PackConfig pack = configMap.get("switzerland");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 993); pack.setItemValue(70, 944); pack.setItemValue(72, 815); pack.setItemValue(74, 553);
		}
		{
			PackConfig pack = configMap.get("austria");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 964); pack.setItemValue(70, 811); pack.setItemValue(72, 477); pack.setItemValue(74, 210);
		}
		{
			PackConfig pack = configMap.get("poland");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 990); pack.setItemValue(70, 878); pack.setItemValue(72, 536); pack.setItemValue(74, 281);
		}
		{
			PackConfig pack = configMap.get("saudi");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 988); pack.setItemValue(70, 806); pack.setItemValue(72, 568); pack.setItemValue(74, 211);
		}
		{
			PackConfig pack = configMap.get("sweden");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 988); pack.setItemValue(70, 865); pack.setItemValue(72, 590); pack.setItemValue(74, 222);
		}
		{
			PackConfig pack = configMap.get("norway");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 987); pack.setItemValue(70, 839); pack.setItemValue(72, 527); pack.setItemValue(74, 195);
		}
		{
			PackConfig pack = configMap.get("ireland");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 980); pack.setItemValue(70, 874); pack.setItemValue(72, 639); pack.setItemValue(74, 285);
		}
		{
			PackConfig pack = configMap.get("japan");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 998); pack.setItemValue(70, 979); pack.setItemValue(72, 765); pack.setItemValue(74, 451);
		}
		{
			PackConfig pack = configMap.get("korea");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 982); pack.setItemValue(70, 829); pack.setItemValue(72, 498); pack.setItemValue(74, 127);
		}
		{
			PackConfig pack = configMap.get("mexico");
			pack.setItemValue(65, 1000); pack.setItemValue(68, 997); pack.setItemValue(70, 968); pack.setItemValue(72, 738); pack.setItemValue(74, 340);
		}

		{
			// The four position keys in the last blocks all use the consecutive ratings 75 to 79.
			// The first two keep more value at 79 (435 and 512) than the last two (323 and 267).
			PackConfig pack = configMap.get("attacker");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 949); pack.setItemValue(77, 839); pack.setItemValue(78, 656); pack.setItemValue(79, 435);
		}
		{
			PackConfig pack = configMap.get("midfielder");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 961); pack.setItemValue(77, 845); pack.setItemValue(78, 691); pack.setItemValue(79, 512);
		}
		{
			PackConfig pack = configMap.get("goalkeeper");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 798); pack.setItemValue(77, 617); pack.setItemValue(78, 450); pack.setItemValue(79, 323);
		}
		{
			PackConfig pack = configMap.get("defender");
			pack.setItemValue(75, 1000); pack.setItemValue(76, 770); pack.setItemValue(77, 572); pack.setItemValue(78, 416); pack.setItemValue(79, 267);
		}
	}
}
