/*
 * Static helpers that compute evolved card values and bind group previews. Stored progress, keyed
 * by evolution id, links each evolution to an inventory card. collectIdsUpTo and
 * buildProgressByCard regroup that progress per card. applyChain replays those evolutions on a
 * fresh CardValues, using every level of earlier groups and a chosen number of levels of the last
 * one. bindGroupView draws a card in the group's final card type with its overall raised by
 * OVERALL bonuses.
 */
package evolutions;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.evolutions.EvolutionBonus;
import com.solvenix.smoqgames27.evolutions.EvolutionBonusType;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.CardValues;

public abstract class EvolutionUtils {
    /**
     * Holds the evolution ids for one inventory card in the order they were met. Each addCard
     * overwrites level, so level belongs to the last id added.
     */
    public static class EvolutionCardIds {
        public List ids;
        public int level;

        public EvolutionCardIds(int evolutionId, int level) {
            this.ids = new ArrayList();
            this.ids.add(evolutionId);
            this.level = level;
        }

        public void addCard(int evolutionId, int level) {
            this.ids.add(evolutionId);
            this.level = level;
        }
    }

    /**
     * Adds the bonuses of the first levelCount levels and skips null entries. Nothing is added if
     * the group rejects the card, and levelCount must not exceed the number of levels.
     */
    public static void applyBonuses(CardValues card, EvolutionGroup group, int levelCount) {
        if (group.isInventoryCardOk(card)) {
            for (int i = 0; i < levelCount; ++i) {
                EvolutionLevel level = (EvolutionLevel) group.evolutionLevels.get(i);
                if (level != null) {
                    level.addBonussesToInventoryCard(card);
                }
            }
        }
    }

    public static void applyAllBonuses(CardValues card, EvolutionGroup group) {
        applyBonuses(card, group, group.evolutionLevels.size());
    }

    /**
     * Regroups progress by inventory card id. Entries for evolutions 4 and 9 on card 12 become one
     * EvolutionCardIds holding 4 and 9 in map iteration order.
     */
    public static Map buildProgressByCard(Context context) {
        Map result = new HashMap();
        Map progressMap = (new EvolutionDao(context)).getAllProgress();
        Iterator iterator = progressMap.keySet().iterator();

        while (iterator.hasNext()) {
            int evolutionId = (Integer) iterator.next();
            EvolutionProgress progress = (EvolutionProgress) progressMap.get(evolutionId);
            int cardId = progress.inventoryCardId;
            EvolutionCardIds cardIds = (EvolutionCardIds) result.get(cardId);
            if (cardIds == null) {
                result.put(cardId, new EvolutionCardIds(evolutionId, progress.evolutionLevel));
            } else {
                cardIds.addCard(evolutionId, progress.evolutionLevel);
            }
        }

        return result;
    }

    /**
     * The result takes only the card field from source. If an id is repeated, the result is
     * returned with no bonuses. Otherwise, for ids 4 and 9 with lastLevelCount 2, all levels of
     * group 4 are applied, then the first two levels of group 9. Ids unknown to the manager are
     * skipped, and evolutionIds must not be empty.
     */
    public static CardValues applyChain(EvolutionsManager manager, CardValues source, List evolutionIds, int lastLevelCount) {
        CardValues result = new CardValues();
        result.card = source.card;
        if ((new HashSet(evolutionIds)).size() < evolutionIds.size()) {
            return result;
        } else {
            Map items = manager.getItems();

            EvolutionGroup group;
            int i;
            for (i = 0; i < evolutionIds.size() - 1; ++i) {
                group = (EvolutionGroup) items.get(evolutionIds.get(i));
                if (group != null) {
                    applyAllBonuses(result, group);
                }
            }

            group = (EvolutionGroup) items.get(evolutionIds.get(evolutionIds.size() - 1));
            if (group != null) {
                applyBonuses(result, group, lastLevelCount);
            }

            return result;
        }
    }

