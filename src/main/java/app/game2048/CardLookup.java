package app.game2048;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.model.CardRepository;
import app.model.PlayerCard;

import com.solvenix.smoqgames27.gamemodel.CardType;

/**
 * Turns a 2048 tile level into a card, as the rewards table (RewardCatalog) lists them: levels 1-2
 * a bronze card, 3-4 a silver card, 5-11 a card rated in a pair of ratings (75-76 ... 87-88),
 * 12-13 rated 89 and 14-15 rated 90.
 */
public class CardLookup {

    private static final int[][] RATINGS = {
            {75, 76}, {77, 78}, {79, 80}, {81, 82}, {83, 84}, {85, 86}, {87, 88}, {89, 89}, {89, 89}, {90, 90}, {90, 90}
    };

    private final CardRepository repository;

    public CardLookup(CardRepository repository) {
        this.repository = repository;
    }

    /**
     * A random card of the level's kind. Above the last listed level the top rating is used; when no
     * card has the rating, the nearest lower rating that has cards is used.
     */
    public PlayerCard findCard(Random random, int level) {
        List<PlayerCard> candidates = new ArrayList<>();
        if (level <= 4) {
            CardType type = level <= 2 ? CardType.RARE_BRONZE : CardType.RARE_SILVER;
            for (Object o : repository.getCards()) {
                PlayerCard card = (PlayerCard) o;
                if (card.cardType == type) {
                    candidates.add(card);
                }
            }
        } else {
            int[] range = RATINGS[Math.min(level - 5, RATINGS.length - 1)];
            int low = range[0];
            while (candidates.isEmpty() && low > 0) {
                for (Object o : repository.getCards()) {
                    PlayerCard card = (PlayerCard) o;
                    if (card.rating >= low && card.rating <= range[1]) {
                        candidates.add(card);
                    }
                }
                low--;
            }
        }
        if (candidates.isEmpty()) {
            return (PlayerCard) repository.getCards().get(random.nextInt(repository.getCards().size()));
        }
        return candidates.get(random.nextInt(candidates.size()));
    }
}
