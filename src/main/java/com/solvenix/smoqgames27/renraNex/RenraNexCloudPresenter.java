/*
 * Presents the opponent-search screen: it supplies the search fragment, and when that fragment
 * asks for a search it first fetches the signed-in player, then loads the cloud record with its
 * clan data, builds a card into the given container and reports the outcome through
 * ResultCallback. The fragment then calls onOpponentFound or onOpponentNotFound, which replace the
 * host's screen with the editor or the creator.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

import app.game.MainActivity;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import com.solvenix.smoqgames27.clans.ClanStateHolder;

public class RenraNexCloudPresenter implements Screen, RenraNexSearchFragment.SearchHost {
    private MainActivity host;

    public RenraNexCloudPresenter(MainActivity host) {
        this.host = host;
    }


    @Override
    public Fragment getFragment() {
        // Passes this presenter as the fragment's SearchHost, so the fragment's search and result
        // calls come back here.
        return RenraNexSearchFragment.newInstance(this);
    }

    @Override
    public void searchOpponent(ViewGroup container, final ResultCallback callback) {
        host.fetchPlayer(new GamesBaseActivity.PlayerCallback() {

            @Override
            public void onResult(FirebasePlayer playerByEmail) {
                // With no fetched player the search ends at once with both code and card null, and
                // no cloud request is made.
                if(playerByEmail==null){
                    callback.onResult(null,null);
                }else {
                    final RenraNexCloudFunDao cloudDao = new RenraNexCloudFunDao(host);
                    cloudDao.getRenraNexWithClan(new RenraNexCloudFunDao.GetRenraNexCallback() {
                        @Override
                        public void onResult(Integer code, RenraNexCloudFunDao.RenraNexResult result,
                                RenraNexCloudFunDao.RenraNexClanResult clanResult) {
                            RenraNexCard renraNexCard = null;
                            if (result != null) {
                                renraNexCard = RenraNexLoader.loadRenraNex(host, container, result);
                                // Static flag shared by all instances; it is set only after a
                                // successful load, and this class never resets it.
                                synced = true;
                                ClanStateHolder.INSTANCE.setClanResult(clanResult);
                            }else if (code != null && code == 1) {
                                RenraNexLoader.createDefaultRenraNex(host, container);
                                ClanStateHolder.INSTANCE.clearClanResult();
                            }
                            callback.onResult(code, renraNexCard);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onOpponentNotFound() {
        host.showScreen(new RenraNexCreatorPresenter(host));
    }

    @Override
    public void onOpponentFound(RenraNexCard opponent) {
        host.showScreen(new RenraNexEditorPresenter(host,opponent));
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    public static boolean synced;

    @Override
    public boolean hidesMainTopBar(){
        return true;
    }

    public interface ResultCallback {
        void onResult(Integer code, RenraNexCard opponent);
    }
}
