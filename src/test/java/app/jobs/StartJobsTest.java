package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import app.AppDriver;
import app.game.MainActivity;
import app.packs2.PackType;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.smoqgames.smoq27.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A: start and shell, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StartJobsTest {

    @Test
    public void bootOpensTheMainMenuWithTheStarterPacksAndCoins() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        // first start: 16 starter packs (13 kinds), the default coin balance on the label
        assertEquals(16, packs(main));
        assertEquals(200000, main.getCoins());
        assertTrue(app.texts().contains("200,000"));
    }

    // A1: offline the version check can't be made: the splash says so and offers a retry, which
    // opens the main menu once the network is back.
    @Test
    public void offlineBootOffersRetry() {
        startSignedOut(false);
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        android.app.Activity splash = org.robolectric.Robolectric.buildActivity(
                com.solvenix.smoqgames27.app.SplashActivity.class).setup().get();
        AppDriver app = new AppDriver(splash);
        AppDriver.runUntil(() -> app.find("refresh_button") != null, 60);
        assertTrue(app.texts().contains(splash.getString(R.string.network_error)));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.tap("refresh_button");
        AppDriver.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10);
        assertEquals(com.solvenix.smoqgames27.app.Main2Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // A2: the bottom navigator opens each of the five menu pages; two backs leave the app.
    @Test
    public void theFiveTabsShowTheirMenusAndDoubleBackExits() {
        AppDriver app = startSignedOut();
        ViewPager pager = (ViewPager) app.find("viewpager");
        assertEquals(2, pager.getCurrentItem());
        String[] menus = {"menu_rewarded_video", "menu_tournaments", "menu_my_cards", "menu_trade", "menu_help"};
        for (int i = 0; i < 5; i++) {
            app.tap("button" + (i + 1));
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(menus[i], app.find(menus[i]));
        }
        MainActivity main = (MainActivity) app.activity;
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    // A2: a premium player who has opened no pack yet starts on the pack opening screen.
    @Test
    public void premiumStartsOnThePackOpeningScreen() {
        app.game.AppSession.setPremium(true);
        try {
            AppDriver app = startSignedOut();
            MainActivity main = (MainActivity) app.activity;
            assertEquals(app.starter.PackOpenController.class.getName(),
                    currentScreen(main).getClass().getName());
        } finally {
            app.game.AppSession.setPremium(false);
        }
    }

    // A3: consent obtained -> the ad SDK starts, the banner sits in the lower container, the
    // rewarded preloader is ready; an interstitial right after start is refused (390 s gap).
    @Test
    public void adsStartAfterConsentAndInterstitialsWait() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        assertTrue(MobileAds.isInitialized());
        ViewGroup down = (ViewGroup) app.find("ad_view_container_down");
        assertEquals(1, down.getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container_up).getVisibility());
        assertTrue(main.isRewardReady());
        assertFalse(main.maybeShowInterstitial());
        // About row 9: the consent form shows and closes without an error toast
        app.tap("button5").tap("menu_help");
        app.tapInDialog("about9");
        assertFalse(app.texts().contains(main.getString(R.string.error)));
    }

    // A4: Home tab -> rewarded video -> watch: 80,000 coins credited and shown.
    @Test
    public void rewardedVideoCreditsEightyThousandCoins() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button1").tap("menu_rewarded_video");
        app.tapInDialog("ok_button");
        assertEquals(280000, main.getCoins());
        assertTrue(app.texts().contains("280,000"));
    }

    // A5: a sign-in-gated button signs the player in; then a leaderboard is shown with the score
    // the app submitted.
    @Test
    public void signInFromTournamentsThenTop9Leaderboard() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        assertFalse(main.isSignedIn());
        app.tap("button2").tap("menu_tournaments");
        assertTrue(main.isSignedIn());
        assertEquals("local_player", main.getPlayerId());
        app.tap("button5").tap("menu_help");
        app.tapInDialog("about7");
        app.tap("leaderboard");
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", shown.getAction());
        assertEquals(main.getString(R.string.leaderboard_best_top_9_players),
                shown.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        // the top-9 score was submitted before the board opened
        assertTrue(shown.hasExtra("com.google.android.gms.games.SCORE"));
    }

    // A6: Others tab -> daily rewards: signed out -> prompt -> connect; then day 1 is claimed
    // (a PLUS_82 pack); a second claim the same day is refused.
    @Test
    public void dailyRewardDayOneGrantsAPackOnce() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button5").tap("menu_daily_rewards");
        app.tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isSignedIn());
        newRewardDay(app);
        int before = count(main, PackType.PLUS_82);
        app.tap("menu_daily_rewards");
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.reward_day, 1)));
        app.tapInDialog("normal_reward_container");
        assertEquals(before + 1, count(main, PackType.PLUS_82));
        app.tap("menu_daily_rewards");
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.reward_already_granted)));
        assertEquals(before + 1, count(main, PackType.PLUS_82));
    }

    // A6: the double claim plays a rewarded ad and grants the reward twice.
    @Test
    public void dailyRewardDoubleClaimGrantsTwice() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        signInByPrompt(app);
        newRewardDay(app);
        int before = count(main, PackType.PLUS_82);
        app.tap("menu_daily_rewards");
        app.tapInDialog("double_reward_container");
        assertEquals(before + 2, count(main, PackType.PLUS_82));
    }

    // A7: Others tab -> codes: a personal code grants its coins once; used, empty and unknown
    // codes are refused.
    @Test
    public void redeemCodeGrantsCoinsOnceAndRefusesBadCodes() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        signInByPrompt(app);
        String code = com.solvenix.smoqgames27.app.CodesUtils.buildCode("SEA2", main.getPlayerId());
        app.tap("menu_codes");
        redeem(app, " " + code.toLowerCase() + " ");
        assertEquals(250000, main.getCoins());
        assertTrue(main.getOpenPackComponent().getSeasonTickets().getCccManager().isUsed(code));
        redeem(app, code);
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.code_used_already)));
        redeem(app, "");
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.enter_code)));
        redeem(app, "NOSUCHCODE");
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.wrong_code)));
        assertEquals(250000, main.getCoins());
    }

    // A7: a code that the server keeps (its operator put it in the store) is credited once.
    @Test
    public void redeemCodeCreditsAServerCode() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        java.util.Map<String, Object> reward = new java.util.HashMap<>();
        reward.put("coins", 30000);
        reward.put("forAll", true);
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("Codes")
                .document("SERVER30K").set(reward);
        app.tap("button5").tap("menu_codes");
        redeem(app, "server30k");
        assertEquals(230000, main.getCoins());
        assertTrue(app.texts().contains("230,000"));
        assertTrue(main.getOpenPackComponent().getSeasonTickets().getCccManager().isUsed("SERVER30K"));
    }

    // A8: Others tab -> About -> statistics: the coin balance and the 16 packs' stats are listed.
    @Test
    public void aboutShowsGameStatistics() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button5").tap("menu_help");
        List<String> rows = AppDriver.dialogTexts();
        for (int name : new int[] {R.string.instagram_free_packs, R.string.statsistics,
                R.string.check_for_update, R.string.choose_language, R.string.ad_settings}) {
            assertTrue(rows.toString(), rows.contains(main.getString(name)));
        }
        app.tapInDialog("about3");
        android.widget.ListView list = (android.widget.ListView) app.find("striker_list");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.addAll(AppDriver.texts(app.row(list, i)));
        }
        assertEquals(texts.toString(), main.getString(R.string.coins), texts.get(0));
        assertEquals("200,000", texts.get(1));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.opened_packs)));
    }

    // A9: Others tab -> sound: both bars to 0 are stored and the menu icon shows sound off.
    @Test
    public void soundDialogStoresVolumes() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button5").tap("menu_sound");
        for (String bar : new String[] {"sound_bar", "effects_bar"}) {
            // a finger puts the bar's thumb at its left end and lifts
            SeekBar s = (SeekBar) app.find(bar);
            app.assertTappable(s);
            long t = android.os.SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                s.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, s.getHeight() / 2f, 0));
            }
        }
        app.tapInDialog("ok_button");
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(0, prefs.getInt("sound_volume", -1));
        assertEquals(0, prefs.getInt("effects_volume", -1));
        assertEquals(R.drawable.icon_sound_off,
                shadowOf(((android.widget.ImageView) app.find("sound_image")).getDrawable()).getCreatedFromResId());
    }

    // A10: Home tab -> rate this app -> OK opens the store page of the app.
    @Test
    public void rateTheAppOpensTheStorePage() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button1").tap("menu_rate_this_app");
        app.tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.smoqgames.smoq27", store.getDataString());
        assertTrue(main.getProfile().isRated());
    }

    // A11: Others tab -> About -> check for update: the server has nothing new -> "up to date".
    @Test
    public void updateCheckFromAboutSaysUpToDate() {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button5").tap("menu_help");
        app.tapInDialog("about4");
        AppDriver.runUntil(() -> app.texts().contains(main.getString(R.string.up_to_date)), 10);
        assertTrue(app.texts().contains(main.getString(R.string.up_to_date)));
        assertTrue(System.currentTimeMillis() - main.getProfile().getLastUpdateTime() < 60_000);
    }

    // A11: a card that the server publishes (as its operator would) is imported by the About
    // row's check, stored, and shown in the new-cards notice.
    @Test
    public void updateCheckImportsAndShowsANewCard() throws Exception {
        AppDriver app = startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        String line;
        try (java.io.BufferedReader in = new java.io.BufferedReader(
                new java.io.InputStreamReader(main.getAssets().open("players.csv")))) {
            line = in.readLine();
        }
        java.util.Map<String, Object> pack = new java.util.HashMap<>();
        pack.put("version", 142);
        pack.put("players", "299999" + line.substring(line.indexOf(',')));
        com.google.firebase.firestore.DocumentReference doc = com.google.firebase.firestore
                .FirebaseFirestore.getInstance().collection("CardUpdates").document("142");
        doc.set(pack);
        // the notice slides into the top bar, holds there two seconds and slides out again: it is
        // read while it holds
        List<View> shown = new ArrayList<>();
        ((ViewGroup) app.find("update_notification")).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(child);
                    }

                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // animations follow the clock, frame by frame, as on a phone
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            app.tap("button5").tap("menu_help").tapInDialog("about4", java.time.Duration.ZERO);
            AppDriver.runUntil(() -> !shown.isEmpty(), 10);
            assertFalse("no notice came", shown.isEmpty());
            app.idleFor(java.time.Duration.ofMillis(1500));
            List<String> notice = AppDriver.texts(shown.get(0));
            app.model.PlayerCard card = main.getOpenPackComponent().getTeams().getCard(299999);
            assertNotNull(card);
            assertEquals(142, new stores.UpgradePackStore(main).getLastVersion());
            assertTrue(notice.toString(), notice.contains(String.valueOf(card.rating)));
        } finally {
            doc.delete();
        }
    }

    // A person on a 360x740 phone: from the start, each tab, then each entry on its menu page; every
    // control that a screen on the way wires shows sized, inside the window (or scrolled into it)
    // and with a word or an image, so it can be the third touch.
    @Test
    public void everyControlWithinThreeTouchesOfTheStartCanBeTapped() {
        List<String> faults = new ArrayList<>();
        for (int tab = 1; tab <= 5; tab++) {
            AppDriver app = startSignedOut();
            app.tap("button" + tab);
            List<View> entries = controls(app.topWindow());
            faults.addAll(untappable(app, "tab " + tab));
            for (int i = 0; i < entries.size(); i++) {
                View entry = entries.get(i);
                if (!entry.isShown()) { // the last entry left its screen open: start again
                    app = startSignedOut();
                    app.tap("button" + tab);
                    List<View> again = controls(app.topWindow());
                    entry = again.get(Math.min(i, again.size() - 1));
                }
                if (entry.getId() == View.NO_ID || entry.getId() == R.id.chevron_container
                        || app.activity.getResources().getResourceEntryName(entry.getId()).matches("button[1-5]")) {
                    continue;
                }
                String name = app.activity.getResources().getResourceEntryName(entry.getId());
                try {
                    app.tap(entry);
                } catch (AssertionError e) {
                    faults.add("tab " + tab + ": " + e.getMessage());
                    continue;
                }
                faults.addAll(untappable(app, "tab " + tab + " > " + name));
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.dismiss();
                }
                ((MainActivity) app.activity).getOnBackPressedDispatcher().onBackPressed();
                app.idle();
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    // ---- helpers ----

    /**
     * The app's start in a fresh process on a device where nobody is signed in to Play Games:
     * the stand-ins keep their state in statics, which outlive a test in the shared sandbox.
     */
    private static AppDriver startSignedOut() {
        return startSignedOut(true);
    }

    private static AppDriver startSignedOut(boolean start) {
        setStatic("com.google.android.gms.games.LocalGames", "INSTANCE", "signedIn", false);
        setStatic("com.google.firebase.auth.FirebaseAuth", "INSTANCE", "currentUser", null);
        setStatic("com.solvenix.smoqgames27.updatechecker.UpdateCheckerService", null, "updateRunning", false);
        return start ? AppDriver.start() : null;
    }

    /** The shown views of this window that the code wires to a tap, on the page that shows. */
    private static List<View> controls(View v) {
        List<View> out = new ArrayList<>();
        if (!v.isShown() || v.getAlpha() == 0f) { // the chevron bar is clear until a screen opens
            return out;
        }
        if (v.getParent() instanceof ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX()) {
            return out; // a neighbouring page of a pager
        }
        if (v.hasOnClickListeners() && !(v.getWidth() == v.getRootView().getWidth()
                && v.getHeight() == v.getRootView().getHeight())) { // not a tap-outside backdrop
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(controls(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Why each control of the window on top can't be tapped; a strip that code slid away is closed. */
    private static List<String> untappable(AppDriver app, String where) {
        List<String> faults = new ArrayList<>();
        for (View c : controls(app.topWindow())) {
            try {
                app.assertTappable(c);
            } catch (AssertionError e) {
                boolean slidAway = false;
                for (Object p = c; p instanceof View; p = ((View) p).getParent()) {
                    slidAway |= ((View) p).getTranslationX() != 0 || ((View) p).getTranslationY() != 0;
                }
                if (!(slidAway && e.getMessage().contains("outside the window"))) {
                    faults.add(where + ": " + e.getMessage());
                }
            }
        }
        return faults;
    }

    private static void setStatic(String cls, String instance, String field, Object value) {
        try {
            Class<?> c = Class.forName(cls);
            Object target = null;
            if (instance != null) {
                java.lang.reflect.Field i = c.getDeclaredField(instance);
                i.setAccessible(true);
                target = i.get(null);
            }
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the player in to Firebase the way the app does and forgets the server's last claim. */
    private static void newRewardDay(AppDriver app) {
        ((MainActivity) app.activity).fetchPlayer(p -> { });
        app.idle();
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getUid();
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("ServerPlayers")
                .document(uid).delete();
        app.idle();
    }

    private static Object currentScreen(MainActivity main) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField("navigator");
            f.setAccessible(true);
            return ((app.ui.ScreenStack) f.get(main)).getCurrentScreen();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int packs(MainActivity main) {
        int packs = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            packs += ((cases.CaseRecord) r).count;
        }
        return packs;
    }

    private static int count(MainActivity main, PackType type) {
        int n = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            cases.CaseRecord c = (cases.CaseRecord) r;
            if (type.getKey().equals(c.caseCode)) {
                n += c.count;
            }
        }
        return n;
    }

    /** Others tab -> daily rewards, signed out: the app's prompt signs the player in. */
    private static void signInByPrompt(AppDriver app) {
        app.tap("button5").tap("menu_daily_rewards").tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((MainActivity) app.activity).isSignedIn());
    }

    private static void redeem(AppDriver app, String code) {
        app.idle(); // an earlier message has gone
        EditText field = (EditText) app.find("edit_text_field");
        app.assertTappable(field);
        field.setText(code);
        app.tapInDialog("ok_button", java.time.Duration.ZERO).awaitMessage();
    }
}
