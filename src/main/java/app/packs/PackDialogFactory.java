/*
 * Builds the content of the pack purchase dialog: a header with name and cover, five chance rows
 * and a confirm button. The button's label, icon and click handler depend on the kind of pack.
 * Each handler keeps this factory, through which it reaches the owning fragment and the pack to
 * buy.
 */
package app.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.packs2.CardSlot;
import app.packs2.PackConfig;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.List;

class PackDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final PackDetailFragment fragment;
    final PackConfig pack;

    PackDialogFactory(PackDetailFragment fragment, PackConfig pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public View createContent(final ViewGroup parent, final FullScreenDialogFragment dialogFragment) {

        LayoutInflater inflater = fragment.layoutInflater;
        View v = inflater.inflate(R.layout.dialog_store_prompt_new, parent, false);
        // Confirm and cancel get default handlers here; the ok_button view gets a handler again
        // below, chosen for the pack's kind.
        TouchFeedback.addTouchFeedback(v.findViewById(R.id.ok_button)).setOnClickListener(new OkClickListener(this, dialogFragment));
        TouchFeedback.addTouchFeedback(v.findViewById(R.id.cancel_button)).setOnClickListener(new CancelClickListener(this, dialogFragment));

        List<CardSlot> cards = pack.getCards();
        int size = cards.size();
        // The five shown rows end at the last slot, or one slot earlier when there are more than
        // five slots and the last has a quantity below 5 (under 0.5%). For example, seven slots
        // with the last at 3 give index 5, so slots 1 to 5 are shown. Fewer than five slots would
        // make index - 4 negative.
        int index = size - 1;
        // skip a trailing rare slot so the five most relevant chances are shown
        if (cards.size() > 5 && cards.get(index).getQuantity() < 5) {
            index--;
        }
        UiHelper uiHelper = new UiHelper(fragment.activity);

        uiHelper.getStringOrEmpty("pack_desc_" + pack.key.replace("+", ""));

        fragment.bindChanceRow(v.findViewById(R.id.chance_1), cards.get(index - 4), true);
        fragment.bindChanceRow(v.findViewById(R.id.chance_2), cards.get(index - 3), false);
        fragment.bindChanceRow(v.findViewById(R.id.chance_3), cards.get(index - 2), true);
        fragment.bindChanceRow(v.findViewById(R.id.chance_4), cards.get(index - 1), false);
        fragment.bindChanceRow(v.findViewById(R.id.chance_5), cards.get(index), true);
        ((TextView) v.findViewById(R.id.name)).setText(pack.name);
        ((ImageView) v.findViewById(R.id.cover)).setImageResource(pack.count);
        ImageView img = ((ImageView) v.findViewById(R.id.ok_button_icon));
        TextView text = ((TextView) v.findViewById(R.id.ok_button_text));
        View button = v.findViewById(R.id.ok_button);

        // Ads, Instagram and rate-app packs each get their own label, icon and handler. Any other
        // pack shows its price, or the free label with the icon hidden when the price is 0.
        if (pack.isAdsPack()) {
            img.setVisibility(View.VISIBLE);
            text.setText("ADS");
            img.setImageResource(R.drawable.ad_small_black);
            button.setOnClickListener(new AdsClickListener(this, dialogFragment));
        } else if (pack.isInstaPack()) {
            img.setVisibility(View.VISIBLE);
            text.setText("INSTAGRAM");
            img.setImageResource(R.drawable.insta_icon);
            button.setOnClickListener(new InstagramClickListener(this, dialogFragment));
        } else if (pack.isRateAppPack()) {
            img.setVisibility(View.VISIBLE);
            text.setText(fragment.activity.getString(R.string.action_rate_this_app));
            img.setImageResource(R.drawable.star_on);
            button.setOnClickListener(new RateClickListener(this, dialogFragment));
        } else {
            img.setVisibility(pack.getPrice() == 0 ? View.GONE : View.VISIBLE);
            text.setText(pack.getPrice() == 0 ? fragment.activity.getString(R.string.free) : UiHelper.formatInt(pack.getPrice()));
            button.setOnClickListener(new BuyClickListener(this, dialogFragment));
        }
        return v;
    }
}
