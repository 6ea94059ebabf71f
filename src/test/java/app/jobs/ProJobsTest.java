package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import app.AppDriver;
import app.game.MainActivity;
import app.model.League;
import app.renranex.RenraNexPart;
import app.renranex.RenraNexPrefs;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudPresenter;
import com.solvenix.smoqgames27.renraNex.RenraNexCreatorFragment;
import com.solvenix.smoqgames27.renraNex.RenraNexMenuFragment;
import com.solvenix.smoqgames27.renraNex.RenraNexPartType;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs H8-H10: the pro player, from the launcher through the Online tab (button4) and its
 * menu_seasons_objectives2 button, signed in through the sign-in stand-in, with the game-server
 * stand-in answering the pro player's calls.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProJobsTest {

    @Before
    public void noProLoadedYet() {
        // set by a cloud load and kept in a static; the next start must load again
        RenraNexCloudPresenter.synced = false;
        setStatic("com.solvenix.smoqgames27.renraNex.RenraNexShopPresenter", "cache", null);
        setStatic("com.solvenix.smoqgames27.renraNex.RenraNexTasksPresenter", "cache", null);
    }

    static void setStatic(String cls, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static RenraNexPrefs pro(AppDriver app) {
        return main(app).getOpenPackComponent().getSeasonTickets().getProManager();
    }

    /** The view with this id name on the screen on top (not the menu beneath it). */
    static View onTop(AppDriver app, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        return main(app).getCurrentFragment().getView().findViewById(id);
    }

    static void tapOnTop(AppDriver app, String idName) {
        app.tap(onTop(app, idName));
        app.idle();
    }

    /** The editor's side menu: button1 tasks, button2 customize, button3 shop, button4 skill tree. */
    static void menu(AppDriver app, String button) {
        tapOnTop(app, "menu_button");
        app.tap(onTop(app, "navigator").findViewById(app.activity.getResources()
                .getIdentifier(button, "id", app.activity.getPackageName())));
        app.idle();
    }

    /**
     * Taps as a finger does, letting no app time pass, and gives a server call answering in the
     * background its time: the message sheet that answers is read with {@link #showsMessage}.
     */
    static void tapForMessage(AppDriver app, View v) {
        app.tap(v, java.time.Duration.ZERO);
        AppDriver.runUntil(() -> false, 1);
    }

    /** As {@link #tapForMessage}, for the OK button of the dialog on top. */
    static void confirmForMessage(AppDriver app) {
        app.tapInDialog("ok_button", java.time.Duration.ZERO);
        AppDriver.runUntil(() -> false, 1);
    }

    /**
     * Whether the message sheet shows this string while it is up: a message shows from 0.5 s to
     * 2.5 s after the call (the server stand-in's answer itself lets app time pass), so the app
     * time runs on in short steps until it shows, for at most 3 s.
     */
    static boolean showsMessage(AppDriver app, int stringId) {
        for (int ms = 0; ms <= 3000; ms += 100) {
            if (shows(app, stringId)) {
                return true;
            }
            app.idleFor(java.time.Duration.ofMillis(100));
        }
        return false;
    }

    static boolean shows(AppDriver app, int stringId) {
        return app.texts().contains(app.activity.getString(stringId));
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Task<T> task) {
        long end = System.currentTimeMillis() + 5000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return task.getResult();
    }

    /** The pro player the game server keeps for the signed-in player, or null. */
    static Map<String, Object> serverPro() {
        DocumentSnapshot doc = await(FirebaseFirestore.getInstance().collection("ServerPros").document(uid()).get());
        return doc == null || !doc.exists() ? null : doc.getData();
    }

    /** The game server keeps no pro player (its store outlives a test). */
    static void noServerPros() {
        for (DocumentSnapshot doc : await(FirebaseFirestore.getInstance().collection("ServerPros").get()).getDocuments()) {
            await(doc.getReference().delete());
        }
    }

    /** Started, signed in (as the app's sign-in button does) and with no pro player on the server. */
    static AppDriver signedIn() {
        AppDriver app = AppDriver.start();
        main(app).signIn();
        app.idle();
        assertTrue(main(app).isSignedIn());
        noServerPros();
        return app;
    }

    /** Online tab → pro player. */
    static void openPro(AppDriver app) {
        app.tap("button4").tap("menu_seasons_objectives2");
        app.idle();
    }

    /** A new pro player made with the creator's defaults: the editor is on top. */
    static AppDriver newPro() {
        AppDriver app = signedIn();
        openPro(app);
        tapOnTop(app, "finish_button");
        assertTrue(main(app).getCurrentFragment() instanceof RenraNexMenuFragment);
        return app;
    }

    /** Picks an equipped part (item1 jersey … item6 ball) and sells it, confirmed in the dialog. */
    static void sellEquipped(AppDriver app, String slot) {
        tapOnTop(app, slot);
        tapOnTop(app, "sell_button");
        app.tapInDialog("ok_button");
        app.idle();
    }

    @Test
    public void h8_proPlayerAsksForSignInThenOpensTheCreatorWhenNoProIsSaved() {
        setSignedOut();
        AppDriver app = AppDriver.start();
        openPro(app);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        app.tapAlertButton(Dialog.BUTTON_POSITIVE);
        assertTrue(main(app).isSignedIn());
        noServerPros();

        main(app).navigateBack();
        app.idle();
        app.tap("menu_seasons_objectives2");
        app.idle();

        assertTrue(main(app).getCurrentFragment() instanceof RenraNexCreatorFragment);
        assertEquals(app.activity.getString(R.string.create_renranex),
                ((TextView) onTop(app, "upper_name")).getText().toString());
    }

    private static void setSignedOut() {
        try {
            for (String[] s : new String[][]{{"com.google.android.gms.games.LocalGames", "signedIn"},
                    {"com.google.firebase.auth.FirebaseAuth", "currentUser"}}) {
                Class<?> c = Class.forName(s[0]);
                java.lang.reflect.Field i = c.getDeclaredField("INSTANCE");
                i.setAccessible(true);
                java.lang.reflect.Field f = c.getDeclaredField(s[1]);
                f.setAccessible(true);
                f.set(i.get(null), f.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void h8_aSavedProIsLoadedFromTheServerIntoTheEditor() {
        AppDriver app = newPro();
        String parts = String.valueOf(serverPro().get("parts1"));
        app.activity.getSharedPreferences("pro", 0).edit().clear().commit();
        main(app).navigateBack();
        main(app).navigateBack();
        app.idle();

        app.tap("menu_seasons_objectives2");
        app.idle();

        assertTrue(main(app).getCurrentFragment() instanceof RenraNexMenuFragment);
        assertTrue(RenraNexCloudPresenter.synced);
        assertEquals(parts, String.valueOf(app.activity.getSharedPreferences("pro", 0).getLong("pl1", -1)));
    }

    /** Opens a chooser of the creator and picks the item at this place in its grid. */
    private static Object choose(AppDriver app, String container, int item) {
        tapOnTop(app, container);
        android.widget.GridView grid = ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.gridview);
        Object picked = grid.getAdapter().getItem(item);
        app.tapRow(grid, item);
        return picked;
    }

    @Test
    public void h9_creatorSavesTheNewProToTheServerAndOpensTheEditor() {
        AppDriver app = signedIn();
        openPro(app);
        assertTrue(pro(app).getRenraNex().hasBeard || pro(app).isLocked());

        tapOnTop(app, "gender_container");
        RenraNexPart hair = (RenraNexPart) choose(app, "hair_type_container", 2);
        choose(app, "pos_container", 3);
        League nation = (League) choose(app, "nation_container", 10);
        tapOnTop(app, "finish_button");

        assertTrue(main(app).getCurrentFragment() instanceof RenraNexMenuFragment);
        Map<String, Object> saved = serverPro();
        assertNotNull(saved);
        assertEquals(String.valueOf(saved.get("infos")),
                String.valueOf(app.activity.getSharedPreferences("pro", 0).getLong("il", -1)));
        assertFalse(pro(app).getRenraNex().hasBeard);
        assertEquals(3, pro(app).getRenraNex().position);
        assertEquals(hair.name, pro(app).getRenraNex().partsByType.get(RenraNexPartType.HAIR).resolvePart().name);
        assertEquals(nation.getNumericId(), pro(app).getRenraNex().nationality);
    }

    @Test
    public void creatorShowsGlovesOnAWomanGoalkeeper() {
        AppDriver app = signedIn();
        openPro(app);
        tapOnTop(app, "gender_container");
        choose(app, "pos_container", 0);

        android.widget.ImageView gloves = onTop(app, "player").findViewById(R.id.woman_gloves);
        assertTrue(gloves.isShown());
        assertNotNull(gloves.getDrawable());
    }

    /** The whole view lies inside the window. */
    private static boolean inView(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth();
    }

    @Test
    public void h10_menuBringsTheSideMenuIntoViewAndTheGlassTakesItAway() {
        AppDriver app = newPro();
        View navigator = onTop(app, "navigator");
        assertFalse(inView(navigator));

        tapOnTop(app, "menu_button");
        assertTrue(inView(navigator));

        tapOnTop(app, "glass_view");
        assertFalse(inView(navigator));
    }

    @Test
    public void h10_sellingAnEquippedPartCreditsItsPriceAndTakesItOff() {
        AppDriver app = newPro();
        RenraNexPart jersey = pro(app).getRenraNex().partsByType.get(RenraNexPartType.JERSEY).resolvePart();
        tapOnTop(app, "item1");
        tapOnTop(app, "sell_button");
        confirmForMessage(app);

        assertTrue(showsMessage(app, R.string.item_sold_sucessfully));
        assertEquals(jersey.getHalfValue(), pro(app).getPointsPerPlay());
        assertEquals((long) jersey.getHalfValue(), ((Number) serverPro().get("points")).longValue());
        assertFalse(pro(app).getRenraNex().partsByType.containsKey(RenraNexPartType.JERSEY));
    }

    @Test
    public void h10_takingOffAPartMovesItToAnIdleSlotAndPuttingItOnBringsItBack() {
        AppDriver app = newPro();
        tapOnTop(app, "item2");
        tapOnTop(app, "put_on_button");

        assertFalse(pro(app).getRenraNex().partsByType.containsKey(RenraNexPartType.SHORTS));
        RenraNexPart idle = pro(app).getIdleState().getSlots()[0];
        assertEquals(RenraNexPartType.SHORTS, idle.type);
        assertNull(main(app).getOpenPackComponent().getInventory().getSelectedCard().renraNex.partsByType
                .get(RenraNexPartType.SHORTS));

        tapOnTop(app, "inventory_item1");
        tapOnTop(app, "put_on_button");

        assertTrue(pro(app).getRenraNex().partsByType.containsKey(RenraNexPartType.SHORTS));
        assertEquals(0, pro(app).getIdleState().countParts());
    }

    @Test
    public void h10_anIdlePartCannotGoOnASlotOfAnotherType() {
        AppDriver app = newPro();
        tapOnTop(app, "item2");
        tapOnTop(app, "put_on_button");
        tapOnTop(app, "inventory_item1");

        tapForMessage(app, onTop(app, "item1"));

        assertTrue(showsMessage(app, R.string.different_equipment_type));
        assertTrue(pro(app).getRenraNex().partsByType.containsKey(RenraNexPartType.JERSEY));
        assertEquals(RenraNexPartType.SHORTS, pro(app).getIdleState().getSlots()[0].type);
    }
}
