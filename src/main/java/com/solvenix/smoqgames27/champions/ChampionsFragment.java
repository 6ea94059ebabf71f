/*
 * Runs a champions screen on top of a grid fragment, with the ChampionsPresenter supplying all
 * data and actions. setUpContent shows a connecting view, asks the presenter to log in and then to
 * load the squad, and only swaps in the main layout and binds the header when both succeed; each
 * failure shows a message with a retry. populateList fills the rank list, and bindRow places a
 * progress marker between neighbouring rank thresholds. Finishing posts the result under a session
 * id created once per fragment instance.
 */
package com.solvenix.smoqgames27.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonRewardsFragment;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.UUID;

import rewards.CardItem;
import app.ui2.FullScreenDialogFragment;
import app.ui2.ToastMessage;
import app.drareno.DrareNoFragment;
import app.game.BaseGridFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.game.ThrottledClickListener;
import app.ui.TouchFeedback;
import app.util.UiHelper;

public class ChampionsFragment extends BaseGridFragment {

    public interface ChampionsPresenter {
        int getHoursLeft();

        int getMinutesLeft();

        void showLeaderboards();

        String getTimeLeft();

        int getWins();

        int getLosses();

        int getPosition();

        List getOpponents();

        void postMatchResult(String sessionId, FullScreenDialogFragment dialog);

        void playMatch();

        boolean isChampionsLocked();

        void retryConnect();

        void login(ChampMatchmaker.ResultCallback resultCallback);

        void loadSquad(ChampMatchmaker.ResultCallback resultCallback);
    }

    /**
     * Set only by newInstance; most methods dereference it, so instances should be created through
     * that factory.
     */
    private ChampionsPresenter presenter;

    private View futChampLayout;
    private View connectingLayout;
    /**
     * Random UUID made when the fragment is constructed and passed unchanged to every
     * postMatchResult call from this instance.
     */
    private String sessionId = UUID.randomUUID().toString();

    /**
     * prevWon and nextWon are the minPoints of the neighbouring rows, supplied by populateList.
     * totalGames comes from ChampionData.pickFirst applied to the presenter's wins and losses.
     */
    private void bindRow(ChampionsRanksAdapter.RankViewHolder holder, ChampionsRankItem rankItem, int position, int size, int prevWon, int nextWon) {
        int totalGames = ChampionData.pickFirst(presenter.getWins(), presenter.getLosses());
        holder.progressLine.setBackgroundColor(activity.getColor(R.color.ChampionsLine));
        holder.fullLine.setBackgroundColor(activity.getColor(R.color.ChampionsLine));
        holder.firstProgressLine.setBackgroundColor(activity.getColor(R.color.ChampionsLine));

        holder.rowView.setSelected(rankItem.selected);

        holder.nameText.setText(rankItem.rank.name);

        int minPoints = rankItem.rank.minPoints;
        // A threshold of 0 or below shows no label. Otherwise the plural form is chosen by the
        // value, so 3 gives the "many" wording for 3.
        if (minPoints > 0) {
            holder.winsText.setText(activity.getResources().getQuantityString(R.plurals.many_wins, minPoints, minPoints));
        } else {
            holder.winsText.setText("");
        }

        holder.iconImage.setImageDrawable(rankItem.rank.icon);

        // Each container is emptied before binding, because a reused view holder still holds the
        // card views of the row it showed before.
        CardItem firstCardItem = new CardItem(rankItem.rank.cardName1);
        holder.firstCardContainer.removeAllViews();
        firstCardItem.bindView((MainActivity) activity, holder.firstCardContainer, true);

        CardItem secondCardItem = new CardItem(rankItem.rank.cardName2);
        holder.secondCardContainer.removeAllViews();
        secondCardItem.bindView((MainActivity) activity, holder.secondCardContainer, true);

        CardItem thirdCardItem = new CardItem(rankItem.rank.cardName3);
        holder.thirdCardContainer.removeAllViews();
        thirdCardItem.bindView((MainActivity) activity, holder.thirdCardContainer, true);
        // Positions are 0-based, so the label shows position + 1.
        holder.positionText.setText(String.valueOf(position + 1));



        // A null result means this row shows no marker.
        Float progress = SeasonRewardsFragment.computeProgress(position == 0, totalGames, prevWon, rankItem.rank.minPoints, nextWon);

        // Before any game is played only the first rank shows a marker, centered
        if (totalGames == 0) {
            if (position == 0) {
                progress = 0.5F;
            } else {
                progress = null;
            }
        }

        // Hidden by default and shown again only for the first row when it has a marker, so reused
        // holders do not keep it.
        holder.firstProgressLine.setVisibility(View.GONE);
        if (progress != null) {
            holder.progressMarker.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.firstProgressLine.setVisibility(View.VISIBLE);
                holder.progressLine.setVisibility(View.GONE);
            } else {
                holder.progressLine.setVisibility(View.VISIBLE);
            }
            holder.fullLine.setVisibility(View.GONE);
            // horizontalBias runs from 0 to 1 across the row, so 0.5 centres the marker.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.progressMarker.getLayoutParams();
            layoutParams.horizontalBias = progress;
            holder.progressMarker.setLayoutParams(layoutParams);
        } else {
            holder.progressMarker.setVisibility(View.GONE);
            holder.progressLine.setVisibility(View.GONE);
            // Rows without a marker show the full line only once totalGames passes the previous
            // threshold. For example, prevWon 3 with 5 games shows it, and prevWon 3 with 3 games
            // hides it.
            if (prevWon >= totalGames) {
                holder.fullLine.setVisibility(View.GONE);
            } else {
                holder.fullLine.setVisibility(View.VISIBLE);
            }
        }

