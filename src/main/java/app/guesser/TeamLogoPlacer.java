/*
 * Lays out the eleven hint badges on the pitch for an unsolved puzzle. The constructor looks up
 * the formation by name and at once fills each flag view with an image for the candidate card at
 * the same index. placeLogos then moves the eleven logo views to the formation's field positions
 * through constraint-layout biases, so candidate i decorates flag i and logo i sits on slot i.
 */
package app.guesser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.smoqgames.smoq27.R;

import app.formation.FieldPosition;
import app.formation.Formation;
import app.formation.FormationRegistry;
import app.model.PlayerCard;
import app.util.UiHelper;

import java.util.List;

public class  TeamLogoPlacer {
    /**
     * Eleven flag and eleven logo view ids, one per formation slot.
     */
    private static final int[] flagIds = {R.id.flag_1, R.id.flag_2,
            R.id.flag_3, R.id.flag_4, R.id.flag_5, R.id.flag_6,
            R.id.flag_7, R.id.flag_8, R.id.flag_9, R.id.flag_10,
            R.id.flag_11};
    private static final int[] logoIds = {R.id.logo1, R.id.logo2,
            R.id.logo3, R.id.logo4, R.id.logo5, R.id.logo6,
            R.id.logo7, R.id.logo8, R.id.logo9, R.id.logo10,
            R.id.logo11};
    private ViewGroup root;
    private Activity activity;
    private Formation team;
    private ViewGroup logosContainer;
    private List players;
    private boolean showNational;

    public TeamLogoPlacer(Activity act, ViewGroup view, String formationName, SelectedTeam select, List candidates) {
        this.root = view;
        this.activity = act;
        this.team = FormationRegistry.find(formationName);
        this.logosContainer = (ViewGroup)view.findViewById(R.id.logos_placeholder);
        this.players = candidates;
        this.showNational = select.national;
        placeFlags();
    }

    public void placeLogos() {
        for (int i = 0; i < 11; i++) {
            View logoView = logosContainer.findViewById(logoIds[i]);
            // team.positions must hold at least eleven entries; 1/1.0 is a scale of 1, so biases
            // equal the clamped fractions.
            FieldPosition pos = team.positions[i];
            placeLogo(logoView, pos, 1/1.0);
        }
    }

    // Field positions are percentages; they become clamped, scaled layout biases
    private void placeLogo(View view, FieldPosition pos, double scale) {
        // Example: x 30 and y 79.5 give fractions 0.30 and 0.80, hence biases 0.30 and 0.80 at
        // scale 1, while scale 0.5 would pull them toward the centre to 0.40 and 0.65. The y value
        // is shifted half a percent before dividing.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        double x = pos.x / 100.0;
        double y = (pos.y + 0.5) / 100.0;
        // Out-of-range positions such as x 120 clamp to the edge, 1.0, before scaling.
        x = clamp(x);
        y = clamp(y);
        param.verticalBias = (float)(0.5 + (y - 0.5) * scale);
        param.horizontalBias = (float)(0.5 + (x - 0.5) * scale);
        view.setLayoutParams(param);
    }

    private double clamp(double val) {
        if (val > 1.0) {
            return 1.0;
        }
        if (val < 0.0) {
            return 0;
        }
        return val;
    }

    /**
     * Ids with no view in the layout are skipped; each found flag takes the candidate at its
     * index, so the candidate list needs an entry for each one.
     */
    private void placeFlags() {
        for (int i = 0; i < flagIds.length; i++) {
            ViewGroup flagView = (ViewGroup) root.findViewById(flagIds[i]);
            if (flagView != null) {
                bindFlag(i, flagView);
            }
        }
    }



    private void bindFlag(int position, ViewGroup view) {
        PlayerCard card = (PlayerCard)players.get(position);

        UiHelper uiHelper = new UiHelper(activity);

        ImageView flag = (ImageView)view.findViewById(R.id.flag_image);

        Drawable flagDrawable;
        if (showNational) {
            // A national puzzle hints with each player's club crest from leagueId, a club puzzle
            // with the nation flag from formNumber, so every hint shows the attribute the team was
            // not chosen by.
            flagDrawable = uiHelper.getHerbDrawable(card.leagueId);
        } else {
            flagDrawable = uiHelper.getFlagDrawable(card.formNumber);
        }
        flag.setImageDrawable(flagDrawable);
    }
}
