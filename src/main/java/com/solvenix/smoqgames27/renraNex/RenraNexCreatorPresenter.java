/*
 * Links the creator screen to the stored character. getFragment builds the fragment with this
 * presenter as its callbacks. getAppearance supplies a default card while the pro manager is
 * locked and the stored card otherwise, and save sends the encoded card through the cloud DAO.
 * After a successful save the returned result is loaded into the view and the editor screen is
 * pushed with the saved card.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.renranex.RenraNexCode;
import app.renranex.RenraNexPrefs;
import app.renranex.ShopConfig;
import app.ui.Screen;

public class RenraNexCreatorPresenter implements Screen, RenraNexCreatorFragment.RenraNexCreatorCallbacks {
    /**
     * Pro manager fetched once in the constructor; save reads its idle data, while getAppearance
     * and isCreating look the manager up again on each call.
     */
    private RenraNexPrefs cloudSession;
    private MainActivity activity;
    private RenraNexCreatorFragment fragment;

    public interface SaveCallback {
        void onSuccess();

        void onError();
    }

    public RenraNexCreatorPresenter(MainActivity activity) {
        this.activity = activity;
        this.cloudSession = activity.getOpenPackComponent().getSeasonTickets().getProManager();
    }

    @Override
    public Fragment getFragment() {
        // The fragment is kept so isTransient can forward back presses to it, so getFragment must
        // be called before isTransient.
        fragment = RenraNexCreatorFragment.newInstance(this);
        return fragment;
    }

    @Override
    public RenraNexCard getAppearance() {
        // While the manager is locked, the editor starts from RenraNexCard.createDefault(true) and
        // isCreating reports true, which makes the fragment show its create title.
        if (activity.getOpenPackComponent().getSeasonTickets().getProManager().isLocked()) {
            return RenraNexCard.createDefault(true);
        } else {
            return activity.getOpenPackComponent().getSeasonTickets().getProManager().getRenraNex();
        }
    }

    @Override
    public void save(ViewGroup rootView, RenraNexCard appearance, SaveCallback callback) {
        final RenraNexCode idleData = cloudSession.getIdleData();
        ShopConfig shopConfig = appearance.encode();
        new RenraNexCloudFunDao(activity).saveRenraNex(shopConfig, idleData, new RenraNexCloudFunDao.SaveRenraNexCallback() {
            @Override
            public void onResult(Boolean success, RenraNexCloudFunDao.RenraNexResult result) {
                // A null success flag counts as failure. Only true loads the result into rootView,
                // and that happens before onSuccess lets the fragment move on.
                if (success != null) {
                    if (success) {
                        RenraNexLoader.loadRenraNex(activity, rootView, result);
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                } else {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public boolean isCreating() {
        return activity.getOpenPackComponent().getSeasonTickets().getProManager().isLocked();
    }

    @Override
    public void onSaved(RenraNexCard renraNexCard) {
        activity.pushScreen(new RenraNexEditorPresenter(activity, renraNexCard));
    }

    @Override
    public boolean isTransient() {
        // Forwards to the fragment, which returns true while the exit dialog is being shown and
        // false once the exit is confirmed.
        return fragment.onBackPressed();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
