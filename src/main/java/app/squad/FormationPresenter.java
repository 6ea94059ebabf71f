/*
 * Base presenter for a squad-building screen tied to an optional SbcChallenge. The challenge code,
 * or "" when it is absent, keys every saved formation, squad and filter lookup. The constructor
 * resolves the formation name, and player picks go through a CardListProvider narrowed by the
 * challenge requirements. The chosen card is saved to its slot and placed in the squad. The
 * finished flag selects which id list is saved and whether the achievement check runs.
 */
package app.squad;

import com.smoqgames.smoq27.R;

import app.cards2.CardFilter;
import app.cards2.CardListProvider;
import app.cards2.ValueCallback;
import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.NamedRegistry;
import app.game.PlayerState;
import app.model.CardView;
import app.packs.FormationRepository;
import app.packs2.CardValues;
import app.sbc.SbcChallenge;
import app.sbc.SbcRequirement;
import app.ui.Screen;
import app.ui2.ToastMessage;

import java.util.Arrays;
import java.util.List;

public abstract class FormationPresenter implements SquadFragment2.SquadPresenter, Screen {

    protected MainActivity host;
    protected PlayerState prefs;
    protected AppManager gameData;
    protected SbcChallenge formation;
    /**
     * Also reported by usesFormation. When true, saveLineup stores starter ids, saveAs stores
     * squad ids and the achievement check is skipped.
     */
    private boolean finished = false;
    /**
     * Returned by isReady, changed by setReady and reset to true whenever a formation is picked.
     */
    private boolean editable = true;
    protected String formationName;

    public FormationPresenter(MainActivity host, SbcChallenge formation) {
        this.host = host;
        this.formation = formation;
        this.prefs = host.getProfile();
        this.gameData = host.getOpenPackComponent();

        formationName = loadFormationName();

        // The default is stored so that later loads under this key find a saved name.
        if (formationName == null) {
            formationName = "3-4-1-2";
            prefs.setFormation(getFormationKey(), formationName);
        }
    }

    /**
     * The rating achievement check runs only for the squad with no challenge code and only while
     * finished is false.
     */
    private void notifyLineupChanged(Squad squad) {
        if (!finished && "".equals(getFormationKey())) {
            new AchievementChecker(host).onSquadRating(squad);
        }
    }

    /**
     * A restricted challenge forces its unlockCondition as the formation name and ignores any
     * saved one.
     */
    private String loadFormationName() {
        if (formation != null && !formation.isUnrestricted()) {
            return formation.unlockCondition;
        }

        return prefs.getFormation(getFormationKey());
    }

    public String getFormationKey() {
        if (formation == null) {
            return "";
        }

        if (formation.code == null) {
            return "";
        }

        return formation.code;
    }

    @Override
    public void onPlayerSelected(final Squad squad, final int i, String name) {
        CardListProvider playersListProvider = new CardListProvider(host);

        // The filter is shared per formation key through NamedRegistry. The name filter is set and
        // the search text cleared before each challenge requirement narrows it further.
        CardFilter cardFilter = NamedRegistry.instance.getOrCreate(getFormationKey());
        cardFilter.setNameFilter(name);
        cardFilter.setSearchText(null);

        if (formation != null &&  formation.requirements != null && !formation.requirements.isEmpty()) {
            for (SbcRequirement requirement : formation.requirements) {
                requirement.applyFilter(cardFilter, host);
            }
        }

        // Players already in the squad are excluded by their team ids.
        playersListProvider.setExcludedIds(squad.getUniqueTeamIds());
        playersListProvider.setShowRecent(isCustomizable());

        playersListProvider.attachFilter(cardFilter, new ValueCallback() {
            @Override
            public void accept(Object obj) {
                onCardSelected((CardValues)obj);
            }

            public void onCardSelected(CardValues playerItem) {
                // A null selection leaves the squad unchanged. Otherwise slot i is saved with the
                // card's strength value, then the built card model is placed there.
                if (playerItem != null) {
                    prefs.setSquadPlayer(getFormationKey(), i, playerItem.strength);
                    CardView teamCardModel = CardViewBinder.buildCardModel(host.getOpenPackComponent().getInventory(), playerItem.card, playerItem.strength, false);
                    squad.placePlayer(i, teamCardModel);
                    notifyLineupChanged(squad);
                }
            }
        });
        host.showScreen(playersListProvider);
    }

    @Override
    public boolean usesFormation() {
        return finished;
    }

    public void refreshHost() {
        host.navigateBack();
    }

    public boolean isCustomizable() {
        return false;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public List getPlayers() {
        SquadRepository saveRepository = new SquadRepository(host, gameData.getTeams());
        return saveRepository.loadSquads(getFormationKey());
    }

    @Override
    public SbcChallenge getFormation() {
        return formation;
    }

    @Override
    public void onClear() {
        host.showBanner2();
    }

    @Override
    public AppManager getGameData() {
        return gameData;
    }

    @Override
    public void onEdit() {
        // Resets the saved squad under this key to eleven zero entries before reopening this
        // screen.
        prefs.saveSquad(getFormationKey(), Arrays.asList(0,0,0,0,0,0,0,0,0,0, 0));
        host.pushScreen(this);
    }

    @Override
    public void selectSlot(int id) {
        SquadRepository saveRepository = new SquadRepository(host, gameData.getTeams());
        // Deletes the saved squad with this id from the repository.
        saveRepository.deleteSquad(id);
    }

    @Override
    public void applyFormation(SavedSquad savedSquad) {
        // Adopts the saved formation and card ids under the current key, then replaceScreen
        // redraws this presenter with them.
        formationName = savedSquad.formation;
        prefs.setFormation(getFormationKey(), savedSquad.formation);
        prefs.saveSquad(getFormationKey(), savedSquad.cardIds);
        host.replaceScreen(this);
    }

    @Override
    public boolean hasFilters() {
        return formation == null;
    }

    @Override
    public void showFormationPicker() {
        // Restricted challenges keep their formation and show a toast. Otherwise the picker
        // callback saves the choice, marks the screen editable and updates the name.
        if (formation != null && !formation.isUnrestricted()) {
            ToastMessage.fromResource(host, R.string.cant_change_formation, 0).show();
            return;
        }

        FormationRepository formationRepository = new FormationRepository(host);
        formationRepository.setListener(selected -> {
            prefs.setFormation(getFormationKey(), selected);
            editable = true;
            formationName = selected;
        });

        host.showScreen(formationRepository);
    }

    @Override
    public List getLineup() {
        return gameData.getClubsManager().getSquad(getFormationKey());
    }

    @Override
    public boolean isReady() {
        return editable;
    }

    @Override
    public String getFormationName() {
        return formationName;
    }

    @Override
    public void setReady(boolean readiness) {
        editable = readiness;
    }

    @Override
    public void saveLineup(Squad squad) {
        if (finished) {
            prefs.saveSquad(getFormationKey(), squad.getStarterIds());
        } else {
            prefs.saveSquad(getFormationKey(), squad.getStarterCardIds());
        }
        notifyLineupChanged(squad);
    }

    @Override
    public void saveAs(String name, Squad squad) {
        SquadRepository saveRepository = new SquadRepository(host, gameData.getTeams());
        // Stores the name, total score, id list and formation name under the current key. Squad
        // ids are used when finished, starter card ids otherwise.
        saveRepository.saveSquad(getFormationKey(), name, squad.getTotalScore(), usesFormation()? squad.getSquadIds() : squad.getStarterCardIds(), squad.getFormation().name);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