    /**
     * Applies every level of every listed group. The last id must exist in the manager, because
     * its level count is read directly.
     */
    public static CardValues applyFullChain(EvolutionsManager manager, CardValues source, List evolutionIds) {
        CardValues result = new CardValues();
        result.card = source.card;
        EvolutionGroup lastGroup = (EvolutionGroup) manager.getItems().get(evolutionIds.get(evolutionIds.size() - 1));
        return applyChain(manager, result, evolutionIds, lastGroup.evolutionLevels.size());
    }

    /**
     * Reads all progress fresh from the database instead of taking a preloaded map.
     */
    public static List getPreviousIds(Activity activity, EvolutionGroup group, EvolutionProgress progress) {
        EvolutionDao dao = new EvolutionDao(activity);
        return collectIdsUpTo(group, progress, dao.getAllProgress());
    }

    /**
     * Walks the map in its iteration order, keeping ids whose progress points at the same
     * inventory card, and stops once group.id is kept. The group must have progress for that card
     * in the map, or the method throws.
     */
    public static List collectIdsUpTo(EvolutionGroup group, EvolutionProgress progress, Map progressMap) {
        ArrayList result = new ArrayList();
        Iterator iterator = progressMap.keySet().iterator();

        while (iterator.hasNext()) {
            int evolutionId = (Integer) iterator.next();
            if (((EvolutionProgress) progressMap.get(evolutionId)).inventoryCardId == progress.inventoryCardId) {
                result.add(evolutionId);
                if (evolutionId == group.id) {
                    return result;
                }
            }
        }

        throw new RuntimeException("evolutionId== currentEvolutionGroup.id " + "nie znaleziono id current grupy");
    }

    public static void bindGroupView(MainActivity activity, EvolutionGroup group, PlayerCard card, ViewGroup view, int levelCount) {
        CardViewBinder.addSbCardOpenedView(activity, activity.getOpenPackComponent().getInventory(), card, view, false, false);
        CardType cardType = null;
        Iterator iterator = group.evolutionLevels.iterator();

        // The last level that sets a card type wins; if no level sets one, the card's own type is
        // used.
        while (iterator.hasNext()) {
            EvolutionLevel level = (EvolutionLevel) iterator.next();
            if (level.cardType != null) {
                cardType = level.cardType;
            }
        }

        if (cardType == null) {
            cardType = card.cardType;
        }

        CardType.setSBCardImage(activity, (ImageView) view.findViewById(R.id.card_color), cardType);
        ((TextView) view.findViewById(R.id.name)).setTextColor(CardViewBinder.getCardNameColor(cardType));
        int overallColor = CardViewBinder.getOverallColor(cardType);
        ((TextView) view.findViewById(R.id.rating)).setTextColor(overallColor);
        ((TextView) view.findViewById(R.id.position)).setTextColor(overallColor);
        List levels = group.evolutionLevels;
        int rating = card.rating;

        // Only OVERALL bonuses of the first levelCount levels change the shown rating, each
        // applied in turn to the running total.
        for (int i = 0; i < levelCount; ++i) {
            EvolutionLevel level = (EvolutionLevel) levels.get(i);
            Iterator bonusIterator = level.bonuses.iterator();

            while (bonusIterator.hasNext()) {
                EvolutionBonus bonus = (EvolutionBonus) bonusIterator.next();
                if (bonus.evolutionBonusType == EvolutionBonusType.OVERALL) {
                    rating = bonus.addPoints(rating);
                }
            }
        }

        // The shown overall is capped at 99
        int shownRating = rating > 99 ? 99 : rating;
        ((TextView) view.findViewById(R.id.rating)).setText(String.valueOf(shownRating));
    }

    public static void bindGroupViewAll(MainActivity activity, EvolutionGroup group, PlayerCard card, ViewGroup view) {
        bindGroupView(activity, group, card, view, group.evolutionLevels.size());
    }
}
