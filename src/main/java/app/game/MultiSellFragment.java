/*
 * Shows the bulk-sell screen: eight cells, each summarizing one group of inventory cards with a
 * count, a coin total and a sample card, using data from MultiSellService. Tapping a non-empty
 * cell opens a confirmation dialog through SellClickListener and SellDialogFactory. Confirming
 * calls startSell, which runs one of two AsyncTasks that sell items one at a time off the main
 * thread and report progress to the dialog. When a task ends, its done listener clears the task
 * fields and rebinds every cell. The package-private flags and fields are shared with those helper
 * classes, which read and reset them directly.
 */
package app.game;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.smoqgames27.cards.MultiSellService;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.cards2.CardSellHandler;
import app.cards2.QuickSellHandler;
import app.cards2.QuickSellListener;
import app.cards2.SellListener;
import app.packs2.CardValues;
import app.packs2.InventoryItem;
import app.audio.SoundPlayer;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;

public class MultiSellFragment extends BaseFragment {
    private SellListener cardStore;
    private QuickSellListener duplicateStore;
    private MultiSellService multisellService;
    /**
     * Checked before each item in both sell loops. Only the done listener resets it, after a task
     * finishes.
     */
    boolean sellCancelled;
    ViewGroup bronzeButton;
    ViewGroup silverButton;
    ViewGroup goldButton;

    ViewGroup bronzeDupsButton;
    ViewGroup silverDupsButton;
    ViewGroup goldDupsButton;
    ViewGroup cell1;
    ViewGroup cell2;
    ViewGroup cell3;
    ViewGroup cell4;
    ViewGroup badgeButton;
    ViewGroup specialDupsButton;

    /**
     * Blocks a second sell dialog while one is open or a sell is running. SellClickListener sets
     * it, and dismiss or cancel clears it.
     */
    boolean sellInProgress = false;
    FullScreenDialogFragment sellDialog;
    TextView sellText;
    FragmentSource fragmentSource;
    DefaultSellTask defaultSellTask;
    private ProgressBar progressBar;
    private TextView progressCounter;
    TypedSellTask typedSellTask;

    interface FragmentSource {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Called on the main thread from onPostExecute after a sell task ends, whether the loop
     * finished or was cancelled.
     */
    public interface SellDoneListener {
        void onFinished();
    }


    /**
     * Sets the flag only once a task has been created. The loop then stops before its next item,
     * and onPostExecute still runs, so the done listener fires as usual.
     */
    public void requestCancel() {
        if (typedSellTask==null&&defaultSellTask==null) {
            return;
        }
        sellCancelled = true;
    }

    /**
     * Sells every card returned for one MultisellType through cardStore and publishes progress
     * after each sale.
     */
    class TypedSellTask extends AsyncTask<Integer, Integer, Void> {
        private SellDoneListener listener;
        private List<CardValues> cards;
        private int lastProgress=0;

        public TypedSellTask(SellDoneListener listener, List<CardValues> cards) {
            this.listener = listener;
            this.cards = cards;
        }

        /**
         * max comes from the caller's count, not from the list size. For example, with max 8 the
         * third sale gives 3/8 = 0.375, which is published as 37%.
         */
        protected Void runSell(Integer... params) {
            Integer counter = 0;
            int max = params[0];
            for (CardValues item : cards) {
                if (sellCancelled) {
                    break;
                }
                cardStore.sell(item);
                counter++;
                float progress = (float) counter / max;
                int percentage = (int) (progress * 100);
                publishProgress(percentage, counter, max);
            }
            return null;
        }

        /**
         * The final refresh covers sales made since the last percentage change, before the
         * listener rebinds the screen.
         */
        protected void finishSell(Void result) {
            cardStore.refresh();
            listener.onFinished();
        }

