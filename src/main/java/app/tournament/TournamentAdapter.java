/*
 * Binds TournamentItem objects to grid cells. Each cell shows the tournament image, the name, a
 * status label, up to six card-type thumbnails and one requirement line, and taps are reported
 * through TournamentClickListener. onCreateViewHolder sizes each cell from the screen width, and
 * onBindViewHolder delegates to bindItem. statusTextFor is static and takes any Activity.
 */
package app.tournament;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.tournaments.TournamentStatus;
import com.smoqgames.smoq27.R;

import app.sbc.MenPlayersRequirement;
import app.sbc.SbcRequirement;
import app.sbc.WomenOnlyRequirement;

import java.util.List;

import app.game.MainActivity;

import app.util.UiHelper;

public class TournamentAdapter extends RecyclerView.Adapter {
    /**
     * A raw list of TournamentItem; bindItem casts each element, so any other element type fails
     * there.
     */
    private List items;
    private MainActivity activity;
    private TournamentClickListener clickListener;

    public interface TournamentClickListener {
        void onTournamentClick(TournamentItem item);
    }

    public TournamentAdapter(List items, MainActivity activity, TournamentClickListener clickListener) {
        this.items = items;
        this.activity = activity;

        this.clickListener = clickListener;
    }

    public static class TournamentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Six fixed thumbnail slots; cards beyond the sixth are not shown.
         */
        static private final int[] cardIds = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6};

        public ImageView image;
        public TextView nameText;
        public TextView statusText;
        public TextView itemText;
        public ImageView[] cardImages;

        public TournamentViewHolder(ViewGroup v) {
            super(v);
            cardImages = new ImageView[cardIds.length];
            image = v.findViewById(R.id.tournament_image);
            nameText = v.findViewById(R.id.tournament_name);
            statusText = v.findViewById(R.id.status_text);
            for (int i = 0; i < cardIds.length; i++) {
                cardImages[i] = v.findViewById(cardIds[i]);
            }
            itemText = v.findViewById(R.id.item_txt);
        }
    }

    public void bindItem(TournamentViewHolder holder, int position) {
        TournamentItem item = (TournamentItem) items.get(position);

        UiHelper helper = new UiHelper(activity);
        holder.image.setImageDrawable(helper.loadDrawableFromDir("tournaments", item.imageName));
        holder.nameText.setText(item.name);

        String statusText = statusTextFor(activity, item.status);
        holder.statusText.setText(statusText);

        for (int i = 0; i < holder.cardImages.length; i++) {
            ImageView imageView = holder.cardImages[i];

            // Slots past the end of the card list, or every slot when cards is null, are cleared
            // as well as hidden, so a recycled cell never keeps a thumbnail from a previous item.
            // For example, 3 cards fill slots 0–2 and hide slots 3–5.
            if (item.cards != null && item.cards.size() > i) {
                CardType cardType = (CardType) item.cards.get(i);
                CardType.setSBCardImage(activity, imageView, cardType);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
        }

        // Only one requirement line is shown. An explicit condition wins over the gender rule, and
        // when there is neither the text is emptied so a recycled cell does not keep old text.
        // describe is always called with null as its first argument.
        if (item.conditionText != null) {
            SbcRequirement sbcRequirement = item.conditionText;
            String text = sbcRequirement.describe(null, activity);
            holder.itemText.setText(text);
        } else if (item.gender == GenderOption.ONLY_MEN) {
            String text = new MenPlayersRequirement().describe(null, activity);
            holder.itemText.setText(text);
        } else if (item.gender == GenderOption.ONLY_WOMEN) {
            String text = new WomenOnlyRequirement().describe(null, activity);
            holder.itemText.setText(text);
        } else {
            holder.itemText.setText("");
        }


        // The listener is set on every bind and replaces the one from the cell's previous item, so
        // a tap always reports the item currently shown.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onTournamentClick(item);
                }
            });
        }
    }

    /**
     * Maps a status to its label. WAIT_FOR_PLAYERS uses final_1_8, the same title RewardsPage
     * gives its first tier, and WATCHED1–3 step through quarterfinal, semi-final and final.
     * READY_TO_ADD and every other status, FINISHED included, fall back to add_your_team. A null
     * status throws NullPointerException at the switch.
     */
    public static String statusTextFor(Activity activity, TournamentStatus status) {
        String statusText;
        switch (status) {
            case READY_TO_ADD:
                statusText = activity.getString(R.string.add_your_team);
                break;
            case WAIT_FOR_PLAYERS:
                statusText = activity.getString(R.string.final_1_8);
                break;
            case WATCHED1:
                statusText = activity.getString(R.string.quarterfinal);
                break;
            case WATCHED2:
                statusText = activity.getString(R.string.semi_final);
                break;
            case WATCHED3:
                statusText = activity.getString(R.string.final_final);
                break;
            default:
                statusText = activity.getString(R.string.add_your_team);
                break;
        }
        return statusText;
    }

    @NonNull
    @Override
    public TournamentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tournament_new, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Cell height is 3/7 of the screen width in whole pixels; for example, 1080 px wide gives
        // 3240 / 7 = 462 px. Layout params exist here because the view was inflated with a parent
        // and attachToRoot false.
        v.getLayoutParams().height = width * 3 / 7;
        return new TournamentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TournamentViewHolder) holder, position);
    }
}
