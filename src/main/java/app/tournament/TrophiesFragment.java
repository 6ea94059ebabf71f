/*
 * Shows a grid of every known tournament trophy, headed by the percentage earned. setUpContent
 * asks the TrophyLoader for the earned trophies. The callback reports progress to the TROPHIES
 * achievement and merges the earned list with TournamentRegistry, so each remaining tournament
 * type appears as a zero-count entry, then fills the grid. Tapping an earned trophy opens
 * TrophyDialogFragment.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.TournamentTrophy;
import app.adapters.TrophyAdapter;
import app.game.AchievementChecker;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.UiHelper;

public class TrophiesFragment extends BaseFragment {
    private TrophyLoader trophyLoader;

    public static TrophiesFragment newInstance(TrophyLoader trophyLoader) {
        TrophiesFragment f = new TrophiesFragment();
        f.trophyLoader = trophyLoader;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup overrideView = (ViewGroup) inflater.inflate(R.layout.tournament_trophies_layout, container, false);
        return overrideView;
    }

    @Override
    protected void setUpContent() {
        MainActivity activity = (MainActivity) getActivity();
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        View loadingLayout = rootView.findViewById(R.id.connecting_server_layout);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(imageView);

        trophyLoader.loadTrophies(new TournamentManager.TrophyCallback() {
            @Override
            public void onTrophies(List list) {
                Map<Integer, TournamentInfo> tournamentTypeMap = TournamentRegistry.instance.getTournaments();
                int size = list.size();
                int tournamentTypeMapSize = tournamentTypeMap.size();

                TextView countText = rootView.findViewById(R.id.info);
                // Integer percentage of registry types with an earned trophy; for example, 7
                // earned out of 20 types gives 700 / 20 = 35%.
                countText.setText(TrophiesFragment.this.activity.getString(R.string.my_trophies) + " (" + (int) (size * 100 / tournamentTypeMapSize) + "%)");

                // Achievement progress is the raw count of earned trophies, not the percentage.
                new AchievementChecker(activity).setProgress(AchievementType.TROPHIES, size);

                // Earned trophies keep the loader's order at the front, and missing types are
                // appended after them. The item click handler indexes into this same list, so it
                // has to match what the adapter shows.
                final List allTrophies = new ArrayList(list);

                Map<String, TournamentTrophy> trophies = new HashMap<>();
                for (TournamentTrophy tournamentTrophy : (List<TournamentTrophy>) list) {
                    trophies.put(tournamentTrophy.imageName, tournamentTrophy);
                }

                for (Map.Entry<Integer, TournamentInfo> entry : tournamentTypeMap.entrySet()) {
                    // Trophies are matched to tournament types by an image name of "t" plus the
                    // type key; for example, type 20 matches imageName "t20". Types with no match
                    // get a placeholder with count 0.
                    String imageName = "t" + entry.getKey();
                    String name = entry.getValue().name;
                    if (!trophies.containsKey(imageName)) {
                        allTrophies.add(new TournamentTrophy(imageName, name, 0));
                    }
                }

                loadingLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new TrophyAdapter(allTrophies, activity, layoutInflater));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        TournamentTrophy entry = (TournamentTrophy) allTrophies.get(i);
                        // Placeholders have count 0, so only earned trophies open the detail
                        // dialog.
                        if (entry.count > 0)
                            TrophyDialogFragment.show(entry, TrophiesFragment.this);
                    }
                });

            }
        });
    }

    /**
     * Supplies the earned-trophy list to the callback; TrophiesPage forwards this request to
     * TournamentManager.fetchTrophies.
     */
    public interface TrophyLoader {
        void loadTrophies(TournamentManager.TrophyCallback callback);
    }

}
