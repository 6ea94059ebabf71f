package com.solvenix.smoqgames27.gamemodel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.updatechecker.AdditionalCardType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.CardStyle;
import app.packs2.PackType;

/**
 * Kind of a card (its design and rarity). players.csv names it by constant name
 * (PlayerParser: CardType.valueOf); the rare bronze, silver and gold kinds are the plain cards of
 * the three tiers, TOTW_GOLD the gold team-of-the-week card (the inform).
 *
 * The kind (CardStyle) decides chemistry: ICON cards have legend chemistry, HERO cards club-heroes
 * chemistry (their club is the heroes club and the card shows its league instead). Name, colours,
 * konfetti colours and card images can be replaced at run time by a downloaded type
 * (updateValues); until then the built-in values below are used.
 */
public enum CardType {
    RARE_BRONZE(CardStyle.NORMAL, "Bronze", PackType.SILVER),
    RARE_SILVER(CardStyle.NORMAL, "Silver", PackType.GOLD),
    RARE_GOLD(CardStyle.NORMAL, "Gold", PackType.PICK_GOLD),
    TOTW_GOLD(CardStyle.NORMAL, "TOTW", PackType.TOTW_PICK),
    LEGEND(CardStyle.ICON, "Icon", PackType.ICON_PICK),
    HERO_CLUB(CardStyle.HERO, "Heroes", PackType.PICK_HEROES),
    HALL(CardStyle.ICON, "Hall of Fame", PackType.HALL_PICK),
    HALL_UPGRADED(CardStyle.ICON, "Hall of Fame+", null),
    PREORDER_ICON(CardStyle.ICON, "Preorder Icon", PackType.PREORDER_PICK),
    PREORDER_ICON_PRIME(CardStyle.ICON, "Preorder Icon Prime", null),
    DESTINED_FOR_GLORY(CardStyle.EVENT, "Destined for Glory", PackType.PICK_DESTINED_GLORY),
    TOTY(CardStyle.EVENT, "TOTY", PackType.PICK_86),
    TOTY_HM(CardStyle.EVENT, "TOTY Honourable Mentions", null),
    TOTY_ICON(CardStyle.ICON, "TOTY Icon", null),
    TOTY_HERO(CardStyle.HERO, "TOTY Hero", null),
    TOTS_GOLD(CardStyle.EVENT, "TOTS", null),
    TOTS_HIGHLIGHTS(CardStyle.EVENT, "TOTS Highlights", null),
    TOTS_CHAMPIONS(CardStyle.EVENT, "TOTS Champions", null),
    EVOLUTIONS1(CardStyle.EVENT, "Evolution", null),
    EVOLUTIONS2(CardStyle.EVENT, "Evolution II", null),
    PRO(CardStyle.NORMAL, "Pro", null),
    FOF_STAR_PERFORMER(CardStyle.EVENT, "Star Performer", null),
    GLORY_HUNTERS(CardStyle.EVENT, "Glory Hunters", null),
    FUTTIES(CardStyle.EVENT, "Summer Stars", null),
    PRIME_HEROES(CardStyle.HERO, "Prime Heroes", null),
    PTG(CardStyle.EVENT, "Path to Glory", null),
    NATIONAL_PRIDE(CardStyle.EVENT, "National Pride", null),
    FLASH(CardStyle.EVENT, "Flash", null),
    RTTK(CardStyle.EVENT, "Road to the Knockouts", null),
    CONFERENCE_RTTK(CardStyle.EVENT, "Conference Road to the Knockouts", null),
    EURO_RTTK(CardStyle.EVENT, "Europe Road to the Knockouts", null),
    WOMEN_RTTK(CardStyle.EVENT, "Women Road to the Knockouts", null),
    WORLD_TOUR(CardStyle.EVENT, "World Tour", null),
    CORNERSTONES(CardStyle.EVENT, "Cornerstones", null),
    RATING_RELOAD(CardStyle.EVENT, "Rating Reload", null),
    SCREAM(CardStyle.EVENT, "Scream", null),
    THUNDERSTRUCK(CardStyle.EVENT, "Thunderstruck", null),
    CAPTAINS(CardStyle.EVENT, "Captains", null),
    FC_PRO(CardStyle.EVENT, "FC Pro", null),
    WINTER_WILDCARD(CardStyle.EVENT, "Winter Wildcards", null),
    UNBREAKABLES(CardStyle.EVENT, "Unbreakables", null),
    JOGA_BONITO(CardStyle.EVENT, "Joga Bonito", null),
    TIME_WARP(CardStyle.EVENT, "Time Warp", null),
    FUTURE_STARS(CardStyle.EVENT, "Future Stars", null),
    KNOCKOUT_ROYALTY(CardStyle.EVENT, "Knockout Royalty", null),
    FANTASY(CardStyle.EVENT, "Fantasy", null),
    BIRTHDAY(CardStyle.EVENT, "Birthday", null),
    RTTF(CardStyle.EVENT, "Road to the Final", null),
    RTTF_CONFERENCE(CardStyle.EVENT, "Conference Road to the Final", null),
    RTTF_EUROPA(CardStyle.EVENT, "Europe Road to the Final", null),
    RTTF_WOMEN(CardStyle.EVENT, "Women Road to the Final", null),
    TROPHY_TITANS_ICON(CardStyle.ICON, "Trophy Titans Icon", null),
    TROPHY_TITANS_HERO(CardStyle.HERO, "Trophy Titans Hero", null),
    ANSWER_THE_CALL(CardStyle.EVENT, "Answer the Call", null),
    OTW_RETRO18(CardStyle.EVENT, "Retro 18", null),
    OTW_RETRO19(CardStyle.EVENT, "Retro 19", null),
    OTW_RETRO20(CardStyle.EVENT, "Retro 20", null);

