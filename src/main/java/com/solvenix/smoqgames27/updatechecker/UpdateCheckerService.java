/*
 * Checks a cloud function for new card content and imports what it returns. checkForUpdateAsync
 * guards against overlapping runs with a static flag, then runs fetchUpgradeResult on a new
 * thread; that builds the request in requestUpgrade, blocks for the reply, turns it into an
 * UpgradeRequestResult and, pack by pack, downloads card types and messages, imports the pack and
 * saves it to the card type and pack stores. The resulting UpdateResult goes back to the UI
 * thread, first to an optional callback and then to the activity's own handling. showUpdateDialog
 * offers the same check from a dialog.
 */
package com.solvenix.smoqgames27.updatechecker;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;

import app.game.AppPrefs;
import app.game.FunctionsClient;
import app.game.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import stores.CardTypeStore;
import stores.UpgradePackStore;

import app.ui2.FullScreenDialogFragment;
import app.ui2.ToastMessage;

import util.RequestExtras;

public class UpdateCheckerService {

    /**
     * Serves as context for stores and preferences, runs results on the UI thread and shows them;
     * package-visible so DecisionDialogFactory and UpdateClickListener can reach it.
     */
    MainActivity activity;

    /**
     * When true, a FAILED result shows a network toast; otherwise a failure only reaches the log.
     */
    private boolean showErrors;

    /**
     * Makes requestUpgrade call checkForCardsTest instead of checkForCards.
     */
    private boolean useTestEndpoint;

    public UpdateCheckerService(MainActivity activity, boolean showErrors) {
        // This constructor always uses the checkForCards endpoint.
        this(activity, showErrors, false);
    }

    public UpdateCheckerService(MainActivity activity, boolean showErrors, boolean test) {
        this.activity = activity;
        this.showErrors = showErrors;
        useTestEndpoint = test;
    }

