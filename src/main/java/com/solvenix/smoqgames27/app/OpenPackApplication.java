package com.solvenix.smoqgames27.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import games.GamesInitializer;
import games.GamesPlayer;

import nb.g_2;

import app.game.AppManager;

import qb.e_2;

public class OpenPackApplication extends Application {

    private boolean showIntro = true;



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

    private GamesPlayer user;

    public String getUserName() {
        return user != null ? user.getName() : "Guest";
    }

    public boolean isShowIntro() {
        return showIntro;
    }

    public void setUser(GamesPlayer user) {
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
        g_2.s(this);
            e_2 fbac = e_2.d();
            Log.i("smok", "appcheck prod");
            fbac.f(wb.b_2.b());

        super.onCreate();

        GamesInitializer.init(this);
    }
}
