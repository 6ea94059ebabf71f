/*
 * Inflates card, badge and reward layouts and fills their views from a PlayerCard, CardValues,
 * CardView or RareCardInfo. There are two card families. The pack-opener card is filled by
 * bindCardData, with its attribute grid always shown. The squad-builder card is filled by
 * bindSbCard for its front and bindAttributes for its reverse, and the two toggle the same views
 * between VISIBLE and INVISIBLE. Both families share the same steps: a holo shimmer for flagged
 * cards, a holo name at rating 88 and above, a choice between a TOTW drawable in face2 and a
 * player drawable in face with an optional remote download guarded by the face view's tag, and a
 * pro-player portrait that replaces both faces. The add* and create* methods inflate without
 * attaching, bind, and only then add the view to the container. Several paths cast the Activity to
 * MainActivity.
 */
package app.game;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvenix.smoqgames27.animation.MaskedHoloImageView;
import com.solvenix.smoqgames27.app.SquadShieldType;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexCreatorFragment;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.smoqgames.smoq27.R;

import app.cards2.CardMarketItem;
import app.model.CardRepository;
import app.model.CardView;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.CardValues;
import app.packs2.PackConfig;
import app.packs2.SquadManager;
import app.squad.Squad;
import app.util.UiHelper;

/**
 * Declared abstract and holds only static methods, so it is used without creating instances.
 */
