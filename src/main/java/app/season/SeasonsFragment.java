/*
 * Lists the seasons in a grid fragment whose data and state come from a presenter supplied through
 * newInstance. populateList builds a SeasonAdapter over the presenter's seasons. Its listener
 * fills each cell through bindSeasonCell and turns a row click into onSeasonSelected with that
 * season's index. The list's layout state travels through the presenter: onPause stores it, and
 * the next populateList reads it back after setting the adapter.
 */
package app.season;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseGridFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.seasons.objectives.SeasonObjectiveSource;

public class SeasonsFragment extends BaseGridFragment {

    /**
     * The presenter also holds the list's layout state. restoreState stores a Parcelable and
     * saveState hands it back, which is how onPause and populateList carry the scroll position
     * between list rebuilds.
     */
    public interface SeasonsPresenter {
        List getSeasons();
        Parcelable saveState();
        void restoreState(Parcelable state);
        void onSeasonSelected(int i);
        int getCurrentSeason();
        String getProgressText(int index);
        int getProgressPercent(int index);
    }

    private SeasonsPresenter presenter;

    /**
     * Progress text and percent are looked up by the source's season index, not by row position.
     * The title is marked selected only when that index equals the current season.
     */
    private void bindSeasonCell(SeasonAdapter.SeasonViewHolder seasonViewHolder, SeasonObjectiveSource seasonObjectiveSource) {
        seasonViewHolder.seasonText.setText(seasonObjectiveSource.getTitleRes());
        seasonViewHolder.seasonText.setSelected(seasonObjectiveSource.getSeasonIndex() == presenter.getCurrentSeason());
        seasonViewHolder.levelsText.setText(presenter.getProgressText(seasonObjectiveSource.getSeasonIndex()));
        int percent = presenter.getProgressPercent(seasonObjectiveSource.getSeasonIndex());
        seasonViewHolder.progressBar.setProgress(percent);
        // The cast requires the host activity to be MainActivity. The badge card comes from the
        // open-pack teams and is drawn with the player's inventory into seasonPlayer.
        MainActivity activity = (MainActivity) this.activity;
        CardViewBinder.bindSbCardForPlayer(activity, activity.getOpenPackComponent().getInventory(), activity.getOpenPackComponent().getTeams().getCard(seasonObjectiveSource.getBadgeId()), seasonViewHolder.seasonPlayer);
    }

    /**
     * Fragments must be made through this factory. The presenter is assigned directly, so any
     * other construction leaves it null, which onPause and populateList both check.
     */
    public static SeasonsFragment newInstance(SeasonsPresenter seasonsPresenter) {
        SeasonsFragment seasonsFragment = new SeasonsFragment();
        seasonsFragment.presenter = seasonsPresenter;
        return seasonsFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.menu_seasons, viewGroup, false);
    }

    @Override
    public void onPause() {
        if (recyclerView != null && presenter != null) {
            // Stores the list's layout state in the presenter before the base class pauses. This
            // is skipped when there is no list view yet, or no presenter.
            presenter.restoreState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }

    @Override
    protected void populateList() {
        // A list recreated by the framework has no presenter, so there is nothing to show.
        if (presenter == null) {
            return;
        }
        List<SeasonObjectiveSource> seasons = presenter.getSeasons();
        // The first argument becomes the adapter's column count, here the current season number.
        adapter = new SeasonAdapter(presenter.getCurrentSeason(), seasons, activity,
                new SeasonAdapter.SeasonItemListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        // Maps the clicked row back to its source in the list captured here, and
                        // passes on the season index rather than the row position.
                        SeasonObjectiveSource seasonObjectiveSource = (SeasonObjectiveSource) seasons.get(i);
                        presenter.onSeasonSelected(seasonObjectiveSource.getSeasonIndex());
                    }

                    @Override
                    public void bindCell(SeasonAdapter.SeasonViewHolder seasonViewHolder, SeasonObjectiveSource seasonObjectiveSource) {
                        bindSeasonCell(seasonViewHolder, seasonObjectiveSource);
                    }
                });
        recyclerView.setAdapter(adapter);
        // Restoring after setAdapter lets the layout manager reapply the position stored by
        // onPause. On the first show the presenter holds null and nothing is restored.
        Parcelable saveState = presenter.saveState();
        if (saveState != null) {
            layoutManager.onRestoreInstanceState(saveState);
        }
    }
}
