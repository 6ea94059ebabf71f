/*
 * Turns a card layout's option wheel into a menu of actions for one custom kit. The constructor
 * relabels, swaps icons on and hides the card's views. show() then inflates the kit preview into
 * the kit slot and binds the wedge actions. The callback supplies the kit and carries out delete,
 * select and edit. The constructor must run before show().
 */
package app.kit.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.MyCircleView;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;

public class KitCardHolder {
    private Activity activity;
    private boolean selected = false;
    /**
     * Supplies the kit via getKit() and performs the deleteKit, selectKit and editKit actions that
     * the wedges trigger.
     */
    private FullScreenDialogFragment.DialogCallback listener;

    private final ViewGroup container;
    private final ViewGroup card;
    private final ImageView changePositionOption;
    private final ImageView quickSellOption;
    private final ImageView favouriteOption;
    private final ImageView statsOption;

    private final TextView changePositionText;
    private final View checkOnMarketText;
    private final View checkOnMarketOption;
    private final View putOnMarketOption;

    private final TextView favouriteText;
    private final TextView removeFromMarketText;
    private final TextView statsText;
    private final TextView quickSellText;
    private final TextView priceText;
    private final MyCircleView ovalButtons;


    /**
     * Each view is found by id inside container, so container must hold the card layout with all
     * these ids. findViewById returns null for a missing id, and the setter calls below would then
     * throw.
     */
    public KitCardHolder(Activity activity, ViewGroup container, FullScreenDialogFragment.DialogCallback listener) {
        this.container = container;
        this.activity = activity;
        card = container.findViewById(R.id.card);
        ovalButtons = container.findViewById(R.id.oval_buttons);
        this.listener = listener;
        changePositionText = container.findViewById(R.id.change_position_text);

        checkOnMarketText = container.findViewById(R.id.check_on_market_text);

        changePositionOption = container.findViewById(R.id.option_change_position2);

        favouriteOption = container.findViewById(R.id.option_favourite);

        removeFromMarketText = container.findViewById(R.id.put_on_remove_from_market);
        putOnMarketOption = container.findViewById(R.id.option_put_on_market);
        checkOnMarketOption = container.findViewById(R.id.option_check_on_market);
        priceText = container.findViewById(R.id.price);
        quickSellOption = container.findViewById(R.id.option_quick_sell);
        quickSellText = container.findViewById(R.id.quick_sell_text);
        favouriteText = container.findViewById(R.id.favourite_text);
        statsText = container.findViewById(R.id.stats_text);
        statsOption = container.findViewById(R.id.stats);

        // reuse the card's option wheel for kit actions
        changePositionText.setText(activity.getString(R.string.set_kit));
        // INVISIBLE rather than GONE, so the hidden views keep their space and the wheel keeps its
        // shape.
        checkOnMarketText.setVisibility(View.INVISIBLE);

        favouriteOption.setImageResource(R.drawable.icon_pencil_grey);
        changePositionOption.setVisibility(View.VISIBLE);
        // GONE removes the plain change-position option and its caption from layout; the
        // option_change_position2 variant made visible above takes over its slot.
        container.findViewById(R.id.option_change_position).setVisibility(View.GONE);
        container.findViewById(R.id.change_position_options_text).setVisibility(View.GONE);

        // Casting to MainActivity means the activity passed in must be one, or this throws
        // ClassCastException. The "on" icon appears only when this kit's id equals the kit id
        // stored in the profile.
        if(listener.getKit().id == ((MainActivity)activity).getProfile().getKit()) {
            changePositionOption.setImageResource(R.drawable.kit_icon_on);
        } else {
            changePositionOption.setImageResource(R.drawable.kit_icon);
        }

        removeFromMarketText.setVisibility(View.INVISIBLE);
        putOnMarketOption.setVisibility(View.INVISIBLE);
        checkOnMarketOption.setVisibility(View.INVISIBLE);
        priceText.setVisibility(View.INVISIBLE);
        quickSellOption.setVisibility(View.INVISIBLE);
        quickSellText.setVisibility(View.INVISIBLE);
        // The favourite and stats slots are reused as customize and delete, and the stats icon is
        // swapped for a trash icon.
        favouriteText.setText(activity.getString(R.string.customize_kit));
        statsText.setText(activity.getString(R.string.delete_kit));

        statsOption.setImageResource(R.drawable.trash_grey);

        // Hides only the card view; the preview is added to the separate R.id.kit group in show().
        card.setVisibility(View.INVISIBLE);
    }

    /**
     * Wedge indexes map to actions as 0 edit, 1 select, 2 delete.
     */
    private void bindClickListeners() {
        ovalButtons.setWedgeListener(2, v -> {
            listener.deleteKit();
        });

        ovalButtons.setWedgeListener(1, v -> {
            listener.selectKit();
            // Switches the icon to "on" right after the callback, without re-reading the profile's
            // kit id.
            changePositionOption.setImageResource(R.drawable.kit_icon_on);
        });


        ovalButtons.setWedgeListener(0, v -> {
            listener.editKit();
        });
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        CustomKit kit = listener.getKit();
        // card is passed only so the inflater can build matching layout params; with attachToRoot
        // false the view is not added to card.
        ViewGroup v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_kit, card, false);

        CustomKitFragment.showKitWithIcon(kit, v, (MainActivity) activity);

        ViewGroup kitContainer = container.findViewById(R.id.kit);
        kitContainer.addView(v);

        // Listeners are set here rather than in the constructor, so the wedges are wired only once
        // show() has run.
        bindClickListeners();
    }
}
