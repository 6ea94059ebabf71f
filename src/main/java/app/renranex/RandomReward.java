/*
 * Rolls a reward whose amount and XP are drawn around the level values for the given XP, with a
 * one-in-five chance of replacing the XP with a randomly picked part from PartRegistry.
 */
package app.renranex;

import app.util.RandomUtils;

import java.util.List;
import java.util.Random;

public class RandomReward {
    public int amount;

    public int xp;
    public Integer bonusType;
    public Integer partId;

    public static RandomReward roll(long xpXxx, Random random, boolean pos1, boolean pos2) {
        RandomReward result = new RandomReward();

        int level = LevelTables.levelForXp((int) xpXxx);

        int a = LevelTables.valueFromLevelA(level);
        int b = LevelTables.valueFromLevelB(level);

        // Bounds are 80% and 120% of the table value, rounded inward. At level 1 both a and b are
        // 10, which gives bounds of 8 and 12 for amount and for xp.
        int amma = (int) Math.floor(a * 1.2f);
        int ammi = (int) Math.ceil(a * 0.8f);
        int ammxp = (int) Math.floor(b * 1.2f);
        int ammxpi = (int) Math.ceil(b * 0.8f);

        int amount = RandomUtils.nextIntInRange(random, ammi, amma);
        int xp = RandomUtils.nextIntInRange(random, ammxpi, ammxp);

        result.amount = amount;

        // On a bonus roll the drawn xp is discarded. An empty part list makes nextInt(0) throw
        // IllegalArgumentException.
        if (random.nextInt(5) == 0) {

            List<RenraNexPart> bonusCards = PartRegistry.getPartsMatchingRating(pos1, pos2, xpXxx);

            RenraNexPart bonusCard = bonusCards.get(random.nextInt(bonusCards.size()));

            result.xp = 0;
            result.bonusType = bonusCard.partId;
            result.partId = bonusCard.type.getId();

        } else {
            result.xp = xp;
            result.bonusType = null;
            result.partId = null;
        }

        return result;
    }
}
