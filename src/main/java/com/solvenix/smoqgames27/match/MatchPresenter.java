/*
 * Plays back a precomputed match minute by minute and acts as the MatchHost behind MatchFragment.
 * startMatch calls checkMatchEnd, which either finishes the match or calls advanceMinute.
 * advanceMinute increments the minute, updates the views and posts tickRunnable 110 ms later. The
 * tick queues that minute's events, and processNextEvent plays them one at a time through the
 * pitch and events views, whose callback continues with the next event until the queue is empty
 * and checkMatchEnd runs again. Minutes above 120 are penalty kicks counted in penaltyScore, and
 * requestTactics sets a pause flag that holds back the next minute until resumeAfterPause.
 */
package com.solvenix.smoqgames27.match;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.smoqgames.smoq27.R;

import app.ui.Screen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.MainActivity;

import match.MatchEvent;
import match.MatchEvent2;
import match.MatchResult;
import match.ScheduledEvent;

import app.squad.SquadFragment;

import app.packs.FragmentHolder;
import app.packs.PackTabsPresenter;

import app.audio.SoundPlayer;

import tally.Tally;

public class MatchPresenter implements Screen, MatchFragment.MatchHost {

    /**
     * Static value returned as the default tab by getDefaultTab.
     */
    public static int matchLevel;
    /**
     * These three lists are indexed by tab, with 0 for the pitch and 1 for the events. getTabCount
     * uses tabTitleIds, so all three must keep the same length.
     */
    private static final List pitchIcons = Arrays.asList(R.drawable.icon_pitch, R.drawable.icon_ball);
    private static final List pitchFilledIcons = Arrays.asList(R.drawable.icon_pitch_filled, R.drawable.icon_ball_filled);
    private static final List tabTitleIds = Arrays.asList(R.string.match_pitch, R.string.match_events);

    private MatchFragment matchFragment;
    private MainActivity activity;

    /**
     * Set by MatchFragment when the squad overlay opens. isTransient reads it to close the overlay
     * and resume play.
     */
    private boolean tacticsOpen = false;
    private boolean paused = false;
    /**
     * Records that checkMatchEnd skipped a minute while paused, so resumeAfterPause knows to
     * advance.
     */
    private boolean tickDeferred = false;

    private WeakReference pitchViewRef;
    private WeakReference eventsViewRef;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter.
     * startMatch replaces it with a new one.
     */
    private Handler handler = new Handler();

    private MatchState matchState;
    private SoundPlayer soundPlayer;

    private MatchActions engine;

    /**
     * Side 0 is home and side 1 is away, as the !event.home ? 1 : 0 indexes below show.
     */
    private Tally penaltyScore = new Tally();

    /**
     * A FIFO queue: the tick appends to the end and processNextEvent removes from index 0.
     */
    private List<MatchEvent> eventQueue = new ArrayList<>();

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            int minute = matchState.minute;
            List<MatchEvent> delayedEvents = new ArrayList<>();
            MatchEvent2 availableEvents;
            if (minute > 120) {
                // Past minute 120 every tick is one penalty kick, alternating between the sides.
                boolean home = (minute % 2) == 1;
                // The kicker is chosen by how many rounds that side has taken. Minute 121 gives
                // 121 % 2 = 1, so home kicks and side 0's round count is used. Minute 122 gives
                // away with side 1's count.
                availableEvents = engine.getPlayerAt(home, penaltyScore.getRounds(home ? 0 : 1));
            } else {
                // For minutes up to 120 the engine supplies the events of that minute. A null
                // result adds nothing, so the minute may carry only a halftime marker or be empty.
                availableEvents = engine.getBenchPlayer(minute);
            }
            if (availableEvents != null) {
                for (MatchEvent event : (List<MatchEvent>) availableEvents.details) {
                    delayedEvents.add(event);
                }
            }
            if (minute == 45) {
                delayedEvents.add(new MatchEvent(MatchEventType.HALFTIME));
            }
            // At minute 90 a HALFTIME event is queued only when canSubstitute is true, the same
            // case in which checkMatchEnd lets play go on past 90.
            if (minute == 90 && engine.canSubstitute()) {
                delayedEvents.add(new MatchEvent(MatchEventType.HALFTIME));
            }

