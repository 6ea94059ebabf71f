/*
 * Represents a customizable player avatar as parts, each with chosen palette colors, plus a beard
 * flag, a nationality and a position, and converts it to and from the four longs of a ShopConfig.
 * encode packs per-part color indices into one long, part ids into two longs and the remaining
 * fields into an info long. decode reads the same byte layout back and drops part types whose id
 * byte is -1 or unknown. createBaseCard and createCard turn the avatar into a PlayerCard, with
 * createCard deriving stats from a base of 45 plus skill tree progress read through
 * MissionProgressDao and part bonuses from PartRegistry. createDefault builds a starter look, and
 * createOpponentCard decodes a code straight into a card with fixed stats.
 */
package com.solvenix.smoqgames27.renraNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.kit.ui.KitColorAdapter;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.renranex.PartRegistry;
import app.renranex.PartSlotRef;
import app.renranex.RenraNexBonus;
import app.renranex.RenraNexPart;
import app.renranex.ShopConfig;
import app.skilltree.MissionProgressDao;
import app.skilltree.SkillInfo;
import app.skilltree.SkillRegistry;
import app.skilltree.TreeNode;
import app.squad.Squad;
import app.util.ByteUtils;
import app.util.Counter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RenraNexCard {
    /**
     * Index into Squad.POSITIONS; decode resets an out-of-range stored value to 0.
     */
    public int position;
    /**
     * Kept in 0..255 after decode; encodeInfo stores only the low byte, so a value of 300 would
     * come back as 44.
     */
    public int nationality;
    /**
     * Set by RenraNexLoader.inflatePortrait; it is never encoded.
     */
    public Bitmap portrait;
    public String displayName;
    /**
     * Holds only part types that are present; a missing key makes encode write -1 for that type's
     * id and color bytes.
     */
    public Map<RenraNexPartType, PartSlotRef> partsByType;
    /**
     * Encoded as info byte 0 (0 when true) and passed to PlayerCard.male by createBaseCard;
     * createDefault also uses it to keep or drop the BEARD part.
     */
    public boolean hasBeard;


    /**
     * Instances come only from decode, createDefault and copy, and each of them fills partsByType.
     */
    private RenraNexCard() {
    }

    /**
     * Gives the copy its own slot refs and candidate lists, so editing the copy's colors leaves
     * the original untouched; the portrait is not carried over.
     */
    public static RenraNexCard copy(RenraNexCard card) {
        RenraNexCard p = new RenraNexCard();
        p.nationality = card.nationality;
        p.displayName = card.displayName;
        p.hasBeard = card.hasBeard;
        p.partsByType = new HashMap<>();
        for (RenraNexPartType t : card.partsByType.keySet()) {
            PartSlotRef s = card.partsByType.get(t);
            PartSlotRef pc = new PartSlotRef(s.partName, new ArrayList<>(s.candidates));
            p.partsByType.put(t, pc);
        }
        p.position = card.position;
        return p;
    }

    /**
     * Builds a card straight from the four encoded longs without keeping a RenraNexCard.
     */
    public static PlayerCard createOpponentCard(RareCardIndex clubIndex, NationIndex nationIndex, int rating, int shooting,
                                                long colors, long parts1, long parts2, long infos) {
        // createBaseCard links the decoded avatar to the card through its renraNex field.
        PlayerCard c = decode(new ShopConfig(colors, parts1, parts2, infos)).createBaseCard(clubIndex, nationIndex);
        c.name = "Opponent";
        c.rating = rating;
        Map<String, Integer> stats = new HashMap<>();
        List<String> keys = PlayerCard.STAT_KEYS;
        // Keys follow the same order as computeStats, so every stat equals rating except key 2,
        // the slot that computeStats fills from SHO_HAN, which takes shooting.
        stats.put(keys.get(0), rating);
        stats.put(keys.get(2), shooting);
        stats.put(keys.get(4), rating);
        stats.put(keys.get(1), rating);
        stats.put(keys.get(3), rating);
        stats.put(keys.get(5), rating);
        c.stats = stats;
        return c;
    }

    /**
     * Writes one byte per part type with an ordinal from from to to-1: the resolved part's id, or
     * -1 when the type has no slot. The remaining bytes of the 8 stay 0, so encodeParts(0, 6)
     * fills bytes 0 to 5 and leaves bytes 6 and 7 at 0. The cast keeps only the low 8 bits of
     * partId.
     */
    private long encodeParts(int from, int to) {
        List<Byte> bytes = new ArrayList<>();
        RenraNexPartType[] parts = RenraNexPartType.values();

        for (int i = from; i < to; i++) {
            RenraNexPartType type = parts[i];
            PartSlotRef slot = partsByType.get(type);

            if (slot != null) {
                RenraNexPart part = slot.resolvePart();

                bytes.add((byte) part.partId);
            } else {
                bytes.add((byte) -1);
            }
        }

        byte[] bytesArray = new byte[8];

        for (int i = 0; i < bytesArray.length; i++) {
            if (i < bytes.size()) {
                bytesArray[i] = bytes.get(i);
            } else {
                bytesArray[i] = 0;
            }
        }

        return ByteUtils.bytesToLong(bytesArray);
    }

    // Maps the device country to a default nationality index.
    private static int getLocaleIndex() {
        // Only the first two letters of the region code are matched, lowercased; a region not in
        // the list, including one shorter than two letters, falls through to 14.
        String country = Locale.getDefault().getCountry();
        if (country.length() >= 2) {
            country = country.substring(0, 2).toLowerCase();
        }
        return switch (country) {
            case "fr" -> 18;
            case "es" -> 45;
            case "it" -> 27;
            case "gr" -> 22;
            case "pl" -> 37;
            case "de" -> 21;
            case "ar" -> 52;
            case "br" -> 54;
            case "ch" -> 47;
            case "il" -> 26;
            case "pt" -> 38;
            default -> 14;
        };
    }

    /**
     * Reverses encode: 14 id bytes (the first 6 of parts1 and all 8 of parts2) are matched to part
     * types in order, and any byte past the last type is ignored. Colors are consumed in sequence
     * only for types whose part resolved, taking getColorsNum entries each. This lines up because
     * absent types were written as 255 color bytes, which decodeColors drops.
     */
    public static RenraNexCard decode(ShopConfig code) {
        byte[] parts1 = ByteUtils.longToBytes(code.parts1);
        byte[] parts2 = ByteUtils.longToBytes(code.parts2);

        byte[] colors = ByteUtils.longToBytes(code.colors);
        byte[] infos = ByteUtils.longToBytes(code.infos);

        Map<RenraNexPartType, PartSlotRef> type2Part = new HashMap<>();

        List<Byte> partIds = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            byte p = parts1[i];
            partIds.add(p);
        }
        for (int i = 0; i < parts2.length; i++) {
            byte p = parts2[i];
            partIds.add(p);
        }

        List<String> parts = decodeParts(partIds);
        List<Integer> partColors = decodeColors(colors);
        int partIndex = 0;
        int colorIndex = 0;
        for (RenraNexPartType partType : RenraNexPartType.values()) {
            String part = parts.get(partIndex);
            List<Integer> usedColors = new ArrayList<>();
            if (part != null) {
                for (int i = 0; i < partType.getColorsNum(); i++) {
                    Integer usedColor = partColors.get(colorIndex);
                    colorIndex++;
                    usedColors.add(usedColor);
                }
                PartSlotRef slotRef = new PartSlotRef(part, usedColors);
                type2Part.put(partType, slotRef);
            }
            partIndex++;
        }


        RenraNexCard renraNexCard = new RenraNexCard();
        renraNexCard.partsByType = type2Part;
        // Inverse of encodeInfo: 0 means beard, and any other value means no beard.
        renraNexCard.hasBeard = infos[0] == 0;
        renraNexCard.nationality = infos[1];
        // Bytes are signed, so adding 256 maps for example -76 back to 180.
        if (renraNexCard.nationality < 0) {
            renraNexCard.nationality += 256;
        }
        // Byte 2 of infos is not read. Position gets no unsigned correction, so a stored value of
        // 128 or more turns negative and is reset to 0.
        renraNexCard.position = infos[3];
        if (renraNexCard.position < 0 || renraNexCard.position >= Squad.POSITIONS.size()) {
            renraNexCard.position = 0;
        }
        return renraNexCard;
    }

    /**
     * Starter look with fixed parts and palette entries chosen by index. With makeBeard, hair,
     * eyebrows and beard all take palette index 11. Without it, hair and eyebrows keep index 13
     * and the BEARD entry is removed again. Nose, kit and ball parts get empty color lists.
     */
    public static RenraNexCard createDefault(boolean makeBeard) {
        Map<RenraNexPartType, PartSlotRef> type2Part = new HashMap<>();

        type2Part.put(RenraNexPartType.HAIR, new PartSlotRef("HAIR2",
                singleColorList(RenraNexPartType.HAIR, 13)));
        type2Part.put(RenraNexPartType.EYES, new PartSlotRef("EYES1",
                singleColorList(RenraNexPartType.EYES, 0)));
        type2Part.put(RenraNexPartType.EYEBROWS, new PartSlotRef("EYEBROWS1",
                singleColorList(RenraNexPartType.EYEBROWS, 13)));
        type2Part.put(RenraNexPartType.BEARD, new PartSlotRef("BEARD1",
                singleColorList(RenraNexPartType.BEARD, 11)));
        type2Part.put(RenraNexPartType.SKIN, new PartSlotRef("SKIN1",
                singleColorList(RenraNexPartType.SKIN, 0)));
        type2Part.put(RenraNexPartType.HAND, new PartSlotRef("HAND1",
                singleColorList(RenraNexPartType.HAND, 0)));
        type2Part.put(RenraNexPartType.NOSE, new PartSlotRef("NOSE1",
                Arrays.asList()));
        type2Part.put(RenraNexPartType.SHOES, new PartSlotRef("MALE_SHOES",
                Arrays.asList()));
        type2Part.put(RenraNexPartType.SOCKS, new PartSlotRef("MALE_SOCKS",
                Arrays.asList()));
        type2Part.put(RenraNexPartType.SHORTS, new PartSlotRef("MALE_SHORTS",
                Arrays.asList()));
        type2Part.put(RenraNexPartType.JERSEY, new PartSlotRef("MALE_JERSEY",
                Arrays.asList()));
        type2Part.put(RenraNexPartType.BALL, new PartSlotRef("BALL1",
                Arrays.asList()));
        if (makeBeard) {
            type2Part.put(RenraNexPartType.BEARD, new PartSlotRef("BEARD1",
                    singleColorList(RenraNexPartType.BEARD, 11)));
            type2Part.put(RenraNexPartType.HAIR, new PartSlotRef("HAIR2",
                    singleColorList(RenraNexPartType.HAIR, 11)));
            type2Part.put(RenraNexPartType.EYEBROWS, new PartSlotRef("EYEBROWS1",
                    singleColorList(RenraNexPartType.EYEBROWS, 11)));
        }
        RenraNexCard renraNexCard = new RenraNexCard();
        // Position defaults to ST and nationality to the device region.
        renraNexCard.position = Squad.positionIndex("ST");
        renraNexCard.nationality = getLocaleIndex();

        if (!makeBeard) {
            type2Part.remove(RenraNexPartType.BEARD);
        }
        renraNexCard.hasBeard = makeBeard;

        renraNexCard.partsByType = type2Part;
        return renraNexCard;
    }

    /**
     * Returns a fixed-size one-element list; the index must lie within the type's palette or get
     * throws.
     */
    private static List<Integer> singleColorList(RenraNexPartType t, int colorIndex) {
        return Arrays.asList(t.getColorsList().get(colorIndex));
    }

    /**
     * Reads getColorsNum bytes per part type in ordinal order, treats each byte as unsigned and
     * turns it into a color from that type's palette. 255 (written as -1) marks an absent part and
     * adds nothing, so the result holds only the colors of present parts. The total getColorsNum
     * over all types must not exceed the length of bytes.
     */
    private static List<Integer> decodeColors(byte[] bytes) {
        List<Integer> colors = new ArrayList<>();
        int j = 0;
        for (RenraNexPartType partType : RenraNexPartType.values()) {
            for (int i = 0; i < partType.getColorsNum(); i++, j++) {
                int partColorIndex = bytes[j];
                if (partColorIndex < 0) {
                    partColorIndex += 256;
                }
                if (partColorIndex != 255) {
                    colors.add(KitColorAdapter.getColorOrDefault(partColorIndex, partType.getColorsList()));
                }
            }
        }
        return colors;
    }

    /**
     * Yields one entry per part type in ordinal order: null for -1 or for an id that PartRegistry
     * does not know for that type, otherwise the part's name.
     */
    private static List<String> decodeParts(List<Byte> bytes) {
        List<String> parts = new ArrayList<>();

        int i = 0;
        for (RenraNexPartType partType : RenraNexPartType.values()) {
            if (bytes.get(i) == -1) {
                parts.add(null);
            } else {
                RenraNexPart part = PartRegistry.getPartByIdAndType(bytes.get(i), partType);
                if (part != null) {
                    parts.add(part.name);
                } else {
                    parts.add(null);
                }
            }
            i++;
        }
        return parts;
    }

    /**
     * Part types with ordinals 6 to 12 go into the second long.
     */
    private Long getPartsSecondHalf() {
        return encodeParts(6, 13);
    }

    /**
     * Part types 0 to 5 go into the first long, and decode reads back exactly these six bytes of
     * it.
     */
    private Long getPartsFirstHalf() {
        return encodeParts(0, 6);
    }

    /**
     * Needs the stored skill progress, so MissionProgressDao must be filled first; the rating is
     * the truncated mean of the six capped stats.
     */
    public PlayerCard createCard(Context context, RareCardIndex clubIndex, NationIndex nationIndex) {
        PlayerCard c = createBaseCard(clubIndex, nationIndex);
        c.stats = computeStats(context);
        c.rating = averageRating(c.stats);
        c.name = "Pro card";
        return c;
    }

    /**
     * Sets the fixed pro-card fields and links this avatar as the card's renraNex. The club found
     * for id 112658 is dereferenced right away, so that lookup must return a club. Its level is
     * reused both as season and as the id for the nation lookup.
     */
    public PlayerCard createBaseCard(RareCardIndex clubIndex, NationIndex nationIndex) {
        PlayerCard c = new PlayerCard();

        c.male = hasBeard;
        c.cardType = CardType.PRO;
        c.clubId = -1;
        c.cardId = -1;
        // The nationality index is carried in formNumber.
        c.formNumber = nationality;
        c.traits = new ArrayList<>();
        c.leagueId = 112658;
        c.club = clubIndex.getById(c.leagueId);
        c.season = c.club.level;
        c.nation = nationIndex.getById(c.season);
        c.undroppable = true;
        c.renraNex = this;
        c.position = Squad.positionName(position);
        return c;
    }

    /**
     * Each of the six bonus types starts at 45. The skill trees for the current role (goalkeeper
     * or not) add the bonuses of every node whose tier appears in the saved counts, then each
     * slot's part adds its own bonuses. Totals are capped at 99: 45 + 30 from nodes + 5 from parts
     * gives 80, while 45 + 60 gives 99.
     */
    public Map<String, Integer> computeStats(Context context) {
        Map<String, Integer> stats = new HashMap<>();
        Map<RenraNexBonusType, SkillInfo> skillTree = SkillRegistry.getAll(isGoalkeeper());
        Counter counter = new Counter();

        counter.incrementBy(RenraNexBonusType.PAC_DIV, 45);
        counter.incrementBy(RenraNexBonusType.SHO_HAN, 45);
        counter.incrementBy(RenraNexBonusType.PAS_KIC, 45);
        counter.incrementBy(RenraNexBonusType.DRI_REF, 45);
        counter.incrementBy(RenraNexBonusType.DEF_SPE, 45);
        counter.incrementBy(RenraNexBonusType.PHY_POS, 45);

        for (RenraNexBonusType t : skillTree.keySet()) {
            MissionProgressDao missionProgressDao = new MissionProgressDao(context);
            Map<Integer, Integer> levelsMap = missionProgressDao.getNodeCounts(t.getNum());

            SkillInfo skillInfo = skillTree.get(t);
            for (TreeNode t1 : skillInfo.getTree().getNodes()) {
                // Only the presence of the tier key matters; the stored count itself is not used.
                if (levelsMap.containsKey(t1.getTier())) {
                    for (RenraNexBonus b : t1.bonuses) {
                        counter.incrementBy(b.type, b.amount);
                    }
                }
            }
        }
        // Parts are looked up by name, so a name the registry lacks contributes nothing.
        for (PartSlotRef partCombo : partsByType.values()) {
            RenraNexPart part = PartRegistry.getPartByKey(partCombo.partName);
            if (part != null && part.bonuses != null) {
                for (RenraNexBonus b : part.bonuses) {
                    counter.incrementBy(b.type, b.amount);
                }
            }
        }
        Map<RenraNexBonusType, Integer> bonuses = counter.getMap();
        // STAT_KEYS is filled out of order: keys 0 to 5 take PAC_DIV, DRI_REF, SHO_HAN, DEF_SPE,
        // PAS_KIC and PHY_POS.
        stats.put((String) PlayerCard.STAT_KEYS.get(0),
                Math.min(99, bonuses.get(RenraNexBonusType.PAC_DIV)));
        stats.put((String) PlayerCard.STAT_KEYS.get(2),
                Math.min(99, bonuses.get(RenraNexBonusType.SHO_HAN)));
        stats.put((String) PlayerCard.STAT_KEYS.get(4),
                Math.min(99, bonuses.get(RenraNexBonusType.PAS_KIC)));
        stats.put((String) PlayerCard.STAT_KEYS.get(1),
                Math.min(99, bonuses.get(RenraNexBonusType.DRI_REF)));
        stats.put((String) PlayerCard.STAT_KEYS.get(3),
                Math.min(99, bonuses.get(RenraNexBonusType.DEF_SPE)));
        stats.put((String) PlayerCard.STAT_KEYS.get(5),
                Math.min(99, bonuses.get(RenraNexBonusType.PHY_POS)));
        return stats;
    }

    /**
     * Sums all values and divides by 6 with integer truncation, which assumes the six stats from
     * computeStats; five 60s and a 65 give 365 / 6 = 60.
     */
    int averageRating(Map<String, Integer> stats) {
        int average = 0;
        for (int s : stats.values()) {
            average += s;
        }
        return average / 6;
    }

    public ShopConfig encode() {
        // getPartIds returns palette color indices, and these form the colors long; the part ids
        // themselves come from the two encodeParts halves.
        List<Byte> partIds = getPartIds();
        byte[] partIdsArray = new byte[partIds.size()];
        for (int i = 0; i < partIds.size(); i++) {
            partIdsArray[i] = partIds.get(i);
        }
        long colors = ByteUtils.bytesToLong(partIdsArray);
        long parts1 = getPartsFirstHalf();
        long parts2 = getPartsSecondHalf();

        long infos = encodeInfo();

        return new ShopConfig(colors, parts1, parts2, infos);
    }

    /**
     * Chooses which skill trees computeStats reads.
     */
    public boolean isGoalkeeper() {
        return Squad.positionName(this.position).equals("GK");
    }

    /**
     * Goes through part types in ordinal order and adds the palette index of each candidate color,
     * or getColorsNum bytes of -1 when the type has no slot, so decodeColors stays aligned. The
     * list is padded with zeros up to 8. A present slot should list exactly getColorsNum colors,
     * since decode reads that many per present part; a slot with null candidates adds no bytes.
     */
    public List<Byte> getPartIds() {
        List<Byte> partIds = new ArrayList<>();
        for (RenraNexPartType type : RenraNexPartType.values()) {
            PartSlotRef partCombo = partsByType.get(type);
            if (partCombo != null) {
                if (partCombo.candidates != null) {
                    for (Integer color : partCombo.candidates) {
                        partIds.add(KitColorAdapter.indexOfColor(color, type.getColorsList()));
                    }
                }
            } else {
                for (int i = 0; i < type.getColorsNum(); i++) {
                    partIds.add((byte) -1);
                }
            }
        }
        for (int i = partIds.size(); i < 8; i++) {
            partIds.add((byte) 0);
        }
        return partIds;
    }

    /**
     * Writes the byte layout that decode reads: byte 0 is the beard flag (0 means beard), byte 1
     * nationality, byte 2 a zero, byte 3 position, and bytes 4 to 7 zero. Each value keeps only
     * its low byte.
     */
    public long encodeInfo() {
        byte[] parts = new byte[8];

        parts[0] = (byte) (hasBeard ? 0 : 1);
        parts[1] = (byte) nationality;
        parts[2] = 0;
        parts[3] = (byte) position;
        for (int i = 4; i < parts.length; i++) {
            parts[i] = 0;
        }
        Log.i("smok2", "infoToLong: " + Arrays.toString(parts));
        return ByteUtils.bytesToLong(parts);
    }
}