    private final CardStyle cardKind;
    private final PackType rewardPack;

    private String name;
    private String colorForCardName;
    private String overallAndPositionColor;
    private String propertiesColor;
    private String sbPositionColor;
    private String bannerColor;
    private String textColorBanner;
    private int[] konfettiColors;
    private boolean dynamic;
    private Drawable cardDrawable;
    private Drawable sbDrawable;

    CardType(CardStyle cardKind, String name, PackType rewardPack) {
        this.cardKind = cardKind;
        this.name = name;
        this.rewardPack = rewardPack;
        String text;
        String banner;
        // if/else, not a switch: a switch here would build the class's switch map (which also
        // lists CardType) while the constants are still being created.
        if (cardKind == CardStyle.ICON) {
            text = "#3d2e0f";
            banner = "#f4ecd8";
        } else if (cardKind == CardStyle.HERO) {
            text = "#ffffff";
            banner = "#5b2d8c";
        } else if (cardKind == CardStyle.EVENT) {
            text = "#ffffff";
            banner = "#1d3a6e";
        } else {
            text = "#574619";
            banner = "#e8df7f";
        }
        if ("Bronze".equals(name)) {
            text = "#3a2a18";
            banner = "#c08a56";
        } else if ("Silver".equals(name)) {
            text = "#2d2f36";
            banner = "#c7ccd4";
        } else if ("TOTW".equals(name)) {
            text = "#f8d75a";
            banner = "#1b1b1b";
        } else if (name.startsWith("Hall of Fame")) {
            // A mid tone: the dark texts and the white points that the pack opening gives these
            // cards both read on it.
            banner = "#a8823a";
        }
        this.colorForCardName = text;
        this.overallAndPositionColor = text;
        this.propertiesColor = text;
        this.sbPositionColor = text;
        this.bannerColor = banner;
        this.textColorBanner = text;
        if (cardKind != CardStyle.NORMAL || "TOTW".equals(name)) {
            this.konfettiColors = new int[]{Color.parseColor(banner), Color.parseColor(text)};
        }
        this.dynamic = name.startsWith("Road to") || name.contains(" Road to");
    }

    public String getName() {
        return name;
    }

    public CardStyle getCardKind() {
        return cardKind;
    }

    public boolean isLegend() {
        return cardKind == CardStyle.ICON;
    }

    public boolean isLegendChemistry() {
        return cardKind == CardStyle.ICON;
    }

    public boolean clubHeroesChemistry() {
        return cardKind == CardStyle.HERO;
    }

    /**
     * The player's own pro gets full chemistry like icons and heroes.
     */
    public boolean hasPremiumChemistry() {
        return this == PRO;
    }

    public boolean shouldShowLeagueInsteadOfClub() {
        return clubHeroesChemistry();
    }

    public boolean isInform() {
        return this == TOTW_GOLD;
    }

    public boolean isTotw() {
        return this == TOTW_GOLD;
    }

    public boolean isRegular() {
        return this == RARE_BRONZE || this == RARE_SILVER || this == RARE_GOLD;
    }

    public boolean isEventCardType() {
        return cardKind == CardStyle.EVENT;
    }

