/*
 * Builds an online menu screen with three buttons: quick game, see invitations and invite players.
 * Their clicks, images and optional texts all come from a MenuActions object handed to
 * newInstance. Activity results that reach the fragment are forwarded to the same object. actions
 * is set only through newInstance, so the fragment has to be created there before setUpContent
 * runs.
 */
package app.signin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;

public class OnlineMenuFragment extends BaseFragment {

    protected MenuActions actions;

    public static OnlineMenuFragment newInstance(MenuActions activity) {
        OnlineMenuFragment tf = new OnlineMenuFragment();
        tf.actions = activity;

        return tf;    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.std_online_menu_layout3, container, false);

    }

    @Override
    protected void setUpContent() {
        // The boolean that each action returns is ignored here.
        rootView.findViewById(R.id.button_quick_game).setOnClickListener(v->actions.quickGame());
        rootView.findViewById(R.id.button_see_invitations).setOnClickListener(v->actions.seeInvitations());
        rootView.findViewById(R.id.button_invite_players).setOnClickListener(v->actions.invitePlayers());

        ((ImageView)rootView.findViewById(R.id.play_image)).setImageResource(actions.getPlayImageRes());
        ((ImageView)rootView.findViewById(R.id.invitations_image)).setImageResource(actions.getInvitationsImageRes());
        ((ImageView)rootView.findViewById(R.id.invite_image)).setImageResource(actions.getInviteImageRes());

        // A null text keeps whatever the layout defines for quick_game_text; upper_name below
        // follows the same rule.
        String qgt = actions.getQuickGameText();

        if (qgt!=null) {
            ((TextView)rootView.findViewById(R.id.quick_game_text)).setText(qgt);
        }

        String ustr = actions.getUpperName();
        if (ustr!=null){
            ((TextView)rootView.findViewById(R.id.upper_name)).setText(ustr);
        }
    }

    /**
     * Implemented by the host to drive the menu: the three boolean methods run on button clicks,
     * the three int methods give drawable resource ids for the matching images, and the two String
     * methods may return null to keep the layout's text.
     */
    public interface MenuActions {
        String getUpperName();

        String getQuickGameText();
        boolean quickGame();
        boolean seeInvitations();
        boolean invitePlayers();
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        int getPlayImageRes();
        int getInvitationsImageRes();
        int getInviteImageRes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded unfiltered, so the implementation must check requestCode
        // itself.
        actions.handleActivityResult(requestCode,resultCode, data);
    }
}
