/*
 * Base activity that signs a player into Google Play Games, keeps the resulting Player in
 * mainPlayer and in the application, and offers leaderboard, dialog and crash-report helpers to
 * subclasses. Sign-in can run silently through signInSilently or interactively through signIn,
 * which the prompt dialog starts. It can also run through fetchPlayer, which links the Play Games
 * account to Firebase Auth by exchanging a server auth code for a credential. All results arrive
 * asynchronously through task listeners. As a result, isSignedIn, getPlayerName and getPlayerId
 * reflect a player only after a getCurrentPlayer task has succeeded and setMainPlayer has run.
 */
package app.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoq27.R;

import com.google.firebase.FirebaseApp;
import app.game.AdActivity;
import com.solvenix.smoqgames27.app.OpenPackApplication;
import app.market.MarketController;
import app.ui2.ToastMessage;

public abstract class GamesBaseActivity extends AdActivity {

    /**
     * Null until a getCurrentPlayer task succeeds; isSignedIn, getPlayerName and getPlayerId read
     * it, and only setMainPlayer writes it.
     */
    private Player mainPlayer = null;

    /**
     * Requests a server auth code without forcing a refresh token, since the second argument is
     * false. On success the code goes to signInWithGoogleToken, and the callback later gets that
     * step's result; on failure the callback gets false at once.
     */
    private void requestServerAuthCode(GamesSignInClient gamesSignInClient, FirebaseAuth firebaseAuth, final SignInCallback callback){

        gamesSignInClient.requestServerSideAccess("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com", false)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String AuthToken = task.getResult();
                        Log.i("smok", "signIn: oauth ok");
                        signInWithGoogleToken(AuthToken, firebaseAuth, callback);

                    } else {
                        Log.i("smok", "signIn: oauth failed");
                        callback.onResult(false);
                    }
                });
    }

    /**
     * Turns the Play Games code into a Firebase credential. The listener is not bound to this
     * activity, so the callback still fires if the activity stops meanwhile.
     */
    private void signInWithGoogleToken(String AuthToken, FirebaseAuth firebaseAuth, final SignInCallback callback){
        AuthCredential localCredentialtoFirebase = PlayGamesAuthProvider.getCredential(AuthToken);
        firebaseAuth.signInWithCredential(localCredentialtoFirebase)
                .addOnCompleteListener(new OnCompleteListener() {
                    public void onComplete(Task task1) {
                        if (task1.isSuccessful()) {
                            Log.i("smok", "signin: signInWithCredential success");
                            callback.onResult(true);
                        } else {
                            Log.e("smok", "signin: signInWithCredential failure", task1.getException());
                            callback.onResult(false);
                        }
                    }
                });
    }


    /**
     * A null player gives an empty string, which FirebasePlayer passes on as the display name.
     * Otherwise three specific symbols are each swapped for one space, so the name keeps its
     * length; nothing is trimmed afterwards.
     */
    public static String getSanitizedName(Player gamesPlayer) {
        if (gamesPlayer == null) {
            return "";
        }

        String name = gamesPlayer.getDisplayName();
        name = name.replace("卍", " ");
        name = name.replace("卐", " ");
        name = name.replace("☭", " ");
        return name;
    }


    public void fetchPlayer(final PlayerCallback callback) {
        fetchFirebasePlayer(callback, FirebaseAuth.getInstance());
    }

    /**
     * Answers the callback once per call: with a FirebasePlayer when Firebase already has a user
     * or the link succeeds, and with null when the network is down, the games player can't be
     * loaded or the Firebase step fails.
     */
    public void fetchFirebasePlayer(final PlayerCallback callback, FirebaseAuth a) {

        Log.i("smok", "signIn: getFirebaseMainPlayer");

        FirebaseAuth auth = a;

        // When auth.getCurrentUser() is non-null, the callback fires at once, before any games player is
        // loaded. mainPlayer may still be null then, which gives an empty display name.
        if (auth.getCurrentUser() != null) {
            Log.i("smok", "signIn: auth.getCurrentUser() != null: "+auth.getCurrentUser().getUid());
            callback.onResult(new FirebasePlayer(mainPlayer, auth));
            return;
        }

        // This check comes after the current-user check, so a user Firebase already knows still
        // gets a player while offline.
        if (MarketController.isNetworkAvailable(this) == false) {
            Log.i("smok", "signIn: no network");
            callback.onResult(null);
            return;
        }

        // Created before the task so the listener below can hand it to requestServerAuthCode.
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);
        Task<Player> players = PlayGames.getPlayersClient(this).getCurrentPlayer();
        players.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("smok", "signIn: getCurrentPlayer task ok");
                    final Player result = task.getResult();
                    // The player is stored before any Firebase step, so isSignedIn turns true even
                    // if the Firebase link then fails and the callback gets null.
                    setMainPlayer(result);

                    // Checked again after the player loads; if Firebase holds a user by now, the
                    // server code exchange is skipped.
                    if (auth.getCurrentUser()!=null){
                        callback.onResult(new FirebasePlayer(result, auth));
                        return;
                    }

                    Log.i("smok", "signIn: authenticateToFirestoreDatabases");

                    requestServerAuthCode(gamesSignInClient, auth, new SignInCallback() {
                        @Override
                        public void onResult(boolean ok) {
                            if (ok){
                                callback.onResult(new FirebasePlayer(result,auth));
                            } else {
                                callback.onResult(null);
                            }
                        }
                    });


                } else {
                    Log.i("smok", "signIn: getCurrentPlayer task failed");
                    callback.onResult(null);
                }
        });
    }


    public interface PlayerCallback {
        void onResult(FirebasePlayer player);
    }

    public interface SignInCallback {
        void onResult(boolean success);
    }


    /**
     * Falls back to the fixed text Player before sign-in, where getSanitizedName would give an
     * empty string.
     */
    public String getPlayerName() {
        if (mainPlayer == null) {
            return "Player";
        }
        return getSanitizedName(mainPlayer);
    }

    /**
     * Null means no player has been stored yet, so callers must handle it.
     */
    public String getPlayerId() {
        if (mainPlayer!=null) {
            return mainPlayer.getPlayerId();
        } else {
            return null;
        }
    }

    public PlayersClient getGamesClient() {

        return PlayGames.getPlayersClient(this);
    }

    /**
     * True as soon as a games player is stored, whether or not Firebase Auth has a user.
     */
    public boolean isSignedIn(){
        return mainPlayer != null;
    }

    /**
     * disableKeepScreenOn clears the same flag value and runs in onStop, so this setting lasts at
     * most until the activity stops.
     */
    public void enableKeepScreenOn() {
        getWindow().addFlags(128);
    }

    /**
     * The dialog is only created; callers must show it, as showConnectionError does, and the
     * neutral button has no listener, so it just closes the dialog.
     */
    public static Dialog createErrorDialog(Activity a, String str) {
        return new AlertDialog.Builder(a).setMessage(str).setNeutralButton(17039370, null).create();
    }

    public void showConnectionError() {
        // Skipped while the activity is finishing, since a dialog would then have no live window
        // to attach to.
        if (!isFinishing()) {
            createErrorDialog(this, "Can't connect to Google Play Games (our game uses this app for Leaderboards and Multiplayer features).\nTry again later. If problem persists check if your 'Google Play Games' app is up to date or clear the cache of the 'Google Play Games' app.").show();
        }
    }


    public AlertDialog showSignInPrompt() {
        return showSignInPromptWithMessage(R.string.sign_in);
    }

    /**
     * The dialog is already showing when returned. Its click handler starts the interactive
     * signIn flow.
     */
    public AlertDialog showSignInPromptWithMessage(int messageId){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.sign_in_title);
        dialogBuilder.setMessage(messageId);
        dialogBuilder.setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                signIn();
            }
        });
        // A null listener on the negative button only closes the dialog, without starting sign-in.
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Signed-in players get the leaderboard screen, and anyone else gets the sign-in prompt. The
     * resource id is turned into the leaderboard id string first. An exception while requesting
     * the intent or while starting it shows the same toast. A task that fails without throwing
     * shows nothing, because only a success listener is attached.
     */
    public void showLeaderboard(int leaderBoardId ) {
        if (isSignedIn()){

            try {
                // Passing the activity scopes the listener, so the Tasks API removes it when the
                // activity stops.
                PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(getString(leaderBoardId)).addOnSuccessListener(this, new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        try {
                            startActivityForResult(intent, 9004);
                        } catch (Exception e) {
                            ToastMessage.fromText(GamesBaseActivity.this, "Can't show leaderboard. Problem with Google Games. Try later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                ToastMessage.fromText(this, "Can't show leaderboard. Problem with Google Games. Try later.", Toast.LENGTH_SHORT).show();
            }

        } else {
            showSignInPrompt();
        }
    }

    /**
     * A dialog appears only for an ApiException with a non-zero status code; any other exception
     * leaves reason null and shows nothing. For example, an ApiException with code 26506 shows the
     * status_exception_error text built from the step name, 26506 and the exception. That text is
     * followed by a line holding the network_error_operation_failed string.
     */
    private void showError(Exception Error, String str) {
        int code = Error instanceof ApiException ? ((ApiException) Error).getStatusCode() : 0;
        String reason = null;
        if (code != 0) {
            // Codes without a message of their own are shown with the status text from
            // GamesClientStatusCodes.
            switch (code) {
                case 8:
                    reason = getString(R.string.internal_error);
                    break;
                case 26506:
                    reason = getString(R.string.network_error_operation_failed);
                    break;
                default:
                    reason = getString(R.string.unexpected_status, new Object[]{GamesClientStatusCodes.getStatusCodeString(code)});
                    break;
            }
        }
        if (reason != null) {
            String errorString = getString(R.string.status_exception_error, new Object[]{str, Integer.valueOf(code), Error});
            if (!isFinishing()) {
                new AlertDialog.Builder(this).setTitle("Error").setMessage(errorString + "\n" + reason).setNeutralButton(17039370, null).show();
            }
        }
    }

    /**
     * The status code and message keys are reset to -1 and none first, so values from an earlier
     * ApiException don't stay attached to this report; only an ApiException overwrites them. A
     * null exception is still recorded as a new Exception naming the step, so each call leaves one
     * recorded exception.
     */
    final void logFailure(String str, Exception Error) {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("google_games_step", str);
        firebaseCrashlytics.setCustomKey("google_games_status_code", -1);
        firebaseCrashlytics.setCustomKey("google_games_status_message", "none");
        String name = "null";
        if (Error != null) {
            name = Error.getClass().getName();
        }
        firebaseCrashlytics.setCustomKey("google_games_exception_class", name);
        if (Error instanceof ApiException) {
            ApiException apiException = (ApiException) Error;
            firebaseCrashlytics.setCustomKey("google_games_status_code", apiException.getStatusCode());
            String apiExceptionMessage = apiException.getStatusMessage();
            if (apiExceptionMessage == null) {
                apiExceptionMessage = "null";
            }
            firebaseCrashlytics.setCustomKey("google_games_status_message", apiExceptionMessage);
        }
        firebaseCrashlytics.log("Google Play Games failure: " + str);
        if (Error != null) {
            firebaseCrashlytics.recordException(Error);
        } else {
            firebaseCrashlytics.recordException(new Exception("Google Play Games failed: " + str));
        }
    }

    /**
     * Each listener passes its failure and the given step name to showError, which decides whether
     * a dialog appears.
     */
    public OnFailureListener createFailureListener(final String str) {
        return new OnFailureListener() {
            public void onFailure(Exception e) {
                showError(e, str);
            }
        };
    }


    /**
     * Each of the three failure checks logs its own step name to Crashlytics and then shows the
     * connection error dialog. Once authentication succeeds the player is loaded. A failure in
     * that load is only logged, which leaves isSignedIn false with no dialog.
     */
    public void signIn(){
        final GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);

        Task<AuthenticationResult> isAuthenticatedTask = gamesSignInClient.signIn();
        isAuthenticatedTask.addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {

                if (!task.isSuccessful()) {
                    logFailure("manual_signIn_task_failed", task.getException());
                    showConnectionError();
                    return;
                }

                AuthenticationResult authResult = (AuthenticationResult) task.getResult();
                if (authResult == null) {
                    logFailure("manual_signIn_result_null", null);
                    showConnectionError();
                    return;
                }

                if (!authResult.isAuthenticated()) {
                    logFailure("manual_signIn_not_authenticated", null);
                    showConnectionError();
                    return;
                }

                // GamesBaseActivity.this is needed because a bare this inside the listener would
                // refer to the anonymous OnCompleteListener.
                Task getCurrentPlayerTask = PlayGames.getPlayersClient(GamesBaseActivity.this).getCurrentPlayer();

                getCurrentPlayerTask.addOnCompleteListener(new OnCompleteListener()
                {
                    @Override
                    public void onComplete(Task task2) {
                        Log.i("smok", "signIn: signInToGoogleGames Authenticed");

                        if (task2.isSuccessful()) {
                            Log.i("smok", "signInToGoogleGames ok");
                            final Player gamesPlayer = (Player) task2.getResult();
                            setMainPlayer(gamesPlayer);
                        } else {
                            logFailure("manual_getCurrentPlayer_failed", task2.getException());
                        }
                    }
                });
            }
        });
    }


    /**
     * Keeps this activity and the application's player in step, so the player should always be
     * set through here.
     */
    final void setMainPlayer(Player gamesPlayer) {
        // The cast requires the application context to be an OpenPackApplication; any other
        // application class throws ClassCastException here.
        this.mainPlayer = gamesPlayer;
        ((OpenPackApplication) getApplicationContext()).setUser(gamesPlayer);
    }




    /**
     * A null app or a null firebaseAuth.getCurrentUser() does nothing. Otherwise getIdToken(true) forces a
     * token refresh.
     */
    public static void refreshFirestoreToken(FirebaseApp firebaseApp){
        if (firebaseApp==null){
            return;
        }

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);
        if (firebaseAuth.getCurrentUser()!=null){
            Log.i("smok", "signIn: refreshIdTokenForFirestoreIfLogged");
            // The listener only logs, and it runs after success and failure alike, since
            // onComplete fires for both outcomes.
            firebaseAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener(){
                @Override
                public void onComplete(Task task) {
                    Log.i("smok", "signIn: refreshIdTokenForFirestoreIfLogged ok");
                }
            });

        }
    }


    /**
     * Unlike signIn, this never shows a dialog: failures are only logged. A successful check that
     * reports not authenticated ends quietly, leaving mainPlayer as it was.
     */
    public void signInSilently(){
        final GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);

        Log.i("smok", "signIn: signInToGoogleGames ");
        Task<AuthenticationResult> isAuthenticatedTask = gamesSignInClient.isAuthenticated();
        isAuthenticatedTask.addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {

                if (!task.isSuccessful()) {

                    logFailure("silent_isAuthenticated_failed", task.getException());

                    return;
                }

                AuthenticationResult authResult = (AuthenticationResult) task.getResult();

                if (authResult == null) {
                    logFailure("silent_isAuthenticated_result_null", null);

                    return;
                }
                if (authResult.isAuthenticated()) {
                    Log.i("smok", "signIn: signInToGoogleGames Authenticed");

                    Task getCurrentPlayerTask = PlayGames.getPlayersClient(GamesBaseActivity.this).getCurrentPlayer();

                    getCurrentPlayerTask.addOnCompleteListener(new OnCompleteListener()
                    {
                        @Override
                        public void onComplete(Task task2) {

                            if (task2.isSuccessful()) {
                                Log.i("smok", "player received");
                                final Player gamesPlayer = (Player) task2.getResult();
                                setMainPlayer(gamesPlayer);
                            } else {
                                logFailure("silent_getCurrentPlayer_failed", task2.getException());
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Takes the leaderboard id as a string, unlike showLeaderboard, which takes a resource id. It
     * does nothing when not signed in, and any exception from the submit call is caught and
     * ignored.
     */
    public void submitScore2(String leaderBoardId, long value) {
        if (isSignedIn()){
            try {
                PlayGames.getLeaderboardsClient(this).submitScore(leaderBoardId,value);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Clearing keep-screen-on here means a subclass that wants the screen kept on must enable
        // it again after each restart.
        disableKeepScreenOn();

        super.onStop();
    }

    public void disableKeepScreenOn() {
        getWindow().clearFlags(128);
    }
}
