/*
 * Splash screen that prepares the app before opening the main screen. After the first layout pass,
 * doInitWork runs on an AsyncTask background thread. It gets the shared AppManager and may load
 * the saved RenraNex card into the portrait and the inventory. If the clubs data is already
 * loaded, it opens Main2Activity at once; otherwise it runs a version check first. A null check
 * result shows a no-internet panel with a retry button, while any other result sets the intro flag
 * and opens the main screen.
 */
package com.solvenix.smoqgames27.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.smoqgames.smoq27.R;

import app.renranex.RenraNexPrefs;

import app.model.PlayerCard;

import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexLoader;

import app.signin.GamesBaseActivity;

import app.game.AppManager;

import app.market.VersionChecker;

import app.util.UiHelper;

public class SplashActivity extends Activity {

    private AppManager appComponent;
    private ViewGroup rootView;
    /**
     * Kept in a field so the retry button can pass the same callback to a new check.
     */
    private VersionChecker.VersionCallback resultCallback;

    /**
     * Runs doInitWork in the background and passes a constant true to onInitDone.
     */
    private class InitTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            doInitWork();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            onInitDone(result);
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        Log.i("smok", "refreshIdTokenForFirestoreIfLogged splash start");
        GamesBaseActivity.refreshFirestoreToken(FirebaseAuth.getInstance().getApp());
        Log.i("smok", "refreshIdTokenForFirestoreIfLogged splash end");

        rootView = (ViewGroup) findViewById(R.id.main);
        final ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the init task starts once, not on every later
                // layout pass.
                UiHelper.removeLayoutListener(rootView, this);
                new InitTask().execute();
            }
        });
    }

        private void doInitWork() {
            OpenPackApplication openPackApplication = (OpenPackApplication) getApplicationContext();
            appComponent = openPackApplication.getAppComponent();

            RenraNexPrefs renraNexPrefs = appComponent.getSeasonTickets().getProManager();
            // The saved card is applied only when the prefs are unlocked. Any exception there is
            // reported to Crashlytics and start-up continues.
            if(!renraNexPrefs.isLocked()){

                try {
                    RenraNexCard proP = renraNexPrefs.getRenraNex();

                    // A card whose nationality is unknown to the nations data is skipped entirely.
                    if(appComponent.getNations().getById(proP.nationality) != null)
                    {

                        RenraNexLoader.inflatePortrait(this, rootView, proP);


                        PlayerCard card = proP.createCard(this, appComponent.getClubsData(), appComponent.getLeaguesData());
                        appComponent.getInventory().setSelectedCard(card);


                    }
            } catch (Exception e){
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
            }

            // When the clubs data is already loaded, the version check is skipped and the intro is
            // always shown.
            if(!appComponent.getClubsManager().isLoaded())
            {
                resultCallback = new VersionChecker.VersionCallback() {
                    @Override
                    public void onResult(Boolean res) {
                        ImageView progressBar = (ImageView) rootView.findViewById(R.id.progress_bar);
                        ViewGroup refresh = (ViewGroup)rootView.findViewById(R.id.refresh_button);

                    // A null result means the check could not complete. Otherwise the true or
                    // false value becomes showIntro.
                    if(res == null)
                    {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Views are changed on the UI thread and only while the
                                        // activity is not finishing.
                                        if(!isFinishing()) {
                                            progressBar.setVisibility(View.GONE);
                                            refresh.setVisibility(View.VISIBLE);
                                            ViewGroup linearLayout = (ViewGroup) rootView.findViewById(R.id.internet_container);
                                            linearLayout.setVisibility(View.VISIBLE);
                                            ViewGroup v = (ViewGroup) rootView.findViewById(R.id.glass_view);
                                            v.setVisibility(View.VISIBLE);
                                            refresh.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    refresh.setVisibility(View.GONE);
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    UiHelper.startAnimation(progressBar);
                                                    // Retries after a 1000 ms delay with the same
                                                    // resultCallback, so another failure shows the panel
                                                    // again.
                                                    new Handler().postDelayed(() -> {
                                                        VersionChecker.checkVersion(SplashActivity.this, resultCallback);
                                                    }, 1000);
                                                }
                                            });
                                        }
                                    }
                                }
                        );

                        return;
                    }

                    OpenPackApplication openPackApplication = (OpenPackApplication) getApplicationContext();

                    openPackApplication.setShowIntro(res);
                    // Only a true result starts a clubs session before the main screen opens.
                    if(res) {
                        appComponent.getClubsManager().startSession();

                    }
                    openMainActivity();

                        Log.i("smok", "Result pic:" + res);
                    }
                };
                VersionChecker.checkVersion(this, resultCallback);
            } else {
                openPackApplication = (OpenPackApplication) getApplicationContext();
                openPackApplication.setShowIntro(true);
                openMainActivity();
            }
        }

        /**
         * Empty hook that AsyncTask calls on the UI thread after the background work.
         */
        protected void onInitDone(Boolean result) {
        }
}
