/*
 * Shows a team-guessing puzzle where the host's lineup for a hidden club or nation appears as hint
 * badges and the player picks a team from an autocomplete search. setUpContent wires the views,
 * builds the search list from nations or clubs depending on the selection, and then shows either
 * the solved state or the hints. A pick compares its id with the selection's teamId; a match
 * records the win through the host and reveals the lineup, while a miss shows the picked team,
 * shakes and fades it, then restores the search box. All puzzle data comes from the GuesserHost
 * set by newInstance.
 */
package app.guesser;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import android.widget.AutoCompleteTextView;
import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.formation.SquadLineupManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.model.League;
import app.model.RareCardInfo;
import app.squad.Squad;
import app.ui.AnimatorEndListener;
import app.util.AnimationHelper;
import app.util.StringUtils;
import app.util.UiHelper;

public class TeamGuesserFragment extends BaseFragment {
    private UiHelper badges;

    /**
     * Source of the selection, lineup, candidates and solved flag; set by newInstance.
     */
    private GuesserHost host;


    /**
     * The search box: removed once solved, made invisible during a wrong-guess animation and
     * restored afterwards; package-visible so SearchIconUpdater can change its background.
     */
    View autocompleteLayout;
    private AutoCompleteTextView searchField;

    /**
     * Search icon that turns into a clear button while text is present; SearchIconUpdater and
     * resetSearch swap its image and click action.
     */
    ImageView closeButton;

    public static Fragment newInstance(GuesserHostImpl host) {
        TeamGuesserFragment frag = new TeamGuesserFragment();
        frag.host = host;
        return frag;
    }

