/*
 * Builds one instance of each preference-backed manager from a single context, registers each with
 * the base registry under a short string key, and keeps typed fields so callers can reach them
 * through getters without looking them up by key. Everything is created in the constructor, so the
 * registry is complete as soon as it exists. The managers share nothing with each other here; each
 * gets only the context.
 */
package app.game;

import android.content.Context;

import com.solvenix.smoqgames27.match.MatchSettings;

import app.renranex.RenraNexPrefs;
import app.ui.PreferenceRegistry;
import app.ui.UserIdStore;

public class ManagerRegistry extends PreferenceRegistry {
    private UserIdStore cccManager;
    private MatchSettings msManager;
    private RenraNexPrefs proManager;
    private SeasonPreferences seasonManager;

    private TacticsPrefs dmManager;
    private SavedStats fcManager;
    private DraftPrefs drConvManager;
    private FormPreferences ppManager;
    private CareerProgress dbManager;

    private CoinLedger kshManager;

    /**
     * Creates and registers ten managers in a fixed order, each under its own key, so no key is
     * registered twice. The super call must come first because register belongs to the base class.
     */
    public ManagerRegistry(Context context) {
        super(context);

        seasonManager = new SeasonPreferences(context);
        register("season", seasonManager);

        dmManager = new TacticsPrefs(context);
        register("dm", dmManager);

        fcManager = new SavedStats(context);
        register("fc", fcManager);

        drConvManager = new DraftPrefs(context);
        register("dr_conv", drConvManager);

        ppManager = new FormPreferences(context);
        register("pp", ppManager);

        dbManager = new CareerProgress(context);
        register("db", dbManager);

        cccManager = new UserIdStore(context);
        register("ccc", cccManager);

        kshManager = new CoinLedger(context);
        register("ksh", kshManager);

        msManager = new MatchSettings(context);
        register("ms", msManager);

        proManager = new RenraNexPrefs(context);
        register("pro", proManager);
    }

    /**
     * Each getter returns the same instance that the constructor created and registered, never a
     * new one.
     */
    public UserIdStore getCccManager() {
        return cccManager;
    }

    public CoinLedger getKshManager() {
        return kshManager;
    }

    public DraftPrefs getDrConvManager() {
        return drConvManager;
    }

    public TacticsPrefs getDmManager() {
        return dmManager;
    }

    public SavedStats getFcManager() {
        return fcManager;
    }

    public MatchSettings getMsManager() {
        return msManager;
    }

    public FormPreferences getPpManager() {
        return ppManager;
    }

    public RenraNexPrefs getProManager() {
        return proManager;
    }

    public SeasonPreferences getSeasonManager() {
        return seasonManager;
    }
}
