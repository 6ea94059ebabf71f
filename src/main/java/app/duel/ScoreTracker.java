package app.duel;

import com.solvenix.smoqgames27.duel.DuelQuestionType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.model.CardRepository;
import app.model.PlayerCard;

/**
 * State of one duel quiz: the score, the misses left (three balls) and the current question. Each
 * question shows DuelFragment.CARD_COUNT cards and names one of them: for an attribute or the
 * overall it is the card with the highest value, for name, club or nation the only card with that
 * value. A miss or a time-out costs one ball; the game ends when none is left.
 */
public class ScoreTracker {
    private static final int LIVES = 3;

    private final Random random;
    private final List<PlayerCard> pool = new ArrayList<>();

    private int score = 0;
    private int questionsLeft = LIVES;
    private int roundId = 0;
    private QuestionSet current;

    public ScoreTracker(CardRepository repository, Random random) {
        this.random = random;
        // Club and nation are read by the questions, so cards without them are left out.
        for (Object o : repository.getCards()) {
            PlayerCard card = (PlayerCard) o;
            if (card.club != null && card.nation != null) {
                pool.add(card);
            }
        }
        current = buildQuestion();
    }

    public int getScore() {
        return score;
    }

    public int getQuestionsLeft() {
        return questionsLeft;
    }

    /**
     * Settles the current question with the card at index and moves to the next one.
     */
    public boolean answer(int index) {
        boolean correct = index == current.index;
        if (correct) {
            score++;
        } else {
            questionsLeft--;
        }
        advance();
        return correct;
    }

    /**
     * The current question timed out: it counts as a miss.
     */
    public void nextQuestion() {
        questionsLeft--;
        advance();
    }

    public QuestionSet getCurrentQuestion() {
        return current;
    }

    /**
     * True once no ball is left, so no further question runs.
     */
    public boolean isTimeUp() {
        return questionsLeft <= 0;
    }

    public int getRoundId() {
        return roundId;
    }

    private void advance() {
        roundId++;
        if (questionsLeft > 0) {
            current = buildQuestion();
        }
    }

    private QuestionSet buildQuestion() {
        DuelQuestionType[] types = DuelQuestionType.values();
        while (true) {
            DuelQuestionType type = types[random.nextInt(types.length)];
            List<PlayerCard> cards = new ArrayList<>();
            Set<Integer> picked = new HashSet<>();
            while (cards.size() < DuelFragment.CARD_COUNT) {
                int i = random.nextInt(pool.size());
                if (picked.add(i)) {
                    cards.add(pool.get(i));
                }
            }

            int index = -1;
            if (type.shouldShowAttributes()) {
                // Name, club or nation: the named card must be the only one with its value.
                int candidate = random.nextInt(cards.size());
                int value = type.getAttributeOverall(cards.get(candidate));
                boolean unique = true;
                for (int i = 0; i < cards.size(); i++) {
                    if (i != candidate && type.getAttributeOverall(cards.get(i)) == value) {
                        unique = false;
                    }
                }
                if (unique) {
                    index = candidate;
                }
            } else {
                // Attributes and overall: the highest value must not be shared.
                int best = -1;
                boolean shared = false;
                for (int i = 0; i < cards.size(); i++) {
                    int value = type.getAttributeOverall(cards.get(i));
                    if (best == -1 || value > type.getAttributeOverall(cards.get(best))) {
                        best = i;
                        shared = false;
                    } else if (value == type.getAttributeOverall(cards.get(best))) {
                        shared = true;
                    }
                }
                if (!shared) {
                    index = best;
                }
            }

            if (index != -1) {
                QuestionSet set = new QuestionSet();
                set.questionType = type;
                set.questions = cards;
                set.index = index;
                return set;
            }
        }
    }
}
