/*
 * Menu screen for friendly matches that gives OnlineMenuFragment its images and texts and handles
 * its three actions. Each action checks sign-in first. When the player is signed out it shows the
 * sign-in prompt and returns false. Otherwise it opens the invite screen, the received-invitations
 * screen, or a quick match with a fresh lineup, and returns true.
 */
package app.friendly;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchPresenter2;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.signin.OnlineMenuFragment;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;

public class FriendlyMatchOption implements OnlineMenuFragment.MenuActions, Screen {

    private MainActivity activity;

    public FriendlyMatchOption(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return OnlineMenuFragment.newInstance(this);
    }

    @Override
    public int getPlayImageRes() {
        return R.drawable.play;
    }


    @Override
    public String getUpperName() {
        return activity.getString(R.string.friendly_match);
    }

    @Override
    public int getInviteImageRes() {
        return R.drawable.invite_friends;
    }

    @Override
    public int getInvitationsImageRes() {
        return R.drawable.see_invitations;
    }

    @Override
    public boolean invitePlayers() {
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            return false;
        }
        activity.showScreen(new FriendlyInviteHost(activity));
        return true;
    }

    @Override
    public boolean seeInvitations() {
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            return false;
        }

        activity.showScreen(new FriendlyInvitationsController(activity));
        return true;
    }


    @Override
    public boolean quickGame() {
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            return false;
        }

        Squad match = LineupFactory.createMatchLineup(activity);
        // No opponent is passed here, unlike the invite path, so the match presenter starts
        // without a chosen player.
        activity.showScreen(new FriendlyMatchPresenter2(activity, match));
        return true;
    }

    @Override
    public String getQuickGameText() {
        return activity.getString(R.string.friendly_match);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
