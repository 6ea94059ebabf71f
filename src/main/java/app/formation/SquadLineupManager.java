/*
 * Binds a Squad's 23 card slots into a pitch layout and keeps the rating, chemistry and position
 * cues in step with it. The constructor looks up the header views and then calls bindAllSlots.
 * That call refreshes the ratings and binds every slot found in root, giving each one a click
 * handler that reports its index to the SlotClickListener. Indexes 0–10 are the starters and get
 * position labels and chemistry circles; 11–22 are reserves. After the squad changes, callers
 * rebind chosen slots through bindSlots, which ends by redrawing the totals and every starter's
 * chemistry and position colours. Separately, eleven mini views in placeholder are placed at the
 * formation's field positions, either at once or animated out from the centre.
 */
package app.formation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.squadbuilder.DrawView;
import com.smoqgames.smoq27.R;

import app.ui.AnimatorEndListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.CardView;
import app.model.Nation;

import app.game.MainActivity;
import app.game.CardViewBinder;

import app.squad.ManagerCatalog;
import app.squad.Squad;

import app.util.UiHelper;

public class SquadLineupManager {
    /**
     * Indexed by squad slot: the first 11 ids are the starting slots and the remaining 12 are
     * reserves, so an index here is the same number passed to squad.getPlayer and to onSlotClick.
     */
    private static final int[] cardViewIds = new int[]{R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6, R.id.card_7, R.id.card_8, R.id.card_9, R.id.card_10, R.id.card_11, R.id.card_12, R.id.card_13, R.id.card_14, R.id.card_15, R.id.card_16, R.id.card_17, R.id.card_18, R.id.card_19, R.id.card_20, R.id.card_21, R.id.card_22, R.id.card_23};
    /**
     * One mini view per starter, indexed the same way as formation.positions.
     */
    private static final int[] miniViewIds = new int[]{R.id.mini1, R.id.mini2, R.id.mini3, R.id.mini4, R.id.mini5, R.id.mini6, R.id.mini7, R.id.mini8, R.id.mini9, R.id.mini10, R.id.mini11};
    private ViewGroup root;
    private Activity activity;
    private Formation formation;
    private SquadShieldType shieldType;
    private boolean reserves;
    private Squad squad;
    private SlotClickListener listener;
    /**
     * Keyed by the player's season when it is non-zero, else by base id; values are the status
     * codes read by setCardStatus, and a null map turns status icons off entirely.
     */
    private Map badgeMap;
    /**
     * Same keying as badgeMap; a null or empty map skips stamina display for every slot.
     */
    private Map staminaMap;
    private ViewGroup placeholder;
    private DrawView linksView;
    private final TextView chemRatingView;
    private final TextView overallRatingView;
    private final View star1View;
    private final View star2View;
    private final View star3View;
    private final View star4View;
    private final View star5View;
    private final ProgressBar progressBar;
    /**
     * Null means no highlight; it only takes effect at the next bind or refresh, because
     * setPositionStyle reads it then.
     */
    private Integer highlightedSlot = null;
    /**
     * Base ids of players whose chemistry circle is replaced by the substitution icon.
     */
    private List substitutes;
    /**
     * Chooses the attribute layout over the full card layout in bindCard; the constructor sets it
     * to false.
     */
    private boolean compact;

    /**
     * All views are looked up once here and binding runs immediately, so squad and listener must
     * already be usable when this is called.
     */
    public SquadLineupManager(Activity activity, ViewGroup root, String formationName, SquadShieldType shieldType, boolean reserves, Squad squad, SlotClickListener listener, Map badgeMap, Map staminaMap, List substitutes) {
        this.root = root;
        this.activity = activity;
        // Used only for the mini-view positions; position labels in bindCard come from
        // squad.getFormation() instead.
        this.formation = FormationRegistry.find(formationName);
        this.shieldType = shieldType;
        this.reserves = reserves;
        this.squad = squad;
        this.listener = listener;
        this.badgeMap = badgeMap;
        this.staminaMap = staminaMap;
        this.placeholder = root.findViewById(R.id.placeholder);
        this.linksView = root.findViewById(R.id.links_view);
        chemRatingView = root.findViewById(R.id.chem_rating);
        overallRatingView = root.findViewById(R.id.overall_rating);
        star1View = root.findViewById(R.id.star1);
        star2View = root.findViewById(R.id.star2);
        star3View = root.findViewById(R.id.star3);
        star4View = root.findViewById(R.id.star4);
        star5View = root.findViewById(R.id.star5);
        progressBar = root.findViewById(R.id.progress_bar);
        this.substitutes = substitutes;
        this.compact = false;
        bindAllSlots();
    }

