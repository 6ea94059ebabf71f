/*
 * Application object that holds process-wide state: a lazily created AppManager, the signed-in
 * Play Games player and a showIntro flag. onCreate sets up Firebase with the Play Integrity App
 * Check provider, then calls the framework onCreate and initialises the Play Games SDK.
 */
package com.solvenix.smoqgames27.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;

import com.google.firebase.FirebaseApp;

import app.game.AppManager;

import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class OpenPackApplication extends Application {

    /**
     * Starts as true; SplashActivity overwrites it from its version check.
     */
    private boolean showIntro = true;



    /**
     * Creates the AppManager on first use with double-checked locking, so concurrent callers share
     * one instance that is built with the base context.
     */
    public AppManager getAppComponent() {
        if(appComponent == null) {
            synchronized (this) {
                if(appComponent == null) {
                    appComponent = new AppManager();
                    appComponent.init(getBaseContext());
                }
            }
        }
        return appComponent;
    }



    private volatile AppManager appComponent;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private Player user;

    public String getUserName() {
        // Returns "Guest" until setUser gives a non-null player.
        return user != null ? user.getDisplayName() : "Guest";
    }

    public boolean isShowIntro() {
        return showIntro;
    }

    public void setUser(Player user) {
        this.user = user;
    }

    public void setShowIntro(boolean showIntro) {
        this.showIntro = showIntro;
    }

    @Override
    public void onCreate() {
        Log.i("smok", "OpenPackApplication onCreate()");
        try {
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }
// initialize the SDK
        FirebaseApp.initializeApp(this);
            // FirebaseApp is initialised first because FirebaseAppCheck.getInstance uses the
            // default app.
            FirebaseAppCheck fbac = FirebaseAppCheck.getInstance();
            Log.i("smok", "appcheck prod");
            fbac.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        super.onCreate();

        PlayGamesSdk.initialize(this);
    }
}
