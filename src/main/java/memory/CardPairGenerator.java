/*
 * Builds pairs of player cards for the memory game from a filtered and sorted pool. generatePairs
 * keeps only cards rated above 82 that are not ancient, legend, PRO or club-heroes types. It then
 * repeatedly picks a random card, finds a partner from another club through findPartner, and
 * removes both cards and every card conflicting with them from the pool. Pairing stops at size *
 * size / 2 pairs, or earlier once hasAnyPartner finds no card left with a partner.
 */
package memory;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.game.PlayerComparator;
import app.model.CardRepository;
import app.model.PlayerCard;
import android.util.Pair;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class CardPairGenerator {

    /**
     * Returns the first card in list order that comes from a different club and partners card, or
     * null. With matchPairStrict it first looks for a different-league card with the same season
     * and form number. Only if none exists does it fall back to the first similar card, which may
     * be from the same league.
     */
    private PlayerCard findPartner(List allCards, PlayerCard card, boolean matchPairStrict) {
        PlayerCard partnerCard = null;

        if (matchPairStrict) {
            for (Object o : allCards) {
                PlayerCard candidate = (PlayerCard) o;
                if (candidate.clubId != card.clubId) {
                    if (isMatchingPairCandidate(candidate, card)) {
                        partnerCard = candidate;
                        break;
                    }
                }
            }

            if (partnerCard != null) {
                return partnerCard;
            }
        }

        for (Object o : allCards) {
            PlayerCard candidate = (PlayerCard) o;
            if (candidate.clubId != card.clubId) {
                if (isSimilar(candidate, card)) {
                    partnerCard = candidate;
                    break;
                }
            }
        }
        return partnerCard;
    }

    // Same league scores 2, otherwise same season scores 1; same form number adds 1
    private boolean isSimilar(PlayerCard candidate, PlayerCard card) {
        int similarity = 0;
        if (candidate.leagueId == card.leagueId) {
            similarity = similarity + 2;
        } else if (candidate.season == card.season) {
            similarity++;
        }

        if (candidate.formNumber == card.formNumber) {
            similarity++;
        }

        // For example, different leagues with the same season but different form numbers score 1
        // and are not similar, while the same league alone scores 2.
        return similarity >= 2;
    }

    /**
     * Runs the non-strict search for each card against the whole pool, so the cost grows
     * quadratically with pool size.
     */
    private boolean hasAnyPartner(List allCards) {
        for (Object o : allCards) {
            if (findPartner(allCards, (PlayerCard) o, false) != null) {
                return true;
            }
        }
        return false;
    }

    private boolean isMatchingPairCandidate(PlayerCard candidate, PlayerCard card) {
        return candidate.leagueId != card.leagueId && candidate.season == card.season && candidate.formNumber == card.formNumber;
    }

    // Drops every card sharing a club with, or similar to, either card of the pair
    private void removeConflicts(List allCards, PlayerCard firstCard, PlayerCard secondCard) {
        // Each card of the pair shares its own club, so both cards are removed from the pool here
        // as well.
        Iterator iterator = allCards.iterator();
        while (iterator.hasNext()) {
            PlayerCard candidate = (PlayerCard) iterator.next();
            if (firstCard.clubId == candidate.clubId || isSimilar(firstCard, candidate) || secondCard.clubId == candidate.clubId || isSimilar(secondCard, candidate)) {
                iterator.remove();
            }
        }
    }

    public List generatePairs(CardRepository cardRepository, Random random, int size) {
        List<Pair> pairs = new ArrayList<>();

        List<PlayerCard> allCards = new ArrayList<>();
        for (PlayerCard playerCard : (List<PlayerCard>) cardRepository.getCards()) {
            if (!playerCard.cardType.isAncient() && playerCard.rating > 82 && !playerCard.cardType.isLegend() && playerCard.cardType != CardType.PRO && !playerCard.cardType.clubHeroesChemistry()) {
                allCards.add(playerCard);
            }
        }

        Collections.sort(allCards, new PlayerComparator());
        System.out.println(allCards);

        // Up to size * size / 2 pairs, for example size 4 gives 8 pairs, or 16 cards; stops early
        // when no card left in the pool has a partner.
        for (int i = 0; i < size * size / 2; i++) {

            PlayerCard firstCard;
            PlayerCard secondCard;
            if (!hasAnyPartner(allCards)) {
                break;
            }
            // The random pick may have no partner even though some other card does. The loop
            // retries until it draws one, and hasAnyPartner above ensures such a card exists.
            do {
                firstCard = (PlayerCard) RandomUtils.randomListElement(allCards, random);
                secondCard = findPartner(allCards, firstCard, random.nextBoolean());
                if (secondCard != null) {
                    removeConflicts(allCards, firstCard, secondCard);
                }
            } while (secondCard == null);
            pairs.add(new Pair(firstCard, secondCard));
        }

        // Counts pairs whose two cards share a league, only for the printed ratio; the returned
        // list is unaffected.
        int sameLeagueCount = 0;
        Iterator iterator1 = pairs.iterator();
        while (iterator1.hasNext()) {
            Pair pair = (Pair) iterator1.next();
            System.out.println(pair.first + " , " + pair.second);
            if (((PlayerCard) pair.first).leagueId == ((PlayerCard) pair.second).leagueId) {
                sameLeagueCount++;
            }

        }
        System.out.println(sameLeagueCount + "/" + pairs.size());
        return pairs;
    }
}