public abstract class CardViewBinder {
    /**
     * Downloads the player's PNG from Firebase Storage into face2. It first tags face with the
     * card id so that a late result can tell whether the view was rebound to another card in the
     * meantime.
     */
    private static void loadPlayerFace(Activity activity, int cardId, final ImageView face, ImageView face2) {
        final int c_id = cardId;
        StorageReference cardsRef = FirebaseStorage.getInstance().getReference().child("players/"+cardId+".png");
        // This tag is the only thing that links the request to the view. Each bind resets it to 0
        // before it may call here again, so only the latest bind's id can match.
        face.setTag(Integer.valueOf(cardId));

        // The load targets face2, not face. The bundled drawable already in face stays visible
        // until the download arrives.
        ActivityGlide.getRequestManager(activity)
                .load(cardsRef)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its normal failure handling to face2,
                        // while the local drawable in face stays as it is.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only show the downloaded face if the view still belongs to the same card
                        if(face.getTag() != null && face.getTag() instanceof Integer && ((Integer)face.getTag()) == c_id){
                            // Clears the local drawable so it does not show under the downloaded
                            // face. Returning false below then lets Glide place the resource into
                            // face2.
                            face.setImageDrawable(null);
                        } else{
                            // Returning true marks the result as handled, so Glide never sets it
                            // into face2. Example: the view is bound to card 12, then rebound to a
                            // TOTW card (tag reset to 0); when card 12's image arrives, 0 != 12
                            // and it is dropped.
                            return true;
                        }
                        return false;
                    }
                })
                .into(face2);
    }
    /**
     * Wraps a bare PlayerCard in a CardValues whose injured flag comes from isNotFirstOwned.
     * Through bindCardData that flag controls the first_owner mark.
     */
    public static void bindCard(Activity activity, ViewGroup cardsContainer, PlayerCard card, boolean showNames, boolean isNotFirstOwned) {
        CardValues cardValues = new CardValues();
        cardValues.card = card;
        cardValues.injured = isNotFirstOwned;
        bindCardData(activity, cardsContainer, cardValues, showNames);
    }

    /**
     * Fills a pack_opener_card layout in this order: holo state, name, frame and background
     * colour, face, flag and league, pro-player portrait, text colours, rating, first-owner mark,
     * position, the six attribute slots and the evolution circle. It reads every view from
     * cardsContainer, so the layout must contain all of the ids used here.
     */
    public static void bindCardData(Activity activity, ViewGroup cardsContainer, CardValues cardValues, boolean showNames) {
        PlayerCard card = cardValues.card;

        UiHelper uiHelper = new UiHelper(activity);

        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);

        ImageView nation = (ImageView) cardsContainer.findViewById(R.id.nation);
        ImageView league = (ImageView) cardsContainer.findViewById(R.id.league);
        TextView position = (TextView) cardsContainer.findViewById(R.id.position);
        ImageView accept = (ImageView) cardsContainer.findViewById(R.id.first_owner);
        View club = cardsContainer.findViewById(R.id.club);
        ImageView face = (ImageView) cardsContainer.findViewById(R.id.face);
        ImageView face2 = (ImageView) cardsContainer.findViewById(R.id.face2);

        TextView rating = (TextView) cardsContainer.findViewById(R.id.rating);
        CardType cardType = cardValues.getCardType();
        TextView name = (TextView) cardsContainer.findViewById(R.id.name);
        TextView name_holo = (TextView) cardsContainer.findViewById(R.id.name_holo);
        ImageView holo_background = (ImageView) cardsContainer.findViewById(R.id.holo_background);

        // Flagged cards get the holo background. Unflagged cards lose it here, but the shimmer
        // container is not touched in this branch.
        if (card.flagged) {

            // On SDK 28, or when the "SHIMMEROUT" flag is set, the shimmer overlay is left
            // as it is. The holo background below is still shown. The cast requires the activity
            // to be a MainActivity.
            if (Build.VERSION.SDK_INT == 28 || ((MainActivity)activity).getOpenPackComponent().getSeasonTickets().getCccManager().isUsed("SHIMMEROUT")){

            } else {
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) cardsContainer.findViewById(R.id.shimmer_view_container);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                MaskedHoloImageView maskedHoloImageView = (MaskedHoloImageView) cardsContainer.findViewById(R.id.holo_card);
                // The mask is the card type's frame drawable, taken from the same CardType that
                // also sets card_color below.
                Drawable d = CardType.getCardDrawable(activity, cardType);
                maskedHoloImageView.setMaskDrawable(d);
            }

            holo_background.setVisibility(View.VISIBLE);
        } else {
            holo_background.setVisibility(View.GONE);
        }

        // The holo name view is used only when both conditions hold. Example: a flagged card at
        // level 88 gets name_holo, while the same card at level 87 keeps the plain name.
        if (card.flagged && cardValues.getLevel() >= 88) {
            // With images disabled, the name text is blanked rather than hidden, so the view keeps
            // its place in the layout.
            if (uiHelper.isImagesEnabled()) {
                name_holo.setText(card.getDisplayName(showNames));
            } else {
                name_holo.setText("");
            }
            name_holo.setTextColor(getCardNameColor(cardType));
            // Selection is what lets a TextView with marquee ellipsizing scroll, so long names can
            // still be read.
            name_holo.setSelected(true);
            name.setVisibility(View.GONE);
            name_holo.setVisibility(View.VISIBLE);
        } else {
            if (uiHelper.isImagesEnabled()) {
                name.setText(card.getDisplayName(showNames));
            } else {
                name.setText("");
            }
            name.setTextColor(getCardNameColor(cardType));
            name.setSelected(true);
            name.setVisibility(View.VISIBLE);
            name_holo.setVisibility(View.GONE);
        }

        TextView att_pac = (TextView) cardsContainer.findViewById(R.id.att_pac);
        TextView att_sho = (TextView) cardsContainer.findViewById(R.id.att_sho);
        TextView att_dri = (TextView) cardsContainer.findViewById(R.id.att_dri);
        TextView att_def = (TextView) cardsContainer.findViewById(R.id.att_def);
        TextView att_phy = (TextView) cardsContainer.findViewById(R.id.att_phy);
        TextView att_pas = (TextView) cardsContainer.findViewById(R.id.att_pas);
        TextView att_pac_txt = (TextView) cardsContainer.findViewById(R.id.att_pac_txt);
        TextView att_sho_txt = (TextView) cardsContainer.findViewById(R.id.att_sho_txt);
        TextView att_dri_txt = (TextView) cardsContainer.findViewById(R.id.att_dri_txt);
        TextView att_def_txt = (TextView) cardsContainer.findViewById(R.id.att_def_txt);
        TextView att_phy_txt = (TextView) cardsContainer.findViewById(R.id.att_phy_txt);
        TextView att_pas_txt = (TextView) cardsContainer.findViewById(R.id.att_pas_txt);

        // Sets the frame image for the type; its colours are matched by the getters at the bottom
        // of this class.
        CardType.setCardImage(activity, card_color, cardType);
        // The card face behind the texts takes the type's banner colour, which its text colours are
        // chosen to read on.
        cardsContainer.setBackgroundColor(Color.parseColor(cardType.getBannerColor()));

        // Resetting the tag to 0 invalidates any download still pending from an earlier bind of
        // this view. Only the call to loadPlayerFace below sets the tag to a real id again.
        face.setTag(0);
        Drawable drawable_totw = null;
        // The TOTW lookup runs only when canShowFace is true, because of short-circuit evaluation.
        // A null lookup result falls through to the regular player drawable. getCardFactory casts
        // the activity to MainActivity on this path.
        if (canShowFace(card.isRegular(), cardType) &&
                (drawable_totw = uiHelper.getTotwDrawable(getCardFactory(activity).getUpgradedId(card.cardId), card.clubId, cardType)) != null) {
            face2.setImageDrawable(drawable_totw);
            face.setImageDrawable(null);
        } else {
            // Fallback path: the player drawable goes into face and face2 is emptied, so a TOTW
            // image from an earlier bind cannot linger.
            drawable_totw = uiHelper.getPlayerDrawable(card.cardId, card.clubId, card.cardType, card.male);
            face2.setImageDrawable(null);
            face.setImageDrawable(drawable_totw);

            // Only new cards with images enabled fetch a remote face. The lifecycle check avoids
            // starting a Glide request for an activity that is finishing or already destroyed.
            if (card.isNew && uiHelper.isImagesEnabled()) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    loadPlayerFace(activity, card.cardId, face, face2);
                }
            }
        }
        nation.setImageDrawable(uiHelper.getFlagDrawable(card.formNumber));
        league.setImageDrawable(uiHelper.getLeagueDrawable(card.season));


        // When the league is drawn as the club background, the separate league icon is hidden so
        // it does not appear twice.
        if (cardValues.isLeagueShown()) {
            club.setBackground(uiHelper.getLeagueDrawable(card.season));
            league.setVisibility(View.GONE);
        } else {
            club.setBackground(uiHelper.getHerbDrawable(card.leagueId));
            league.setVisibility(View.VISIBLE);
        }

        // Runs after the face drawables are set, because a pro-player portrait hides face and
        // face2, and those faces must be visible again when there is no portrait.
        bindRenraNex(activity, cardsContainer, card.renraNex, face, face2);

        // Rating and position share the overall colour, while every attribute value and label uses
        // the properties colour.
        int color = getOverallColor(cardType);

        rating.setTextColor(color);
        position.setTextColor(color);

        int rColor = getPropertiesColor(cardType);

        att_pac.setTextColor(rColor);
        att_sho.setTextColor(rColor);
        att_dri.setTextColor(rColor);
        att_def.setTextColor(rColor);
        att_phy.setTextColor(rColor);
        att_pas.setTextColor(rColor);
        att_pac_txt.setTextColor(rColor);
        att_sho_txt.setTextColor(rColor);
        att_dri_txt.setTextColor(rColor);
        att_def_txt.setTextColor(rColor);
        att_phy_txt.setTextColor(rColor);
        att_pas_txt.setTextColor(rColor);

        rating.setText(String.valueOf(cardValues.getLevel()));

        // The injured flag shows the first_owner mark, tinted with the attribute colour so it
        // matches the text on the card.
        if (cardValues.injured) {
            accept.setVisibility(View.VISIBLE);
            accept.setColorFilter(rColor);
        } else {
            accept.setVisibility(View.GONE);
        }

        RenraNexCard renraNexCard = card.renraNex;
        // A pro-player card takes its position from the RenraNexCard, converted through
        // Squad.positionName, instead of from card.position.
        if (renraNexCard == null){
            position.setText(uiHelper.getPositionName(card.position));
        } else {
            String renraNexPosition = Squad.positionName(renraNexCard.position);
            position.setText(uiHelper.getPositionName(renraNexPosition));
        }


        // The six values do not sit in slots named after them. For example, attack goes to the pac
        // slot and cost goes to the dri slot, as the setText calls below show.
        int attack = cardValues.getAttack();
        int cost = cardValues.getCost();
        int reward = cardValues.getReward();
        int rank = cardValues.getRank();
        int defense = cardValues.getDefense();
        int speed = cardValues.getSpeed();

        // Goalkeepers keep the same six values but swap each label for its goalkeeper string
        // resource.
        boolean isGk = "GK".equals(card.position);

        att_pac.setText(String.valueOf(attack));
        att_pac_txt.setText(activity.getString(isGk ? R.string.div : R.string.pac));
        att_dri.setText(String.valueOf(cost));
        att_dri_txt.setText(activity.getString(isGk ? R.string.ref : R.string.dri));
        att_def.setText(String.valueOf(rank));
        att_def_txt.setText(activity.getString(isGk ? R.string.spe : R.string.def));
        att_sho.setText(String.valueOf(reward));
        att_sho_txt.setText(activity.getString(isGk ? R.string.han : R.string.sho));
        att_pas.setText(String.valueOf(defense));
        att_pas_txt.setText(activity.getString(isGk ? R.string.kic : R.string.pas));
        att_phy.setText(String.valueOf(speed));
        att_phy_txt.setText(activity.getString(isGk ? R.string.pos : R.string.phy));

        ImageView evo_circle = (ImageView) cardsContainer.findViewById(R.id.evo_circle);
        // The evolution circle is shown only for preview values and is hidden explicitly
        // otherwise, so a reused view does not keep it.
        if (cardValues.isPreview()) {
            evo_circle.setVisibility(View.VISIBLE);
        } else {
            evo_circle.setVisibility(View.GONE);
        }
    }

    /**
     * Badge front: sets the frame from getClubResourceId2, then fills the shared details.
     * bindBadgeAlt differs only in the frame resource it uses.
     */
    public static void bindBadge(Activity activity, ViewGroup cardsContainer, RareCardInfo rareCardInfo) {
        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);
        card_color.setImageResource(rareCardInfo.getClubResourceId2());
        bindBadgeDetails(activity, cardsContainer, rareCardInfo);
    }

    /**
     * Puts the herb drawable for the badge id into the face slot, puts the badge name in the name
     * field, and sets a fixed club style image.
     */
    private static void bindBadgeDetails(Activity activity, ViewGroup cardsContainer, RareCardInfo rareCardInfo) {

        UiHelper uiHelper = new UiHelper(activity);
        ImageView face = (ImageView) cardsContainer.findViewById(R.id.face);
        TextView name = (TextView) cardsContainer.findViewById(R.id.name);
        name.setSelected(true);

        Drawable drawable = uiHelper.getHerbDrawable(rareCardInfo.id);
        face.setImageDrawable(drawable);
        name.setText(rareCardInfo.name);
        ImageView styleHolder = (ImageView) cardsContainer.findViewById(R.id.style);
        styleHolder.setImageResource(R.drawable.club_style);
    }

    /**
     * Shows a pro-player portrait in place of the photo faces, or hides both portrait containers
     * when renraNexCard is null. It clears both containers before choosing one.
     */
    private static void bindRenraNex(Activity activity, ViewGroup cardsContainer, RenraNexCard renraNexCard,
                                      ImageView face, ImageView face2){

        ViewGroup renraNex = (ViewGroup) cardsContainer.findViewById(R.id.pro_player);
        ViewGroup renraNexWoman = (ViewGroup) cardsContainer.findViewById(R.id.pro_player_woman);
        // Card views are rebound, so old portraits and bitmap backgrounds are removed first.
        // Without this, each bind would stack another portrait into the container.
        renraNex.removeAllViews();
        renraNexWoman.removeAllViews();
        renraNex.setBackground(null);
        renraNexWoman.setBackground(null);

        if (renraNexCard != null){
            // hasBeard selects the first container and otherwise the woman container. The unused
            // container is hidden, so only one portrait is ever visible.
            ViewGroup target = renraNexCard.hasBeard ? renraNex : renraNexWoman;
            ViewGroup another = renraNexCard.hasBeard ? renraNexWoman : renraNex;
            another.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
            // Without a prerendered bitmap, the portrait layout is inflated and coloured from the
            // card's parts. With a bitmap, it becomes the container background and no child views
            // are added.
            if (renraNexCard.portrait == null) {
                ViewGroup renraNexPortraitContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.renranex_character_layout_portrait, target, false);
                RenraNexCreatorFragment.updateColoredParts(renraNexCard, renraNexPortraitContainer);

                target.addView(renraNexPortraitContainer);
            } else {
                target.setBackground(new BitmapDrawable(renraNexCard.portrait));
            }

            // INVISIBLE rather than GONE keeps the space of the face views, so the portrait drawn
            // over it does not shift the layout.
            face.setVisibility(View.INVISIBLE);
            face2.setVisibility(View.INVISIBLE);
        } else {
            // With no portrait, both faces are made visible again. This is needed because a
            // previous bind of the same view may have hidden them.
            renraNex.setVisibility(View.GONE);
            renraNexWoman.setVisibility(View.GONE);
            face.setVisibility(View.VISIBLE);
            face2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as bindBadge, but the frame comes from getSbClubResourceId, which matches the
     * squad-builder badge layout.
     */
    public static void bindBadgeAlt(Activity activity, ViewGroup cardsContainer, RareCardInfo rareCardInfo) {
        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);
        card_color.setImageResource(rareCardInfo.getSbClubResourceId());
        bindBadgeDetails(activity, cardsContainer, rareCardInfo);
    }

    /**
     * Binds the squad-builder card from the record, then picks the star image from two flags.
     * preview and starter gives star_evo, preview alone gives circle_evolutions, starter alone
     * gives star_circle, and neither clears the image with resource 0.
     */
    public static void bindCardStar(Activity activity, SquadManager squadManager, CardValues cardValues, ViewGroup cardsContainer) {
        bindSbCardFromRecord(activity, cardValues, cardsContainer);

        ImageView star = (ImageView) cardsContainer.findViewById(R.id.star);
        if (cardValues.isPreview()) {
            if (cardValues.starter) {
                star.setImageResource(R.drawable.star_evo);
            } else {
                star.setImageResource(R.drawable.circle_evolutions);
            }
        } else {
            if (cardValues.starter) {
                star.setImageResource(R.drawable.star_circle);
            } else {
                star.setImageResource(0);
            }
        }
    }

    /**
     * Fills the front of a squad-builder card from a CardView. It re-shows every front view and
     * hides att_container, which undoes what bindAttributes does when the same view flips between
     * its two sides.
     */
    public static void bindSbCard(Activity activity, CardView card, ViewGroup cardsContainer, boolean prefer_max) {

        TextView name = (TextView) cardsContainer.findViewById(R.id.name);
        TextView name_holo = (TextView) cardsContainer.findViewById(R.id.name_holo);
        TextView club_text = (TextView) cardsContainer.findViewById(R.id.club_text);
        ImageView club = (ImageView) cardsContainer.findViewById(R.id.club);
        TextView position = (TextView) cardsContainer.findViewById(R.id.position);
        TextView rating = (TextView) cardsContainer.findViewById(R.id.rating);

        ImageView face = (ImageView) cardsContainer.findViewById(R.id.face);
        ImageView face2 = (ImageView) cardsContainer.findViewById(R.id.face2);
        ImageView nation = (ImageView) cardsContainer.findViewById(R.id.nation);
        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);
        ImageView chemistry_image = (ImageView) cardsContainer.findViewById(R.id.chemistry_image);

        RenraNexCard renraNex = card.getRenraNex();

        ViewGroup att_container = (ViewGroup) cardsContainer.findViewById(R.id.att_container);
        // INVISIBLE rather than GONE keeps the attribute grid's space, so the front and the
        // reverse have the same size.
        att_container.setVisibility(View.INVISIBLE);

        club_text.setVisibility(View.VISIBLE);
        club.setVisibility(View.VISIBLE);
        position.setVisibility(View.VISIBLE);
        rating.setVisibility(View.VISIBLE);
        face.setVisibility(View.VISIBLE);
        face2.setVisibility(View.VISIBLE);
        nation.setVisibility(View.VISIBLE);

        UiHelper uiHelper = new UiHelper(activity);

        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) cardsContainer.findViewById(R.id.shimmer_view_container);
        ImageView holo_background = (ImageView) cardsContainer.findViewById(R.id.holo_background);

        // Mirrors the flagged branch in bindCardData, but uses the squad-builder mask drawable and
        // also hides the shimmer for unflagged cards.
        if (card.isFlagged()) {
            if (Build.VERSION.SDK_INT == 28 || ((MainActivity)activity).getOpenPackComponent().getSeasonTickets().getCccManager().isUsed("SHIMMEROUT")){

            } else {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                MaskedHoloImageView maskedHoloImageView = (MaskedHoloImageView) cardsContainer.findViewById(R.id.holo_card);
                Drawable d = CardType.getSBDrawable(activity, card.getCardType());
                maskedHoloImageView.setMaskDrawable(d);
            }

            holo_background.setVisibility(View.VISIBLE);
        } else {
            holo_background.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }

        // Same 88 threshold as bindCardData, applied to the CardView rating: a flagged card rated
        // 90 uses name_holo.
        if (card.isFlagged() && card.getRating() >= 88) {
            if (uiHelper.isImagesEnabled()) {
                name_holo.setText(card.getLabel());
            } else {
                name_holo.setText("");
            }
            name_holo.setSelected(true);
            name_holo.setTextColor(getCardNameColor(card.getCardType()));
            name.setVisibility(View.GONE);
            name_holo.setVisibility(View.VISIBLE);
        } else {
            if (uiHelper.isImagesEnabled()) {
                name.setText(card.getLabel());
            } else {
                name.setText("");
            }
            name.setSelected(true);
            name.setTextColor(getCardNameColor(card.getCardType()));
            name_holo.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }

        String pos = card.getPosition();
        String posTxt = pos;

        // On this front the position uses its own squad-builder colour, while the rating and club
        // text use the overall colour.
        int overallColor = getOverallColor(card.getCardType());
        int positionColor = getPositionColor(card.getCardType());

        // Both pro player containers are made visible here; bindRenraNex then hides whichever one
        // does not match hasBeard.
        if (renraNex == null){
            position.setText(uiHelper.getPositionName(posTxt));
            ((ViewGroup)cardsContainer.findViewById(R.id.pro_player)).setVisibility(View.GONE);
            ((ViewGroup)cardsContainer.findViewById(R.id.pro_player_woman)).setVisibility(View.GONE);
        } else {
            ((ViewGroup)cardsContainer.findViewById(R.id.pro_player)).setVisibility(View.VISIBLE);
            ((ViewGroup)cardsContainer.findViewById(R.id.pro_player_woman)).setVisibility(View.VISIBLE);

            // The call follows the visibility changes above, so the container that is not needed
            // ends up GONE.
            bindRenraNex(activity, cardsContainer, card.getRenraNex(), face, face2);
            String renraNexPosition = Squad.positionName(renraNex.position);
            position.setText(uiHelper.getPositionName(renraNexPosition));
        }

        position.setTextColor(positionColor);

        rating.setText(String.valueOf(card.getRating()));
        rating.setTextColor(overallColor);

        // Invalidates any pending download for this view, as in bindCardData. Only the remote-load
        // branch below sets a real id again.
        face.setTag(0);
        Drawable drawable_face = null;
        // The TOTW lookup gets the upgraded base id, together with getCardId and the card type.
        // When it returns null, or canShowFace is false, the plain player drawable is used
        // instead.
        if (canShowFace(card.getCardType().isRegular(), card.getCardType()) &&
                (drawable_face = uiHelper.getTotwDrawable(getCardFactory(activity).getUpgradedId(card.getBaseId()), card.getCardId(), card.getCardType())) != null) {
            face2.setImageDrawable(drawable_face);
            face.setImageDrawable(null);
        } else {
            drawable_face = uiHelper.getPlayerDrawable(card.getBaseId(), card.getCardId(), card.getCardCategory(), card.isAncient());

            face2.setImageDrawable(null);
            face.setImageDrawable(drawable_face);

            // Here the remote face is fetched for male cards with images enabled, keyed by the
            // base id, and only while the activity is alive.
            if (card.isMale() && uiHelper.isImagesEnabled()) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    loadPlayerFace(activity, card.getBaseId(), face, face2);
                }
            }
        }

        club_text.setTextColor(overallColor);
        // League mode shows the league drawable and clears the text. Otherwise the herb drawable
        // is used; if there is none, club_text shows the search name instead of leaving an empty
        // image.
        if (card.showsLeagueNotClub()) {
            club.setImageDrawable(uiHelper.getLeagueDrawable(card.getPassing()));
            club_text.setText("");
        } else {
            Drawable clubDrawable = uiHelper.getHerbDrawable(card.getChemistry());
            if (clubDrawable != null) {
                club.setImageDrawable(clubDrawable);
                club_text.setText("");
            } else {
                club.setImageDrawable(null);
                club_text.setText(card.getSearchName());
            }
        }
        // The nation flag comes from getDefending, used as the key for the flag lookup.
        nation.setImageDrawable(uiHelper.getFlagDrawable(card.getDefending()));

        // The frame and the background colour are set last, from the same card type used for every
        // colour above.
        CardType.setSBCardImage(activity, card_color, card.getCardType());
        cardsContainer.setBackgroundColor(Color.parseColor(card.getCardType().getBannerColor()));
    }

    /**
     * Builds a CardView at position 0 and binds it as a squad-builder front.
     */
    public static void bindSbCardForPlayer(Activity activity, SquadManager squadManager, PlayerCard playerCard, ViewGroup cardsContainer) {
        CardView card = buildCardModel(squadManager, playerCard, 0, false);
        bindSbCard(activity, card, cardsContainer, false);
    }

    /**
     * Binds a squad-builder front, then sets the optional star and NEW mark. The null checks let
     * this run on layouts that lack either view.
     */
    public static void bindCardOpened(Activity activity, SquadManager squadManager,  PlayerCard playerCard, ViewGroup cardsContainer,
                                      boolean star, boolean isNew) {
        CardView card = getCardModel(squadManager, playerCard);
        bindSbCard(activity, card, cardsContainer, false);

        ImageView star_view = (ImageView) cardsContainer.findViewById(R.id.star);
        if (star_view != null) {
            if (star) {
                star_view.setImageResource(R.drawable.star_circle);
            } else {
                star_view.setImageResource(0);
            }
        }

        View newSign = cardsContainer.findViewById(R.id.newSign);
        if (newSign != null) {
            newSign.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the reverse of a squad-builder card: it fills and reveals the attribute grid and makes
     * the front views INVISIBLE. bindSbCard reverses this.
     */
    public static void bindAttributes(Activity activity, CardView card, ViewGroup cardsContainer, boolean prefer_max) {

        TextView name = (TextView) cardsContainer.findViewById(R.id.name);
        TextView club_text = (TextView) cardsContainer.findViewById(R.id.club_text);
        ImageView club = (ImageView) cardsContainer.findViewById(R.id.club);
        TextView position = (TextView) cardsContainer.findViewById(R.id.position);
        TextView rating = (TextView) cardsContainer.findViewById(R.id.rating);

        ImageView face = (ImageView) cardsContainer.findViewById(R.id.face);
        ImageView face2 = (ImageView) cardsContainer.findViewById(R.id.face2);
        ImageView nation = (ImageView) cardsContainer.findViewById(R.id.nation);
        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);
        ImageView chemistry_image = (ImageView) cardsContainer.findViewById(R.id.chemistry_image);

        ViewGroup att_container = (ViewGroup) cardsContainer.findViewById(R.id.att_container);
        // The attribute views are looked up inside att_container, so they must be its descendants
        // and not just any view in the card.
        att_container.setVisibility(View.VISIBLE);

        int color = getPropertiesColor(card.getCardType());

        TextView att_pac = (TextView) att_container.findViewById(R.id.att_pac);
        TextView att_sho = (TextView) att_container.findViewById(R.id.att_sho);
        TextView att_dri = (TextView) att_container.findViewById(R.id.att_dri);
        TextView att_def = (TextView) att_container.findViewById(R.id.att_def);
        TextView att_phy = (TextView) att_container.findViewById(R.id.att_phy);
        TextView att_pas = (TextView) att_container.findViewById(R.id.att_pas);
        TextView att_pac_txt = (TextView) att_container.findViewById(R.id.att_pac_txt);
        TextView att_sho_txt = (TextView) att_container.findViewById(R.id.att_sho_txt);
        TextView att_dri_txt = (TextView) att_container.findViewById(R.id.att_dri_txt);
        TextView att_def_txt = (TextView) att_container.findViewById(R.id.att_def_txt);
        TextView att_phy_txt = (TextView) att_container.findViewById(R.id.att_phy_txt);
        TextView att_pas_txt = (TextView) att_container.findViewById(R.id.att_pas_txt);

        att_pac.setTextColor(color);
        att_sho.setTextColor(color);
        att_dri.setTextColor(color);
        att_def.setTextColor(color);
        att_phy.setTextColor(color);
        att_pas.setTextColor(color);
        att_pac_txt.setTextColor(color);
        att_sho_txt.setTextColor(color);
        att_dri_txt.setTextColor(color);
        att_def_txt.setTextColor(color);
        att_phy_txt.setTextColor(color);
        att_pas_txt.setTextColor(color);

        // The six slots are fed from the CardView getters exactly as assigned here; getDribbling,
        // for example, fills the pac slot.
        int attack = card.getDribbling();
        int cost = card.getSpecialRating();
        int reward = card.getLeagueId();
        int rank = card.getShooting();
        int defense = card.getPace();
        int speed = card.getPhysical();

        boolean isGk = "GK".equals(card.getPosition());

        att_pac.setText(String.valueOf(attack));
        att_pac_txt.setText(activity.getString(isGk ? R.string.div : R.string.pac));
        att_dri.setText(String.valueOf(cost));
        att_dri_txt.setText(activity.getString(isGk ? R.string.ref : R.string.dri));
        att_def.setText(String.valueOf(rank));
        att_def_txt.setText(activity.getString(isGk ? R.string.spe : R.string.def));
        att_sho.setText(String.valueOf(reward));
        att_sho_txt.setText(activity.getString(isGk ? R.string.han : R.string.sho));
        att_pas.setText(String.valueOf(defense));
        att_pas_txt.setText(activity.getString(isGk ? R.string.kic : R.string.pas));
        att_phy.setText(String.valueOf(speed));
        att_phy_txt.setText(activity.getString(isGk ? R.string.pos : R.string.phy));

        // The front views are hidden but keep their space, so calling bindSbCard later brings them
        // back without moving the layout.
        club_text.setVisibility(View.INVISIBLE);
        club.setVisibility(View.INVISIBLE);
        position.setVisibility(View.INVISIBLE);
        rating.setVisibility(View.INVISIBLE);
        face.setVisibility(View.INVISIBLE);
        face2.setVisibility(View.INVISIBLE);
        nation.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts a CardValues record into a CardView through PlayerParser, then binds it as a
     * squad-builder front.
     */
    public static void bindSbCardFromRecord(Activity activity, CardValues cardValues, ViewGroup cardsContainer) {
        CardView card = PlayerParser.createPlayerRowFromScored(cardValues);
        bindSbCard(activity, card, cardsContainer, false);
    }

    /**
     * Goalkeepers hide the circle entirely. An invalid position shows the wrong-position circle
     * whatever the chemistry value.
     */
    public static void bindChemistryCircle(ImageView chemistry_image, int chemistry, boolean validPosition, boolean isGoalkeeper) {
        if (isGoalkeeper) {
            chemistry_image.setVisibility(View.GONE);
        } else {
            chemistry_image.setVisibility(View.VISIBLE);
            if (validPosition) {
                // Only 1, 2 and 3 have their own circle, and every other value falls to circle0.
                // Example: chemistry 5 or -1 shows circle0.
                if (chemistry == 3) {
                    chemistry_image.setImageResource(R.drawable.chem_circle3);
                } else if (chemistry == 2) {
                    chemistry_image.setImageResource(R.drawable.chem_circle2);
                } else if (chemistry == 1) {
                    chemistry_image.setImageResource(R.drawable.chem_circle1);
                } else {
                    chemistry_image.setImageResource(R.drawable.chem_circle0);
                }
            } else {
                chemistry_image.setImageResource(R.drawable.chem_circle_wrong);
            }
        }
    }

    /**
     * Blanks every text and image of a squad-builder card so the view can be reused as an empty
     * slot.
     */
    public static void clearCard(Activity activity, CardType cardType, ViewGroup cardsContainer) {

        TextView name = (TextView) cardsContainer.findViewById(R.id.name);
        TextView position = (TextView) cardsContainer.findViewById(R.id.position);
        TextView club_text = (TextView) cardsContainer.findViewById(R.id.club_text);
        TextView rating = (TextView) cardsContainer.findViewById(R.id.rating);

        ImageView face = (ImageView) cardsContainer.findViewById(R.id.face);
        ImageView face2 = (ImageView) cardsContainer.findViewById(R.id.face2);
        ImageView nation = (ImageView) cardsContainer.findViewById(R.id.nation);
        ImageView card_color = (ImageView) cardsContainer.findViewById(R.id.card_color);
        ImageView club = (ImageView) cardsContainer.findViewById(R.id.club);
        ImageView chemistry_image = (ImageView) cardsContainer.findViewById(R.id.chemistry_image);

        name.setText("");
        position.setText("");
        club_text.setText("");
        rating.setText("");

        face.setImageDrawable(null);
        face2.setImageDrawable(null);
        nation.setImageDrawable(null);
        card_color.setImageDrawable(null);
        club.setImageDrawable(null);
        chemistry_image.setImageResource(0);
        // Runs after card_color was cleared, so the empty slot still shows the blank frame of the
        // given type.
        CardType.setSBCardImage(activity, card_color, cardType);
    }

    /**
     * Same as buildCardModel with position 0 and false.
     */
    public static CardView getCardModel(SquadManager squadManager, PlayerCard playerCard) {
        return buildCardModel(squadManager, playerCard, 0, false);
    }

    /**
     * Opens the card dialog with no-op actions for sell, trade and dismiss.
     */
    public static void showCardDialog(MainActivity activity, Fragment context, int playerId) {
        showCardDialogWithActions(activity, context, playerId, () -> {}, () -> {}, () -> {});
    }

    /**
     * Looks up the inventory slot for playerId and shows it in a full-screen market item with
     * every flag set to true. onSelectListener runs when the dialog is dismissed.
     */
    public static void showCardDialogWithActions(MainActivity activity, Fragment context, int playerId, Runnable onSellListener, Runnable onTradeListener, Runnable onSelectListener) {

        CardValues cardValues = activity.getOpenPackComponent().getInventory().getSlotForCard(playerId);

        CardMarketItem item = new CardMarketItem(activity, cardValues, onSellListener, onTradeListener);
        item.setListed(true);
        item.setSelectedFlag(true);
        item.setSoldFlag(true);
        item.setTradeFlag(true);
        item.setOwned(true);
        item.setDismissAction(onSelectListener);

        FullScreenDialogFragment.show(item, context);
    }

    /**
     * Delegates to PlayerParser.createPlayerRow with the given position and true. squadManager and
     * flag are not read.
     */
    public static CardView buildCardModel(SquadManager squadManager, PlayerCard playerCard, int position, boolean flag) {
        return PlayerParser.createPlayerRow(playerCard, position, true);
    }

    /**
     * Inflates and binds a pack-opener card, then attaches it. Binding happens before the view
     * joins the container.
     */
    public static ViewGroup addCardView(Activity activity, ViewGroup container, PlayerCard card, boolean showNames, boolean isNotFirstOwned){
        ViewGroup cardView = createCardView(activity, container, card, showNames, isNotFirstOwned);
        container.addView(cardView);
        return cardView;
    }

    public static ViewGroup addCardViewFromRecord(Activity activity, ViewGroup container, CardValues card, boolean showNames){
        ViewGroup cardView = createCardViewFromRecord(activity, container, card, showNames);
        container.addView(cardView);
        return cardView;
    }

    /**
     * Inflating with the container as root but not attaching gives the badge the container's
     * layout params. It is added only after it is bound.
     */
    public static ViewGroup addBadgeView(Activity activity, ViewGroup container, RareCardInfo card){
        ViewGroup badgeView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_badge, container, false);
        bindBadge(activity, badgeView, card);
        container.addView(badgeView);
        return badgeView;
    }

    /**
     * Non-premium users see the silver coin image. Unlike the card helpers, this returns the
     * container and not the inflated view.
     */
    public static View addCoinsView(MainActivity activity, int coins, ViewGroup container, boolean show_value){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.reward_coins_layout, container, false);
        TextView coins_value = (TextView) cardView.findViewById(R.id.coins_value);
        ImageView coins_image = (ImageView) cardView.findViewById(R.id.coins);
        // The layout's own coin image is kept for premium users; only non-premium users get the
        // silver replacement.
        if (!activity.isPremium()) {
            coins_image.setImageResource(R.drawable.achv_reward_silver);
        }
        if (show_value) {
            coins_value.setText(UiHelper.formatLong(coins));
        } else {
            coins_value.setVisibility(View.GONE);
        }
        container.addView(cardView);
        return container;
    }

    /**
     * Premium users see the image whose resource id is held in pack.count, and everyone else sees
     * pack_stpack. The name label is hidden, and the container is returned.
     */
    public static View addPackView(MainActivity activity, PackConfig pack, ViewGroup container){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_layout, container, false);
        ImageView packImage = (ImageView) cardView.findViewById(R.id.pack);
        if (activity.isPremium()) {
            packImage.setImageResource(pack.count);
        } else {
            packImage.setImageResource(R.drawable.pack_stpack);
        }
        TextView packName = (TextView) cardView.findViewById(R.id.pack_name);
        packName.setVisibility(View.GONE);
        container.addView(cardView);
        return container;
    }

    /**
     * Same as addPackView, but it shows pack.name in the label instead of hiding it.
     */
    public static View addNamedPackView(MainActivity activity, PackConfig pack, ViewGroup container){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_layout, container, false);
        ImageView packImage = (ImageView) cardView.findViewById(R.id.pack);
        if (activity.isPremium()) {
            packImage.setImageResource(pack.count);
        } else {
            packImage.setImageResource(R.drawable.pack_stpack);
        }
        TextView packName = (TextView) cardView.findViewById(R.id.pack_name);
        packName.setText(pack.name);
        container.addView(cardView);
        return container;
    }

    /**
     * Inflates an sb_card_opened layout, binds it with its star and NEW mark, and attaches it.
     */
    public static ViewGroup addSbCardOpenedView(Activity activity, SquadManager squadManager,  PlayerCard playerCard, ViewGroup container, boolean star, boolean isNew){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);
        bindCardOpened(activity, squadManager, playerCard, cardView, star, isNew);
        container.addView(cardView);
        return cardView;
    }

    /**
     * Inflates an sb_card_opened layout, binds it with bindCardStar, and attaches it.
     */
    public static ViewGroup addSbCardOpenedStar(Activity activity, SquadManager squadManager, CardValues cardValues, ViewGroup container){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);
        bindCardStar(activity, squadManager, cardValues, cardView);
        container.addView(cardView);
        return cardView;
    }

    /**
     * Unlike bindCardOpened, newSign is used without a null check, so the sb_badge_opened layout
     * must contain it.
     */
    public static ViewGroup addSbBadgeOpenedView(Activity activity, ViewGroup container, RareCardInfo card, boolean isNew){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_badge_opened, container, false);
        bindBadgeAlt(activity, cardView, card);
        View newSign = cardView.findViewById(R.id.newSign);
        newSign.setVisibility(isNew ? View.VISIBLE : View.GONE);
        container.addView(cardView);
        return cardView;
    }

    /**
     * Shows the XP amount as plain text and returns the container, not the inflated view.
     */
    public static ViewGroup addXpView(Activity activity, int xp, ViewGroup container){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.xp_layout, container, false);
        TextView coins_value = (TextView) cardView.findViewById(R.id.xp_value);
        coins_value.setText(String.valueOf(xp));
        container.addView(cardView);
        return container;
    }

    /**
     * Inflates the pack-opener layout and binds it without attaching it, leaving it to the caller
     * to add the view.
     */
    public static ViewGroup createCardView(Activity activity, ViewGroup container, PlayerCard card, boolean showNames, boolean isNotFirstOwned){
        ViewGroup cardView = inflateCardLayout(activity, container, card);
        bindCard(activity, cardView, card, showNames, isNotFirstOwned);
        return cardView;
    }

    /**
     * Same as createCardView, but binds a prepared CardValues so its level, injured flag and other
     * values are used as they are.
     */
    public static ViewGroup createCardViewFromRecord(Activity activity, ViewGroup container, CardValues cardValues, boolean showNames){
        ViewGroup cardView = inflateCardLayout(activity, container, cardValues.card);
        bindCardData(activity, cardView, cardValues, showNames);
        return cardView;
    }

    /**
     * Adds an opened-card layout with only its frame image set; no other view is bound, and
     * nothing is returned.
     */
    public static void addCardImageView(Activity activity, CardType cardType, ViewGroup container) {
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);
        ImageView card_color = (ImageView) cardView.findViewById(R.id.card_color);
        CardType.setSBCardImage(activity, card_color, cardType);
        container.addView(cardView);
    }

    /**
     * True only for non-regular cards that are not LEGEND. Example: a LEGEND card never tries the
     * TOTW face, even when it is not regular.
     */
    private static boolean canShowFace(boolean showIsRegular, CardType cardType) {
        return !showIsRegular && CardType.LEGEND != cardType;
    }

    /**
     * Every pack-opener card uses the same layout; the card argument is not read.
     */
    private static ViewGroup inflateCardLayout(Activity activity, ViewGroup container, PlayerCard card) {
        return (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_card, container, false);
    }

    /**
     * Inflates and binds a squad-builder front without attaching it.
     */
    public static ViewGroup createSbCard(Activity activity, CardView card, ViewGroup container){
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card, container, false);
        bindSbCard(activity, card, cardView, false);
        return cardView;
    }

    /**
     * A null card gives an empty slot that shows the shield resource as the frame background.
     * Otherwise the card is bound normally.
     */
    public static ViewGroup createSbCardWithShield(Activity activity, CardView card, ViewGroup container, SquadShieldType squadShieldType) {
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card, container, false);

        if (card == null) {
            ImageView card_color = (ImageView) cardView.findViewById(R.id.card_color);
            card_color.setBackgroundResource(squadShieldType.getShieldResId());
        } else {
            bindSbCard(activity, card, cardView, true);
        }
        // The layout params are ConstraintLayout params when the container is a ConstraintLayout,
        // because inflate takes them from the root. A bias of 0.9 then pushes the card toward the
        // end side.
        if (cardView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.horizontalBias = 0.9f;
            cardView.setLayoutParams(layoutParams);
        }
        return cardView;
    }

    /**
     * Casts to MainActivity, so every face lookup that reaches this needs that activity type.
     */
    public static CardRepository getCardFactory(Activity activity) {
        return ((MainActivity)activity).getOpenPackComponent().getTeams();
    }

    /**
     * Each colour getter parses a colour string from CardType; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static int getCardNameColor(CardType cardType) {
        return Color.parseColor(cardType.getColorForCardName());
    }

    public static int getOverallColor(CardType cardType) {
        return Color.parseColor(cardType.getOverallAndPositionColor());
    }

    public static int getPropertiesColor(CardType cardType) {
        return Color.parseColor(cardType.getPropertiesColor());
    }

    /**
     * This is the squad-builder position colour, used only by bindSbCard. The pack-opener card
     * colours its position with getOverallColor.
     */
    public static int getPositionColor(CardType cardType) {
        return Color.parseColor(cardType.getSBPositionColor());
    }
}
