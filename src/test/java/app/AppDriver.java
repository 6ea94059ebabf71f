package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app the way a player does: starts the manifest's launcher activity, lets the main
 * looper and the background tasks run until the activity it opens is up, taps views by id name,
 * and reads the texts on screen. Used by LaunchApp and by the job tests.
 */
public final class AppDriver {

    public final Activity activity;

    private AppDriver(Activity activity) {
        this.activity = activity;
    }

    private static volatile Throwable backgroundFailure;

    /** Launcher (splash) → the activity it starts, set up and idle. */
    public static AppDriver start() {
        backgroundFailure = null;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> backgroundFailure = e);
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's media player plays a source only when it is told the source's length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        bindServicesLikeTheSystem(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        Activity splash = build(info.activityInfo.name, main);
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 60);
        if (next[0] == null) {
            throw new AssertionError("the launcher opened no activity");
        }
        AppDriver d = new AppDriver(build(next[0].getComponent().getClassName(), next[0]));
        d.idle();
        return d;
    }

    /**
     * Robolectric answers bindService with a null binder; the system would create the service and
     * hand over its binder. Do that for the app's bound service.
     */
    private static void bindServicesLikeTheSystem(Context app) {
        android.app.Service service = Robolectric.setupService(
                com.solvenix.smoqgames27.music.BackgroundSoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, service.getClass()), service.onBind(new Intent()));
    }

    private static Activity build(String name, Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, giving background threads time, until cond holds or seconds pass. */
    public static boolean runUntil(BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (backgroundFailure != null) {
                throw new AssertionError("a background task failed", backgroundFailure);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets posted work, short delays and background results settle. */
    public void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View root() {
        return activity.getWindow().getDecorView();
    }

    /** The shown view with this id name (the first one found, depth first), or null. */
    public View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : findShown(root(), id);
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this id name, then lets the app react. */
    public AppDriver tap(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no shown view #" + idName);
        }
        v.performClick();
        idle();
        return this;
    }

    /** Taps the view with this id name in the dialog window on top, then lets the app react. */
    public AppDriver tapInDialog(String idName) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null) {
            throw new AssertionError("no dialog");
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = d.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no #" + idName + " in the dialog");
        }
        v.performClick();
        idle();
        return this;
    }

    /** The texts of every shown TextView, in tree order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    /** The texts of every shown TextView under this view, in tree order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The texts of the latest dialog's window (none before a dialog opens). */
    public static List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public void screenshot(String path) throws IOException {
        View root = root();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
