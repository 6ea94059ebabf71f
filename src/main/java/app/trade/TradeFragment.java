/*
 * Shows the two-sided trading screen: the player's offered cards and coins on the left, the
 * opponent's on the right, and short-lived chat bubbles. The fragment only displays state and
 * forwards input. A TradePresenter given to create() receives the user's actions (cards, coins,
 * proposal, accept, reject, chat, emoticons) and calls back through the overridden view methods to
 * push opponent items, coins, messages and state changes. setUpContent binds the views, builds
 * both adapters and applies the initial ADDING_SKINS state, and only then attaches itself to the
 * presenter. Each side holds at most five cards. The card picker and wishlist run as child
 * fragments in a container that replaces the trade screen while it is open.
 */
package app.trade;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvenix.smoqgames27.trading.Emoticon;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.UiHelper;
import app.ui.AnimatorEndListener;
import app.ui2.ToastMessage;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.signin.PlayerInfo;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public class TradeFragment extends BaseFragment implements TradeView {

    private TextView myStatusText;
    /**
     * Cards this player offers, capped at five by addItems. The same list is passed to the
     * selection fragments and to proposeTrade.
     */
    private List mySelectedItems = new ArrayList();
    /**
     * Copies of the opponent's cards made in setOpponentItems, identified by their strength value.
     */
    private List opponentSelectedItems = new ArrayList();
    /**
     * Emoticons the opponent placed, keyed by card strength. They are drawn on this player's list
     * through updateMyAdapter.
     */
    private Map emoticons = new HashMap();
    private LayoutInflater inflater;
    private ListView mySideList;
    private ListView opponentSideList;
    private EditText myCoinsInput;
    private EditText opponentCoinsText;
    private View rejectButton;
    private View acceptButton;
    private TradePresenter presenter;
    private View leftSideBlock;
    private View rightSideBlock;
    private View addCardsButton;
    private View wishlistButton;
    private Button sendProposalButton;
    private View progressView;
    /**
     * Set when the user confirms leaving or the fragment stops, so onBackPressed lets the back
     * press through without asking again.
     */
    private boolean exiting;
    private ViewGroup tradeContainer;
    private ViewGroup itemSelectorContainer;
    private TextView opponentStatusText;
    private LinearLayout leftEmoteLayout;
    private LinearLayout rightEmoteLayout;
    private LinearLayout rightEmoteLayout2;
    private View chatButton;
    private View waitingView;
    private View progressBarWait;
    private TextView waitingInfoText;

    private TradeCardAdapter myAdapter;
    private TradeCardAdapter opponentAdapter;
    /**
     * Shared by both adapters, so each callback may come from either list.
     */
    private TradeCardAdapter.CardActionListener itemChangeListener = new TradeCardAdapter.CardActionListener() {
        @Override
        public void onEmoticonChanged(int position, Emoticon emoticon) {
            presenter.sendEmoticon(position, emoticon);
            updateOpponentAdapter();
        }

        @Override
        public void onCardDeleted(CardValues card) {
            // The contains check means a delete for a card not in this player's list only redraws
            // it.
            if (mySelectedItems.contains(card)) {
                mySelectedItems.remove(card);
                // The presenter identifies deal cards by strength, not by object.
                presenter.removeFromDeal(card.strength);
                // Dropping below five cards re-shows the add and wishlist buttons, which addItems
                // hides once the list is full.
                if (mySelectedItems.size() < 5) {
                    addCardsButton.setVisibility(View.VISIBLE);
                    wishlistButton.setVisibility(View.VISIBLE);
                }
            }
            updateMyAdapter();
        }
    };

    /**
     * Everything the fragment asks of the game side. The instance is set in create() and is used
     * from setUpContent onwards.
     */
    public interface TradePresenter {
        WishlistSelectionFragment getWishlistSelection(List selectedItems);

        void sendChatMessage(TradeMessage tradeMessage);

        boolean isNewCard(int strength);

        ItemSelectionFragment getCardSelection(List selectedItems);

        void sendEmoticon(int position, Emoticon emoticon);

        void removeFromDeal(int strength);

        String getOpponentName();

        void offerItems(List dealItems);

        void proposeTrade(List dealItems, long coins);

        void attachView(Fragment fragment);

        long getMyCoins();

        void offerCoins(long coins);

        void rejectDeal();

        void acceptDeal();

        void onDealFinished();

        SquadManager getInventory();

        long getOpponentCoins();

        boolean isDealUnfair();

        void onLeave();

        boolean isTradeActive();

        int getMyAvatar();

        int getMyLevel();

    }

    /**
     * Restores the trade screen after the picker or wishlist. With a null name and flag 1
     * (POP_BACK_STACK_INCLUSIVE), popBackStack clears every child back-stack entry. Failures there
     * are logged, and the views are still released afterwards.
     */
    private void closeItemSelector() {
        this.waitingView.setVisibility(View.GONE);
        this.itemSelectorContainer.setVisibility(View.GONE);
        this.tradeContainer.setVisibility(View.VISIBLE);
        try {
            getChildFragmentManager().popBackStack(null, 1);
        } catch (Exception exception) {
            Log.e("smok", exception.getMessage());
        }
        UiHelper.releaseViewsAndChildren(this.itemSelectorContainer);
    }

    /**
     * Linear search that returns the first card with the given strength, or null. Strength acts as
     * the card's identity within a deal.
     */
    private CardValues findItemById(List list, int strength) {
        for (CardValues card : (List<CardValues>) list) {
            if (card.strength == strength) {
                return card;
            }
        }
        return null;
    }

    // Fills the list up to five entries so the empty slots are shown too
    private List padToFive(List list) {
        List paddedList = new ArrayList();
        paddedList.addAll(list);
        for (int i = list.size(); i < 5; i++) {
            paddedList.add(null);
        }
        return paddedList;
    }

    /**
     * Returns -1 for empty or non-numeric text or a number beyond the long range. A typed negative
     * number also comes back negative, so callers reject both as a wrong value.
     */
    private long parseCoins(EditText coins) {
        try {
            return Long.parseLong(coins.getText().toString());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The selector container's visibility serves as the "picker open" flag for back handling and
     * chat placement.
     */
    private boolean isItemSelectorShown() {
        return this.itemSelectorContainer.getVisibility() == android.view.View.VISIBLE;
    }

    public static TradeFragment create(TradePresenter presenter) {
        TradeFragment tradeFragment = new TradeFragment();
        tradeFragment.presenter = presenter;
        return tradeFragment;
    }

    /**
     * Setting exiting before navigateBack lets a later onBackPressed return false instead of
     * asking again. Cancel does nothing.
     */
    private void confirmExit() {
        showDecisionThen(this.activity.getString(R.string.do_you_really_want_to_exit_trade), this.activity.getString(R.string.yes), this.activity.getString(R.string.cancel), () -> {
            this.exiting = true;
            ((MainActivity) this.activity).navigateBack();
        }, () -> {
        }, null);
    }

    /**
     * The first argument true marks this list as the player's own side. This is called once from
     * setUpContent, and later changes go through updateMyAdapter, which reuses the adapter.
     */
    public void setupMyAdapter() {
        List paddedItemsList = padToFive(this.mySelectedItems);
        TradeCardAdapter tradeCardAdapter = new TradeCardAdapter(true, paddedItemsList, this.mySideList, this.activity, this.inflater, this.presenter.getInventory(), this.itemChangeListener);
        this.myAdapter = tradeCardAdapter;
        this.mySideList.setAdapter(tradeCardAdapter);
    }

    public void setupOpponentAdapter() {
        List paddedItemsList = padToFive(this.opponentSelectedItems);
        TradeCardAdapter tradeCardAdapter = new TradeCardAdapter(false, paddedItemsList, this.opponentSideList, this.activity, this.inflater, this.presenter.getInventory(), this.itemChangeListener);
        this.opponentAdapter = tradeCardAdapter;
        this.opponentSideList.setAdapter(tradeCardAdapter);
    }

    /**
     * Hides the trade screen and shows the selector with the waiting view. replace swaps out any
     * previous picker, and commitAllowingStateLoss avoids an exception if state was already saved.
     * addItems closes the selector again.
     */
    public void showAddCards() {
        this.tradeContainer.setVisibility(View.GONE);
        this.waitingView.setVisibility(View.VISIBLE);
        this.itemSelectorContainer.setVisibility(View.VISIBLE);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment cardSelection = this.presenter.getCardSelection(this.mySelectedItems);
        beginTransaction.replace(R.id.fragment_item_selector, cardSelection);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Same flow as showAddCards, but it shows the presenter's wishlist fragment built from the
     * current selection.
     */
    public void showWishlist() {
        this.tradeContainer.setVisibility(View.GONE);
        this.waitingView.setVisibility(View.VISIBLE);
        this.itemSelectorContainer.setVisibility(View.VISIBLE);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment cardSelection = this.presenter.getWishlistSelection(this.mySelectedItems);
        beginTransaction.replace(R.id.fragment_item_selector, cardSelection);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Opponent messages go to the second right-hand layout while the selector covers the trade
     * screen, and otherwise to the usual one. false selects the right-hand bubble style.
     */
    public void addChatMessage(String emoteText, PlayerCard emoteCard) {
        addEmoteView(isItemSelectorShown() ? this.rightEmoteLayout2 : this.rightEmoteLayout, emoteText, emoteCard, false);
    }

    /**
     * Passes the emoticon map as well, because the opponent's emoticons are drawn on this player's
     * cards.
     */
    public void updateMyAdapter() {
        List paddedItemsList = padToFive(this.mySelectedItems);
        this.myAdapter.setCardsAndEmoticons(paddedItemsList, this.emoticons);
    }

    public void updateOpponentAdapter() {
        List paddedItemsList = padToFive(this.opponentSelectedItems);
        this.opponentAdapter.setCards(paddedItemsList);
    }

    /**
     * Adds a chat bubble that stays for 3 seconds and then fades and collapses before it is
     * removed. letfOrRight true keeps the layout's default background for the player's own bubble.
     */
    public void addEmoteView(LinearLayout linearLayout, String emoteText, PlayerCard playerCard, boolean letfOrRight) {
        final ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.emote2, linearLayout, false);
        // The bubble height is 100/330 of the column width. For example, a 660 px wide layout
        // gives 200 px. A layout that has not been measured yet has width 0 and gives a 0 height.
        int height = (linearLayout.getWidth() * 100) / 330;
        // -1 is MATCH_PARENT for the width.
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        linearLayout.addView(viewGroup);
        ((TextView) viewGroup.findViewById(R.id.textView)).setText(emoteText);
        View textBackground = viewGroup.findViewById(R.id.textBackground);
        if (!letfOrRight) {
            textBackground.setBackgroundResource(R.drawable.emote_background_text_right);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewGroup, "alpha", new float[]{1.0f, 0.0f});
        // Shrinking the height alongside the fade lets the bubbles below close the gap smoothly
        // instead of jumping.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator1) {
                int intValue = ((Integer) valueAnimator1.getAnimatedValue()).intValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.height = intValue;
                // The layout params must be set again for the new height to trigger a relayout.
                viewGroup.setLayoutParams(layoutParams);
            }
        });
        animatorSet.setDuration(700L);
        animatorSet.playTogether(alphaAnimator, valueAnimator);
        // Both animations share this delay and the 700 ms duration above, so the bubble is fully
        // visible for 3000 ms.
        animatorSet.setStartDelay(3000L);
        animatorSet.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view at the end keeps finished bubbles from piling up in the
                // layout.
                linearLayout.removeView(viewGroup);
            }
        });
        animatorSet.start();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_trading, viewGroup, false);
    }

    /**
     * The player's own bubble is shown on the left at once and does not wait for any reply from
     * the presenter.
     */
    public void sendChatMessage(TradeMessage message) {
        this.presenter.sendChatMessage(message);
        addEmoteView(this.leftEmoteLayout, message.getLabel(this.activity), null, true);
    }

    /**
     * leftSideBlock is shown when controls are disabled and covers the player's side. The coin
     * input and card clicks are switched along with it.
     */
    public void setTradingControlsEnabled(boolean isEnabled) {
        this.wishlistButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.addCardsButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.leftSideBlock.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        this.myCoinsInput.setEnabled(isEnabled);
        this.myAdapter.setClickable(isEnabled);
    }

    /**
     * Every stop counts as leaving the trade. It also sets exiting so a later back press is not
     * intercepted.
     */
    @Override
    public void onStop() {
        this.presenter.onLeave();
        this.exiting = true;
        super.onStop();
    }

    /**
     * Binds all views and listeners. The adapters must exist before onTradeStateChanged runs,
     * because it uses both of them.
     */
    @Override
    public void setUpContent() {
        UiHelper.startAnimation((ImageView) this.rootView.findViewById(R.id.progress));
        UiHelper.startAnimation((ImageView) this.rootView.findViewById(R.id.progress_bar_wait));
        this.waitingView = this.rootView.findViewById(R.id.waiting_text);
        this.progressBarWait = this.rootView.findViewById(R.id.progress_bar_wait);
        this.waitingInfoText = (TextView) this.rootView.findViewById(R.id.waiting_info);
        this.mySideList = (ListView) this.rootView.findViewById(R.id.list);
        this.opponentSideList = (ListView) this.rootView.findViewById(R.id.list2);
        this.leftEmoteLayout = (LinearLayout) this.rootView.findViewById(R.id.emoteLeft);
        this.rightEmoteLayout = (LinearLayout) this.rootView.findViewById(R.id.emoteRight);
        this.rightEmoteLayout2 = (LinearLayout) this.rootView.findViewById(R.id.emoteRight2);
        this.chatButton = this.rootView.findViewById(R.id.chatButton);
        this.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChatDialog();
            }
        });
        this.myStatusText = (TextView) this.rootView.findViewById(R.id.my_info_text);
        this.opponentStatusText = (TextView) this.rootView.findViewById(R.id.opponent_info_text);
        this.rootView.findViewById(R.id.coinsButtonLeft).setSelected(true);
        this.myCoinsInput = (EditText) this.rootView.findViewById(R.id.coinsButtonLeft).findViewById(R.id.editText);
        this.myCoinsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Validates the coin amount when the keyboard's Done action fires.
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE, and other actions return false so the default
                // handling runs. For example, "2500000" exceeds the 2,000,000 limit and only shows
                // a toast, "abc" parses to -1 and is rejected, and "1500" is offered and the
                // keyboard is closed.
                if (i == 6) {
                    long coins = parseCoins(TradeFragment.this.myCoinsInput);
                    if (coins > 2000000) {
                        new UiHelper(TradeFragment.this.activity);
                        ToastMessage.fromText(TradeFragment.this.activity, TradeFragment.this.activity.getString(R.string.max_trade_value, UiHelper.formatInt(2000000)), android.widget.Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (coins < 0) {
                        ToastMessage.fromResource(TradeFragment.this.activity, R.string.wrong_value, android.widget.Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        TradeFragment.this.presenter.offerCoins(coins);
                        ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });
        this.opponentCoinsText = (EditText) this.rootView.findViewById(R.id.coinsButtonRight).findViewById(R.id.editText);
        this.acceptButton = this.rootView.findViewById(R.id.accept_trade);
        // The accept and reject buttons stay hidden until showProposalSent reveals them.
        this.acceptButton.setVisibility(View.GONE);
        this.rejectButton = this.rootView.findViewById(R.id.reject_trade);
        this.rejectButton.setVisibility(View.GONE);
        this.acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An unfair deal is not sent. The user instead sees a message that includes both
                // players' coin amounts.
                if (TradeFragment.this.presenter.isDealUnfair()) {
                    TradeFragment.this.showMessage(TradeFragment.this.activity.getString(R.string.deal_not_fair, new Object[]{UiHelper.formatLong(TradeFragment.this.presenter.getMyCoins()), UiHelper.formatLong(TradeFragment.this.presenter.getOpponentCoins())}));
                    return;
                }
                TradeFragment.this.presenter.acceptDeal();
            }
        });
        this.rejectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TradeFragment.this.presenter.rejectDeal();
            }
        });
        this.addCardsButton = this.rootView.findViewById(R.id.add_cards);
        this.addCardsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TradeFragment.this.showAddCards();
            }
        });
        this.wishlistButton = this.rootView.findViewById(R.id.wishlist_button);
        this.wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeFragment.this.showWishlist();
            }
        });
        this.leftSideBlock = this.rootView.findViewById(R.id.leftSideBlock);
        this.rightSideBlock = this.rootView.findViewById(R.id.rightSideBlock);
        this.progressView = this.rootView.findViewById(R.id.progress);
        this.sendProposalButton = (Button) this.rootView.findViewById(R.id.send_proposal);
        this.tradeContainer = (ViewGroup) this.rootView.findViewById(R.id.screen_trade);
        this.itemSelectorContainer = (ViewGroup) this.rootView.findViewById(R.id.fragment_item_selector);
        this.inflater = getLayoutInflater();
        // The trade screen stays hidden behind the waiting view until startTrade shows it.
        this.tradeContainer.setVisibility(View.GONE);
        this.sendProposalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the input and applies the same 0 to 2,000,000 check as the Done action,
                // then proposes the full current card list with that amount.
                long coins = parseCoins(myCoinsInput);
                if (coins > 2000000) {
                    new UiHelper(activity);
                    ToastMessage.fromText(activity, activity.getString(R.string.max_trade_value, UiHelper.formatInt(2000000)), android.widget.Toast.LENGTH_SHORT).show();
                } else if (coins < 0) {
                    ToastMessage.fromResource(activity, R.string.wrong_value, android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    presenter.proposeTrade(mySelectedItems, coins);
                }
            }
        });
        setupMyAdapter();
        setupOpponentAdapter();
        // Starts both sides in ADDING_SKINS. This unlocks the player's controls and shows the
        // syncing spinner for the opponent.
        onTradeStateChanged(TradeState.ADDING_SKINS, TradeState.ADDING_SKINS);
        // Attaching last ensures presenter callbacks find every view field already set.
        this.presenter.attachView(this);
    }

    /**
     * Drives the player's own side. ADDING_SKINS enables editing and returns early, so the
     * matching switch case is never reached. Every other state locks the controls and shows a
     * status line.
     */
    public void updateStatusText(TradeState myStatus, TradeState opponentStatus) {
        String statusText = "";
        if (myStatus == TradeState.ADDING_SKINS) {
            this.sendProposalButton.setVisibility(View.VISIBLE);
            this.myStatusText.setVisibility(View.GONE);
            setTradingControlsEnabled(true);
            return;
        }
        setTradingControlsEnabled(false);
        this.sendProposalButton.setVisibility(View.GONE);
        this.myStatusText.setVisibility(View.VISIBLE);
        switch (myStatus) {
            case ADDING_SKINS:
                break;
            case PROPOSAL_SENT:
                // Example: if this player is at PROPOSAL_SENT and the opponent is at ADDING_SKINS,
                // the text says to wait for the other trader. If the opponent is at PROPOSAL_SENT
                // or ACCEPT_SENT, the text says the deal is ok. Any other opponent state leaves
                // the text empty.
                if (opponentStatus == TradeState.ADDING_SKINS) {
                    statusText = this.activity.getString(R.string.waiting_for_second_trader);
                    break;
                } else if (opponentStatus == TradeState.PROPOSAL_SENT) {
                    statusText = this.activity.getString(R.string.deal_ok);
                    break;
                } else if (opponentStatus == TradeState.ACCEPT_SENT) {
                    statusText = this.activity.getString(R.string.deal_ok);
                    break;
                } else {
                    break;
                }
            case ACCEPT_SENT:
                statusText = this.activity.getString(R.string.waiting_for_second_trader);
                break;
            case CONFIRM_SENT:
                // This status line is a fixed literal, not a string resource.
                statusText = "Syncing...";
                break;
            case TRADE_COMPLETE:
                statusText = this.activity.getString(R.string.trade_completed);
                break;
        }
        this.myStatusText.setText(statusText);
    }

    /**
     * isVisible true makes the opponent's list clickable and hides the rightSideBlock cover, while
     * false shows the cover.
     */
    public void setOpponentSideVisible(boolean isVisible) {
        this.opponentAdapter.setClickable(isVisible);
        this.rightSideBlock.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Drives the opponent's side. When the opponent sent a proposal, this player's state picks
     * between a status text, the accept and reject buttons, or the spinner. For example, if both
     * sides are at PROPOSAL_SENT, the buttons are shown. If the opponent is at ACCEPT_SENT, the
     * buttons show only while this player is still at PROPOSAL_SENT. Opponent states not listed
     * change nothing.
     */
    public void updateForStateChange(TradeState myStatus, TradeState opponentStatus) {
        if (opponentStatus == TradeState.PROPOSAL_SENT) {
            setOpponentSideVisible(false);
            if (myStatus == TradeState.ADDING_SKINS) {
                showStatusText(this.activity.getString(R.string.second_trader_send_proposal));
                return;
            } else if (myStatus == TradeState.PROPOSAL_SENT) {
                showProposalSent();
                return;
            } else if (myStatus == TradeState.ACCEPT_SENT) {
                showSyncing();
                return;
            } else {
                return;
            }
        }
        if (opponentStatus == TradeState.ADDING_SKINS) {
            setOpponentSideVisible(true);
            showSyncing();
        } else if (opponentStatus == TradeState.ACCEPT_SENT) {
            setOpponentSideVisible(false);
            if (myStatus == TradeState.PROPOSAL_SENT) {
                showProposalSent();
            } else {
                showStatusText(getString(R.string.second_trader_accepted));
            }
        } else if (opponentStatus == TradeState.CONFIRM_SENT) {
            setOpponentSideVisible(false);
            // showSyncing then hides the text again and shows the spinner.
            showStatusText("");
            showSyncing();
        } else if (opponentStatus == TradeState.TRADE_COMPLETE) {
            setOpponentSideVisible(false);
            showStatusText(this.activity.getString(R.string.trade_completed));
        }
    }

    /**
     * Shows or hides both buttons together.
     */
    public void setAcceptRejectVisible(boolean isVisible) {
        this.acceptButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.rejectButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A later emoticon for the same strength replaces the earlier one.
     */
    @Override
    public void setOpponentEmoticon(int strength, Emoticon emoticon) {
        this.emoticons.put(strength, emoticon);
        updateMyAdapter();
    }

    /**
     * showProposalSent, showStatusText and showSyncing each set all three right-hand indicators.
     * This leaves exactly one of the buttons, the status text or the spinner visible.
     */
    public void showProposalSent() {
        setAcceptRejectVisible(true);
        this.progressView.setVisibility(View.GONE);
        this.opponentStatusText.setVisibility(View.GONE);
    }

    /**
     * Updates are only written while isActive() reports true.
     */
    @Override
    public void showWaitingInfo(String text) {
        if (isActive()) {
            this.waitingInfoText.setText(text);
        }
    }

    public void openChatDialog() {
        showOverlay(new TradeChatDialogFactory(this));
    }

    /**
     * Switches from the waiting view to the trade screen and fills in the level limit text.
     */
    @Override
    public void startTrade(PlayerInfo opponentInfo) {
        Log.i("smok", "start trade!!");
        this.waitingInfoText.setVisibility(View.GONE);

        this.progressBarWait.setVisibility(View.GONE);
        View myPlayerName = this.rootView.findViewById(R.id.nameLeft);
        View opponentPlayerName = this.rootView.findViewById(R.id.nameRight);
        ImageView myPlayerAvatar = this.rootView.findViewById(R.id.badgeLeft);
        ImageView opponentPlayerAvatar = this.rootView.findViewById(R.id.badgeRight);

        View tradeLvlText = this.rootView.findViewById(R.id.selection_info);
        ((TextView) tradeLvlText).setText(activity.getString(R.string.max_trade_lvl, presenter.getMyLevel()));

        this.tradeContainer.setVisibility(View.VISIBLE);
        this.waitingView.setVisibility(View.GONE);
        // Names and badges are filled only when all four views exist in the inflated layout.
        if (myPlayerName != null && opponentPlayerName != null && myPlayerAvatar != null && opponentPlayerAvatar != null) {
            ((TextView) myPlayerName).setText(this.presenter.getOpponentName());
            ((TextView) opponentPlayerName).setText(opponentInfo.getDisplayName());
            UiHelper uiHelper = new UiHelper(this.activity);
            myPlayerAvatar.setImageDrawable(uiHelper.getHerbDrawable(this.presenter.getMyAvatar()));
            opponentPlayerAvatar.setImageDrawable(uiHelper.getHerbDrawable(opponentInfo.getRank()));
        }
    }

    public void showStatusText(String statusText) {
        setAcceptRejectVisible(false);
        this.progressView.setVisibility(View.GONE);
        this.opponentStatusText.setVisibility(View.VISIBLE);
        this.opponentStatusText.setText(statusText);
    }

    @Override
    public void showOpponentCoins(long coins) {
        this.opponentCoinsText.setText(String.valueOf(coins));
    }

    public void showSyncing() {
        setAcceptRejectVisible(false);
        this.progressView.setVisibility(View.VISIBLE);
        this.opponentStatusText.setVisibility(View.GONE);
    }

    /**
     * Clears both cover backgrounds, then over 800 ms slides the player's list right by its width
     * and the opponent's list left by the same width, so the two sides appear to swap. When the
     * animation ends, it shows a toast and tells the presenter the deal is finished.
     */
    @Override
    public void playDealFinishAnimation() {
        this.chatButton.setVisibility(View.GONE);
        this.leftSideBlock.setBackgroundColor(Color.TRANSPARENT);
        this.rightSideBlock.setBackgroundColor(Color.TRANSPARENT);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.mySideList, "translationX", new float[]{this.mySideList.getWidth()}), ObjectAnimator.ofFloat(this.opponentSideList, "translationX", new float[]{(float) (-this.mySideList.getWidth())})});
        animatorSet.setDuration(800L);
        animatorSet.start();
        animatorSet.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                ToastMessage.fromText(TradeFragment.this.activity, TradeFragment.this.activity.getString(R.string.deal_finish), android.widget.Toast.LENGTH_SHORT).show();
                TradeFragment.this.presenter.onDealFinished();
            }
        });
    }

    @Override
    public void showChatMessage(TradeMessage tradeMessage) {
        addChatMessage(tradeMessage.getLabel(this.activity), null);
    }

    /**
     * Runs the own-side update first and then the opponent-side update. Both change the controls,
     * so this order decides what is finally shown.
     */
    @Override
    public void onTradeStateChanged(TradeState myTradeState, TradeState opponentTradeState) {
        updateStatusText(myTradeState, opponentTradeState);
        updateForStateChange(myTradeState, opponentTradeState);
    }

    /**
     * Adds picked cards, skipping duplicates, until the list holds five. For example, with 3 cards
     * already chosen and 4 new ones picked, only the first 2 taken from the set are added, the
     * list becomes full, and the add and wishlist buttons are hidden.
     */
    @Override
    public void addItems(Set selectedCards) {
        List addedItems = new ArrayList();
        for (CardValues cardValues : (Set<CardValues>) selectedCards) {
            if (!this.mySelectedItems.contains(cardValues) && this.mySelectedItems.size() < 5) {
                this.mySelectedItems.add(cardValues);
                addedItems.add(cardValues);
            }
        }
        // Only the cards added by this call are offered, and the list may be empty.
        this.presenter.offerItems(addedItems);
        updateMyAdapter();
        this.mySideList.smoothScrollToPosition(this.mySelectedItems.size());
        // The selector is closed whether or not any card was added.
        closeItemSelector();
        if (this.mySelectedItems.size() == 5) {
            this.addCardsButton.setVisibility(View.GONE);
            this.wishlistButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeOpponentItem(int strength) {
        CardValues removedCard = findItemById(this.opponentSelectedItems, strength);
        if (removedCard != null) {
            int index = this.opponentSelectedItems.indexOf(removedCard);
            this.opponentSelectedItems.remove(removedCard);
            updateOpponentAdapter();
            this.opponentSideList.smoothScrollToPosition(index == -1 ? 0 : index);
        }
    }

    /**
     * With replace set, the current list is cleared first. Each incoming card is copied into a new
     * CardValues that keeps its card and strength. Duplicates by strength and cards beyond five
     * are skipped.
     */
    @Override
    public void setOpponentItems(List newItems, boolean replace) {
        if (replace) {
            this.opponentSelectedItems.clear();
        }
        for (CardValues card : (List<CardValues>) newItems) {
            int itemStrength = card.strength;
            if (this.opponentSelectedItems.size() < 5 && findItemById(this.opponentSelectedItems, itemStrength) == null) {
                CardValues newCardValues = new CardValues();
                newCardValues.card = card.card;
                // The label is set from the presenter's isNewCard check on the card's cardId.
                if (!this.presenter.isNewCard(card.card.cardId)) {
                    newCardValues.label = "new";
                }
                newCardValues.strength = itemStrength;
                this.opponentSelectedItems.add(newCardValues);
                // The list is redrawn and scrolled after each added card, not once at the end.
                updateOpponentAdapter();
                this.opponentSideList.smoothScrollToPosition(this.opponentSelectedItems.size());
            }
        }
    }

    /**
     * A back press first closes an open picker. If exiting is set or the presenter reports an
     * active trade, it returns false and is not consumed. Otherwise it asks the user to confirm
     * leaving.
     */
    @Override
    public boolean onBackPressed() {
        if (isItemSelectorShown()) {
            closeItemSelector();
            return true;
        } else if (this.exiting || this.presenter.isTradeActive()) {
            return false;
        } else {
            confirmExit();
            return true;
        }
    }
}