    /**
     * Redraws each starter's chemistry circle from the squad, then restyles the position ovals.
     * Each card id is dereferenced without a null check, so every one of the 23 containers must
     * exist in root when reserves is on, and the first 11 otherwise.
     */
    private void updateChemistryViews() {
        for (int i = 0; i < 11; i++) {
            int slotChemistry = this.squad.getSlotChemistry(i);
            ViewGroup cardViewGroup = this.root.findViewById(cardViewIds[i]);
            ImageView chemistryImage = cardViewGroup.findViewById(R.id.chemistry_image);
            if (chemistryImage != null) {
                CardViewBinder.bindChemistryCircle(chemistryImage, slotChemistry, this.squad.isPlayerInPosition(i), this.shieldType == SquadShieldType.TOTW);
            }
        }
        // Setting resource 0 clears any image on the reserves, including a substitution circle
        // that bindCard may have set.
        if (this.reserves) {
            for (int i = 11; i < 23; i++) {
                ViewGroup cardViewGroup = this.root.findViewById(cardViewIds[i]);
                ImageView chemistryImage = cardViewGroup.findViewById(R.id.chemistry_image);
                if (chemistryImage != null) {
                    chemistryImage.setImageResource(0);
                }
            }
        }
        // Runs after the chemistry pass; the colours depend on isPlayerInPosition and
        // highlightedSlot, both of which may have changed since the last bind.
        for (int i = 0; i < 11; i++) {
            ViewGroup cardContainer = this.root.findViewById(cardViewIds[i]);
            TextView positionTextView = cardContainer.findViewById(R.id.pos);
            ViewGroup positionView = cardContainer.findViewById(R.id.position_oval);
            if (positionTextView != null) {
                setPositionStyle(i, positionTextView, positionView);
            }
        }
    }

    /**
     * Layouts without the two rating texts skip the whole header update, stars and progress bar
     * included.
     */
    private void updateRatingViews() {
        if (chemRatingView == null || overallRatingView == null) {
            return;
        }
        int averageRating = squad.getAverageRating();
        int chemistrySum = squad.getChemistrySum();
        setRatings(chemistrySum, averageRating);
    }

    /**
     * Static so it can style star views outside this class; the drawable is still computed when
     * the view is null, and then nothing is set.
     */
    public static void setStarBackground(View starView, int starNumber, int rating) {
        int drawable = getStarImage(starNumber, rating);
        if (starView != null) {
            starView.setBackgroundResource(drawable);
        }
    }

    public static void setStarImage(ImageView starImage, int starNumber, int rating) {
        int drawable = getStarImage(starNumber, rating);
        if (starImage != null) {
            starImage.setImageResource(drawable);
        }
    }

