package app.drop;

import com.solvenix.smoqgames27.drop.Rarity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.game.MainActivity;
import app.model.PlayerCard;
import app.util.WeightedPicker;
import rewards.CardReward;
import rewards.Reward;

/**
 * Draws rewards from a list, each weighted by the odds of its rarity, and lays out the strip that
 * DropView scrolls through. DropView stops with position STOP_POSITION of the strip in the centre,
 * so the drawn reward's index is put there.
 */
public class DropTable {
    /**
     * DropView scrolls about 30 slots and draws up to four past that one.
     */
    private static final int STRIP_LENGTH = 40;
    private static final int STOP_POSITION = 30;

    private final MainActivity activity;
    private final List<Reward> rewards;
    private final Random random;
    private final boolean grant;

    private List<Reward> drops = new ArrayList<>();
    private int[][] dropOrders = new int[0][];
    private Set<Integer> legendaryIndexes = new LinkedHashSet<>();

    /**
     * With grant set, every drawn reward is granted as soon as it is drawn.
     */
    public DropTable(MainActivity activity, List<Reward> rewards, Random random, boolean grant) {
        this.activity = activity;
        this.rewards = rewards;
        this.random = random;
        this.grant = grant;
    }

    /**
     * A card's rarity follows its rating. Rewards that are not cards count as the most common.
     */
    public static Rarity getRarity(MainActivity activity, Reward reward) {
        if (reward instanceof CardReward) {
            PlayerCard card = activity.getOpenPackComponent().getTeams().getCard(((CardReward) reward).getCardId());
            if (card != null) {
                if (card.rating >= 90) return Rarity.RARITY_COVERT;
                if (card.rating >= 87) return Rarity.RARITY_CLASSIFIED;
                if (card.rating >= 84) return Rarity.RARITY_RESTRICTED;
                if (card.rating >= 80) return Rarity.RARITY_MIL_SPEC;
            }
        }
        return Rarity.RARITY_CONSUMER;
    }

    /**
     * Draws count rewards from list and builds one strip per drawn reward. Each strip holds
     * indexes into list, with the drawn reward's index at STOP_POSITION.
     */
    public void generate(List<Reward> list, int count) {
        drops = new ArrayList<>();
        dropOrders = new int[count][];
        legendaryIndexes = new LinkedHashSet<>();

        for (int n = 0; n < count; n++) {
            WeightedPicker picker = new WeightedPicker(random);
            for (int i = 0; i < list.size(); i++) {
                picker.add(getRarity(activity, list.get(i)).getOdds(), i);
            }
            int chosen = (Integer) picker.pick();
            Reward reward = list.get(chosen);
            drops.add(reward);
            if (grant) {
                reward.grant(activity);
            }

            int[] order = new int[STRIP_LENGTH];
            for (int i = 0; i < order.length; i++) {
                order[i] = random.nextInt(list.size());
            }
            order[STOP_POSITION] = chosen;
            dropOrders[n] = order;
            for (int index : order) {
                legendaryIndexes.add(index);
            }
        }
    }

    public List getDrops() {
        return drops;
    }

    /**
     * Indexes into the reward list that appear on a strip, so each needs an image.
     */
    public Set<Integer> getLegendaryIndexes() {
        return legendaryIndexes;
    }

    public int[][] getDropOrders() {
        return dropOrders;
    }
}
