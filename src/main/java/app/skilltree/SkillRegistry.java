/*
 * Static lookup from bonus type to SkillInfo, filled once when the class loads with six trees
 * loaded by name through AchievementEntry.loadTree. Both get and getAll read the skillsByBonus
 * map, whatever goalkeeper flag is passed.
 */
package app.skilltree;

import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;

import java.util.HashMap;
import java.util.Map;

public abstract class SkillRegistry {
    private static Map<RenraNexBonusType, SkillInfo> skillsByBonus = new HashMap<>();
    private static Map<RenraNexBonusType, SkillInfo> skillsByBonusGk = new HashMap<>();

    static {
        register(RenraNexBonusType.PHY_POS, new SkillInfo("physical", AchievementEntry.loadTree("PHYSICAL")));
        register(RenraNexBonusType.DEF_SPE, new SkillInfo("defending", AchievementEntry.loadTree("DEFENDING")));
        register(RenraNexBonusType.DRI_REF, new SkillInfo("dribbling", AchievementEntry.loadTree("DRIBBLING")));
        register(RenraNexBonusType.PAS_KIC, new SkillInfo("passing", AchievementEntry.loadTree("PASSING")));
        register(RenraNexBonusType.SHO_HAN, new SkillInfo("shooting", AchievementEntry.loadTree("SHOOTING")));
        register(RenraNexBonusType.PAC_DIV, new SkillInfo("pace", AchievementEntry.loadTree("PACE")));
    }

    private static void register(RenraNexBonusType bonus, SkillInfo skillInfo) {
        // A duplicate bonus type throws during class initialisation, which shows up as an
        // ExceptionInInitializerError on first use of the class.
        if (skillsByBonus.containsKey(bonus))
            throw new RuntimeException("powielony klucz:" + bonus);

        skillsByBonus.put(bonus, skillInfo);
    }

    public static SkillInfo get(RenraNexBonusType renraNexBonusType, boolean isGoalKeeper) {
        return skillsByBonus.get(renraNexBonusType);
    }

    public static Map getAll(boolean isGoalkeeper) {
        // Returns the registry's own map, so any change a caller makes affects later lookups.
        return skillsByBonus;
    }
}