    /**
     * Runs on the worker thread and blocks on the cloud call; seed and direction are the values
     * checkForUpdateAsync read, and direction is only compared with the reply, never sent.
     */
    private UpdateResult fetchUpgradeResult(int seed, boolean direction) {

        UpgradePackStore upgradePackStore = new UpgradePackStore(activity);
        int version = upgradePackStore.getLastVersion();

        // never report a version below 141
        version = Math.max(141, version);

        // So a stored 120 is sent as 141, while a stored 150 stays 150.
        Log.i("onthefly", "Current card version is: " + version);
        try {
            // Tasks.await blocks until the call finishes, which is why this method runs off the
            // main thread; a failed task surfaces as ExecutionException.
            Task mapTask = requestUpgrade(version, seed);
            // The raw reply map becomes typed objects through fromMap.
            UpgradeRequestResult upgradeRequestResult = UpgradeRequestResult.fromMap(
                    (Map<String, Object>) Tasks.await(mapTask)
            );
            // A required upgrade ends the check at once: nothing is imported and the direction is
            // not stored.
            if (upgradeRequestResult.upgrade) {
                return new UpdateResult(UpgradeResultType.UPGRADE);
            }
            // Only a changed direction is written to preferences; the next check reads it back as
            // its direction argument.
            if (upgradeRequestResult.directionUp != direction) {
                Log.i("onthefly", "direction change: " + upgradeRequestResult.directionUp);
                AppPrefs.setDirection(activity, upgradeRequestResult.directionUp);
            }
            AdditionalPackImporter additionalPackImporter = new AdditionalPackImporter(activity);

            List addedCards = new ArrayList<>();
            List addedSbcs = new ArrayList<>();

            List addedObjectives = new ArrayList<>();

            // Null or empty data means there is nothing new, which gives UP_TO_DATE.
            if (upgradeRequestResult.data != null && upgradeRequestResult.data.length != 0) {
                {
                    // Every version is checked before any import, so a reply with versions 142,
                    // 143, 142 throws here, ends as FAILED in the catch below, and saves no pack.
                    Set<Integer> versionSet = new HashSet<>();
                    for (UpgradeRequestPack upgradeRequestPack : upgradeRequestResult.data) {
                        boolean notDup = versionSet.add(upgradeRequestPack.version);
                        if (!notDup) {
                            throw new RuntimeException(
                                    "upgradeRequestPack.version two times" + upgradeRequestPack.version
                            );
                        }
                    }
                }
                Log.i("onthefly", "Start import upgrade packs");
                boolean evolutionsAdded = false;
                // Packs are imported in reply order and each is saved right after its import, so
                // if a later pack throws, the earlier ones stay stored even though the result is
                // FAILED.
                for (UpgradeRequestPack upgradeRequestPack : upgradeRequestResult.data) {
                    Log.i("onthefly", "importing pack version: " + upgradeRequestPack.version);
                    AdditionalCardType additionalCardType = null;
                    UpgradePack upgradePack = new UpgradePack();
                    // Card type and message are both optional per pack; only the card type is
                    // passed on to importUpgradePack.
                    if (upgradeRequestPack.cardType != null) {
                        Log.i("onthefly", "Import CardType " + upgradeRequestPack.cardType.code);
                        additionalCardType = additionalPackImporter.downloadCardType(
                                FirebaseStorage.getInstance(),
                                upgradeRequestPack.cardType
                        );
                        Log.i("onthefly", "CardType processed");
                    }

                    if (upgradeRequestPack.messageImg != null) {
                        Log.i("onthefly", "MessageImg found");
                        additionalPackImporter.downloadMessage(
                                FirebaseStorage.getInstance(),
                                upgradeRequestPack.messageImg,
                                upgradeRequestPack.messageLink
                        );
                    }

                    // The card type and message fields are not copied over; the card type is saved
                    // separately below under the same version.
                    upgradePack.players = upgradeRequestPack.players;
                    upgradePack.sbcs = upgradeRequestPack.sbcs;
                    upgradePack.seasonNum = upgradeRequestPack.seasonNum;
                    upgradePack.objs = upgradeRequestPack.objs;
                    upgradePack.evos = upgradeRequestPack.evos;
                    upgradePack.informs = upgradeRequestPack.informs;
                    upgradePack.version = upgradeRequestPack.version;
                    upgradePack.caption = upgradeRequestPack.caption;
                    upgradePack.mainCards = upgradeRequestPack.mainCards;

                    AdditionalPackImporter.ImportResult importResult = additionalPackImporter.importUpgradePack(
                            activity.getOpenPackComponent(), upgradePack, additionalCardType
                    );
                    // The import results of all packs accumulate into one list each for the final
                    // result.
                    addedCards.addAll(importResult.cards);
                    addedSbcs.addAll(importResult.sbcs);
                    addedObjectives.addAll(importResult.objectives);
                    {
                        CardTypeStore cardTypeStore = new CardTypeStore(activity);
                        UpgradePackStore packStore = new UpgradePackStore(activity);
                        if (additionalCardType != null) {
                            cardTypeStore.saveCardType(upgradePack.version, additionalCardType);
                        }
                        // The pack is stored as JSON keyed by its version, written with the same
                        // Gson configuration that parsed the reply.
                        String upgradePackJsonData = UpgradeRequestResult
                                .getGsonForUpdate()
                                .toJson(upgradePack);
                        packStore.saveUpgradePack(upgradePack.version, upgradePackJsonData);
                        // Set once any pack carries a non-empty evos array, and never reset
                        // afterwards.
                        if (upgradePack.evos != null && upgradePack.evos.length > 0) {
                            evolutionsAdded = true;
                        }
                    }
                }
                // CARD_ADDED is returned whenever data is non-empty, even if every import list
                // came back empty.
                return new UpdateResult(
                        UpgradeResultType.CARD_ADDED, addedCards, addedSbcs, addedObjectives, evolutionsAdded
                );
            } else {
                return new UpdateResult(UpgradeResultType.UP_TO_DATE);
            }
        } catch (ExecutionException exception) {
            // ExecutionException wraps a failure of the function call; an interrupted wait and any
            // other exception, including the duplicate-version one, also map to FAILED.
            Log.e("onthefly", "Check for update error - error: " + exception);
            return new UpdateResult(UpgradeResultType.FAILED);
        } catch (InterruptedException exception2) {
            Log.w("onthefly", "Interrupted: " + exception2);
            return new UpdateResult(UpgradeResultType.FAILED);
        } catch (Exception ex) {
            Log.e("onthefly", "Problem during execution: " + ex);
            return new UpdateResult(UpgradeResultType.FAILED);
        }
    }