    /**
     * Builds the search entries for the kind of team being guessed: nations with a nonzero numeric
     * id, named through their shortName string resource, or clubs whose level is not 99, named by
     * their own name. Each entry's searchKey is the normalized name, and badges must already be
     * set for the nation case.
     */
    private void setupAutocomplete() {
        SelectedTeam team = host.getSelection();
        List list = new ArrayList();
        if (team.national) {
            List leagues = ((MainActivity) activity).getOpenPackComponent().getNations().getItems();
            for (Object raw : leagues) {
                League league = (League) raw;
                if (league.getNumericId() != 0) {
                    String name = badges.getStringOrThrow(league.shortName);
                    list.add(new SearchItem(league.getNumericId(), true, name, StringUtils.normalize(name)));
                }
            }
        } else {
            List cards = ((MainActivity) activity).getOpenPackComponent().getClubsData().getItems();
            for (Object rawCard : cards) {
                RareCardInfo card = (RareCardInfo) rawCard;
                if (card.level != 99) {
                    String name = card.name;
                    list.add(new SearchItem(card.id, false, name, StringUtils.normalize(name)));
                }
            }
        }

        // The adapter reports each filtered query to updateSearchIcon, keeping the icon in step
        // with the text.
        ArrayAdapter adapter = new TeamSearchAdapter((MainActivity) activity, list, this::updateSearchIcon);
        searchField = findAutoComplete(adapter, R.id.player_autocomplete);
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView view, View row, int position, long id) {
                // position indexes the filtered list: read the pick before clearing refilters it.
                SearchItem item = (SearchItem) adapter.getItem(position);
                ((AutoCompleteTextView) rootView.findViewById(R.id.player_autocomplete)).setText("");
                // A null pick is ignored; otherwise the picked team's badge and name are shown
                // either way, and only an id equal to the selection's teamId counts as a win.
                if (item != null) {
                    setTeamBadge((ImageView) rootView.findViewById(R.id.team_badge), team,
                            item.id);
                    setTeamName((TextView) rootView.findViewById(R.id.team_name), team, item.id);
                    // 0 is View.VISIBLE.
                    rootView.findViewById(R.id.club_container).setVisibility(0);
                    if (item.id == team.teamId) {
                        host.onCorrectGuess(true);
                        revealClub(true, (ViewGroup)rootView.findViewById(R.id.club_container));
                    } else {
                        revealClub(false, (ViewGroup)rootView.findViewById(R.id.club_container));
                    }
                }
            }
        });
    }

    /**
     * Attaches the adapter and shows suggestions from the first typed character; the
     * no-suggestions flag turns off the keyboard's own word suggestions.
     */
    private AutoCompleteTextView findAutoComplete(ArrayAdapter adapter, int playerAutocomplete) {
        AutoCompleteTextView view = (AutoCompleteTextView)rootView.findViewById(playerAutocomplete);
        view.setAdapter(adapter);
        view.setThreshold(1);
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return view;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup)inflater.inflate(R.layout.fragment_one_team_guesser, parent, false);
    }

    /**
     * On success the search box is removed, the badge animates with applause and the lineup
     * replaces the hint logos. On failure the search box is hidden but keeps its space, the wrong
     * badge shakes then fades over 1000 ms, and when the animation ends the badge is hidden and
     * the search box returns for another try.
     */
    private void revealClub(boolean success, final ViewGroup view) {
        if (success) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            autocompleteLayout.setVisibility(View.GONE);
            AnimationHelper.wobbleScaleRotate(view);
            playSound(R.raw.applause_small);

            // host.getLineup() is called twice here and rebuilds the lineup each time, once for
            // the formation name and once for the squad shown.
            SquadLineupManager lineupManager = new SquadLineupManager(activity, rootView,
                    host.getLineup().getFormationName(), SquadShieldType.MY_SQUAD,
                    false, host.getLineup(), (i) -> { }, null, null, null);
            lineupManager.updatePositions();
            rootView.findViewById(R.id.placeholder).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.logos_placeholder).setVisibility(View.GONE);
        } else {
            autocompleteLayout.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            AnimatorSet set = new AnimatorSet();
            // The fade begins only after the shake finishes.
            set.playSequentially(
                    AnimationHelper.createShakeHorizontal(view),
                    AnimationHelper.fadeOut(view, 1000)
            );
            set.start();

            set.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                    autocompleteLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Puts the search box back to its idle look: search icon tinted dark gray, no click action,
     * empty text and plain background; showKeyboard only makes the cursor visible.
     */
    final void resetSearch(boolean showKeyboard) {

        closeButton.setImageResource(R.drawable.ic_search_black_48dp);
        closeButton.setColorFilter(ResourcesCompat.getColor(activity.getResources(),
                R.color.std_dark_gray, null));

        closeButton.setOnClickListener(null);


        searchField.setText("");

        if (showKeyboard) {
            searchField.setCursorVisible(true);
        }
        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
    }

    @Override
    protected void setUpContent() {
        // Order matters: views first, then badges, since setupAutocomplete and setTeamBadge read
        // it, then the autocomplete, then the solved or unsolved layout.
        autocompleteLayout = rootView.findViewById(R.id.autocomplete_layout);
        searchField = (AutoCompleteTextView) rootView.findViewById(R.id.player_autocomplete);

        closeButton = (ImageView)rootView.findViewById(R.id.autocomplete_close);
        closeButton.setImageResource(R.drawable.ic_search_black_48dp);

        badges = new UiHelper(activity);
        SelectedTeam team = host.getSelection();
        setupAutocomplete();

        // A solved slot shows the answer badge, name and full lineup at once, as after a winning
        // pick but without animation or sound.
        if (host.isSolved()) {
            autocompleteLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.club_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.club_container).setAlpha(1f);
            setTeamBadge((ImageView) rootView.findViewById(R.id.team_badge), team,
                    team.teamId);
            setTeamName((TextView) rootView.findViewById(R.id.team_name), team,
                    team.teamId);
            SquadLineupManager lineupManager = new SquadLineupManager(activity, rootView,
                    host.getLineup().getFormationName(), SquadShieldType.MY_SQUAD,
                    false, host.getLineup(), (i) -> { }, null, null, null);
            lineupManager.updatePositions();
            rootView.findViewById(R.id.placeholder).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.logos_placeholder).setVisibility(View.GONE);
        } else {
            // Unsolved: the hint logos show and the answer container stays invisible while keeping
            // its space; TeamLogoPlacer's constructor binds the flag images and placeLogos
            // positions the logos.
            rootView.findViewById(R.id.placeholder).setVisibility(View.GONE);
            rootView.findViewById(R.id.logos_placeholder).setVisibility(View.VISIBLE);
            autocompleteLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.club_container).setVisibility(View.INVISIBLE);
            TeamLogoPlacer logoPlacer = new TeamLogoPlacer(activity, rootView,
                    host.getLineup().getFormationName(), team, host.getCandidates());
            logoPlacer.placeLogos();
        }
    }

    /**
     * Called from the adapter's filter, which Android runs on a worker thread, so the view changes
     * are posted to the UI thread.
     */
    public void updateSearchIcon(String query) {
        activity.runOnUiThread(new SearchIconUpdater(this, query));
    }

    /**
     * The drawable kind follows the selection, not the id: nations get a flag drawable, clubs a
     * herb drawable.
     */
    public void setTeamBadge(ImageView image, SelectedTeam team, int id) {
        Drawable drawable;
        if (team.national) {
            drawable = badges.getFlagDrawable(id);
        } else {
            drawable = badges.getHerbDrawable(id);
        }
        image.setImageDrawable(drawable);
    }

    /**
     * Nation names come from the string resource named by the league's shortName; club names are
     * the stored name.
     */
    public void setTeamName(TextView text, SelectedTeam team, int id) {
        String name = "";
        if (team.national) {
            League league = (League)((MainActivity)activity).getOpenPackComponent().getNations().getById(id);
            String resourceName = league.shortName;
            name = badges.getStringOrThrow(resourceName);
        } else {
            RareCardInfo card = ((MainActivity)activity).getOpenPackComponent().getClubsData().getById(id);
            name = card.name;
        }
        text.setText(name);
    }

    /**
     * Contract the fragment reads its puzzle from; GuesserHostImpl is the implementation
     * newInstance accepts.
     */
    public interface GuesserHost {
        SelectedTeam getSelection();
        Squad getLineup();
        List getCandidates();
        void onCorrectGuess(boolean correct);
        boolean isSolved();
    }
}