            eventQueue.addAll(delayedEvents);
            processNextEvent();
        }
    };

    /**
     * An unsupported matchResult is rejected by throwing before any state is built. The match
     * starts at minute 0, and the first advanceMinute makes it 1.
     */
    public MatchPresenter(MatchScreenBase fragment, MainActivity activity, MatchTeams trainingLevel, MatchResult matchResult, boolean squadOwner, String clubName, long supportingClubId, MatchStartProvider.ResultCallback resultCallback) {
        this.activity = activity;
        if (matchResult.unsupported) {
            throw null;
        }
        engine = new PlayerLookup(matchResult);
        matchState = new MatchState(0, trainingLevel, engine, squadOwner, clubName, supportingClubId, resultCallback);
    }

    private void processNextEvent() {
        if (eventQueue.isEmpty()) {
            checkMatchEnd();
        } else {
            // In a simulated match the tactics button is hidden while an event plays, and the
            // callback below shows it again.
            if (engine.isFull()) {
                matchFragment.hideTacticsButton();
            }

            MatchEvent event = eventQueue.remove(0);
            MatchEventType t = event.type;
            // The event log keeps the newest entry at index 0. It skips FAILED_GOAL events and all
            // penalty minutes, and flags HALFTIME entries.
            if (t != MatchEventType.FAILED_GOAL && matchState.minute <= 120) {
                matchState.events.add(0, new ScheduledEvent(event, matchState.minute, t == MatchEventType.HALFTIME));
            }

            playEventSound(event);

            // The callback's success flag counts as a goal just as a GOAL event does.
            dispatchEvent(event, success -> {
                if (engine.isFull() && !engine.isSubstituted(matchState.minute)) {
                    matchFragment.showTacticsButton();
                }

                // Outside a shootout, an interactive situation does not stay in the log: the entry
                // added above is removed again.
                if (event.type == MatchEventType.INTERACTIVE_SITUATION) {
                    if (!isPenaltyShootout()) {
                        matchState.events.remove(0);
                    }

                    notifyInteractiveDone();
                }

                if (success) {
                    notifyInteractiveDone();
                }

                if (event.type == MatchEventType.GOAL || success) {
                    // In the shootout a scored kick is credited to the kicker's side. For example,
                    // a home goal calls recordWin(0), and both shootout scores are then copied
                    // into matchState for the result.
                    if (isPenaltyShootout()) {
                        Log.i("smokpenalty", "Penalty goal!");
                        penaltyScore.recordWin(!event.home ? 1 : 0);
                        matchState.penaltiesA = penaltyScore.getScore(0);
                        matchState.penaltiesB = penaltyScore.getScore(1);
                        showPenaltyResult(event.home, true);
                    } else if (event.home) {
                        matchState.scoreA++;
                    } else {
                        matchState.scoreB++;
                    }
                    pushMatchResult();
                } else if (getMinute() > 120) {
                    Log.i("smokpenalty", "Miss!");
                    penaltyScore.recordLoss(!event.home ? 1 : 0);
                    showPenaltyResult(event.home, false);
                }

                // Calling processNextEvent from inside the callback chains the events, so the next
                // event starts only after the views report back.
                processNextEvent();
            });
        }
    }
    
    /**
     * Both live views receive the same minute, event and callback. A view whose reference has been
     * cleared is skipped.
     */
    private void dispatchEvent(MatchEvent event, ResultCallback callback) {
        if (this.pitchViewRef != null && this.pitchViewRef.get() != null) {
            ((PitchFragment) this.pitchViewRef.get()).playMatchEvent(matchState.minute, event, callback);
        }
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            ((MatchEventsFragment) this.eventsViewRef.get()).onMatchEvent(matchState.minute, event, callback);
        }
    }

    private void playEventSound(MatchEvent event) {
        // Sounds are skipped while the fragment cannot interact. Among the event types, only
        // injuries and cards have a sound.
        if (!matchFragment.isReadyToInteract()) {
            return;
        }

        switch (event.type) {
            case INJURY:
                matchFragment.playSound(R.raw.injury);
                break;
            case YELLOW_CARD:
            case RED_CARD:
                matchFragment.playSound(R.raw.whistle_foul);
                break;
            default:
                break;
        }
    }

    private void showPenaltyResult(boolean home, boolean success) {
        if (this.pitchViewRef != null && this.pitchViewRef.get() != null) {
            ((PitchFragment) this.pitchViewRef.get()).updatePenaltyKick(home, success, this.penaltyScore);
        }
    }

    private void pushMatchResult() {
        app.tournament.MatchResult result = buildMatchResult();
        if (this.pitchViewRef != null && this.pitchViewRef.get() != null) {
            ((PitchFragment) this.pitchViewRef.get()).onScoreChanged(result);
        }
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            ((MatchEventsFragment) this.eventsViewRef.get()).updateScore(result);
        }
    }

    /**
     * The full-time score and the shootout score are always included. nextA and nextB are copied
     * only when both are set.
     */
    private app.tournament.MatchResult buildMatchResult() {
        app.tournament.MatchResult result = new app.tournament.MatchResult(this.matchState.scoreA, this.matchState.scoreB, this.penaltyScore.getScore(0), this.penaltyScore.getScore(1));
        if (this.matchState.nextA != null && this.matchState.nextB != null) {
            result.nextA = this.matchState.nextA;
            result.nextB = this.matchState.nextB;
        }
        return result;
    }

    private void prepareSimulation() {
        throw null;
    }

    private void checkMatchEnd() {
        // Once isSubstituted(minute) holds, the match ends when penaltyScore.isDecided().
        // Otherwise the match ends at 120, or at 90 when canSubstitute() is false.
        boolean matchEnded = this.matchState.lookup.isSubstituted(this.matchState.minute)
                ? this.penaltyScore.isDecided()
                : (this.matchState.minute >= 120 || (this.matchState.minute == 90 && !this.matchState.lookup.canSubstitute()));
        // Ending the match marks matchState as finished, blows the final whistle, frees the sound
        // player and reports the result through resultCallback.
        if (matchEnded) {
            if (engine.isFull()) {
                clearPendingInteraction();
                matchFragment.hideTacticsButton();
            }

            matchState.finished = true;

            if (matchFragment.isReadyToInteract()) {
                matchFragment.playSound(R.raw.whistle_end_match);
            }

            if (soundPlayer != null) {
                soundPlayer.pauseAll();
                soundPlayer.releaseAll();
                soundPlayer = null;
            }

            postToViews(() -> {
            });

            MatchStartProvider.ResultCallback cb = matchState.resultCallback;
            if (cb != null) {
                // The callback gets the lookup's result together with both shootout scores. A
                // false return is shown to the user as a network error.
                MatchResult result = matchState.lookup.getTactics();
                boolean success = cb.onResult(result, penaltyScore.getScore(0), penaltyScore.getScore(1));
                if (!success && matchFragment.isReadyToInteract()) {
                    matchFragment.showNetworkError();
                }
            }
        } else if (paused) {
            tickDeferred = true;
        } else {
            advanceMinute();
        }
    }

    private void postToViews(Runnable runnable) {
        if (this.pitchViewRef != null && this.pitchViewRef.get() != null) {
            ((PitchFragment) this.pitchViewRef.get()).showFullTimeResult(runnable);
        }
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            ((MatchEventsFragment) this.eventsViewRef.get()).runAfterUpdate(runnable);
        }
    }

    private void clearPendingInteraction() {
        throw null;
    }

    /**
     * This uses the same test as checkMatchEnd, so scoring switches to penaltyScore at exactly the
     * minutes where the end condition becomes the shootout's.
     */
    private boolean isPenaltyShootout() {
        return matchState.lookup.isSubstituted(matchState.minute);
    }

    private void updateMinuteViews() {
        if (this.pitchViewRef != null && this.pitchViewRef.get() != null) {
            ((PitchFragment) this.pitchViewRef.get()).updateMinute(matchState.minute);
        }
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            ((MatchEventsFragment) this.eventsViewRef.get()).updateMinute(matchState.minute);
        }
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean hidesChevronBar() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new MatchFragment and keeps the latest one. Event sounds, button
        // toggles and isTransient all go through this field, so it must be called before the match
        // starts.
        matchFragment = MatchFragment.newInstance(this);
        return matchFragment;
    }

    @Override
    public int getTabCount() {
        return tabTitleIds.size();
    }

    @Override
    public int getIconRes(int index) {
        return (Integer) pitchIcons.get(index);
    }

    @Override
    public int getSelectedIconRes(int index) {
        return (Integer) pitchFilledIcons.get(index);
    }

    @Override
    public String getTabTitle(int index) {
        return activity.getString((Integer) tabTitleIds.get(index));
    }

    @Override
    public List getTabItems() {
        // The holders are built fresh on every call and follow the tab order of the icon and title
        // lists.
        return Arrays.asList(
                new FragmentHolder(new TifoSettingsController(activity, matchState, this)),
                new FragmentHolder(new MatchSourceImpl(activity, matchState))
        );
    }

    @Override
    public void onTabSelected(int index) {
        PackTabsPresenter.selectedTab = index;
    }

    @Override
    public SquadFragment getSquadFragment() {
        return null;
    }

    @Override
    public void requestTactics() {
        // Only the pause flag is set. The minute in progress still plays out, and checkMatchEnd
        // then defers the next one.
        paused = true;
    }

    @Override
    public void setTacticsOpen(boolean open) {
        tacticsOpen = open;
    }

    @Override
    public int getMinute() {
        return matchState.minute;
    }

    @Override
    public void setPitchView(WeakReference ref) {
        this.pitchViewRef = ref;
    }

    @Override
    public void setSoundPlayer(SoundPlayer player) {
        this.soundPlayer = player;
    }

    @Override
    public void setEventsView(WeakReference ref) {
        this.eventsViewRef = ref;
    }

    @Override
    public void refreshEvents() {
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            MatchEventsFragment eventsFragment = (MatchEventsFragment) this.eventsViewRef.get();
            eventsFragment.updateMinute(matchState.minute);
            eventsFragment.updateScore(buildMatchResult());
        }
    }

    @Override
    public void releaseResources() {
        // After this, soundPlayer is null, so startMatch returns at once until MatchFragment
        // supplies a new player.
        if (this.soundPlayer != null) {
            this.soundPlayer.pauseAll();
            this.soundPlayer.releaseAll();
            this.soundPlayer = null;
        }
    }

    public void resumeAfterPause() {
        paused = false;
        if (tickDeferred) {
            tickDeferred = false;
            advanceMinute();
        }
    }

    /**
     * Each minute takes 110 ms plus the time its events take to play, so 90 minutes with no events
     * take about 9.9 seconds.
     */
    public void advanceMinute() {
        matchState.minute++;
        updateMinuteViews();
        handler.postDelayed(tickRunnable, 110);
    }

    public void startMatch() {
        // Nothing starts until MatchFragment.setUpContent has passed in a sound player. The first
        // checkMatchEnd at minute 0 then calls advanceMinute.
        if (soundPlayer == null) return;

        soundPlayer.playBackground(R.raw.background_match, false, true);
        if (engine.isFull()) {
            prepareSimulation();
        }

        handler = new Handler();
        checkMatchEnd();
    }

    @Override
    public boolean isSimulating() {
        return engine.isFull();
    }

    @Override
    public boolean isTransient() {
        // After the final whistle this returns true only in update test mode, where it also clears
        // the pending interaction. During play it always returns true, either closing an open
        // tactics overlay and resuming, or telling the user to wait.
        if (matchState.finished) {
            if (activity.isUpdateTestMode()) {
                matchState.interactionPending = false;
                return true;
            }
            return false;
        }
        if (tacticsOpen) {
            tacticsOpen = false;
            matchFragment.hideSquadOverlay();
            resumeAfterPause();
        } else {
            matchFragment.showMessage(activity.getString(R.string.wait_until_match_ends));
        }
        return true;
    }

    /**
     * Returns the live Tally, not a copy, so callers see later kicks.
     */
    public Tally getPenaltyState() {
        return penaltyScore;
    }

    public Integer getPendingScore() {
        return null;
    }

    /**
     * Clears the events view's adapter once an interactive situation or a successful event has
     * played.
     */
    private void notifyInteractiveDone() {
        if (this.eventsViewRef != null && this.eventsViewRef.get() != null) {
            ((MatchEventsFragment) this.eventsViewRef.get()).clearAdapter();
        }
    }

    @Override
    public int getDefaultTab() {
        return matchLevel;
    }

    /**
     * success reports whether a played event scored, and processNextEvent counts it like a GOAL.
     */
    public interface ResultCallback {
        void onResult(boolean showDialog);
    }
}
