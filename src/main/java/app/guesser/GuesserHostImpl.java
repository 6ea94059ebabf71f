/*
 * Supplies the team-guessing screen with its puzzle: the team stored for one slot, a best eleven
 * built from that team's cards, and a solved flag kept in a SelectionStore. buildLineupFor
 * collects the team's card ids, pickBestLineup tries every card group through buildLineup and
 * keeps the best full lineup, and getCandidates turns that lineup's starters back into cards for
 * the hints. The slot group and index given at construction key both the team lookup and the
 * stored progress. Nothing is cached, so each getLineup or getCandidates call rebuilds the lineup
 * from the repository.
 */
package app.guesser;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.game.MainActivity;
import app.game.PlayerParser;
import app.model.CardGroup;
import app.model.CardRepository;
import app.model.CardView;
import app.model.GroupIndex;
import app.model.PlayerCard;
import app.squad.Squad;
import app.ui.Screen;

import app.progress.SelectionEntry;
import app.progress.SelectionStore;

public class GuesserHostImpl implements Screen, TeamGuesserFragment.GuesserHost {

    private MainActivity activity;
    private SelectionStore store;
    /**
     * Group and index of the puzzle slot; getSelection uses the group as the level passed to
     * CounterFormatter.teamsForLevel and the index as the position in the list it returns.
     */
    private int slotGroup;
    private int slotIndex;

    public GuesserHostImpl(MainActivity act, int group, int index) {
        this.activity = act;
        this.slotGroup = group;
        this.slotIndex = index;
        this.store = new SelectionStore(act);
    }

    /**
     * Returns null when no group yields a lineup with all starters, otherwise the candidate with
     * the highest getTotalScore. Since bestScore starts at 0, the first pick must score above 0;
     * later candidates replace it by scoring higher, or on a tie by a higher rating sum, e.g. two
     * lineups scoring 40 with sums 880 and 905 resolve to the 905 one.
     */
    public static Squad pickBestLineup(CardRepository cardRepository, List ids, Map groupPool) {
        int bestScore = 0;
        Squad best = null;
        Iterator iterator = groupPool.values().iterator();
        while (iterator.hasNext()) {
            CardGroup group = (CardGroup) iterator.next();
            // starter is false here, so every candidate is built unflagged.
            Squad candidate = buildLineup(cardRepository, group, ids, false);
            if (candidate.hasAllStarters()) {
                int score = candidate.getTotalScore();
                if (score > bestScore) {
                    best = candidate;
                    bestScore = score;
                } else if (best != null && score == bestScore && sumRatings(candidate) > sumRatings(best)) {
                    // Equal scores are decided by the summed ratings
                    best = candidate;
                }
            }
        }
        return best;
    }

    /**
     * Fills the group's eleven positions in order, greedily taking the highest-rated unused card
     * that can play each position. Ids with no card in the repository are skipped, and a slot gets
     * null when neither pass finds an unused card.
     */
    public static Squad buildLineup(CardRepository cardRepository, CardGroup group, List ids,
                                     boolean starter) {
        List players = new ArrayList();
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            PlayerCard card = cardRepository.getCard(id);
            if (card != null) {
                players.add(PlayerParser.createPlayerRow(card, card.cardId, true));
            }
        }

        // Negating the comparison sorts by rating descending, e.g. ratings 85, 90, 78 become 90,
        // 85, 78, so each slot takes the best remaining fit.
        Collections.sort(players, new Comparator() {
            public int compareRating(CardView left, CardView right) {
                return -Integer.compare(left.getRating(), right.getRating());
            }

            @Override
            public int compare(Object left, Object right) {
                return compareRating((CardView) left, (CardView) right);
            }
        });

        // Card ids already placed, so no card fills two slots.
        List used = new ArrayList();
        Squad squad = new Squad(group, true);
        squad.setFlagged(starter);