        // The first row drops its upper connector and the last row its lower one, so the chain of
        // lines ends at both rows.
        if (position + 1 == size) {
            holder.lowerLine.setVisibility(View.GONE);
        } else {
            holder.lowerLine.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.upperLine.setVisibility(View.GONE);
        } else {
            holder.upperLine.setVisibility(View.VISIBLE);
        }
    }

    private void submitMatch(FullScreenDialogFragment dialog) {
        presenter.postMatchResult(sessionId, dialog);
    }

    /**
     * Wins and losses are read once here, and the play listener keeps these values until the
     * header is bound again. onFinishClicked reads them afresh.
     */
    private void bindHeader() {

        int wins = presenter.getWins();
        int losses = presenter.getLosses();

        ViewGroup leaderboardsButton = rootView.findViewById(R.id.leaderboards_button);
        ViewGroup playButton = rootView.findViewById(R.id.play_button);
        ViewGroup finishButton = rootView.findViewById(R.id.finish_button);

        TouchFeedback.addTouchFeedback(leaderboardsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showLeaderboards();
            }
        });

        TouchFeedback.addTouchFeedback(playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play limit is 15 games in total. For example, 10-5 shows the "you have
                // played" toast instead of starting a match.
                if (wins + losses < 15) {
                    presenter.playMatch();
                } else {
                    ToastMessage.fromResource(activity, R.string.you_have_played, 0).show();
                }
            }
        });
        TouchFeedback.addTouchFeedback(finishButton).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onFinishClicked();
            }
        });

        final TextView leftTextView = rootView.findViewById(R.id.matches_left);
        final TextView centerTextView = rootView.findViewById(R.id.total);
        final TextView lockedTextView = rootView.findViewById(R.id.champions_locked_text);

        int position = presenter.getPosition();

        ViewGroup formContainer = rootView.findViewById(R.id.form_container);

        // When locked, the form section is hidden in favour of the locked text; nothing here shows
        // it again.
        if (presenter.isChampionsLocked()) {
            rootView.findViewById(R.id.form_text_view).setVisibility(View.GONE);
            formContainer.setVisibility(View.GONE);
            lockedTextView.setVisibility(View.VISIBLE);
        } else {
            lockedTextView.setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.time_left)).setText(presenter.getTimeLeft());
        DrareNoFragment.showFormRecord(position, formContainer);

        int hoursLeft = presenter.getHoursLeft();
        int minutesLeft = presenter.getMinutesLeft();
        centerTextView.setText(wins + "-" + losses);
        // Hours and minutes are joined with a colon without padding, so 2 and 5 display as "2:5".
        leftTextView.setText(hoursLeft + ":" + minutesLeft);
    }


    public static ChampionsFragment newInstance(ChampionsPresenter presenter) {
        ChampionsFragment f = new ChampionsFragment();
        f.presenter = presenter;
        return f;
    }

    private void onFinishClicked() {
        int wins = presenter.getWins();
        int losses = presenter.getLosses();
        // With five or more games the rank dialog is shown. For example, 3-1 (four games) asks for
        // confirmation instead, where Finish submits with no dialog and Cancel does nothing.
        if (wins + losses >= 5) {
            showRankDialog(wins, losses);
        } else {
            showDecisionThen(activity.getString(R.string.fut_champions_play_at_least),
                    activity.getString(R.string.finish), activity.getString(R.string.cancel),
                    () -> submitMatch(null),
                    () -> {
                    }, null);
        }
    }


    /**
     * The rank shown comes from ChampionData.getRankInfo for these wins and losses. OK submits
     * once and hands the dialog to postMatchResult, while cancel only dismisses it.
     */
    public void showRankDialog(final int wins, int losses) {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_champions_rank, container, false);

                ChampionData.RankInfo rankInfo = ChampionData.getRankInfo(activity, wins, losses);
                ((ImageView) view.findViewById(R.id.cover)).setImageDrawable(rankInfo.icon);
                ((TextView) view.findViewById(R.id.name)).setText(rankInfo.name);


                final ViewGroup okButton = view.findViewById(R.id.ok_button);
                final TextView textView = view.findViewById(R.id.ok_button_text);
                textView.setText(R.string.finish);

                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The OK button shows progress while the post is pending;
                        // OneShotClickListener keeps a second tap from posting again.
                        UiHelper.showProgress(okButton);
                        submitMatch(dialog);
                    }
                });
                // The dialog layout must define this id or findViewById returns null.
                view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return view;
            }

        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_new_champions_layout, container, false);
    }

    @Override
    public void setUpContent() {
        super.setUpContent();

        futChampLayout = rootView.findViewById(R.id.fut_champ_layout);
        connectingLayout = rootView.findViewById(R.id.connecting_server_layout);

        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.fut_champions));

        // The connecting view stays up until both login and squad load succeed.
        connectingLayout.setVisibility(View.VISIBLE);
        futChampLayout.setVisibility(View.GONE);

        UiHelper.startAnimation((ImageView) rootView.findViewById(R.id.progress));

        presenter.login(loadResult -> {
            // Callbacks can arrive late, so every view change is guarded by isActive().
            if (!isActive()) {
                return;
            }
            if (loadResult) {
                // The squad is requested only after login succeeds, never in parallel with it.
                presenter.loadSquad(loadSquadResult -> {
                    if (!isActive()) {
                        return;
                    }
                    if (loadSquadResult) {
                        connectingLayout.setVisibility(View.GONE);
                        futChampLayout.setVisibility(View.VISIBLE);
                        bindHeader();
                    } else {
                        showMessageThen(activity.getString(R.string.network_error), presenter::retryConnect);
                    }
                });
            } else {
                showMessageThen(activity.getString(R.string.drareno_cant_login), presenter::retryConnect);
            }
        });
    }

    /**
     * Empty override, so the rank list gets no item decoration from this class.
     */
    @Override
    protected void addItemDecoration() {
    }

    @Override
    public void populateList() {

        // The presenter returns a raw List, which is used here as ChampionsRankItem entries.
        List<ChampionsRankItem> items = presenter.getOpponents();
        adapter = new ChampionsRanksAdapter(items, activity, new ChampionsRanksAdapter.RankClickListener() {
            @Override
            public void onRankClick(ChampionsRanksAdapter.RankViewHolder viewHolder, ChampionsRankItem rankItem, int pos) {
                // Edge rows use 0 for the missing neighbour. With minPoints [0, 3, 6], position 1
                // gets prevWon 0 and nextWon 6.
                int prevWon = pos == 0 ? 0 : items.get(pos - 1).rank.minPoints;
                int nextWon = pos == items.size() - 1 ? 0 : items.get(pos + 1).rank.minPoints;
                bindRow(viewHolder, rankItem, pos, items.size(), prevWon, nextWon);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
