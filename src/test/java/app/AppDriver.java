package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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

    public AppDriver(Activity activity) {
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
            frame(root());
            frame(topWindow());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a drawn frame does for scrolling views: a phone draws frames, and a draw asks each view
     * to compute its scroll (a pager's smooth scroll to the tapped tab moves only so).
     */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                frame(g.getChildAt(i));
            }
        }
    }

    public View root() {
        return activity.getWindow().getDecorView();
    }

    /** The window on top: the latest dialog (or bottom sheet) while it shows, else the activity's. */
    public View topWindow() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView() : root();
    }

    private int id(String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    /**
     * The view with this id name in what shows: the window on top first, then the activity's; of
     * several shown views with the id (pager pages, stacked screens), the one inside the window.
     */
    public View find(String idName) {
        int id = id(idName);
        if (id == 0) {
            return null;
        }
        View found = find(topWindow(), id);
        return found != null ? found : find(root(), id);
    }

    private static View find(View window, int id) {
        List<View> all = new ArrayList<>();
        findShown(window, id, all);
        for (View v : all) { // topmost first; one a scroll can bring into the window counts
            if (!inWindow(v)) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (inWindow(v)) {
                return v;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void findShown(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                findShown(g.getChildAt(i), id, out);
            }
        }
    }

    private static boolean inWindow(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() >= 8 && r.height() >= 8;
    }

    /** Taps the shown view with this id name, as a finger does, then lets the app react. */
    public AppDriver tap(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no shown view #" + idName);
        }
        return tap(v);
    }

    /** Taps the view with this id name in the dialog window on top, then lets the app react. */
    public AppDriver tapInDialog(String idName) {
        return tap(inDialog(idName));
    }

    /**
     * Taps as {@link #tapInDialog(String)} does, letting only this much app time pass: a message
     * sheet that shows for a while and hides again is read within it.
     */
    public AppDriver tapInDialog(String idName, Duration settle) {
        return tap(inDialog(idName), settle);
    }

    /** Taps the shown view with this id name, letting only this much app time pass. */
    public AppDriver tap(String idName, Duration settle) {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no shown view #" + idName);
        }
        return tap(v, settle);
    }

    private View inDialog(String idName) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        View v = find(d.getWindow().getDecorView(), id(idName));
        if (v == null) {
            throw new AssertionError("no shown #" + idName + " in the dialog");
        }
        return v;
    }

    /** Taps this view as a finger does (see {@link #assertTappable}), then lets the app react. */
    public AppDriver tap(View v) {
        assertTappable(v);
        v.performClick();
        idle();
        return this;
    }

    /** Taps this view as {@link #tap(View)} does, letting only this much app time pass (a clock runs). */
    public AppDriver tap(View v, Duration settle) {
        assertTappable(v);
        v.performClick();
        return idleFor(settle);
    }

    /**
     * After a tap that lets no time pass: lets the message sheet it calls come up (a server's
     * answer first, in the background; the sheet shows from 0.5 s to 2.5 s after the call), so
     * the message is read while it shows.
     */
    public AppDriver awaitMessage() {
        runUntil(() -> false, 1);
        return idleFor(Duration.ofMillis(1500));
    }

    /** Lets this much app time pass, frame by frame. */
    public AppDriver idleFor(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, time.toMillis() - ms)));
            frame(root());
            frame(topWindow());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Long-presses this view as a finger does, then lets the app react. */
    public AppDriver longPress(View v) {
        assertTappable(v);
        v.performLongClick();
        idle();
        return this;
    }

    /** Taps a button of the AlertDialog on top (DialogInterface.BUTTON_POSITIVE ...). */
    public AppDriver tapAlertButton(int which) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        return tap(b);
    }

    /** Picks the row at this position of a list or grid by tapping its laid-out child view. */
    public AppDriver tapRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        assertTappable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return this;
    }

    /** The laid-out child view of the row at this position, scrolled into the list's view. */
    public View row(AdapterView<?> list, int position) {
        assertTappable(list, false);
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError(name(list) + " lays out no row " + position + " (height "
                    + list.getHeight() + ", " + list.getCount() + " rows)");
        }
        return row;
    }

    /** The laid-out item view at this position of a RecyclerView, scrolled into view. */
    public View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        assertTappable(list, false);
        list.scrollToPosition(position);
        idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError(name(list) + " lays out no item " + position + " (height "
                    + list.getHeight() + ")");
        }
        return h.itemView;
    }

    /** Picks the item at this position of a RecyclerView by tapping its item view. */
    public AppDriver tapItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        return tap(item(list, position));
    }

    /** Swipes a pager (ViewPager or ViewPager2) that a person can see to this page. */
    public AppDriver swipeTo(View pager, int page) {
        assertTappable(pager, false);
        if (pager instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(page);
        } else {
            ((androidx.viewpager2.widget.ViewPager2) pager).setCurrentItem(page);
        }
        idle();
        return this;
    }

    /** Fails, naming the view and why, unless a person could see and tap it. */
    public void assertTappable(View v) {
        assertTappable(v, true);
    }

    private void assertTappable(View v, boolean mustDraw) {
        String why = untappable(v, mustDraw);
        if (why != null) {
            throw new AssertionError(name(v) + " can't be tapped: " + why);
        }
    }

    private String untappable(View v, boolean mustDraw) {
        if (!v.isShown()) {
            return "not shown";
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "size " + v.getWidth() + "x" + v.getHeight();
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.width() < 8 || r.height() < 8) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return "outside the window (at " + at[0] + "," + at[1] + ", size " + v.getWidth() + "x"
                    + v.getHeight() + ", window " + v.getRootView().getWidth() + "x"
                    + v.getRootView().getHeight() + ")";
        }
        if (mustDraw && !draws(v)) {
            return "draws nothing (no background, text or image)";
        }
        return unreadable(v);
    }

    private static boolean draws(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        android.graphics.drawable.Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof ColorDrawable && ((ColorDrawable) bg).getAlpha() == 0)) {
            return true;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0
                || hasAny(((TextView) v).getCompoundDrawables()))) {
            return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (draws(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasAny(Object[] drawables) {
        for (Object d : drawables) {
            if (d != null) {
                return true;
            }
        }
        return false;
    }

    /** A shown text of v or its children with a contrast below 3:1 on its solid background. */
    private static String unreadable(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            Integer bg = solidBehind(t);
            if (bg != null) {
                int fg = blend(t.getCurrentTextColor(), bg);
                double c = contrast(fg, bg);
                if (c < 3) {
                    return String.format("text \"%s\" reads at %.1f:1 (#%08X on #%08X)", t.getText(), c,
                            t.getCurrentTextColor(), bg);
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String why = unreadable(g.getChildAt(i));
                if (why != null) {
                    return why;
                }
            }
        }
        return null;
    }

    /** The nearest solid colour on the view or an ancestor, or null (an image behind is not judged). */
    private static Integer solidBehind(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (imageBehind(v, (View) p)) {
                return null;
            }
            android.graphics.drawable.Drawable d = ((View) p).getBackground();
            if (d instanceof android.graphics.drawable.StateListDrawable
                    || d instanceof android.graphics.drawable.InsetDrawable
                    || d instanceof android.graphics.drawable.RippleDrawable) {
                d = d.getCurrent();
            }
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) >= 128) {
                return ((ColorDrawable) d).getColor() | 0xFF000000;
            }
            if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                int c = ((GradientDrawable) d).getColor().getColorForState(d.getState(),
                        ((GradientDrawable) d).getColor().getDefaultColor());
                if (Color.alpha(c) >= 128) {
                    return c | 0xFF000000;
                }
            }
            if (d != null && !(d instanceof ColorDrawable) && !(d instanceof GradientDrawable)) {
                return null; // an image behind
            }
        }
        return null;
    }

    /** A shown image drawn before p in p's parent, under all of v. */
    private static boolean imageBehind(View v, View p) {
        if (!(p.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup g = (ViewGroup) p.getParent();
        Rect text = new Rect(), image = new Rect();
        if (!v.getGlobalVisibleRect(text)) {
            return true; // clipped away: nothing to read
        }
        for (int i = 0; i < g.indexOfChild(p); i++) {
            View s = g.getChildAt(i);
            if (s instanceof ImageView && s.isShown() && ((ImageView) s).getDrawable() != null
                    && s.getGlobalVisibleRect(image) && image.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static int blend(int fg, int bg) {
        float a = Color.alpha(fg) / 255f;
        return Color.rgb(Math.round(Color.red(fg) * a + Color.red(bg) * (1 - a)),
                Math.round(Color.green(fg) * a + Color.green(bg) * (1 - a)),
                Math.round(Color.blue(fg) * a + Color.blue(bg) * (1 - a)));
    }

    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] ch = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) {
            ch[i] = ch[i] <= 0.03928 ? ch[i] / 12.92 : Math.pow((ch[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * ch[0] + 0.7152 * ch[1] + 0.0722 * ch[2];
    }

    private static String name(View v) {
        String id = "no id";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = "#" + v.getId();
            }
        }
        return v.getClass().getSimpleName() + " " + id;
    }

    /** The texts a person sees in the activity's window (see {@link #seen}), in tree order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    /** The texts a person sees under this view (see {@link #seen}), in tree order. */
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
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && seen((TextView) v)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * A shown text is seen when it is drawn with the width and height of its text, inside every
     * parent up to the nearest one that scrolls (or the window, where none scrolls).
     */
    static boolean seen(TextView t) {
        android.text.Layout l = t.getLayout();
        if (!t.isShown() || l == null || l.getLineCount() == 0) {
            return false;
        }
        int lines = t.getMaxLines() > 0 ? Math.min(l.getLineCount(), t.getMaxLines()) : l.getLineCount();
        float left = Float.MAX_VALUE, right = 0;
        for (int i = 0; i < lines; i++) {
            left = Math.min(left, l.getLineLeft(i));
            right = Math.max(right, l.getLineRight(i));
        }
        int h = l.getLineBottom(lines - 1);
        int ch = t.getHeight() - t.getExtendedPaddingTop() - t.getExtendedPaddingBottom();
        int gravity = t.getGravity() & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        int top = t.getExtendedPaddingTop() + Math.max(0, gravity == android.view.Gravity.BOTTOM ? ch - h
                : gravity == android.view.Gravity.CENTER_VERTICAL ? (ch - h) / 2 : 0);
        android.graphics.RectF box = new android.graphics.RectF(t.getCompoundPaddingLeft() + left, top,
                t.getCompoundPaddingLeft() + right, top + h);
        box.offset(-t.getScrollX(), -t.getScrollY()); // a one-line text scrolls itself to its gravity
        View v = t;
        android.graphics.RectF inside = new android.graphics.RectF(t.getCompoundPaddingLeft(),
                t.getExtendedPaddingTop(), t.getWidth() - t.getCompoundPaddingRight(), t.getExtendedPaddingTop() + ch);
        while (true) {
            if (!contains(inside, box)) {
                return false;
            }
            if (!(v.getParent() instanceof View) || scrolls((View) v.getParent())) {
                return true;
            }
            v.getMatrix().mapRect(box);
            box.offset(v.getLeft(), v.getTop());
            View p = (View) v.getParent();
            box.offset(-p.getScrollX(), -p.getScrollY());
            inside.set(0, 0, p.getWidth(), p.getHeight());
            v = p;
        }
    }

    private static boolean contains(android.graphics.RectF outer, android.graphics.RectF in) {
        return in.width() > 0 && in.height() > 0 && in.left >= outer.left - 1 && in.top >= outer.top - 1
                && in.right <= outer.right + 1 && in.bottom <= outer.bottom + 1;
    }

    private static boolean scrolls(View v) {
        return v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof androidx.core.widget.NestedScrollView || v instanceof AdapterView
                || v instanceof androidx.recyclerview.widget.RecyclerView
                || v instanceof androidx.viewpager.widget.ViewPager;
    }

    /** Writes a PNG of the window on top. */
    public void screenshot(String path) throws IOException {
        View root = topWindow();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
