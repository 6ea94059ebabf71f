/*
 * Fills a list with card tiles for a trade screen, one per entry of a list of CardValues in which
 * null marks an empty slot. In trade mode a filled tile shows the emoticon assigned in
 * cardEmoticons and a delete button that reports the card through CardActionListener. Otherwise a
 * tile shows up and down areas that step an emoticon stored in pendingEmoticons and report the
 * change. Both maps are keyed by the card's strength field. The clickable flag, changed through
 * setClickable, hides those controls and is checked again inside each click handler.
 */
package app.trade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvenix.smoqgames27.trading.Emoticon;
import com.smoqgames.smoq27.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public class TradeCardAdapter extends BaseAdapter {
    private Activity activity;
    private List cards;
    private boolean clickable = true;
    /**
     * Emoticons shown in trade mode, keyed by strength; setCardsAndEmoticons replaces the whole
     * map.
     */
    private Map cardEmoticons = new HashMap();
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Emoticons chosen in the non-trade layout, keyed by strength. Only the click handlers write
     * to it, and no setter clears it.
     */
    private Map pendingEmoticons = new HashMap();
    private CardActionListener listener;
    private SquadManager inventory;
    /**
     * Fixed at construction; it picks which of the two tile layouts getView builds.
     */
    private boolean tradeMode;

    public interface CardActionListener {
        void onEmoticonChanged(int i, Emoticon emoticon);

        void onCardDeleted(CardValues cardValues);
    }

    /**
     * Returning false for every position leaves the rows themselves unselectable, so only the
     * controls inside each tile react to taps.
     */
    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    public TradeCardAdapter(boolean z, List list, ListView listView, Activity activity, LayoutInflater layoutInflater, SquadManager squadManager, CardActionListener cardActionListener) {
        this.tradeMode = z;
        this.cards = list;
        this.activity = activity;
        this.inflater = layoutInflater;
        this.listView = listView;
        this.inventory = squadManager;
        this.listener = cardActionListener;
    }

    public void setCards(List list) {
        this.cards = list;
        notifyDataSetChanged();
    }

    public void setCardsAndEmoticons(List list, Map map) {
        this.cards = list;
        this.cardEmoticons = map;
        notifyDataSetChanged();
    }

    public void setClickable(boolean z) {
        this.clickable = z;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cards.size();
    }

    /**
     * Returns null for every position; getView reads cards from the list directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return this.cards.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup viewGroup2;
        // Reuses a recycled tile when the list passes one in, and inflates card_outlined
        // otherwise.
        if (view == null) {
            viewGroup2 = (ViewGroup) this.inflater.inflate(R.layout.card_outlined, viewGroup, false);
        } else {
            viewGroup2 = (ViewGroup) view;
        }
        // Tile height is half the ListView width. For example, a 720-pixel-wide list gives
        // 360-pixel tiles, and a width of 0 gives a tile of height 0.
        viewGroup2.getLayoutParams().height = (int) (this.listView.getWidth() * 0.5d);
        ImageView imageView = (ImageView) viewGroup2.findViewById(R.id.outline);
        ImageView imageView2 = (ImageView) viewGroup2.findViewById(R.id.deleteButton);
        View findViewById = viewGroup2.findViewById(R.id.newSign);
        final ViewGroup viewGroup3 = (ViewGroup) viewGroup2.findViewById(R.id.thumbsAreaRightDown);
        ViewGroup viewGroup4 = (ViewGroup) viewGroup2.findViewById(R.id.thumbsAreaRightUp);
        CardValues cardValues = (CardValues) this.cards.get(i);
        final ImageView imageView3 = (ImageView) viewGroup2.findViewById(R.id.thumbsImageLeft);
        if (this.tradeMode) {
            // A filled slot drops the outline image and shows an emoticon only if cardEmoticons
            // has one for its strength.
            if (cardValues != null) {
                imageView.setImageResource(0);
                Emoticon emoticon2 = (Emoticon) this.cardEmoticons.get(Integer.valueOf(cardValues.strength));
                if (emoticon2 != null) {
                    imageView3.setVisibility(0);
                    imageView3.setImageResource(emoticon2.getResId());
                } else {
                    imageView3.setVisibility(8);
                }
            } else {
                imageView.setImageResource(R.drawable.card_outline);
                imageView3.setVisibility(8);
            }
            // The up and down areas are never shown in trade mode.
            viewGroup3.setVisibility(8);
            viewGroup4.setVisibility(8);
            // The delete button appears only for a filled slot while clickable, and only then is
            // its listener set. The handler checks clickable again at tap time.
            boolean z = cardValues != null && this.clickable;
            imageView2.setVisibility(z ? 0 : 8);
            if (z && cardValues != null) {
                final CardValues cardValues2 = cardValues;
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TradeCardAdapter.this.clickable) {
                            TradeCardAdapter.this.listener.onCardDeleted(cardValues2);
                        }
                    }
                });
            }
            findViewById.setVisibility(8);
        } else {
            imageView.setImageResource(R.drawable.card_outline);
            imageView2.setVisibility(8);
            findViewById.setVisibility(8);
            if (cardValues != null) {
                // Shows the new sign when the card's label equals "new".
                if (!this.tradeMode && "new".equals(cardValues.label)) {
                    findViewById.setVisibility(0);
                }
                // Read once per bind and captured by both handlers, so a second tap before the
                // tile is rebound steps from the same starting value.
                final Emoticon emoticon3 = (Emoticon) this.pendingEmoticons.get(Integer.valueOf(cardValues.strength));
                if (!this.clickable) {
                    viewGroup3.setVisibility(8);
                    viewGroup4.setVisibility(8);
                    imageView3.setVisibility(8);
                } else {
                    viewGroup3.setVisibility(0);
                    viewGroup4.setVisibility(0);
                    imageView3.setVisibility(0);
                    // With no pending choice, the tile shows the emoji_zzz image.
                    if (emoticon3 != null) {
                        imageView3.setImageResource(emoticon3.getResId());
                    } else {
                        imageView3.setImageResource(R.drawable.emoji_zzz);
                    }
                    final CardValues cardValues3 = cardValues;
                    // The up area steps one place back in Emoticon's declared order and stops at
                    // HAPPY; with no pending choice the first tap picks HAPPY directly. For
                    // example, ordinal 2 becomes ordinal 1.
                    viewGroup4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TradeCardAdapter.this.clickable) {
                                Emoticon emoticon = emoticon3;
                                Emoticon emoticon2 = Emoticon.HAPPY;
                                if (emoticon != emoticon2) {
                                    if (emoticon != null) {
                                        emoticon2 = Emoticon.values()[emoticon3.ordinal() - 1];
                                    }
                                    TradeCardAdapter.this.pendingEmoticons.put(Integer.valueOf(cardValues3.strength), emoticon2);
                                    TradeCardAdapter.this.listener.onEmoticonChanged(cardValues3.strength, emoticon2);
                                }
                            }
                        }
                    });
                }
                final CardValues cardValues4 = cardValues;
                // The down area steps one place forward and stops at SAD; with no pending choice
                // the first tap picks SAD. For example, ordinal 1 becomes ordinal 2. Each handler
                // stores the new value before notifying the listener.
                viewGroup3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TradeCardAdapter.this.clickable) {
                            Emoticon emoticon = emoticon3;
                            Emoticon emoticon2 = Emoticon.SAD;
                            if (emoticon != emoticon2) {
                                if (emoticon != null) {
                                    emoticon2 = Emoticon.values()[emoticon3.ordinal() + 1];
                                }
                                TradeCardAdapter.this.pendingEmoticons.put(Integer.valueOf(cardValues4.strength), emoticon2);
                                TradeCardAdapter.this.listener.onEmoticonChanged(cardValues4.strength, emoticon2);
                            }
                        }
                    }
                });
            } else {
                // An empty slot in the non-trade layout hides all of the emoticon controls.
                viewGroup4.setVisibility(8);
                viewGroup3.setVisibility(8);
                imageView3.setVisibility(8);
            }
        }
        ViewGroup viewGroup5 = (ViewGroup) viewGroup2.findViewById(R.id.card_container);
        // The card face is bound only for a filled slot, which also has its background removed; an
        // empty slot leaves the background unchanged.
        if (cardValues != null) {
            viewGroup5.setVisibility(0);
            CardViewBinder.bindSbCardFromRecord(this.activity, cardValues, viewGroup5);
            viewGroup2.setBackgroundResource(0);
        } else {
            viewGroup5.setVisibility(8);
        }
        return viewGroup2;
    }
}