    public boolean isRed() {
        return cardKind == CardStyle.RED;
    }

    public boolean isStdUCL() {
        return this == RTTK || this == RTTF;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    /**
     * No built-in type is retired.
     */
    public boolean isAncient() {
        return false;
    }

    /**
     * Evolution designs and the player's own pro are never drawn from packs.
     */
    public boolean isUnDropable() {
        return this == EVOLUTIONS1 || this == EVOLUTIONS2 || this == PRO;
    }

    public boolean isTradable() {
        return !isUnDropable();
    }

    public boolean hasReward() {
        return rewardPack != null;
    }

    /**
     * The packs given once when every card of this type is owned (collection book).
     */
    public List<PackType> getRewards() {
        List<PackType> rewards = new ArrayList<>();
        if (rewardPack != null) {
            rewards.add(rewardPack);
        }
        return rewards;
    }

    public String getColorForCardName() {
        return colorForCardName;
    }

    public String getOverallAndPositionColor() {
        return overallAndPositionColor;
    }

    public String getPropertiesColor() {
        return propertiesColor;
    }

    public String getSBPositionColor() {
        return sbPositionColor;
    }

    public String getBannerColor() {
        return bannerColor;
    }

    public String getTextColorBanner() {
        return textColorBanner;
    }

    public int[] getKonfettiColors() {
        return konfettiColors;
    }

    /**
     * Club badges (rare cards) use the small card of their tier.
     */
    public int getClubResourceId() {
        return getSBClubResourceId();
    }

    public int getSBClubResourceId() {
        switch (this) {
            case RARE_BRONZE:
                return R.drawable.mini_bronze;
            case RARE_SILVER:
                return R.drawable.mini_silver;
            case RARE_GOLD:
                return R.drawable.mini_gold;
            case PRO:
                return R.drawable.mini_pro;
            default:
                return R.drawable.mini_icon;
        }
    }

    /**
     * Types in the order the collection shows them first.
     */
    public static List<CardType> getStandardCardList() {
        return Arrays.asList(RARE_BRONZE, RARE_SILVER, RARE_GOLD, TOTW_GOLD);
    }

    /**
     * The small (squad-builder) card background: the downloaded image if there is one, otherwise
     * the tier's built-in card.
     */
    public static Drawable getSBDrawable(Context context, CardType cardType) {
        if (cardType.sbDrawable != null) {
            return cardType.sbDrawable.getConstantState().newDrawable(context.getResources());
        }
        return ContextCompat.getDrawable(context, cardType.getSBClubResourceId());
    }

    public static void setSBCardImage(Context context, ImageView imageView, CardType cardType) {
        imageView.setImageDrawable(getSBDrawable(context, cardType));
    }

    /**
     * The big card background: the downloaded image if there is one, otherwise the small one.
     */
    public static Drawable getCardDrawable(Context context, CardType cardType) {
        if (cardType.cardDrawable != null) {
            return cardType.cardDrawable.getConstantState().newDrawable(context.getResources());
        }
        return getSBDrawable(context, cardType);
    }

    public static void setCardImage(Context context, ImageView imageView, CardType cardType) {
        imageView.setImageDrawable(getCardDrawable(context, cardType));
    }

    /**
     * Takes over what a downloaded type gives; a value it leaves out keeps the current one.
     */
    public void updateValues(Context context, AdditionalCardType type) {
        if (type.name != null) {
            name = type.name;
        }
        if (type.nameColor != null) {
            colorForCardName = type.nameColor;
        }
        if (type.overallAndPositionColor != null) {
            overallAndPositionColor = type.overallAndPositionColor;
        }
        if (type.propertiesColor != null) {
            propertiesColor = type.propertiesColor;
        }
        if (type.sbPositionColor != null) {
            sbPositionColor = type.sbPositionColor;
        }
        if (type.bannerColor != null) {
            bannerColor = type.bannerColor;
        }
        if (type.textColorBanner != null) {
            textColorBanner = type.textColorBanner;
        }
        if (type.konfettiColors != null) {
            int[] colors = new int[type.konfettiColors.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.parseColor(type.konfettiColors[i]);
            }
            konfettiColors = colors;
        }
        dynamic = type.dynamic;
        if (type.bigCard != null) {
            cardDrawable = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeByteArray(type.bigCard, 0, type.bigCard.length));
        }
        if (type.miniCard != null) {
            sbDrawable = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeByteArray(type.miniCard, 0, type.miniCard.length));
        }
    }
}
