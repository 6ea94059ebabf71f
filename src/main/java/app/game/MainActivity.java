/*
 * The main game activity builds the shared game screen. It wires bottom-sheet toasts and dialogs,
 * a top-sheet achievement notifier, the bottom navigation menu and a ScreenStack that all screen
 * changes go through, and it creates the match, trade and tournament controllers, each of which
 * receives this activity. onCreate must set the layout and fetch the AppManager before setupViews
 * runs, because setupViews reads the profile and views from them. Lifecycle callbacks start, bind,
 * pause and resume a background sound service and re-run an update check, while consent is
 * requested first and ads start only after that flow ends.
 */
package app.game;

import cases.CaseStore;

import app.drareno.DrareNoPresenter;
import app.drareno.DraftMatchController;
import app.drareno.DraftSearchFragment;
import app.util.UiHelper;
import app.friendly.DirectMatchMode;
import app.friendly.FriendlyMatchMode;
import app.menu.BottomNavigatorFragment;
import app.menu.MenuFragment;
import app.menu.OfflineMenuFragment;
import app.menu.OnlineMenuFragment;
import app.menu.PacksAndCardsMenuFragment;
import stores.AdditionalMessageStore;
import app.packs2.PackType;
import app.packs2.SquadManager;
import rewards.CoinReward;
import rewards.Reward;
import app.friendly.InvitationsFragment;
import app.signin.GamesBaseActivity;
import app.simulation.MatchSimulation;
import app.starter.PackOpenController;
import app.tournament.ActiveTournamentsFragment;
import app.squad.TournamentFragment;
import app.tournament.TournamentManager;
import app.tournament.TrophiesFragment;
import app.trade.FirestoreTradeController;
import app.trade.TradeFragment;
import app.cards2.CardFilter;
import app.cards2.MyCardsFragment;
import app.screenshot.ScreenshotSharer;
import app.ui.Screen;
import app.ui.ScreenStack;
import app.ui2.FullScreenDialogFragment;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.solvenix.smoqgames27.app.OpenPackApplication;
import com.solvenix.smoqgames27.champions.ChampMatchmaker;
import com.solvenix.smoqgames27.music.BackgroundSoundService;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudPresenter;
import com.solvenix.smoqgames27.renraNex.RenraNexEditorPresenter;
import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchManager;
import com.solvenix.smoqgames27.updatechecker.AdditionalMessage;
import com.solvenix.smoqgames27.updatechecker.UpdateCheckerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smoqgames.smoq27.R;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import androidx.activity.result.contract.ActivityResultContracts;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Abstract and built on GamesBaseActivity, which supplies the sign-in, leaderboard, score
 * submission and ad start-up calls used below (signInSilently, isSignedIn, signIn,
 * showLeaderboard, submitScore2, initAds), since none of them is defined in this class.
 */
public abstract class MainActivity extends GamesBaseActivity {
    public DraftMatchController draftMatchController;
    public ChampMatchmaker championsController;
    public FriendlyMatchManager simulationMatchSecond;
    public FriendlyMatchManager simulationMatchFirst;
    public FirestoreTradeController tradeController;
    public MatchSimulation matchSimulation;
    public BottomNavigatorFragment mainMenuFragment;
    public TournamentManager tournamentManager;

    public FirebaseAnalytics analytics;
    /**
     * Declared as Random but backed by SecureRandom, so any caller drawing from this shared field
     * gets values from a cryptographic generator.
     */
    public Random random = new SecureRandom();
    private ViewGroup mainView;
    public TextView coinsCountView;
    private ViewGroup updateNotificationView;
    /**
     * Set to true by initAds2 once ads are actually started, so the several consent callbacks that
     * each call initAds2 start the ads SDK at most once.
     */
    private boolean adsRequested = false;
    /**
     * One CardFilter per pool, each created with the activity and handed out by the getters below,
     * so the same instance is reused across screens for the activity's lifetime.
     */
    private CardFilter defaultQueue = new CardFilter();
    private CardFilter altQueue = new CardFilter();
    private CardFilter commonQueue = new CardFilter();
    private CardFilter rareQueue = new CardFilter();
    private CardFilter epicQueue = new CardFilter();
    private CardFilter packQueue = new CardFilter();
    private CardFilter draftQueue = new CardFilter();
    private CardFilter squadQueue = new CardFilter();