    // Moves the view from the centre towards its formation position by the given fraction.
    private void positionView(View view, FieldPosition position, double fraction) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        double horizontalAxisPercent = position.x / 100.0;
        // Worked example: x=25, y=80, fraction 0.5 gives horizontal bias 0.25, so 0.5 + (−0.25 ×
        // 0.5) = 0.375; vertical bias 0.805, so 0.5 + 0.305 × 0.5 = 0.6525.
        double verticalAxisPercent = (position.y + 0.5) / 100.0;
        // Clamping keeps each bias within ConstraintLayout's 0..1 range when a position lies
        // outside 0–100.
        double horizontalBias = clamp01(horizontalAxisPercent);
        double verticalBias = clamp01(verticalAxisPercent);
        double horizontalMoveDistance = horizontalBias - 0.5;
        double verticalMoveDistance = verticalBias - 0.5;
        float movedHorizontalBias = (float) (0.5 + (horizontalMoveDistance * fraction));
        float movedVerticalBias = (float) (0.5 + (verticalMoveDistance * fraction));
        layoutParams.verticalBias = movedVerticalBias;
        layoutParams.horizontalBias = movedHorizontalBias;
        // Reassigning the params is what makes the layout apply the new biases.
        view.setLayoutParams(layoutParams);
    }

    private double clamp01(double value) {
        if (value > 1) {
            return 1;
        } else if (value < 0) {
            return 0;
        }
        return value;
    }

    /**
     * The progress bar tracks the chemistry sum, while the stars and the label are derived from
     * the average rating.
     */
    private void setRatings(int chemistrySum, int averageRating) {
        chemRatingView.setText(String.valueOf(chemistrySum));
        String ratingLabel = Squad.formatRating(averageRating);
        overallRatingView.setText(ratingLabel);
        setStarBackground(star1View, 1, averageRating);
        setStarBackground(star2View, 2, averageRating);
        setStarBackground(star3View, 3, averageRating);
        setStarBackground(star4View, 4, averageRating);
        setStarBackground(star5View, 5, averageRating);
        progressBar.setProgress(chemistrySum);
    }

    /**
     * A new map is built on each call; LinkedHashMap keeps insertion order, so iteration lists the
     * formations in the order written here.
     */
    public static LinkedHashMap getFormationImages() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("3-1-4-2", R.drawable.formation_3_1_4_2);
        map.put("3-4-1-2", R.drawable.formation_3_4_1_2);
        map.put("3-4-2-1", R.drawable.formation_3_4_2_1);
        map.put("3-4-3", R.drawable.formation_3_4_3);
        map.put("3-5-2", R.drawable.formation_3_5_2);
        map.put("4-1-2-1-2", R.drawable.formation_4_1_2_1_2);
        map.put("4-1-2-1-2 (2)", R.drawable.formation_4_1_2_1_2_2);
        map.put("4-1-3-2", R.drawable.formation_4_1_3_2);
        map.put("4-1-4-1", R.drawable.formation_4_1_4_1);
        map.put("4-2-2-2", R.drawable.formation_4_2_2_2);
        map.put("4-2-3-1", R.drawable.formation_4_2_3_1);
        map.put("4-2-3-1 (2)", R.drawable.formation_4_2_3_1_2);
        map.put("4-2-4", R.drawable.formation_4_2_4);
        map.put("4-3-1-2", R.drawable.formation_4_3_1_2);
        map.put("4-3-2-1", R.drawable.formation_4_3_2_1);
        map.put("4-3-3", R.drawable.formation_4_3_3);
        map.put("4-3-3 (2)", R.drawable.formation_4_3_3_2);
        map.put("4-3-3 (3)", R.drawable.formation_4_3_3_3);
        map.put("4-3-3 (4)", R.drawable.formation_4_3_3_4);
        map.put("4-4-1-1 (2)", R.drawable.formation_4_4_1_1_2);
        map.put("4-4-2", R.drawable.formation_4_4_2);
        map.put("4-4-2 (2)", R.drawable.formation_4_4_2_2);
        map.put("4-5-1", R.drawable.formation_4_5_1);
        map.put("4-5-1 (2)", R.drawable.formation_4_5_1_2);
        map.put("5-2-1-2", R.drawable.formation_5_2_1_2);
        map.put("5-3-2", R.drawable.formation_5_3_2);
        map.put("5-2-3", R.drawable.formation_5_2_3);
        map.put("4-2-1-3", R.drawable.formation_4_2_1_3);
        return map;
    }

    /**
     * The rating is divided by ten with integer truncation. Star 1 is always on. Each other star
     * is off below its lower bound, half inside its band and on above it. Example: 725 → 72, so
     * stars 2 and 3 are on, star 4 is half (70–73) and star 5 is off. 639 → 63 leaves star 3 off.
     * Any star number outside 1–5 is off.
     */
    public static int getStarImage(int starNumber, int rating) {
        int chemistry = rating / 10;
        if (starNumber == 1) {
            return R.drawable.star_on;
        } else if (starNumber == 2) {
            if (chemistry < 60) {
                return R.drawable.star_off;
            }
            if (chemistry <= 61) {
                return R.drawable.star_half;
            }
            return R.drawable.star_on;
        } else if (starNumber == 3) {
            if (chemistry < 64) {
                return R.drawable.star_off;
            }
            if (chemistry <= 65) {
                return R.drawable.star_half;
            }
            return R.drawable.star_on;
        } else if (starNumber == 4) {
            if (chemistry < 70) {
                return R.drawable.star_off;
            }
            if (chemistry <= 73) {
                return R.drawable.star_half;
            }
            return R.drawable.star_on;
        } else if (starNumber == 5) {
            if (chemistry < 77) {
                return R.drawable.star_off;
            }
            if (chemistry <= 80) {
                return R.drawable.star_half;
            }
            return R.drawable.star_on;
        }
        return R.drawable.star_off;
    }

    /**
     * Rebinds one slot's content; its click handler from bindAllSlots is left as it is.
     */
    private void bindSlot(int i) {
        int cardId = cardViewIds[i];
        ViewGroup cardContainer = root.findViewById(cardId);
        bindCard(i, cardContainer);
    }

    /**
     * Order matters: the position label comes first, then the card or shield, then status, then
     * the substitution icon (which must follow the chemistry circle to win), then stamina.
     */
    private void bindCard(int i, ViewGroup cardContainer) {
        if (i < 11) {
            // Raw list, so a cast is needed; the label reflects the squad's own formation at slot
            // i.
            String slotPosition = (String) this.squad.getFormation().candidates.get(i);
            UiHelper helper = new UiHelper(activity);
            TextView positionTextView = cardContainer.findViewById(R.id.pos);
            ViewGroup positionView = cardContainer.findViewById(R.id.position_oval);
            positionTextView.setText(helper.getPositionName(slotPosition));
            setPositionStyle(i, positionTextView, positionView);
        }
        // An empty slot shows the shield instead of a card.
        CardView player = this.squad.getPlayer(i);
        if (player != null) {
            showCard(cardContainer);
            if (compact) {
                CardViewBinder.bindAttributes(activity, player, cardContainer, false);
            } else {
                CardViewBinder.bindSbCard(activity, player, cardContainer, false);
            }
            // Only starters get a chemistry circle; reserves keep whatever the card binder left.
            if (i < 11) {
                int slotChemistry = this.squad.getSlotChemistry(i);
                ImageView chemistryImage = cardContainer.findViewById(R.id.chemistry_image);
                CardViewBinder.bindChemistryCircle(chemistryImage, slotChemistry, this.squad.isPlayerInPosition(i), this.shieldType == SquadShieldType.TOTW);
            }
        } else {
            showShield(cardContainer);
        }

        // An empty slot passes status 0, and so does a player with no map entry, which clears the
        // mask and hides the icon.
        if (badgeMap != null) {
            Integer badge;
            if (player != null) {
                // The key is the season when it is non-zero, otherwise the base id; staminaMap
                // uses the same rule.
                badge = (Integer) badgeMap.get(player.getSeason() != 0 ? player.getSeason() : player.getBaseId());
            } else {
                badge = Integer.valueOf(0);
            }

            if (badge == null) {
                badge = 0;
            }
            setCardStatus(cardContainer, player, cardContainer.findViewById(R.id.card), badge);
        }
        if (player != null) {
            ViewGroup cardView = cardContainer.findViewById(R.id.card);
            ImageView chemistryImage = cardView.findViewById(R.id.chemistry_image);
            // This overwrites the chemistry circle bound above and forces it visible, so a listed
            // substitute shows only the substitution icon.
            if (substitutes != null && substitutes.contains(player.getBaseId())) {
                chemistryImage.setVisibility(View.VISIBLE);
                chemistryImage.setImageResource(R.drawable.substitution_circle);
            }
        }
        // An empty slot passes 0, which shows the stamina container with 0 in the lowest colour
        // band. A player missing from the map gets null and is skipped, so that slot's previous
        // stamina view stays as it was.
        if (this.staminaMap != null && !this.staminaMap.isEmpty()) {
            Integer stamina;
            if (player != null) {

                stamina = (Integer) staminaMap.get(player.getSeason() != 0 ? player.getSeason() : player.getBaseId());
            } else {
                stamina = Integer.valueOf(0);
            }
            if (stamina != null) {
                setStaminaView(cardContainer, player, cardContainer.findViewById(R.id.card), stamina);
            }
        }
    }

    /**
     * The base colour and oval come from the slot's state. The text then turns white for every
     * slot whose position appears in the highlighted player's traits. A highlighted index whose
     * slot is empty changes nothing.
     */
    private void setPositionStyle(int i, TextView positionTextView, ViewGroup positionView) {
        positionTextView.setTextColor(getPositionColor(i));
        positionView.setBackgroundResource(getPositionBackground(i));
        if (highlightedSlot != null && this.squad.getPlayer(highlightedSlot) != null && this.squad.getPlayer(highlightedSlot).getTraits().contains(this.squad.getSlotPosition(i))) {
            positionTextView.setTextColor(activity.getColor(R.color.white));
        }
    }

    // Status codes: 0 none, 4 red card, 5 yellow card, 6 injury, 7 two yellow cards, 8 tick.
    private void setCardStatus(ViewGroup cardContainer, CardView player, ViewGroup cardView, int injured) {
        View mask = cardView.findViewById(R.id.mask);
        View statusIconView = cardView.findViewById(R.id.icon);
        // Cleared first so a label from an earlier status does not linger; only red card and
        // injury set a new label, and only when there is a player.
        cardContainer.setContentDescription(null);
        if (injured == 0) {
            // Only status 0 resets the mask. A code not handled below changes nothing except the
            // cleared description, so the icon keeps its previous state.
            mask.setBackgroundResource(0);
            statusIconView.setVisibility(View.GONE);
        } else if (injured == 4) {
            statusIconView.setBackgroundResource(R.drawable.red_card);
            statusIconView.setContentDescription(activity.getString(R.string.red_card));
            statusIconView.setVisibility(View.VISIBLE);
            if (player != null) {
                cardContainer.setContentDescription(player.getLabel() + "  " + activity.getString(R.string.red_card));
            }

        } else if (injured == 8) {
            statusIconView.setBackgroundResource(R.drawable.tick);
            statusIconView.setVisibility(View.VISIBLE);
        } else if (injured == 5) {
            statusIconView.setBackgroundResource(R.drawable.yellow_card);
            statusIconView.setContentDescription(activity.getString(R.string.yellow_card));
            statusIconView.setVisibility(View.VISIBLE);
        } else if (injured == 7) {
            statusIconView.setBackgroundResource(R.drawable.yellow2);
            statusIconView.setVisibility(View.VISIBLE);
            statusIconView.setContentDescription(activity.getString(R.string.two_yellow_cards));
        } else if (injured == 6) {
            statusIconView.setBackgroundResource(R.drawable.injury);
            statusIconView.setContentDescription(activity.getString(R.string.injury));
            statusIconView.setVisibility(View.VISIBLE);
            if (player != null) {
                cardContainer.setContentDescription(player.getLabel() + "  " + activity.getString(R.string.injury));
            }

        }
    }

    /**
     * The value is shown as a number and coloured by strict-greater bands: above 80, above 60,
     * above 40, above 20, else the last band. So 61 falls in the second band and 60 in the third.
     */
    private void setStaminaView(ViewGroup cardContainer, CardView player, ViewGroup cardView, int injuryLevel) {
        ViewGroup staminaContainer = cardView.findViewById(R.id.stamina_container);
        TextView staminaNum = cardView.findViewById(R.id.stam_num);
        ImageView imageImageView = cardView.findViewById(R.id.stamina_image);

        staminaContainer.setVisibility(View.VISIBLE);
        staminaNum.setText(String.valueOf(injuryLevel));

        if (injuryLevel > 80) {
            imageImageView.setColorFilter(Color.parseColor("#2c833b"));
            staminaNum.setTextColor(Color.parseColor("#2c833b"));
        } else if (injuryLevel > 60) {
            imageImageView.setColorFilter(Color.parseColor("#35b74c"));
            staminaNum.setTextColor(Color.parseColor("#35b74c"));
        } else if (injuryLevel > 40) {
            imageImageView.setColorFilter(Color.parseColor("#ecba0f"));
            staminaNum.setTextColor(Color.parseColor("#ecba0f"));
        } else if (injuryLevel > 20) {
            imageImageView.setColorFilter(Color.parseColor("#f27e1f"));
            staminaNum.setTextColor(Color.parseColor("#f27e1f"));
        } else {
            imageImageView.setColorFilter(Color.parseColor("#c21636"));
            staminaNum.setTextColor(Color.parseColor("#c21636"));
        }
    }


    /**
     * Shield and card are mutually exclusive in each slot; these two methods are the only places
     * here that toggle them.
     */
    private void showCard(ViewGroup cardContainer) {
        cardContainer.findViewById(R.id.shield).setVisibility(View.GONE);
        cardContainer.findViewById(R.id.card).setVisibility(View.VISIBLE);
    }

    /**
     * The shield artwork depends on shieldType, so changing that field affects only slots bound
     * afterwards.
     */
    private void showShield(ViewGroup cardContainer) {
        ImageView shieldImageView = cardContainer.findViewById(R.id.shield);
        shieldImageView.setVisibility(View.VISIBLE);
        shieldImageView.setImageResource(this.shieldType.getShieldResId());
        cardContainer.findViewById(R.id.card).setVisibility(View.GONE);
    }

    /**
     * Updates the header and the starters' chemistry and position styling without rebinding card
     * content.
     */
    public void refreshViews() {
        updateRatingViews();
        updateChemistryViews();
    }

    /**
     * Builds a standalone manager card that is not attached to parent; the caller must add it.
     * When manager is null it returns an empty card background with the other fields untouched.
     */
    public ViewGroup createManagerCard(ManagerCatalog.ManagerCard manager, LayoutInflater inflater, ViewGroup parent) {
        ViewGroup cardContainer = (ViewGroup) inflater.inflate(R.layout.sb_card_manager, parent, false);
        TextView rating = cardContainer.findViewById(R.id.rating);
        TextView name = cardContainer.findViewById(R.id.name);
        TextView position_st = cardContainer.findViewById(R.id.position);
        ImageView nation = cardContainer.findViewById(R.id.nation);
        ImageView faceImageView = cardContainer.findViewById(R.id.face);
        ImageView cardColor = cardContainer.findViewById(R.id.card_color);
        TextView club_text = cardContainer.findViewById(R.id.club_text);
        ImageView club = cardContainer.findViewById(R.id.club);
        TextView manager_pos = cardContainer.findViewById(R.id.manager_pos);

        if (manager != null) {
            name.setText(manager.name);
            CardType cardType = manager.cardType;
            int color = CardViewBinder.getOverallColor(cardType);
            int color2 = CardViewBinder.getPositionColor(cardType);
            manager_pos.setTextColor(color);
            // Rating and position texts are blanked but still coloured to match the card type.
            rating.setText("");
            rating.setTextColor(color);
            position_st.setText("");
            position_st.setTextColor(color2);

            // The cast requires activity to be a MainActivity whenever a non-null manager is
            // passed; when no league is found, the club views are left unchanged.
            Nation league = ((MainActivity) activity).getOpenPackComponent().getLeaguesData().getById(manager.series);
            if (league != null) {
                club.setBackground(new UiHelper(activity).getLeagueDrawable(league.id));
                club_text.setText("");
            }

            int nameColor = CardViewBinder.getCardNameColor(cardType);
            UiHelper helper = new UiHelper(activity);
            faceImageView.setImageDrawable(helper.getManagerDrawable(manager.id));
            // The flag drawable is looked up by manager.rating, as passed.
            nation.setImageDrawable(helper.getFlagDrawable(manager.rating));

            name.setTextColor(nameColor);
            CardType.setSBCardImage(activity, cardColor, cardType);
        } else {
            cardColor.setBackgroundResource(R.drawable.empty_card_draft);
        }
        return cardContainer;
    }

    /**
     * Returns the inner card view of a slot; page is a slot index from 0 to 22, and a missing
     * container throws here.
     */
    public ViewGroup getCardContainer(int page) {
        ViewGroup slotView = getSlotView(page);
        ViewGroup cardContainer = slotView.findViewById(R.id.card);
        return cardContainer;
    }

    /**
     * May return null when the slot's id is absent from root.
     */
    public ViewGroup getSlotView(int page) {
        int cardId = cardViewIds[page];
        ViewGroup cardContainer = root.findViewById(cardId);
        return cardContainer;
    }

    /**
     * Three cases: a filled slot whose player is in position, a filled slot whose player is out of
     * position, and an empty slot. Each gets its own fixed colour.
     */
    public int getPositionColor(int i) {
        boolean playerSlot = this.squad.hasPlayerAt(i);
        boolean playerInPosition = this.squad.isPlayerInPosition(i);
        if (playerSlot) {
            if (playerInPosition) {
                return Color.parseColor("#1990ec");
            } else {
                return Color.parseColor("#fbcb28");
            }
        } else {
            return Color.parseColor("#989fa5");
        }
    }

    /**
     * Mirrors getPositionColor case by case, so the oval and the text always reflect the same
     * state.
     */
    public int getPositionBackground(int i) {
        boolean playerSlot = this.squad.hasPlayerAt(i);
        boolean playerInPosition = this.squad.isPlayerInPosition(i);
        if (playerSlot) {
            if (playerInPosition) {
                return R.drawable.oval_position;
            } else {
                return R.drawable.oval_position_yellow;
            }
        } else {
            return R.drawable.oval_position_grey;
        }
    }

    /**
     * Ratings are refreshed first. Containers missing from root are skipped, so partial layouts
     * work here, and calling this again replaces every click handler.
     */
    public void bindAllSlots() {
        this.updateRatingViews();

        for (int page = 0; page < cardViewIds.length; page++) {
            int cardId = cardViewIds[page];
            ViewGroup cardContainer = root.findViewById(cardId);
            if (cardContainer != null) {
                // A per-iteration copy so each listener reports its own slot rather than the
                // loop's final value.
                int slotIndex = page;
                cardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSlotClick(slotIndex);
                    }
                });
                bindCard(page, cardContainer);
            }
        }

    }

    public void setHighlightedSlot(Integer highlightedSlot) {
        this.highlightedSlot = highlightedSlot;
    }

    /**
     * A fraction of 1 places each mini view directly at its formation position with no animation.
     */
    public void updatePositions() {
        for (int index = 0; index < 11; index++) {
            View slotView = this.placeholder.findViewById(miniViewIds[index]);
            positionView(slotView, this.formation.positions[index], 1);
        }

    }

    /**
     * Same animation with no completion callback.
     */
    public void startAnimation() {
        animateIntoPlace(null);
    }

    /**
     * Eleven one-second animators run together. The 0–1000 object values only drive timing; each
     * frame reads the animated fraction, so views move from the centre (bias 0.5) at fraction 0 to
     * their full position at 1. The formation field is read on every frame. The callback, if any,
     * runs once when the set ends.
     */
    public void animateIntoPlace(Runnable onComplete) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < 11; i++) {
            int viewId = miniViewIds[i];
            View slotView = this.placeholder.findViewById(viewId);
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setObjectValues(0, 1000);
            valueAnimator.setDuration(1000);
            int slotIndex = i;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    double fraction = animation.getAnimatedFraction();
                    FieldPosition position = SquadLineupManager.this.formation.positions[slotIndex];
                    SquadLineupManager.this.positionView(slotView, position, fraction);
                }
            });
            animators.add(valueAnimator);

        }
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Accepts any number of slot indexes; even a call with none still ends with a full
     * refreshViews.
     */
    public void bindSlots(int... slotIndexArgs) {
        for (int index : slotIndexArgs) {
            bindSlot(index);
        }
        refreshViews();
    }

    /**
     * Receives the slot index, 0–22, of the tapped container.
     */
    public interface SlotClickListener {
        void onSlotClick(int slotIndex);
    }

}
