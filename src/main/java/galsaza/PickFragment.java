/*
 * Shows a pack's cards and lets the player pick one. setPickController comes first, and
 * createContentView reads the pack and cards from it and inflates a layout sized to the card
 * count. setUpContent then pairs each card with a card container, pick view and flare by index,
 * wires the buttons and passes those lists on. startAllReveals starts one staggered
 * CardRevealAnimation per card. The first card tap sets pickDone, moves that card onto the main
 * card slot, fades the rest and slides the button bar up; isDismissable refuses to leave until
 * then.
 */
package galsaza;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.solvenix.smoqgames27.pick.PickAnimationView;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.model.PlayerCard;
import app.packs2.PackActionPresenter;
import app.packs2.PackConfig;
import app.packs2.PackPresenter;
import app.packs2.PackSource;
import app.packs2.PackView;
import app.packs2.RewardDialog;
import app.ui2.ToastMessage;
import app.util.AnimationHelper;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PickFragment extends BaseFragment implements PackPresenter.Dismissable{

	private PackView pickController;

	private PackConfig pack;
	/**
	 * Filled by createContentView; element i is the PlayerCard shown in cardViews element i.
	 */
	private List cards;
	private Set chosenCards;

	private View mainCard;
	private ViewGroup buttonsContainer;
	private Button sellAllButton;
	private Button gotoCardsButton;
	private Button nextPackButton;
	/**
	 * Guards the next-pack button against repeated taps and is reset only when a tap is refused.
	 */
	private boolean nextPackClicked;
	final List cardViews = new ArrayList<>();
	/**
	 * Set by the first card tap; later taps are ignored, and isDismissable reads it.
	 */
	private boolean pickDone = false;

	/**
	 * The pivot is at the top-left so the scaled view grows right and down from its own origin,
	 * which the translation moves onto mainCard's origin. Translation runs from 0 to the gap in
	 * getX and getY: a view at x=40 and mainCard at x=200 give translationX 160. Because getX
	 * includes any translation, the view is expected to start with none.
	 */
	private AnimatorSet createMoveToMainAnimation(int duration, View view, int startDelay) {
		AnimatorSet animatorSet = new AnimatorSet();
		view.setPivotX(0);
		view.setPivotY(0);

		// Scale is the size ratio of mainCard to the view, e.g. 300 / 150 gives 2.0; a view with
		// zero width or height keeps scale 1 on that axis.
		ObjectAnimator scaleX = ObjectAnimator
				.ofFloat(view, "scaleX", 1.0f, view.getWidth() == 0 ? 1.0f : (float) mainCard.getWidth() / view.getWidth());
		ObjectAnimator scaleY = ObjectAnimator
				.ofFloat(view, "scaleY", 1.0f, view.getHeight() == 0 ? 1.0f : (float) mainCard.getHeight() / view.getHeight());

		float startX = view.getX();
		float startY = view.getY();

		float endX = mainCard.getX();
		float endY = mainCard.getY();

		ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, endX - startX);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, endY - startY);

		animatorSet.playTogether(scaleX, scaleY, translationX, translationY);
		animatorSet.setDuration(duration);
		animatorSet.setStartDelay(startDelay);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		return animatorSet;
	}

	/**
	 * Binds the card, marks non-main cards with the circle and installs the pick handler. It then
	 * starts the reveal at once with flipDelay 0, so the flare and fade begin as soon as the
	 * reveal set ends. index is this card's position in cardViews.
	 */
	private AnimatorSet startCardReveal(int duration, final PickAnimationView imageView, final ViewGroup view,
										final View flareView, int startDelay, final PlayerCard playerCard,
										boolean isMainCard, int index) {
		final ViewGroup cardContainer = view.findViewById(R.id.pack_opener_card);
		CardViewBinder.bindCard(activity, cardContainer, playerCard, pickController.canAfford(playerCard.clubId),true);

		if (!isMainCard) {
			view.findViewById(R.id.circle).setVisibility(View.VISIBLE); // showing circle around non-main card
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!pickDone) {
					pickDone = true;
					// Read at tap time and captured for the sell handler.
					final int count = pickController.countOf(playerCard);
					sellAllButton.setOnClickListener(new OneShotClickListener()
					{
						@Override
						public void onSingleClick(View view)
						{
							sellAllButton.setVisibility(View.GONE);
							// v is the tapped card from the outer onClick, not the sell button, so
							// selling fades the picked card out.
							Animator alphaAnimation = AnimationHelper.fadeOut(v, 1000);
							alphaAnimation.start();
							pickController.setCardAt(count, playerCard);
						}
					});
					// The label is the sell text, a newline, then the card's formatted chemistry
					// in parentheses.
					sellAllButton.setText(activity.getText(R.string.sell) + "\n(" + UiHelper.formatLong(playerCard.getChemistry()) + ")");
					List<Animator> cardAnimators = new ArrayList<>();
					// Every card but the tapped one fades. The set's 1000 ms duration applies to
					// all of them, matching the 1000 ms move.
					for (int i = 0; i < cardViews.size(); i++) {
						if (i != index) {
							cardAnimators.add(createFadeOut((View) cardViews.get(i)));
						}
					}
					AnimatorSet moveAnimation = createMoveToMainAnimation(1000, (View) cardViews.get(index), 0);
					moveAnimation.start();

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.setDuration(1000);
					animatorSet.playTogether(cardAnimators);
					animatorSet.start();

					// Offsets the bar so its top sits at the root's bottom edge: a root height of
					// 1800 and bar y of 1500 give 300. It is translated before becoming visible so
					// it never flashes at its final spot, then slides back to 0 over 500 ms.
					float buttonMoveY = rootView.getHeight() - buttonsContainer.getY();
					buttonsContainer.setTranslationY(buttonMoveY);
					buttonsContainer.setVisibility(View.VISIBLE);
					ObjectAnimator moveButtons = ObjectAnimator.ofFloat(buttonsContainer, "translationY", buttonMoveY, 0);
					moveButtons.setDuration(500);
					moveButtons.start();
				}
			}
		});

		CardRevealAnimation cardRevealAnimation = new CardRevealAnimation(this, imageView, view,
				flareView, startDelay, 1000, 0);
		AnimatorSet revealSet = cardRevealAnimation.getRevealSet();
		revealSet.start();
		return revealSet;
	}

	/**
	 * Only counts 2 to 5 have layouts; any other count throws.
	 */
	private int getLayoutForCount(int count) {
		switch (count) {
			case 2:
				return R.layout.player_pick_layout_2;
			case 3:
				return R.layout.player_pick_layout_3;
			case 4:
				return R.layout.player_pick_layout_4;
			case 5:
				return R.layout.player_pick_layout_5;
			default:
				throw new RuntimeException("Wrong card count in pick: " + count);
		}
	}

	/**
	 * No duration is set here; in the pick handler the enclosing set's 1000 ms applies.
	 */
	public static ObjectAnimator createFadeOut(View view) {
		return ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0);
	}

	/**
	 * SHOP opens a new pack screen unconditionally. The two lightning sources do so only when
	 * their send call returns true, and MY_PACKS only when an entry id is found. Any other source
	 * leaves the screen as it is.
	 */
	private void openNextScreen()
	{
		MainActivity mainActivity = (MainActivity) activity;
		PackSource packSource = pickController.getMode();
		app.ui.Screen nextScreen;
		if(packSource == PackSource.SHOP)
		{
			nextScreen = new PackPresenter(mainActivity, pack, null, false);
			mainActivity.replaceScreen(nextScreen);
		}
		else if(packSource == PackSource.LIGHTNING_ROUND)
		{
			boolean success = PackActionPresenter.sendLightingRound(mainActivity, pack);
			if(success)
			{
				nextScreen = new PackPresenter(mainActivity, pack, null, true);
				mainActivity.replaceScreen(nextScreen);
			}
		}
		else if(packSource == PackSource.LIGHTNING_ROUND_CLAN)
		{
			boolean success = PackActionPresenter.sendClanLighting(mainActivity, pack);
			if(success)
			{
				nextScreen = new PackPresenter(mainActivity, pack, null, false).asClanLightning();
				mainActivity.replaceScreen(nextScreen);
			}
		}
		else if(packSource == PackSource.MY_PACKS)
		{
			Integer openPackEntryId = PackActionPresenter.findEntryId(mainActivity, pack);
			if(openPackEntryId != null)
			{
				nextScreen = new PackPresenter(mainActivity, pack, openPackEntryId, false);
				mainActivity.replaceScreen(nextScreen);
			}
		}
	}

	@Override
	protected void setUpContent() {
		RewardDialog rewardDialog = new RewardDialog(this, (MainActivity)activity);
		// showIfNoRewards applies only to locked controllers; startAllReveals consumes a reward
		// under the same check.
		if (pickController.isLocked()) {
			rewardDialog.showIfNoRewards();
		}

		mainCard = rootView.findViewById(R.id.main_card);
		buttonsContainer = rootView.findViewById(R.id.buttonsContainer);
		int cardCount = cards.size();

		final ViewGroup card1 = rootView.findViewById(R.id.card1);
		final ViewGroup card2 = rootView.findViewById(R.id.card2);
		final ViewGroup card3 = rootView.findViewById(R.id.card3);
		final ViewGroup card4 = rootView.findViewById(R.id.card4);
		final ViewGroup card5 = rootView.findViewById(R.id.card5);
		final ViewGroup card6 = rootView.findViewById(R.id.card6);
		final ViewGroup card7 = rootView.findViewById(R.id.card7);
		final ViewGroup card8 = rootView.findViewById(R.id.card8);
		final ViewGroup card9 = rootView.findViewById(R.id.card9);
		final ViewGroup card10 = rootView.findViewById(R.id.card10);
		final ViewGroup card11 = rootView.findViewById(R.id.card11);
		final ViewGroup card12 = rootView.findViewById(R.id.card12);

		final PickAnimationView animatedPick1 = rootView.findViewById(R.id.pick1);
		final PickAnimationView animatedPick2 = rootView.findViewById(R.id.pick2);
		final PickAnimationView animatedPick3 = rootView.findViewById(R.id.pick3);
		final PickAnimationView animatedPick4 = rootView.findViewById(R.id.pick4);
		final PickAnimationView animatedPick5 = rootView.findViewById(R.id.pick5);
		final PickAnimationView animatedPick6 = rootView.findViewById(R.id.pick6);
		final PickAnimationView animatedPick7 = rootView.findViewById(R.id.pick7);
		final PickAnimationView animatedPick8 = rootView.findViewById(R.id.pick8);
		final PickAnimationView animatedPick9 = rootView.findViewById(R.id.pick9);
		final PickAnimationView animatedPick10 = rootView.findViewById(R.id.pick10);
		final PickAnimationView animatedPick11 = rootView.findViewById(R.id.pick11);
		final PickAnimationView animatedPick12 = rootView.findViewById(R.id.pick12);

		final ImageView flare1 = rootView.findViewById(R.id.flare1);
		final ImageView flare2 = rootView.findViewById(R.id.flare2);
		final ImageView flare3 = rootView.findViewById(R.id.flare3);
		final ImageView flare4 = rootView.findViewById(R.id.flare4);
		final ImageView flare5 = rootView.findViewById(R.id.flare5);
		final ImageView flare6 = rootView.findViewById(R.id.flare6);
		final ImageView flare7 = rootView.findViewById(R.id.flare7);
		final ImageView flare8 = rootView.findViewById(R.id.flare8);
		final ImageView flare9 = rootView.findViewById(R.id.flare9);
		final ImageView flare10 = rootView.findViewById(R.id.flare10);
		final ImageView flare11 = rootView.findViewById(R.id.flare11);
		final ImageView flare12 = rootView.findViewById(R.id.flare12);

		final List flares = new ArrayList();

		final ArrayList pickViews = new ArrayList<>();
		// Each case fills cardViews, pickViews and flares in the same order, so index i of the
		// three lists belongs together. List order, not the id number, decides position: with five
		// cards, index 2 uses card12. A count outside 2 to 5 adds nothing.
		switch (cardCount) {
			case 2:
				cardViews.add(card6);
				cardViews.add(card7);
				pickViews.add(animatedPick6);
				pickViews.add(animatedPick7);
				flares.add(flare6);
				flares.add(flare7);
				break;
			case 3:
				cardViews.add(card1);
				cardViews.add(card2);
				cardViews.add(card5);
				pickViews.add(animatedPick1);
				pickViews.add(animatedPick2);
				pickViews.add(animatedPick5);
				flares.add(flare1);
				flares.add(flare2);
				flares.add(flare5);
				break;
			case 4:
				cardViews.add(card1);
				cardViews.add(card2);
				cardViews.add(card3);
				cardViews.add(card4);
				pickViews.add(animatedPick1);
				pickViews.add(animatedPick2);
				pickViews.add(animatedPick3);
				pickViews.add(animatedPick4);
				flares.add(flare1);
				flares.add(flare2);
				flares.add(flare3);
				flares.add(flare4);
				break;
			case 5:
				cardViews.add(card8);
				cardViews.add(card9);
				cardViews.add(card12);
				cardViews.add(card10);
				cardViews.add(card11);
				pickViews.add(animatedPick8);
				pickViews.add(animatedPick9);
				pickViews.add(animatedPick12);
				pickViews.add(animatedPick10);
				pickViews.add(animatedPick11);
				flares.add(flare8);
				flares.add(flare9);
				flares.add(flare12);
				flares.add(flare10);
				flares.add(flare11);
				break;
		}

		UiHelper uiHelper = new UiHelper(activity);

		// A card whose id is in this set counts as a main card in startAllReveals and gets no
		// circle.
		chosenCards = ((MainActivity) activity).getOpenPackComponent().getClubsManager().getCardIdSet();

		sellAllButton = (Button) rootView.findViewById(R.id.sell_all);
		gotoCardsButton = (Button) rootView.findViewById(R.id.goto_cards);
		gotoCardsButton.setOnClickListener((view) -> pickController.refresh());

		nextPackButton = (Button) rootView.findViewById(R.id.goto_next_pack);
		// When the controller is selectable, the next-pack button is hidden and gets no handler.
		if(pickController.isSelectable())
		{
			nextPackButton.setVisibility(View.GONE);
		}
		else
		{
			nextPackButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(nextPackClicked) return;
					nextPackClicked = true;

					// Both refusal paths clear nextPackClicked so the player can tap again; once
					// openNextScreen is reached, the flag stays set.
					if(pickController.isSorted())
					{
						ToastMessage.fromText(activity, activity.getString(R.string.not_enough_coins), 0).show();
						nextPackClicked = false;
						return;
					}
					else if (pickController.isFull())
					{
						ToastMessage.fromText(activity, activity.getString(R.string.card_limit_exceeded, 200000), 0).show();
						nextPackClicked = false;
						return;
					}

					openNextScreen();
				}
			});
		}

		// One bitmap, chosen by the pack item's count, is shared by every pick view.
		Bitmap bitmap = uiHelper.loadBitmapResource(pickController.getItem().count);
		for (Object iv : pickViews) {
			((PickAnimationView) iv).setBitmap(bitmap);
		}
		runOnRootLayout(new CardPickerDialog(this, rewardDialog, cardCount, pickViews, flares));
	}
	/**
	 * cards, cardViews, pickViews and flares must each hold at least cardCount entries. Reveals
	 * are staggered by 200 ms, so card 0 starts after 200 ms and card 2 after 600 ms, and each
	 * scales in over 2000 ms. i is passed on so the tap handler knows which card to move.
	 */
	public static void startAllReveals(PickFragment pickFragment, RewardDialog rewardDialog, int cardCount, List pickViews, List flares) {
		if (pickFragment.pickController.isLocked()) {
			rewardDialog.consumeReward();
		}
		pickFragment.playSound(R.raw.player_pick_start_sound);
		for (int i = 0; i < cardCount; i++) {
			PlayerCard playerCard = (PlayerCard) pickFragment.cards.get(i);
			final PickAnimationView imageView = (PickAnimationView) pickViews.get(i);
			final ViewGroup currentCardView = (ViewGroup) pickFragment.cardViews.get(i);
			final View flareView = (View) flares.get(i);
			int startDelay = 200 * (i + 1);
			boolean isMainCard = pickFragment.chosenCards.contains(playerCard.cardId);
			pickFragment.startCardReveal(2000, imageView, currentCardView, flareView, startDelay, playerCard, isMainCard, i);
		}
	}

	/**
	 * Must be set before createContentView, which reads the pack and cards from it.
	 */
	public void setPickController(PackView pickController) {
		this.pickController = pickController;
	}

	@Override
	public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
		// The cards are built from the pack before the controller is cleared. Without a
		// controller, the two-card layout is used and pack and cards stay unset.
		if (pickController != null) {
			pack = pickController.getItem();
			cards = pickController.buildItems(pack);
			pickController.clear();
			return (ViewGroup) inflater.inflate(getLayoutForCount(cards.size()), container, false);
		}
		return (ViewGroup) inflater.inflate(getLayoutForCount(2), container, false);
	}

	/**
	 * Before the pick, it shows a message and returns false; once pickDone is set, every path
	 * returns true.
	 */
	@Override
	public boolean isDismissable()
	{
		if(!pickDone)
		{
			showMessage(activity.getString(R.string.you_have_to_pick));
		}
		else if(((MainActivity) this.activity).canLeavePick())
		{
			return true;
		}
		return pickDone;
	}
}
