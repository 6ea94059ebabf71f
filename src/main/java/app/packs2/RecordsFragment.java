/*
 * Shows one of two record views, the best pack or the top-nine lineup, chosen by the flag passed
 * to newInstance. setUpContent finds the shared panel and info text, then fills the header, score,
 * leaderboard button and slots from the RecordsSource. A missing or empty lineup shows a message
 * instead of slots.
 */
package app.packs2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.game.BaseFragment;
import app.lineup.LineupStatus;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

public class RecordsFragment extends BaseFragment {
  private RecordsSource source;
  private boolean bestPackMode;
  private ViewGroup packPanel;
  private TextView infoText;

  public static RecordsFragment newInstance(RecordsSource source, boolean bestPackMode) {
    RecordsFragment fragment = new RecordsFragment();
    fragment.source = source;
    fragment.bestPackMode = bestPackMode;
    return fragment;
  }

  @Override
  public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
    return (ViewGroup) inflater.inflate(R.layout.fragment_records, parent, false);
  }

  @Override
  protected void setUpContent() {
    packPanel = (ViewGroup) rootView.findViewById(R.id.pack_panel);
    infoText = (TextView) rootView.findViewById(R.id.card_grid_info);
    if (bestPackMode) {
      showBestPack();
      return;
    }
    showTop9();
  }

  public void showBestPack() {
    // The shown score comes from getBestPackScore, separately from the lineup itself.
    int bestPackScore = source.getBestPackScore();
    PackSlotViews panel = new PackSlotViews(source.getRepository(), packPanel, activity);
    LineupStatus bestPack = source.getBestPack();
    ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.best_pack);
    rootView.findViewById(R.id.leaderboard).setOnClickListener(view -> source.openBestPackLeaderboard());
    ((TextView) rootView.findViewById(R.id.coins_view).findViewById(R.id.value))
        .setText(UiHelper.formatLong(bestPackScore));
    // A null lineup or one with a count of zero counts as no record.
    if (bestPack != null && bestPack.count != 0) {
      infoText.setText("");
      panel.showSlots(bestPack.entries, null);
      return;
    }
    infoText.setText(activity.getString(R.string.no_packs));
  }

  public void showTop9() {
    // The top-nine score is the lineup's count, or 0 when there is none.
    int top9Score = source.getTop9() != null ? source.getTop9().count : 0;
    PackSlotViews panel = new PackSlotViews(source.getRepository(), packPanel, activity);
    LineupStatus top9 = source.getTop9();
    ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.top9);
    rootView.findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Unlike the best-pack button, this one submits the score before opening the leaderboard.
        source.submitTop9Score();
        source.openTop9Leaderboard();
      }
    });
    ((TextView) rootView.findViewById(R.id.coins_view).findViewById(R.id.value))
        .setText(UiHelper.formatLong(top9Score));
    if (top9 != null && top9.count != 0) {
      infoText.setText("");
      panel.showSlots(top9.entries, null);
      return;
    }
    infoText.setText(activity.getString(R.string.not_enough_cards));
  }

  /**
   * Supplies the records screen with its lineups, the best-pack score, the repository used for
   * slot views, and the leaderboard actions.
   */
  public interface RecordsSource {
    SquadManager getRepository();

    LineupStatus getTop9();

    void openTop9Leaderboard();

    void openBestPackLeaderboard();

    LineupStatus getBestPack();

    int getBestPackScore();

    void submitTop9Score();
  }
}