        for (int i = 0; i < 11; i++) {
            // group.candidates must hold at least eleven position codes; slot i takes code i.
            String position = (String) group.candidates.get(i);
            CardView selected = null;

            for (Object raw : players) {
                CardView card = (CardView) raw;
                // Alternative positions come from the base card's traits, so a card fits when its
                // own position or any base trait equals the slot code.
                PlayerCard base = cardRepository.getCard(card.getBaseId());
                List traits = base.traits;
                boolean positionMatch = card.getPosition().equals(position) || traits.contains(position);
                if (positionMatch && !used.contains(card.getCardId())) {
                    selected = card;
                    // The chosen card is relabelled to the slot's position, which the fallback
                    // pass and later readers of the squad see.
                    card.setPosition(position);
                    used.add(card.getCardId());
                    break;
                }
            }

            // No player fits the slot: take any unused outfield player
            if (selected == null) {
                for (Object raw : players) {
                    CardView card = (CardView) raw;
                    // The fallback keeps goalkeepers out of the slot but ignores position
                    // otherwise, and the card it picks keeps its own position label.
                    if (!"GK".equals(card.getPosition()) && !used.contains(card.getCardId())) {
                        selected = card;
                        used.add(card.getCardId());
                        break;
                    }
                }
            }

            squad.placePlayer(i, selected);
        }

        return squad;
    }

    /**
     * Sums the ratings in slots 0 to 10; used only as the tie-break in pickBestLineup, and every
     * slot must hold a player.
     */
    private static int sumRatings(Squad lineup) {
        int total = 0;
        for (int i = 0; i < 11; i++) {
            total += lineup.getPlayer(i).getRating();
        }
        return total;
    }

    /**
     * Gathers the ids of male cards from the latest regular set that belong to the team: for a
     * national selection a card's formNumber must equal teamId, otherwise its leagueId must.
     * Returns whatever pickBestLineup picks, which may be null.
     */
    public static Squad buildLineupFor(SelectedTeam selection, CardRepository cardRepository,
                                       GroupIndex groupIndex) {
        List ids = new ArrayList();
        Iterator iterator = cardRepository.getLatestRegularCards().iterator();

        while (iterator.hasNext()) {
            PlayerCard card = (PlayerCard) iterator.next();
            if (card.male) {
                if (selection.national) {
                    if (card.formNumber == selection.teamId) {
                        ids.add(Integer.valueOf(card.cardId));
                    }
                } else if (card.leagueId == selection.teamId) {
                    ids.add(Integer.valueOf(card.cardId));
                }
            }
        }

        return pickBestLineup(cardRepository, ids, groupIndex.getGroupMap());
    }

    @Override
    public Fragment getFragment() {
        return TeamGuesserFragment.newInstance(this);
    }

    @Override
    public void onCorrectGuess(boolean won) {
        // Only a win is written; a wrong guess leaves any stored state untouched.
        if (won) {
            this.store.setSolved(this.slotIndex, this.slotGroup, won);
        }
    }

    @Override
    public boolean isSolved() {
        // Reads through a fresh store on each call; a slot with no stored entry counts as
        // unsolved.
        SelectionEntry entry = new SelectionStore(this.activity).getEntry(this.slotGroup, this.slotIndex);
        if (entry == null) {
            return false;
        }
        return entry.solved;
    }

    @Override
    public SelectedTeam getSelection() {
        // Looks up the slot's team and sets saved from the stored solved flag before returning it,
        // so the list element itself is changed.
        List teams = CounterFormatter.teamsForLevel(this.slotGroup);
        SelectedTeam team = (SelectedTeam) teams.get(this.slotIndex);
        SelectionEntry entry = new SelectionStore(this.activity).getEntry(this.slotGroup, this.slotIndex);
        team.saved = entry != null && entry.solved;
        return team;
    }

    @Override
    public Squad getLineup() {
        // Rebuilds the lineup on every call from the open-pack component's team cards and group
        // index.
        CardRepository cardRepository = this.activity.getOpenPackComponent().getTeams();
        return buildLineupFor(getSelection(), cardRepository, this.activity.getOpenPackComponent().getSb());
    }

    @Override
    public List getCandidates() {
        // Maps each starter id of a freshly built lineup back to its card, in the order
        // getStarterIds gives; these feed the hint badges.
        CardRepository cardRepository = this.activity.getOpenPackComponent().getTeams();
        Squad lineup = getLineup();
        List starters = new ArrayList();
        Iterator ids = lineup.getStarterIds().iterator();

        while (ids.hasNext()) {
            int id = ((Integer) ids.next()).intValue();
            starters.add(cardRepository.getCard(id));
        }

        return starters;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