    /**
     * Builds the request in insertion order with a LinkedHashMap and starts the cloud function;
     * the caller awaits the returned Task.
     */
    private Task requestUpgrade(int version, int seed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", version);
        data.put("seed", seed);

        String signatureDigest = MainActivity.getSignatureDigest(activity, "SHA1");
        // A missing digest is sent as the text "null".
        if (signatureDigest == null) {
            signatureDigest = "null";
        }
        // Digests of 11 characters or more are cut to their first 11; shorter ones are sent whole.
        if (signatureDigest.length() >= 11) {
            signatureDigest = signatureDigest.substring(0, 11);
        }

        data.put("test", signatureDigest);
        data.put("rrr", RequestExtras.extraValue());
        // The launcher name is reduced before sending: null gives "aa", the splash activity gives
        // "sa", and any other name its last character, so a name ending in "Activity" gives "y".
        String nameLauncher = activity.getLauncherActivityName();
        if (nameLauncher == null) {
            nameLauncher = "aa";
        } else if ("com.solvenix.smoqgames27.app.SplashActivity".equals(nameLauncher)) {
            nameLauncher = "sa";
        } else {
            nameLauncher = "" + nameLauncher.charAt(nameLauncher.length() - 1);
        }
        data.put("sa", nameLauncher);

        // useTestEndpoint picks between the two function names.
        return new FunctionsClient().callFunctionWithParams(activity, useTestEndpoint ? "checkForCardsTest" : "checkForCards", data);
    }

    /**
     * Check with no callback, so only the activity's default handling in checkForUpdateAsync
     * reacts to the result.
     */
    public void checkForUpdate() {
        checkForUpdateAsync(null);
    }

    public interface ResultCallback {
        void onResult(UpdateResult result);
    }

    /**
     * Seed and direction are read on the calling thread before the worker starts; the last-update
     * time is set even when a check is already running, in which case this returns and the
     * callback is never called.
     */
    public void checkForUpdateAsync(ResultCallback callback) {
        activity.getProfile().setLastUpdateTime(System.currentTimeMillis());
        int seed = AppPrefs.getOrCreateSeedAd(activity);
        boolean direction = AppPrefs.getDirection(activity);
        Log.i("onthefly", "checkForUpdate start. Seed: " + seed + " , direction: " + direction);

        // The guard is a static flag, so it spans every service instance.
        if (updateRunning) return;
        updateRunning = true;

        new Thread(() -> {
            Log.i("onthefly", "starting...");
            UpdateResult result = fetchUpgradeResult(seed, direction);
            Log.i("onthefly", "finishing...");
            // Results are handled on the UI thread, where the activity's views can be touched.
            activity.runOnUiThread(() -> {
                Log.i("onthefly", "checkForUpdate thread result: " + result.type.name());

                // The caller's callback runs before the default handling below.
                if (callback != null) {
                    callback.onResult(result);
                }
                if (result.type == UpgradeResultType.CARD_ADDED) {
                    activity.refreshStatusPanel();
                    activity.showUpdateInfo(result);
                } else if (result.type == UpgradeResultType.FAILED) {
                    if (showErrors) {
                        ToastMessage.fromText(activity, "Can't update cards. Check your network.", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (result.type == UpgradeResultType.UPGRADE) {
                    // handleFragmentUpdate gets a null fragment here, whereas UpdateClickListener
                    // passes its own fragment for the same case.
                    activity.handleFragmentUpdate(null, false);
                }
                // Cleared only after the result is handled, so a new check cannot start until the
                // previous one has been processed.
                updateRunning = false;
            });
        }).start();
    }

    /**
     * Shared by all instances; set on the calling thread in checkForUpdateAsync and cleared on the
     * UI thread.
     */
    private static boolean updateRunning;

    /**
     * Shows a full-screen dialog built by DecisionDialogFactory, whose check button starts
     * checkForUpdateAsync with its own callback.
     */
    public void showUpdateDialog(Fragment fragment) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        FullScreenDialogFragment.ContentFactory factory = new DecisionDialogFactory(
                this, layoutInflater, fragment
        );
        FullScreenDialogFragment.show(fragment, factory);
    }

    /**
     * Inner class, so each instance is tied to its enclosing service; the one-argument constructor
     * leaves the lists empty and evolutionsAdded false.
     */
    public class UpdateResult {

        public UpgradeResultType type;
        public List addedCards = new ArrayList<>();
        public List addedSbcs = new ArrayList<>();
        public List addedObjectives = new ArrayList<>();
        public boolean evolutionsAdded;

        public UpdateResult(UpgradeResultType type, List addedCards, List addedSbcs, List addedObjectives, boolean evolutionsAdded) {
            this.type = type;
            this.addedCards = addedCards;
            this.addedSbcs = addedSbcs;
            this.addedObjectives = addedObjectives;
            this.evolutionsAdded = evolutionsAdded;
        }

        public UpdateResult(UpgradeResultType type) {
            this.type = type;
        }
    }


    /**
     * FAILED covers every caught exception, and UP_TO_DATE gets no default handling in
     * checkForUpdateAsync, so only callbacks react to it.
     */
    public enum UpgradeResultType {
        FAILED, UPGRADE, CARD_ADDED, UP_TO_DATE
    }
}
