package app.signin;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.games.Player;

/**
 * The display name comes from the games player. The user id is whatever auth.getUid() returns.
 */
public  class FirebasePlayer {

    private Player player;
    private FirebaseAuth auth;

    public FirebasePlayer(Player p, FirebaseAuth a) {
        player = p;
        auth = a;
    }


    /**
     * Empty string when the player is null.
     */
    public String getDisplayName(){
        return GamesBaseActivity.getSanitizedName(player);
    }

    public String getUserId(){
        return auth.getUid();
    }
}