        /**
         * Runs on the main thread. The store is refreshed only when the whole percentage changes,
         * so a large batch triggers about one refresh per percent rather than one per card.
         * lastProgress starts at 0, so the first refresh comes at 1%.
         */
        protected void updateProgress(Integer... values) {
            int percentage = values[0];
            int counter = values[1];
            int max = values[2];
            if (percentage != lastProgress){
                cardStore.refresh();
                lastProgress = percentage;
            }
            if (progressBar != null) {
                progressBar.setProgress(percentage);
                progressCounter.setText(counter + "/" + max);
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            return runSell(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishSell(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }
    }

    /**
     * Same loop as TypedSellTask, but over the untyped multisell items, sold through
     * duplicateStore. Used when the type is null, as for the badge cell.
     */
    class DefaultSellTask extends AsyncTask<Integer, Integer, Void> {
        private SellDoneListener listener;
        private List<InventoryItem> cards;
        private int lastProgress=0;

        public DefaultSellTask(SellDoneListener listener, List<InventoryItem> cards) {
            this.listener = listener;
            this.cards = cards;
        }

        protected Void runSell(Integer... params) {
            Integer counter = 0;
            int max = params[0];
            for (InventoryItem item : cards) {
                if (sellCancelled) {
                    break;
                }
                duplicateStore.sell(item);
                counter++;
                float progress = (float) counter / max;
                int percentage = (int) (progress * 100);
                publishProgress(percentage, counter, max);
            }
            return null;
        }

        protected void finishSell(Void result) {
            duplicateStore.refresh();
            listener.onFinished();
        }

        protected void updateProgress(Integer... values) {
            int percentage = values[0];
            int counter = values[1];
            int max = values[2];
            if (percentage != lastProgress){
                duplicateStore.refresh();
                lastProgress = percentage;
            }
            if (progressBar != null) {
                progressBar.setProgress(percentage);
                progressCounter.setText(counter + "/" + max);
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            return runSell(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishSell(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }
    }

    /**
     * Turns the open confirmation dialog into a progress view and starts the sell. It relies on
     * the dialog having already set sellDialog and sellText. The new dismiss action also requests
     * cancellation, so closing the dialog during a sell stops the task before its next item.
     */
    public void startSell(SellDoneListener listener, int cardsNumber, ViewGroup rootView, MultiSellService.MultisellType type) {
        rootView.findViewById(R.id.selling_progress_container).setVisibility(View.VISIBLE);
        sellText.setVisibility(View.INVISIBLE);
        // During a sell, cancel only hides the sheet and does not touch the flags itself.
        rootView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellDialog.hideMainSheet();
            }
        });

        sellDialog.setDismissAction(new Runnable() {
            @Override
            public void run() {
                requestCancel();
                sellInProgress = false;
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressCounter = (TextView) rootView.findViewById(R.id.progress_card_counter);

        // A null type selects the untyped item list; any other type sells the cards matching it.
        // cardsNumber becomes params[0], the denominator for progress.
        if (type == null) {
            defaultSellTask = new DefaultSellTask(listener, multisellService.getMultisellItems());
            defaultSellTask.execute(cardsNumber);
        } else {
            typedSellTask = new TypedSellTask(listener, multisellService.getMatchingCards(type));
            typedSellTask.execute(cardsNumber);
        }
    }

    /**
     * Cells with cards get a sell listener on the touch-feedback view. Empty cells only show a
     * toast, so no dialog ever opens for zero cards.
     */
    private void bindSellClick(ViewGroup cell, MultiSellService.MultisellType type, int cardsNumber, long totalPrice) {
        final View button;
        if (cardsNumber > 0) {
            button = TouchFeedback.addTouchFeedback(cell);
            button.setOnClickListener(new SellClickListener(this, cardsNumber, totalPrice, type));
        } else {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.showToast(getString(R.string.no_cards_multisell));
                }
            });
        }
    }

    /**
     * Emits coin particles from the view with the given id. Up to 100 particles can be live at
     * once, each lasting 4000 ms. 40 are emitted per second at angles between particleFrom and
     * particleTo degrees, and they fade out over their last 300 ms.
     */
    final com.plattysoft.leonids.ParticleSystem createEmitter(int id, int resource, int particleFrom, int particleTo) {
        com.plattysoft.leonids.ParticleSystem pe = new com.plattysoft.leonids.ParticleSystem(activity, 100, resource, 4000L);

        pe.setScaleRange(0.4f, 0.9f);
        pe.setSpeedRange(0.1f, 0.25f);
        pe.setAcceleration(0.00001f, 0);
        pe.setRotationSpeedRange(90f, 180f);
        pe.setSpeedModuleAndAngleRange(0.1f, 0.25f, particleFrom, particleTo);
        pe.setFadeOut(300L, new AccelerateInterpolator());
        View kurwa = rootView.findViewById(id);
        pe.emit(kurwa, 40);
        return pe;
    }

    /**
     * Picks a sound by price using strict thresholds. For example, 2,000,000 plays money_3,
     * 500,000 plays money2, and exactly 100,000 falls through to money1.
     */
    public static void playSellSound(Activity activity, long price) {
        if (price > 1000000) {
            SoundPlayer.playOnce(activity, R.raw.money_3);
        } else if (price > 100000) {
            SoundPlayer.playOnce(activity, R.raw.money2);
        } else {
            SoundPlayer.playOnce(activity, R.raw.money1);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_multisell_new, container, false);
    }

    /**
     * The handlers and the service are created before binding, because bindAllCells reads the
     * service and the sell tasks use the handlers. Each cell holds two buttons; the first button
     * of cell4 is the badge cell.
     */
    @Override
    protected void setUpContent() {
        cardStore = new CardSellHandler((MainActivity) activity);
        duplicateStore = new QuickSellHandler((MainActivity) activity);

        cell1 = (ViewGroup) rootView.findViewById(R.id.cell1);
        cell2 = (ViewGroup) rootView.findViewById(R.id.cell2);
        cell3 = (ViewGroup) rootView.findViewById(R.id.cell3);
        cell4 = (ViewGroup) rootView.findViewById(R.id.cell4);

        bronzeButton = (ViewGroup) cell1.findViewById(R.id.button1);
        bronzeDupsButton = (ViewGroup) cell1.findViewById(R.id.button2);

        silverButton = (ViewGroup) cell2.findViewById(R.id.button1);
        silverDupsButton = (ViewGroup) cell2.findViewById(R.id.button2);

        goldButton = (ViewGroup) cell3.findViewById(R.id.button1);
        goldDupsButton = (ViewGroup) cell3.findViewById(R.id.button2);

        badgeButton = (ViewGroup) cell4.findViewById(R.id.button1);
        specialDupsButton = (ViewGroup) cell4.findViewById(R.id.button2);

        multisellService = new MultiSellService(((MainActivity) activity).getOpenPackComponent().getInventory());

        bindAllCells();
    }

    /**
     * Recomputes all summaries in one pass and rebinds every cell. The done listener calls this
     * again after each sale, so counts and totals stay current. The badge cell takes its data from
     * groupDuplicates instead of the stats map.
     */
    void bindAllCells() {
        Map<MultiSellService.MultisellType, MultiSellService.MultisellCardStats> stats = multisellService.summarizeAll();

        bindCell(bronzeButton, stats, MultiSellService.MultisellType.BRONZE, R.string.bronze_cards, R.drawable.mini_bronze);
        bindCell(bronzeDupsButton, stats, MultiSellService.MultisellType.BRONZE_DUPS, R.string.bronze_duplicates, R.drawable.mini_bronze);
        bindCell(silverButton, stats, MultiSellService.MultisellType.SILVER, R.string.silver_cards, R.drawable.mini_silver);
        bindCell(silverDupsButton, stats, MultiSellService.MultisellType.SILVER_DUPS, R.string.silver_duplicates, R.drawable.mini_silver);
        bindCell(goldButton, stats, MultiSellService.MultisellType.GOLD, R.string.gold_cards, R.drawable.mini_gold);
        bindCell(goldDupsButton, stats, MultiSellService.MultisellType.GOLD_DUPS, R.string.gold_duplicates, R.drawable.mini_gold);
        bindSpecialCell(badgeButton, R.string.badge_duplicates, R.drawable.mini_gold, multisellService.groupDuplicates());
        bindCell(specialDupsButton, stats, MultiSellService.MultisellType.SPECIAL_DUPS, R.string.special_duplicates, R.drawable.mini_icon);
    }

    /**
     * Truncates instead of rounding: 1,999,999 gives "1m", 15,500 gives "15k", and 999 stays
     * "999".
     */
    private static String formatCount(long count) {
        if (count >= 1000_000) {
            return (count / 1000_000) + "m";
        }
        if (count >= 1000) {
            return (count / 1000) + "k";
        }
        return String.valueOf(count);
    }

    /**
     * Binds the badge cell with a null type, so a sale here goes through DefaultSellTask.
     */
    private void bindSpecialCell(ViewGroup cell, int nameResource, int iconResource, MultiSellService.MultisellCardGroup group) {
        bindSellClick(cell, null, group.count, group.total);
        ViewGroup cardHolder = (ViewGroup) cell.findViewById(R.id.card);
        TextView name = (TextView) cell.findViewById(R.id.name);
        TextView cardsText = (TextView) cell.findViewById(R.id.cards_text);
        TextView coinsText = (TextView) cell.findViewById(R.id.coins_text);
        ImageView miniCard = (ImageView) cell.findViewById(R.id.mini_card);
        name.setText(activity.getString(nameResource));
        miniCard.setImageResource(iconResource);
        int count = group.count;
        String coins = formatCount(group.total);
        cardsText.setText(String.valueOf(count));
        coinsText.setText(coins);

        // The holder is cleared first so that rebinding does not stack card views. An empty group
        // shows a generic rare-gold card image; otherwise the first item's badge is drawn.
        cardHolder.removeAllViews();
        if (count <= 0 || group.first == null) {
            CardViewBinder.addCardImageView(activity, CardType.RARE_GOLD, cardHolder);
        } else {
            CardViewBinder.addSbBadgeOpenedView(activity, cardHolder, group.first.club, false);
        }
    }

    /**
     * Works like bindSpecialCell, but reads its numbers from the stats map entry for the type and
     * passes the type on, so a sale here uses TypedSellTask.
     */
    private void bindCell(ViewGroup cell, Map<MultiSellService.MultisellType, MultiSellService.MultisellCardStats> map, MultiSellService.MultisellType type, int nameResource, int iconResource) {
        MultiSellService.MultisellCardStats stats = map.get(type);
        bindSellClick(cell, type, stats.count, stats.total);
        ViewGroup cardHolder = (ViewGroup) cell.findViewById(R.id.card);
        TextView name = (TextView) cell.findViewById(R.id.name);
        TextView cardsText = (TextView) cell.findViewById(R.id.cards_text);
        TextView coinsText = (TextView) cell.findViewById(R.id.coins_text);
        ImageView miniCard = (ImageView) cell.findViewById(R.id.mini_card);
        name.setText(this.activity.getString(nameResource));
        miniCard.setImageResource(iconResource);
        int count = stats.count;
        String coins = formatCount(stats.total);
        cardsText.setText(String.valueOf(count));
        coinsText.setText(coins);

        cardHolder.removeAllViews();
        // An empty group shows the type's default card image; otherwise its first card is drawn
        // from the inventory.
        if (count <= 0 || stats.first == null) {
            CardViewBinder.addCardImageView(this.activity, type.defaultCardType, cardHolder);
        } else {
            CardViewBinder.addSbCardOpenedView(this.activity, ((MainActivity) this.activity).getOpenPackComponent().getInventory(), stats.first.card, cardHolder, false, false);
        }
    }
}