    /**
     * The TournamentManager is created in the constructor, before onCreate, so it exists before
     * any view and is available to onStop even if setupViews never ran.
     */
    public MainActivity() {
        this.tournamentManager = new TournamentManager(this);
    }

    /**
     * Holds the handler returned by the most recent showToast, so handleBack can cancel that
     * toast's pending hide before hiding the sheet itself.
     */
    private Handler toastHandler;

    private BackgroundSoundService soundService;
    private OnBackInvokedCallback backCallback;
    private ConstraintLayout toastSheetLayout;
    private BottomSheetBehavior toastSheetBehavior;
    private TextView toastText;
    private ConstraintLayout dialogSheetLayout;
    private BottomSheetBehavior dialogSheetBehavior;
    private ViewGroup dialogContent;
    private AchievementNotifier topSheetController;
    private AppManager appManager;
    private PlayerState profile;
    private ScreenStack navigator;

    /**
     * Runs once from onCreate after appManager is set. The profile must be read first, because the
     * first-start gift and updateCoinsLabel both depend on it, and the ScreenStack is created
     * last, after the menu fragment it overlays.
     */
    private void setupViews() {

        profile = appManager.getClubsManager();

        toastSheetLayout = findViewById(R.id.toast_bottom_sheet);
        toastSheetBehavior = BottomSheetBehavior.from(toastSheetLayout);
        // Both bottom sheets start hidden and non-draggable, so only code (showToast, showInDialog
        // and handleBack) can show or hide them.
        toastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastText = toastSheetLayout.findViewById(R.id.toast_text);
        toastSheetBehavior.setDraggable(false);

        dialogSheetLayout = findViewById(R.id.custom_bottom_sheet);
        dialogSheetBehavior = BottomSheetBehavior.from(dialogSheetLayout);
        dialogSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        dialogContent = dialogSheetLayout.findViewById(R.id.dialog_content);
        dialogSheetBehavior.setDraggable(false);

        final ViewGroup chevronBar = findViewById(R.id.activity_chevron_top_bar);
        final View container = chevronBar.findViewById(R.id.chevron_container);
        // The top chevron bar starts fully transparent, and the click listener below treats a tap
        // as a back press only while its alpha is non-zero, so taps on the invisible bar do
        // nothing.
        chevronBar.setAlpha(0.0f);

        // The system back press is routed to handleBack, which pops the ScreenStack or finishes
        // the activity when nothing is left to pop.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainActivity.this.handleBack();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {

                if (chevronBar.getAlpha() != 0.0f) {
                    MainActivity.this.handleBack();
                }
            }
        });

        // On API 35 and above the window is drawn edge to edge, so mainView is padded by the
        // system-bar insets at the top and bottom to keep content clear of the status and
        // navigation bars, while horizontal padding is set to zero.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            ViewCompat.setOnApplyWindowInsetsListener(mainView, new androidx.core.view.OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                    int top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
                    int bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    int left = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
                    int right = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right;

                    // Returning the insets unconsumed lets child views still receive them after
                    // this padding is applied.
                    view.setPadding(0, top, 0, bottom);
                    return windowInsets;
                }
            });

            getWindow().setStatusBarColor(Color.WHITE);
        }

        ViewGroup toastTopSheet = findViewById(R.id.toast_top_sheet);
        topSheetController = new AchievementNotifier(toastTopSheet, this);

        // On the first start the flag is cleared, then sixteen starter cases are granted: GOLD
        // twice, PICK_81 three times, and each other listed type once.
        if (profile.isFirstStart()) {
            profile.markFirstStartDone();
            CaseStore ads = appManager.getAds();
            ads.addCaseFor(PackType.GOLD);
            ads.addCaseFor(PackType.GOLD);
            ads.addCaseFor(PackType.ALLGOLD);
            ads.addCaseFor(PackType.PLUS_80);
            ads.addCaseFor(PackType.PLUS_81);
            ads.addCaseFor(PackType.PLUS_82);
            ads.addCaseFor(PackType.PLUS_83);
            ads.addCaseFor(PackType.PLUS_84);
            ads.addCaseFor(PackType.PLUS_85);
            ads.addCaseFor(PackType.ALL_80);
            ads.addCaseFor(PackType.ALL_81);
            ads.addCaseFor(PackType.PICK_81);
            ads.addCaseFor(PackType.PICK_81);
            ads.addCaseFor(PackType.PICK_81);
            ads.addCaseFor(PackType.PICK_82);
            ads.addCaseFor(PackType.PICK_83);
        }

        // Runs here, after profile is assigned, because updateCoinsLabel does nothing while
        // profile is null.
        updateCoinsLabel();

        // Each controller receives this activity. The two FriendlyMatchManager instances differ
        // only in the mode object they are given.
        draftMatchController = new DraftMatchController(this);
        championsController = new ChampMatchmaker(this);
        simulationMatchSecond = new FriendlyMatchManager(this, new DirectMatchMode());
        simulationMatchFirst = new FriendlyMatchManager(this, new FriendlyMatchMode());
        tradeController = new FirestoreTradeController(this);
        matchSimulation = new MatchSimulation(this);

        // The bottom navigation fragment fills the menu container, and the ScreenStack is then
        // given the screen container id, the menu container id and this fragment. It also gets, as
        // its pending action, a refresh of the four menu tabs.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mainMenuFragment = new BottomNavigatorFragment();
        ft.replace(R.id.main_menu_content_fragment, this.mainMenuFragment);

        ft.commit();

        this.navigator = new ScreenStack(this, R.id.fragment_container, R.id.main_menu_content_fragment);
        this.navigator.setOverlayFragment(mainMenuFragment);
        this.navigator.setPendingAction(() -> {
            refreshMenuFragments();
        });

        // Update check at start-up; test mode is on when the "TESTUPDATE" code has been used (see
        // isUpdateTestMode).
        boolean testMode = isUpdateTestMode();
        UpdateCheckerService updateChecker;
        updateChecker = new UpdateCheckerService(this, false, testMode);
        updateChecker.checkForUpdate();

        // A stored extra message is shown as a photo toast and is marked as shown only from the
        // dismiss listener.
        final AdditionalMessageStore messageStore = new AdditionalMessageStore(this);
        AdditionalMessage addition = messageStore.getMessage();
        if (addition != null) {
            PhotoToast.showPhotoToast(this, addition).setOnDismissListener(dialog1 -> {
                messageStore.markShown();
            });
        }

        signInSilently();

        // A premium player who has opened no packs yet is sent straight to the pack-opening
        // screen.
        if (isPremium() && profile.getOpenedPackCount() <= 0) {
            showScreen(new PackOpenController(this));
        }

    }

    /**
     * Hashes the first signing certificate of a fixed package name with the given algorithm and
     * returns it as lowercase hex pairs joined by colons; for example, the bytes {0x0A, 0xFF} give
     * "0a:ff". It returns null when there are no signatures or when any exception occurs, and the
     * exception is logged.
     */
    public static String getSignatureDigest(Context ctx, final String algorithm) {

        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo("com.smoqgames.smoq27", PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(signature.toByteArray());
                final byte[] digest = md.digest();
                final StringBuilder toRet = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    if (i != 0) toRet.append(":");
                    // Masking with 0xff turns a signed byte into the range 0–255; for example, the
                    // byte -1 becomes 255, which is "ff".
                    int b = digest[i] & 0xff;
                    String hex = Integer.toHexString(b);
                    // Integer.toHexString drops the leading zero, so single-digit values are
                    // padded; for example, 10 gives "a", which is written as "0a".
                    if (hex.length() == 1) toRet.append("0");
                    toRet.append(hex);
                }
                return toRet.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return null;

    }

    /**
     * Returns without doing anything while the consent SDK says ads cannot be requested.
     * adsRequested is set only after that check, so a later call made once consent allows ads can
     * still start them.
     */
    private void initAds2() {
        ConsentInformation ump = UserMessagingPlatform.getConsentInformation(this);

        if (!ump.canRequestAds()) {
            Log.i("smokAd", "canRequestAds == false - ads not initialized");
            return;
        }

        if (adsRequested) {
            return;
        }
        adsRequested = true;

        // The listed hashed device IDs are registered as test devices in the request configuration
        // passed to the ads SDK.
        RequestConfiguration requestConfig =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(
                                "6CC2442CF71C20D93B2BB2C50F27DF80",
                                "1E476468910B4856F07CDBD95B7364BA",
                                "C3E056D958BA6C9D0D1045E31B47A4FB",
                                "60C080103A5B2D9C68C2C61A771E3EB5",
                                "003668F8DA01C016480DA4BCB3473BCF",
                                "2601ADF2D872D76767453B11CE6ED311",
                                "2D0A9DF4354D67C2E4DE4E5CF8B6C367",
                                "EAAFC9C90B098FE2570C027616E4060D",
                                "A5D266E72A1927B0DBAFEF9CE27E4DDB",
                                "95965F5BE5F00DE0C00C3A6B8391ECCF"
                        ))
                        .build();

        InitializationConfig appConfig =
                new InitializationConfig.Builder(getString(R.string.admob_app_id))
                        .setRequestConfiguration(requestConfig)
                        .build();

        // The ads SDK is initialized on a background thread. Its completion callback returns to
        // the UI thread and calls initAds only if the activity has not been destroyed or is not
        // finishing by then.
        new Thread(() ->
                MobileAds.initialize(this, appConfig, (initializationStatus) ->
                        runOnUiThread(() -> {
                            if (!isDestroyed() && !isFinishing()) {
                                initAds();
                            }
                        })
                )
        ).start();
    }

    /**
     * Each tab getter can return null when that tab's fragment has not been created yet, so each
     * refresh is guarded on its own.
     */
    private void refreshMenuFragments() {

        MenuFragment mainMenu = mainMenuFragment.getFirstTab();
        if (mainMenu != null) {
            mainMenu.updateSeasonCards();
            mainMenu.refreshIfDayChanged();
        }

        OfflineMenuFragment offlineMenu = mainMenuFragment.getSecondTab();
        if (offlineMenu != null) {
            offlineMenu.refreshSeasonPlayers();
        }

        OnlineMenuFragment onlineMenu = mainMenuFragment.getFourthTab();
        if (onlineMenu != null) {
            onlineMenu.refreshSeasonPlayer();
        }

        PacksAndCardsMenuFragment packsMenu = mainMenuFragment.getThirdTab();
        if (packsMenu != null) {
            packsMenu.refreshClubAndPacks();
        }
    }


    /**
     * soundService is set only by this connection and cleared on disconnect, which is why every
     * sound call in the activity checks it for null first.
     */
    private ServiceConnection soundConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            Log.i("BackgroundSoundService activity", "onServiceConnected");
            BackgroundSoundService.SoundBinder mLocalBinder = (BackgroundSoundService.SoundBinder) service;
            soundService = mLocalBinder.getService();


        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.i("BackgroundSoundService activity", "onServiceDisconnected");
            soundService = null;
        }
    };
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; the result itself is ignored.
     */
    private final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    /**
     * Order matters here. The layout is set first so the findViewById calls work, consent is
     * requested asynchronously, and appManager is fetched from the application before setupViews
     * reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestConsent();
        this.analytics = FirebaseAnalytics.getInstance(this);
        mainView = (ViewGroup) findViewById(R.id.activity_main_view);
        coinsCountView = (TextView) findViewById(R.id.suchCoinsCount);
        updateNotificationView = findViewById(R.id.update_notification);

        appManager = ((OpenPackApplication) getApplicationContext()).getAppComponent();

        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The coin label is refreshed again whenever the options menu is created.
        updateCoinsLabel();
        return true;
    }

    /**
     * unbindService throws when the connection was never bound, so both it and stopBackgroundSound
     * sit inside one catch; a failed unbind therefore also skips stopping the service.
     */
    @Override
    public void onDestroy() {
        Log.i("BackgroundSoundService activity", "onDestroy - unbindService");

        try {
            unbindService(soundConnection);
            stopBackgroundSound();
        } catch (Exception e) {
            Log.e("BackgroundSoundService activity", "Error during unbindService or stopBackgroundSound", e);
        }

        // getOnBackInvokedDispatcher exists only from API 33, hence the version check.
        if (Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i("smok", "onPause");
        super.onPause();
        if (soundService != null) {
            soundService.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as not granted, and the index-0 reads happen only
        // after the length check; granting is only logged.
        boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            Log.v("smok", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * When the app returns from the background, the current fragment is popped once if it is one
     * of the listed card, draft, tournament, invitation or trade screens. Otherwise the current
     * screen is popped once if it is a DrareNoPresenter. Nothing happens when there is no current
     * fragment.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        Fragment currentFragment = this.navigator.getCurrentFragment();
        if (currentFragment != null) {
            if ((currentFragment instanceof MyCardsFragment) || (currentFragment instanceof DraftSearchFragment) || (currentFragment instanceof TournamentFragment) || (currentFragment instanceof TrophiesFragment) || (currentFragment instanceof ActiveTournamentsFragment) || (currentFragment instanceof InvitationsFragment) || (currentFragment instanceof TradeFragment)) {
                handleBack();
                return;
            }
            Screen currentScreen = this.navigator.getCurrentScreen();
            if (currentScreen != null && (currentScreen instanceof DrareNoPresenter)) {
                handleBack();
            }
        }
    }


    /**
     * Music resumes first. The update check runs only when the profile exists and the config
     * enables it, and only when more than two hours have passed since the last update time or the
     * clock reads earlier than that time; for example, a last update at 10:00 with now at 12:30
     * triggers a check, while now at 11:00 does not.
     */
    @Override
    public void onResume() {
        Log.i("BackgroundSoundService activity", "onResume");
        super.onResume();

        if (soundService != null) {
            soundService.resume();
        }

        if (profile==null || !GameConfig.checkUpdatesOnResume()) {
            return;
        }

        long lastUpdate = profile.getLastUpdateTime();
        Log.i("smok", "Test for update. Last update: " + lastUpdate);
        long now = System.currentTimeMillis();
        if (now < lastUpdate || now - lastUpdate > DateUtils.HOUR_IN_MILLIS * 2) {
            Log.i("smok", "Test for update. Update, diff: " + (now - lastUpdate));
            boolean testMode = isUpdateTestMode();
            UpdateCheckerService updateChecker;
            updateChecker = new UpdateCheckerService(this, false, testMode);
            updateChecker.checkForUpdate();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The service is started only while no connection is held, and this happens before
     * super.onStart.
     */
    @Override
    public void onStart() {
        Log.i("BackgroundSoundService activity", "onStart");

        if (soundService == null) {
            Log.i("BackgroundSoundService activity", "onStart playBackgroundSound");
            startBackgroundSound();
        }

        super.onStart();
    }

    /**
     * Stopping logs an analytics event, drops the loaded tournaments and pauses the music; onStart
     * restarts the service only if the connection was lost.
     */
    @Override
    public void onStop() {

        Log.i("BackgroundSoundService activity", "onStop - pause service");
        analytics.logEvent("onStop", new Bundle());

        tournamentManager.clearTournaments();

        if (soundService != null) {
            soundService.pause();
        }

        super.onStop();
    }

    /**
     * Every outcome ends in initAds2: an info-update error, a form-load error, no form available,
     * a consent status other than 2, or the dismissal of the shown form. initAds2 itself then
     * decides, through canRequestAds, whether ads may start.
     */
    public void requestConsent() {


        ConsentInformation ump = UserMessagingPlatform.getConsentInformation(this);


        // The consent debug settings register a single hashed test device.
        String testDeviceHashedId = "A5D266E72A1927B0DBAFEF9CE27E4DDB";

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId(testDeviceHashedId)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        ump.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    if (ump.isConsentFormAvailable()) {
                        UserMessagingPlatform.loadConsentForm(this,
                                d -> {
                                    // 2: consent still has to be asked for
                                    if (ump.getConsentStatus() == 2) {
                                        d.show(this, (ad) -> initAds2());
                                        Log.i("smok", "smok1");
                                    } else {
                                        initAds2();
                                        Log.i("smok", "smok2");
                                    }
                                },
                                e -> {
                                    Log.i("smok", "smok3");
                                    initAds2();
                                }
                        );
                    } else {
                        Log.i("smok", "smok4");
                        initAds2();
                    }
                },
                e -> {
                    initAds2();
                    Log.i("smok", "smok5" + e.getMessage() + " error Code" + e.getErrorCode());
                }
        );
    }

    /**
     * Adds a screen on top of the current one; pushScreen clears the stack first.
     */
    public void showScreen(Screen screen) {
        navigator.push(screen);
    }

    public void navigateBack() {
        navigator.onBackPressed();
    }

    public ViewGroup getDialogContent() {
        return (ViewGroup) findViewById(R.id.dialog_content);
    }

    public void showRewardDialog(Reward reward, Runnable dismissAction) {

        showInDialog(createRewardView(reward), dismissAction);
    }

    public android.view.View createRewardView(Reward reward) {
        // The layout is inflated against the dialog content so it gets matching layout params, but
        // with attachToRoot false; showInDialog adds it to the dialog.
        View layout = getLayoutInflater().inflate(R.layout.dialog_reward, getDialogContent(), false);
        reward.bindView(MainActivity.this, (ViewGroup) layout.findViewById(R.id.reward_container), true);
        return layout;
    }

    /**
     * Replaces any previous dialog content, then hands the sheet to BottomSheetUtils with a 2000
     * ms delay and the dismiss action, which may be null as in giveSocialReward.
     */
    private void showInDialog(View layout, Runnable dismissAction) {
        dialogContent.removeAllViews();
        dialogContent.addView(layout);

        BottomSheetUtils.hideDelayed(dialogSheetBehavior, 2000, dismissAction);
    }

    /**
     * The returned handler is kept so that handleBack can cancel this toast's pending hide.
     */
    public void showToast(String toast) {
        toastHandler = BottomSheetUtils.hideDelayedWithText(toastSheetBehavior, toast, toastText, 2000);
    }

    public void showTopSheet(AchievementNotifier.AchievementMessage message) {
        topSheetController.enqueue(message);
    }

    /**
     * Does nothing while the sound service is not bound; the same applies to startMusic.
     */
    public void stopMusic() {
        if (this.soundService != null) {
            this.soundService.fadeInMusic();
        }
    }

    public void startMusic() {
        if (this.soundService != null) {
            this.soundService.fadeOutMusic();
        }
    }

    /**
     * Unlike the other sound calls, a missing service is logged here.
     */
    public void setMusicVolume(float deviceMusicVolume) {
        if (this.soundService != null) {
            this.soundService.setVolume(deviceMusicVolume);
        } else {
            Log.i("BackgroundSoundService activity", "BackgroundSoundService null!!");
        }
    }

    public void showUpdateInfo(UpdateCheckerService.UpdateResult updateResult) {
        new NotificationPresenter(this, updateNotificationView).showNotifications(updateResult);
    }

    /**
     * Clears the whole stack before pushing, so the new screen becomes the only one on it.
     */
    public void pushScreen(Screen screen) {
        this.navigator.clear();
        showScreen(screen);
    }

    public void clearNavigation() {
        this.navigator.clear();
    }

    public void replaceScreen(Screen screen) {
        this.navigator.replaceScreen(screen);
    }

    /**
     * A market sale always pays a fixed 20000 coins: a toast with the formatted amount is shown,
     * then the coins are credited with source MARKET_SELL.
     */
    public void rewardMarketSale() {
        final long profit = 20000L;
        showToast(getString(R.string.you_have_received, UiHelper.formatLong(profit)));
        rewardCoins((int) profit, CoinSource.MARKET_SELL);
    }

    /**
     * Records the coins, refreshes the label, then checks the COINS achievement, in that order.
     */
    public void rewardCoins(int count, CoinSource source) {
        addCoins(count, source);
        updateCoinsLabel();

        AchievementChecker achievementChecker = new AchievementChecker(this);
        achievementChecker.checkAchievement(AchievementType.COINS);
    }

    /**
     * Reads the balance from the ledger held by the AppManager's season tickets; addCoins writes
     * to the same ledger.
     */
    public long getCoins() {
        return appManager.getSeasonTickets().getKshManager().getClngBalance();
    }

    public void addCoins(int amount, CoinSource coinSource) {
        appManager.getSeasonTickets().getKshManager().recordAmount(amount, coinSource);
    }

    /**
     * Does nothing before setupViews assigns profile. Balances above the fixed threshold are shown
     * as "...", and any other balance is shown through UiHelper.formatCount.
     */
    public void updateCoinsLabel() {
        if (profile != null) {
            long coins = getCoins();
            if (coins > 725134567314L) {
                coinsCountView.setText("...");
            } else {
                coinsCountView.setText(UiHelper.formatCount(coins));
            }
        }
    }

    /**
     * Exceptions from stopService are logged rather than thrown, so onDestroy can continue.
     */
    public void stopBackgroundSound() {
        try {
            Intent intent;
            intent = new Intent(this, BackgroundSoundService.class);
            stopService(intent);
        } catch (Exception e) {
            Log.e("BackgroundSoundService activity", "Error during stopBackgroundSound", e);
        }
    }

    /**
     * bindService is called with flags 0, without BIND_AUTO_CREATE, so the binding does not create
     * the service; the preceding startService is what creates it, and onServiceConnected fires
     * once it is running.
     */
    public void startBackgroundSound() {
        try {
            Intent intent = new Intent(this, BackgroundSoundService.class);
            startService(intent);
            bindService(intent, soundConnection, 0);
        } catch (Exception e) {
            Log.e("BackgroundSoundService activity", "Error during playBackgroundSound", e);
        }
    }

    public void refreshStatusPanel() {
        MenuFragment mainMenuFragment = this.mainMenuFragment.getFirstTab();
        if (mainMenuFragment != null) {
            mainMenuFragment.refreshProgress();
        }
    }

    /**
     * The current fragment is read before popping. If the stack cannot go back, the activity
     * finishes. If it popped and a fragment had been showing, any pending toast hide is cancelled,
     * the toast sheet is hidden and the coin label is refreshed.
     */
    public void handleBack() {
        Fragment fragment = navigator.getCurrentFragment();
        boolean navigated = navigator.onBackPressed();

        if (!navigated) {
            finish();
        } else if (fragment != null) {
            if (toastHandler != null) {
                toastHandler.removeCallbacksAndMessages(null);
            }
            toastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            updateCoinsLabel();
        }
    }

    public Fragment getCurrentFragment() {
        return this.navigator.getCurrentFragment();
    }

    /**
     * Credits 80000 coins with source SOCIAL_REWARD, then shows a reward dialog for the same
     * amount with no dismiss action.
     */
    public void giveSocialReward() {
        int coins = 80000;
        rewardCoins(coins, CoinSource.SOCIAL_REWARD);
        showRewardDialog(new CoinReward(coins, CoinSource.SOCIAL_REWARD), null);

    }

    public AppManager getOpenPackComponent() {
        return this.appManager;
    }

    public CardFilter getPackQueue2() {
        return packQueue;
    }

    public CardFilter getDraftQueue() {
        return draftQueue;
    }

    public CardFilter getEpicQueue() {
        return epicQueue;
    }

    public CardFilter getRareQueue() {
        return rareQueue;
    }

    /**
     * Returns altQueue when alt is true and defaultQueue otherwise.
     */
    public CardFilter getQueueFor(boolean alt) {
        return alt ? altQueue : defaultQueue;
    }

    public CardFilter getCommonQueue() {
        return commonQueue;
    }

    public void showBest2048Score(int bestScore) {
        submitScore2(getString(R.string.leaderboard_best_2048_score), bestScore);
    }

    /**
     * This and the other leaderboard methods open the board when signed in; otherwise they start
     * sign-in and do not open the board afterwards.
     */
    public void showBest2048Leaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_2048_score);
        } else {
            signIn();
        }
    }

    public void showSquadLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_squad);
        } else {
            signIn();
        }
    }

    public void showDraftLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_draft);
        } else {
            signIn();
        }
    }

    public void showPackLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_pack);
        } else {
            signIn();
        }
    }

    public void showTop9Score() {
        SquadManager squadManager = appManager.getInventory();
        // Submits the count of the best lineup from the inventory to the top-9 leaderboard.
        submitScore2(getString(R.string.leaderboard_best_top_9_players), squadManager.getBestLineup().count);
    }

    /**
     * Shares a screenshot of mainView together with the top bar view, using the direction stored
     * in AppPrefs.
     */
    public void showBanner2() {
        ScreenshotSharer.shareScreenshot(MainActivity.this, mainView, findViewById(R.id.activity_main_top_bar), AppPrefs.getDirection(this));
    }

    public void showTop9PlayersLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_top_9_players);
        } else {
            signIn();
        }
    }

    public CardFilter getSquadQueue() {
        return squadQueue;
    }

    public ViewGroup getMainView() {
        return mainView;
    }

    /** The dialog bottom sheet (reward or dialog content) is up. */
    public boolean isDialogShowing() {
        return dialogSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
    }

    /** The game data (AppManager) is loaded once onCreate has run. */
    public boolean isDataLoaded() {
        return appManager != null;
    }

    /** Screens opened from the activity itself are kept in the back stack. */
    public boolean isTransient() {
        return false;
    }

    /** Once a card is picked, leaving the pick is allowed. */
    public boolean canLeavePick() {
        return true;
    }

    public boolean isPremium() {
        return AppSession.isPremium();
    }

    public PlayerState getProfile() {
        return this.profile;
    }

    /**
     * Opens the editor only when RenraNexCloudPresenter.synced is set and the inventory holds
     * RenraNex data; otherwise it opens the cloud screen.
     */
    public void showRenraNexScreen() {
        if (RenraNexCloudPresenter.synced && getOpenPackComponent().getInventory().getRenraNex() != null) {
            showScreen(new RenraNexEditorPresenter(this, getOpenPackComponent().getInventory().getRenraNex()));
        } else {
            showScreen(new RenraNexCloudPresenter(this));
        }


    }

    /**
     * Test mode is on when the "TESTUPDATE" code has been used according to the ledger's Ccc
     * manager.
     */
    public boolean isUpdateTestMode() {
        return appManager.getSeasonTickets().getCccManager().isUsed("TESTUPDATE");
    }

    /**
     * Resolves the app's launch intent and returns the class name of the first matching activity,
     * or "" when the query returns null.
     */
    public String getLauncherActivityName() {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(getPackageName());
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities != null) {
            return activities.get(0).activityInfo.name;
        }
        return "";
    }

    /**
     * A null fragment falls back to the menu fragment. An active BaseFragment shows an inline
     * decision whose confirm button opens the store page and whose cancel button does nothing; any
     * other fragment gets a full-screen dialog built by UpdateDialogFactory. In both cases, when
     * removeOnStop is true, the extra dismiss action pops the current screen.
     */
    public void handleFragmentUpdate(Fragment fragment, boolean removeOnStop) {
        if (fragment == null) {
            fragment = this.mainMenuFragment;
        }

        if (fragment instanceof BaseFragment) {
            BaseFragment bf = (BaseFragment) fragment;
            if (bf.isActive()) {
                String content = getString(R.string.please_update_the_app);
                String positiveText = getString(R.string.drareno_update);
                String negativeText = getString(R.string.cancel);

                bf.showDecisionThen(content, positiveText, negativeText, () -> StoreLauncher.openAppPage(MainActivity.this.getPackageName(),
                        MainActivity.this), () -> { }, removeOnStop ? () -> navigateBack() : null);
            }
        } else {
            FullScreenDialogFragment dialog = FullScreenDialogFragment.show(fragment, new UpdateDialogFactory(this));
            // FullScreenDialogFragment.show can return null, in which case no secondary dismiss
            // action is set.
            if (dialog != null) {
                dialog.setSecondaryDismissAction(removeOnStop ? () -> navigateBack() : null);
            }
        }
    }

}
