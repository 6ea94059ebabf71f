/*
 * Snapshot of a card implementing CardView, with every value copied into its own field;
 * setPosition is the only setter. The main constructor takes its values in a positional order that
 * differs from the field order, and the copy constructor forwards each getter of another CardView
 * into it. The predicates ask cardCategory, while getCardType and getFinalRating use cardType, so
 * the two types can differ.
 */
package app.model;

import app.packs2.CardValues;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;

import java.util.ArrayList;
import java.util.List;

public class PlayerCardView implements CardView {
    private int baseId;
    private String searchName;
    private String clubName;
    private CardType cardType;
    private int season;
    private int defending;
    private int passing;
    private int rating;
    private String position;
    private List traits;
    private int chemistry;
    private String label;
    private int cardId;
    private boolean male;
    private int dribbling;
    private int leagueId;
    private int pace;
    private int specialRating;
    private int shooting;
    private int physical;
    private RenraNexCard renraNex;
    private boolean ancient;
    private CardType cardCategory;
    private boolean flagged;

    /**
     * The argument order differs from the field order (for example, pace, shooting and physical
     * come late), so callers must follow the parameter list as the copy constructor does.
     */
    public PlayerCardView(int baseId, int season, int cardId, int defending, int passing, int rating, String position, List traits2, int chemistry, String label,
                          CardType cardType, String searchName, String clubName, boolean male, int dribbling, int leagueId, int pace, int specialRating,
                          int shooting, int physical, RenraNexCard renraNex, boolean ancient, CardType cardCategory, boolean flagged) {
        this.baseId = baseId;
        this.searchName = searchName;
        this.clubName = clubName;
        this.cardType = cardType;
        this.season = season;
        this.defending = defending;
        this.passing = passing;
        this.rating = rating;
        this.position = position;
        // traits always starts with the position itself, followed by traits2 when it is non-null;
        // position "ST" with traits2 ["A"] gives ["ST", "A"].
        this.traits = new ArrayList();
        traits.add(position);
        if(traits2 != null) {
            traits.addAll(traits2);
        }
        this.chemistry = chemistry;
        this.label = label;
        this.cardId = cardId;
        this.male = male;
        this.dribbling = dribbling;
        this.leagueId = leagueId;
        this.pace = pace;
        this.specialRating = specialRating;
        this.shooting = shooting;
        this.physical= physical;
        this.renraNex = renraNex;
        this.ancient = ancient;
        this.cardCategory = cardCategory;
        this.flagged = flagged;
    }

    @Override
    public String getSearchName() {
        return searchName;
    }

    @Override
    public int getSeason() {
        return this.season;
    }

    @Override
    public boolean isMale() {
        return male;
    }

    @Override
    public CardType getCardCategory() {
        return cardCategory;
    }

    @Override
    public int getSpecialRating() {
        return this.specialRating;
    }

    @Override
    public boolean showsLeagueNotClub() {
        // This predicate and isClubHeroes, isLegend and isLegendChemistry all read cardCategory,
        // which must be non-null.
        return cardCategory.shouldShowLeagueInsteadOfClub();
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public void setPosition(String positionArg) {
        // Changes only position; traits keeps the position given at construction.
        this.position = positionArg;
    }

    @Override
    public CardType getCardType() {
        return cardType;
    }

    @Override
    public boolean isClubHeroes() {
        return cardCategory.clubHeroesChemistry();
    }

    @Override
    public int getDefending() {
        return this.defending;
    }

    @Override
    public boolean isLegend() {
        return cardCategory.isLegend();
    }

    @Override
    public int getShooting() {
        return this.shooting;
    }

    @Override
    public int getLeagueId() {
        return leagueId;
    }

    @Override
    public boolean isLegendChemistry() {
        return this.cardCategory.isLegendChemistry();
    }

    @Override
    public RenraNexCard getRenraNex() {
        return renraNex;
    }

    @Override
    public int getBaseId() {
        return this.baseId;
    }

    @Override
    public int getChemistry() {
        return this.chemistry;
    }

    @Override
    public int getFinalRating() {
        // Uses cardType rather than cardCategory, together with the stored rating and flag.
        return CardValues.computeValue(getRating(), this.getCardType(), this.isFlagged());
    }

    @Override
    public int getRating() {
        return this.rating;
    }

    @Override
    public String getPosition() {
        return this.position;
    }

    @Override
    public int getCardId() {
        return this.cardId;
    }

    @Override
    public int getPace() {
        return this.pace;
    }
    @Override
    public boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public int getPassing() {
        return this.passing;
    }

    @Override
    public List getTraits() {
        // Returns the internal list, so callers can change it.
        return traits;
    }

    @Override
    public int getPhysical() {
        return physical;
    }

    @Override
    public int getDribbling() {
        return this.dribbling;
    }

    @Override
    public boolean isAncient() {
        return ancient;
    }

    @Override
    public String getClubName() {
        return this.clubName;
    }

    /**
     * Copies every CardView getter into a new view. Traits pass through the main constructor, so
     * the copy's list starts with the source's position, followed by the source's getTraits
     * entries.
     */
    public PlayerCardView(CardView cardView) {
        this(cardView.getBaseId(), cardView.getSeason(), cardView.getCardId(), cardView.getDefending(), cardView.getPassing(), cardView.getRating(),
                cardView.getPosition(), cardView.getTraits(), cardView.getChemistry(),
                cardView.getLabel(), cardView.getCardType(), cardView.getSearchName(), cardView.getClubName(), cardView.isMale(),
                cardView.getDribbling(), cardView.getLeagueId(), cardView.getPace(), cardView.getSpecialRating(), cardView.getShooting(),
                cardView.getPhysical(), cardView.getRenraNex(), cardView.isAncient(), cardView.getCardCategory(), cardView.isFlagged());
    }
}
