/*
 * Builds the match screen from tabs plus a tactics button, and talks to the match logic only
 * through the MatchHost stored as provider by newInstance. setUpContent creates a SoundPlayer,
 * starts the activity's music and hands the player to the host. The lifecycle methods then pause,
 * resume and release that player, and ask the host to release its resources on stop.
 * EventPagerAdapter builds the tab fragments from the host's tab items and passes weak references
 * to the pitch and events fragments to the host. onTabChanged uses those same references to pause
 * the pitch when another tab is shown and to refresh events on tab 1.
 */
package com.solvenix.smoqgames27.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.smoqgames.smoq27.R;

import java.lang.ref.WeakReference;

import app.game.MainActivity;

import app.squad.SquadFragment;

import app.packs.BaseTabsFragment;
import app.packs.FragmentHolder;

import app.audio.SoundPlayer;

public class MatchFragment extends BaseTabsFragment {

    /**
     * Weak references let this fragment and the host reach the pager's tab fragments without
     * keeping them alive after the pager drops them. Every use checks get() for null.
     */
    private WeakReference pitchViewRef;
    private WeakReference eventsViewRef;
    private ViewGroup tacticsButton;
    private SquadFragment squadFragment;
    private SoundPlayer soundPlayer;

    /**
     * provider is the field inherited from BaseTabsFragment, and getMatchHost depends on it
     * holding a MatchHost.
     */
    public static MatchFragment newInstance(MatchHost provider) {
        MatchFragment fragment = new MatchFragment();
        fragment.provider = provider;
        return fragment;
    }

    private MatchHost getMatchHost() {
        return (MatchHost) this.provider;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).stopMusic();
        if (soundPlayer != null) {
            soundPlayer.releaseAll();
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_navigator_match, root, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fragment stop is where the host frees its sound resources. MatchPresenter nulls its
        // player there, so sound stays off until a new player is set.
        if (provider != null) {
            getMatchHost().releaseResources();
        }
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        // Without a host the rest of the setup is skipped, so no sound player, music or tactics
        // click handling is set up.
        if (provider == null) {
            return;
        }

        tacticsButton = rootView.findViewById(R.id.tactics_button);
        // The button is shown only while the host reports a simulated match. MatchPresenter later
        // toggles it again with show/hideTacticsButton.
        if (getMatchHost().isSimulating()) {
            tacticsButton.setVisibility(View.VISIBLE);
        } else {
            tacticsButton.setVisibility(View.GONE);
        }

        soundPlayer = new SoundPlayer(activity);
        ((MainActivity) activity).startMusic();
        getMatchHost().setSoundPlayer(soundPlayer);

        tacticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tactics can be opened only up to minute 120, because MatchPresenter plays
                // minutes above 120 as penalty kicks.
                if (getMatchHost().getMinute() < 121) {
                    // requestTactics makes MatchPresenter pause, so the next minute is held back
                    // until the overlay is closed and resumeAfterPause runs.
                    getMatchHost().requestTactics();
                    getMatchHost().setTacticsOpen(true);
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    squadFragment = getMatchHost().getSquadFragment();
                    ft.replace(R.id.squad, squadFragment);
                    // commitAllowingStateLoss lets the swap go through even if the fragment state
                    // has already been saved, at the cost of losing this change on restore.
                    ft.commitAllowingStateLoss();
                    ft.runOnCommit(new Runnable() {
                        public void run() {
                            // The squad container becomes visible only once the transaction has
                            // committed. hideSquadOverlay hides it again.
                            rootView.findViewById(R.id.squad).setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new EventPagerAdapter(this);
    }

    @Override
    protected void onTabChanged(int index) {
        // Tab 0 holds the pitch. Leaving it pauses the pitch fragment, and returning to it resumes
        // it.
        if (index != 0) {
            WeakReference weakReference = this.pitchViewRef;
            if (weakReference != null && weakReference.get() != null) {
                ((PitchFragment) this.pitchViewRef.get()).pause();
            }
        }
        if (index == 0) {
            WeakReference weakReference = this.pitchViewRef;
            if (weakReference != null && weakReference.get() != null) {
                ((PitchFragment) this.pitchViewRef.get()).resume();
            }
        }
        // Tab 1 holds the events list, and opening it asks the host to push the current minute and
        // score into it.
        if (index == 1) {
            WeakReference weakReference = this.eventsViewRef;
            if (weakReference != null && weakReference.get() != null) {
                MatchEventsFragment fragment = (MatchEventsFragment) this.eventsViewRef.get();
                getMatchHost().refreshEvents();
            }
        }
    }

    /**
     * Tab fragments come from the host's tabItems, in the order given by getTabItems. Each time
     * the pager creates the pitch or events fragment, the host's reference is replaced with the
     * newest instance.
     */
    class EventPagerAdapter extends FragmentStateAdapter {
        public EventPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return tabItems.size();
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = ((FragmentHolder) tabItems.get(position)).getFragment();
            if (fragment instanceof PitchFragment) {
                pitchViewRef = new WeakReference((PitchFragment) fragment);
                getMatchHost().setPitchView(pitchViewRef);
            }
            if (fragment instanceof MatchEventsFragment) {
                eventsViewRef = new WeakReference((MatchEventsFragment) fragment);
                getMatchHost().setEventsView(eventsViewRef);
            }
            return fragment;
        }
    }

    /**
     * Called by MatchPresenter.isTransient when it closes the tactics overlay.
     */
    public void hideSquadOverlay() {
        rootView.findViewById(R.id.squad).setVisibility(View.GONE);
    }

    /**
     * tacticsButton is assigned in setUpContent, so these methods rely on the content having been
     * built with a host.
     */
    public void showTacticsButton() {
        tacticsButton.setVisibility(View.VISIBLE);
    }

    public void hideTacticsButton() {
        tacticsButton.setVisibility(View.GONE);
    }

    /**
     * Shown by MatchPresenter when its result callback reports a failure.
     */
    public void showNetworkError() {
        String errorMsg = activity.getString(R.string.network_error);
        showMessage(errorMsg);
    }

    /**
     * The match sounds follow the fragment's visibility, so they are paused here and resumed in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (soundPlayer != null) {
            soundPlayer.pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (soundPlayer != null) {
            soundPlayer.resumeAll();
        }
    }

    /**
     * The contract MatchPresenter fulfils: it pauses and resumes the minute loop for tactics, and
     * it receives the views and the sound player this fragment creates.
     */
    public interface MatchHost extends BaseTabsFragment.TabProvider {
        boolean isSimulating();
        void setTacticsOpen(boolean open);
        void requestTactics();
        int getMinute();

        SquadFragment getSquadFragment();

        void setPitchView(WeakReference ref);

        void setSoundPlayer(SoundPlayer player);

        void setEventsView(WeakReference ref);

        void refreshEvents();

        void releaseResources();
    }
}
