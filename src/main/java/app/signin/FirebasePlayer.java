package app.signin;

import com.google.firebase.auth.FirebaseAuth;

import app.playgames.GamesPlayer;

/**
 * The display name comes from the games player. The user id is whatever auth.a() returns.
 */
public  class FirebasePlayer {

    private GamesPlayer player;
    private FirebaseAuth auth;

    public FirebasePlayer(GamesPlayer p, FirebaseAuth a) {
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
        return auth.a();
    }
}
