/*
 * Wraps a single Activity to turn names and ids into localized strings, asset images and pixel
 * sizes. It also offers static helpers for time and number text, the keyboard, button progress
 * states and releasing view trees. Asset loaders differ on a missing file: some return null so
 * callers can fall back to a default image, while others throw a RuntimeException. Every image
 * getter except the manager, flag and big-flag ones first asks isImagesEnabled, which is false
 * only inside a non-premium MainActivity. Instance methods need a live Activity, and the static
 * methods take their context as arguments.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvenix.smoqgames27.app.OpenPackApplication;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;

import app.game.MainActivity;

public class UiHelper {

    /**
     * Every resource, asset and system-service lookup made by instance methods goes through this
     * activity.
     */
    private final Activity activity;
    /**
     * Cached once so that each getIdentifier lookup in getStringId reuses the same package.
     */
    private final String packageName;

    public UiHelper(Activity activity) {
        this.activity = activity;
        this.packageName = activity.getPackageName();
    }

    /**
     * Buckets the current screen width in dp into a grid column count: 320 gives 3, 600 gives 4,
     * and 900 gives 5.
     */
    public int getColumnCount() {
        int width = activity.getResources().getConfiguration().screenWidthDp;

        if (width < 500) {
            return 3;
        } else if (width < 800) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Looks the string up by its resource name, so a typo or a missing translation key fails
     * loudly at runtime rather than at compile time.
     */
    public String getStringOrThrow(String val) {
        int id = getStringId(val);

        // getIdentifier returns 0 when no string resource has that name.
        if (id == 0) {
            throw new RuntimeException("Brak string dla [" + val + "]");
        }

        return activity.getString(id);
    }

    /**
     * Same lookup as getStringOrThrow, but a missing name yields an empty string that callers can
     * show or test.
     */
    public String getStringOrEmpty(String val) {
        int id = getStringId(val);

        if (id == 0) {
            return "";
        }

        return activity.getString(id);
    }

    public int getStringId(String name) {
        return activity.getResources().getIdentifier(name, "string", packageName);
    }

    /**
     * Reports false when there is no active network, and also when one exists but is not connected
     * yet.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }


    /**
     * Divides by the density scale, so 300 px at density 2.0 gives 150 dp; the result stays
     * fractional.
     */
    public float pxToDp(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The cast truncates, so 10 dp at density 1.5 gives 15 px, while 3 dp at about 1.33 gives
     * 3.99, which becomes 3.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Appends the .png extension itself, and unlike decodeAssetBitmap it throws when the asset is
     * missing.
     */
    public Bitmap loadPngBitmap(String dir, String subpath) {
        return loadAssetBitmap(dir + "/" + subpath + ".png");
    }

    public Bitmap decodeAssetBitmap(String dir, String subpath) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(dir + "/" + subpath + ".png");
            // A missing file lands in the catch and falls through to return null; a file that
            // exists but is not an image also yields null from decodeStream.
            return BitmapFactory.decodeStream(istr);

        } catch (IOException e) {

        }

        return null;
    }

    public Drawable loadDrawableFromAssets(String path) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
            // The empty ByteArrayInputStream adds no bytes, so the decoder reads exactly the
            // asset's contents; a missing asset returns null instead of throwing.
            android.graphics.drawable.Drawable bitmap = android.graphics.drawable.Drawable.createFromStream(new SequenceInputStream(new ByteArrayInputStream(new byte[]{}), istr), null);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(activity, id);
    }

    public Drawable loadDrawable(String path) {
        return loadDrawableFromAssets(path);
    }

    public Bitmap loadBitmapFromAssets(String path) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
            // Returns null for a missing asset, which lets getPlayerBitmap and getHerbBitmap fall
            // back or report no image.
            Bitmap bitmap = BitmapFactory.decodeStream(new SequenceInputStream(new ByteArrayInputStream(new byte[]{}), istr));
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Throws on a missing file, so flag ids passed here must have a matching .png under the given
     * directory.
     */
    public Drawable loadDrawableFromDir(String dir, String subpath) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(dir + "/" + subpath + ".png");
            Drawable bitmap = Drawable.createFromStream(istr, null);
            return bitmap;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Drawable getDefaultHerbDrawable() {
        return loadDrawable("herb/0");
    }

    public String getString(String val) {
        return getStringOrThrow(val);
    }

    /**
     * Despite its name, it resolves a color resource and returns its packed ARGB value.
     */
    public static int getDrawableCompat(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }

    private Bitmap loadBitmap(String path) {
        return loadBitmapFromAssets(path);
    }

    public Drawable getFlagDrawable(int teamId) {
        return loadDrawableFromDir("flags", "" + teamId);
    }

    public Bitmap loadAssetBitmap(String path) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Drawable getLeagueDrawable(int leagueId) {
        if (!isImagesEnabled()) {
            return null;
        }
        return loadDrawable("leagues/" + leagueId);
    }

    public Bitmap loadBitmapResource(int resourceId) {
        return BitmapFactory.decodeResource(activity.getResources(), resourceId);
    }

    /**
     * The silhouette drawable is fetched from the application component on every call. It is used
     * only when images are disabled or players/<id> cannot be opened.
     */
    public Drawable getPlayerDrawable(int position, int playerId, CardType cardType, boolean dropShadow) {
        Drawable shadowDrawable = ((OpenPackApplication) activity.getApplication()).getAppComponent().getPlayersIcon(activity, dropShadow);

        if (isImagesEnabled()) {
            Drawable playerPhoto = loadDrawable("players/" + playerId);
            if (playerPhoto != null) {
                return playerPhoto;
            }
        }

        return shadowDrawable;
    }

    /**
     * A key of -1 means there is no TOTW image, so null is returned before any asset lookup.
     */
    public Drawable getTotwDrawable(int key, int playerId, CardType cardType) {
        if (key == -1) {
            return null;
        }

        if (isImagesEnabled()) {
            return loadDrawable("totw/" + key);
        } else {
            return null;
        }
    }

    public Drawable getHerbDrawable(int id) {
        if (!isImagesEnabled()) {
            return null;
        }
        return loadDrawable("herb/" + id);
    }

    public Bitmap getHerbBitmap(int id) {
        if (!isImagesEnabled()) {
            return null;
        }
        return (loadBitmap("herb/" + id));
    }

    /**
     * With images disabled, the plain placeholder is returned whatever drawShadow says. The
     * players/<id> path has no extension, while both placeholders name their .png file.
     */
    public Bitmap getPlayerBitmap(int position, int playerId, CardType cardType, boolean drawShadow) {

        if (!isImagesEnabled()) {
            return loadAssetBitmap("players/0" + ".png");
        }

        // loadBitmap returns null for a missing file, which is what routes a player without a
        // photo to one of the two placeholders.
        Bitmap photo = loadBitmap("players/" + playerId);
        if (photo != null) {
            return photo;
        } else {
            if (drawShadow) {
                return loadAssetBitmap("players/0" + ".png");
            } else {
                return loadAssetBitmap("players/0b" + ".png");
            }

        }
    }

    /**
     * Any activity other than MainActivity always gets images, so only MainActivity's premium flag
     * can turn them off.
     */
    public boolean isImagesEnabled() {
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).isPremium();
        } else {
            return true;
        }
    }


    /**
     * Maps a code such as GK to the resource pos_gk. If that resource is missing, it logs the code
     * and shows it unchanged.
     */
    public String getPositionName(String position) {
        if (position == null) return null;
        try {
            return getStringOrThrow("pos_" + position.toLowerCase());
        } catch (Exception e) {
            Log.e("smok", "Position: " + position);
            return position;
        }
    }

    /**
     * The sign of the id chooses the image: 7 loads herb/7, while -7 loads flags/7.png. Zero
     * counts as a herb id.
     */
    public Drawable getHerbOrFlagDrawable(int id) {
        if (id >= 0) {
            return getHerbDrawable(id);
        } else {
            return getFlagDrawable(-id);
        }
    }

    public Drawable getBigFlagDrawable(int id) {
        return loadDrawableFromDir("flagsbig", "" + id);

    }

    public Drawable getManagerDrawable(int imageId) {
        return loadDrawable("managers/" + imageId);
    }







    /**
     * Expects seconds and shows only the largest unit. The comparisons are strict, so exactly
     * 86400 falls to the hours branch and reads 24 hours, and exactly 60 reads 60 seconds.
     */
    public static String formatRemainingTime(long remainingTime, Resources resources) {
        long oneHour = 60 * 60;
        long oneDay = 24 * oneHour;

        if (remainingTime > oneDay) {
            // Integer division drops the remainder, so 90000 seconds reads as 1 day.
            int days = (int) (remainingTime / oneDay);
            return resources.getQuantityString(R.plurals.days_remaining, days, days);
        } else if (remainingTime > oneHour) {
            int hours = (int) (remainingTime / oneHour);
            return resources.getQuantityString(R.plurals.hours_remaining, hours, hours);
        } else if (remainingTime > 60) {
            int minutes = (int) (remainingTime / 60);
            return resources.getQuantityString(R.plurals.minutes_remaining, minutes, minutes);
        } else {
            int seconds = (int) (remainingTime);
            return resources.getQuantityString(R.plurals.seconds_remaining, seconds, seconds);
        }
    }

    /**
     * Shows at most two units, the largest one and the one after it, and uses inclusive
     * thresholds. For example, 3725 gives 1 hour plus 3725/60 % 60 = 2 minutes, and the 5 leftover
     * seconds are dropped.
     */
    public static String formatDuration(int diff, Resources resources) {
        if (diff >= 60 * 60 * 24) {
            int days = diff / (60 * 60 * 24);
            int hours = diff / (60 * 60) % 24;

            // A zero second unit is omitted, so 86400 reads just 1 day rather than 1 day 0 hours.
            if (hours > 0) {
                return resources.getQuantityString(R.plurals.days, days, days) + " " + resources.getQuantityString(R.plurals.hours, hours, hours);
            } else {
                return resources.getQuantityString(R.plurals.days, days, days);
            }

        } else if (diff >= 60 * 60) {
            int hours = diff / (60 * 60);
            int minutes = (diff / (60)) % 60;

            if (minutes > 0) {
                return resources.getQuantityString(R.plurals.hours, hours, hours) + " " + resources.getQuantityString(R.plurals.minutes, minutes, minutes);
            } else {
                return resources.getQuantityString(R.plurals.hours, hours, hours);
            }
        } else if (diff >= 60) {
            int minutes = (diff / (60));
            int seconds = (diff) % 60;
            if (seconds > 0) {
                return resources.getQuantityString(R.plurals.minutes, minutes, minutes) + " " + resources.getQuantityString(R.plurals.seconds, seconds, seconds);
            } else {
                return resources.getQuantityString(R.plurals.minutes, minutes, minutes);
            }
        } else {
            return resources.getQuantityString(R.plurals.seconds, diff, diff);
        }
    }

    /**
     * Nothing happens when no view holds focus, because the window token is taken from the focused
     * view.
     */
    public static void hideKeyboard(Activity ctx) {
        View view = ctx.getCurrentFocus();
        if (null != view) {
            hideSoftInput(ctx, view);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void removeLayoutListener(View vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
        vto.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Each id must exist in viewGroup, because findViewById returning null would fail on
     * setBackgroundResource.
     */
    public static void setBackgroundForViews(ViewGroup viewGroup, int backgroundId, int... viewIds) {
        for (int viewId : viewIds) {
            viewGroup.findViewById(viewId).setBackgroundResource(backgroundId);
        }
    }

    /**
     * Uses the same width-based column count as getColumnCount.
     */
    public static void setGridColumns(FragmentActivity activity, GridView gridView) {
        setGridColumnsWithExtra(activity, gridView, false);

    }

    public static void setGridColumnsWithExtra(FragmentActivity activity, GridView gridView, boolean extra) {
        // extra adds one column, so a 600 dp screen gets 5 columns instead of 4.
        gridView.setNumColumns(new UiHelper(activity).getColumnCount() + (extra ? 1 : 0));
    }

    /**
     * Expects a layout holding both ok_button_text and progress_bar; if either is absent, it
     * changes nothing.
     */
    public static void showProgress(ViewGroup buttonLayout) {
        TextView button = (TextView) buttonLayout.findViewById(R.id.ok_button_text);
        ImageView progressBar = (ImageView) buttonLayout.findViewById(R.id.progress_bar);

        if (button != null && progressBar != null) {
            // Disabling the layout while the spinner shows blocks repeat taps until hideProgress
            // re-enables it.
            buttonLayout.setEnabled(false);
            button.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            startAnimation(progressBar);
        }

    }

    public static void hideProgress(ViewGroup buttonLayout) {
        TextView button = (TextView) buttonLayout.findViewById(R.id.ok_button_text);
        ImageView progressBar = (ImageView) buttonLayout.findViewById(R.id.progress_bar);

        if (button != null && progressBar != null) {
            buttonLayout.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no null checks, so the layout must contain ok_button, cancel_button and
     * progress_bar_outside. Nothing here restores them afterwards.
     */
    public static void showProgressOutside(ViewGroup buttonLayout) {
        View button = buttonLayout.findViewById(R.id.ok_button);
        View button2 = buttonLayout.findViewById(R.id.cancel_button);
        ImageView progressBar = (ImageView) buttonLayout.findViewById(R.id.progress_bar_outside);

        button.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startAnimation(progressBar);
    }

    /**
     * The ImageView's drawable must be an AnimationDrawable or null, because the cast would throw
     * for any other drawable type.
     */
    public static void startAnimation(ImageView progressBar) {
        AnimationDrawable animation = (AnimationDrawable) progressBar.getDrawable();
        if (animation != null) {
            animation.start();
        } else {
            Log.w("smok", "drawable empty");
        }
    }

    /**
     * Releases each view depth-first, then detaches the children. AdapterView is skipped because
     * its children belong to its adapter and it rejects removeAllViews.
     */
    public static void releaseViewsAndChildren(View view) {
        if (view == null) {
            return;
        }
        releaseView(view);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                releaseViewsAndChildren(viewGroup.getChildAt(i));
            }
            // Runs only after the loop, so every child is released while getChildCount and
            // getChildAt still see it.
            viewGroup.removeAllViews();
        }
    }

    /**
     * Does the same release walk as releaseViewsAndChildren but leaves the hierarchy attached, so
     * the views can stay in place.
     */
    public static void releaseViewTree(View view) {
        if (view == null) {
            return;
        }
        UiHelper.releaseView(view);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                releaseViewTree(vg.getChildAt(i));
            }
        }
    }

    public static void resetAnimatorDuration(Context context) {
        // The default of 0 applies when the setting is absent, and since it differs from 1 it also
        // triggers the reset.
        float d = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0);

        // forces the animator duration scale back to 1 when the system setting differs
        if (1 != d) {
            try {
                Class<?> valueAnimatorClass = Class.forName("android.animation.ValueAnimator");
                Method valueAnimatorSetDurationScale = valueAnimatorClass.getMethod("setDurationScale", float.class);
                // A static method, so invoke receives null as its target. Any failure in the
                // reflective lookup is swallowed, and the scale then stays unchanged.
                valueAnimatorSetDurationScale.invoke(null, 1.0f);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Clearing the background callback before removing it means the drawable no longer refers back
     * to this view.
     */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view.getBackground() != null) {
            view.setBackground(null);
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() != null) {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Groups digits by the default locale and appends a fixed English suffix, so 1234567 reads
     * 1,234,567 Coins in a US locale.
     */
    public static String formatCoins(long totalCoins2) {
        return formatLong(totalCoins2) + " " + "Coins";
    }

    /**
     * Uses the default locale's integer format, so grouping separators follow the device settings.
     */
    public static String formatLong(long totalCoins2) {
        return NumberFormat.getIntegerInstance().format(totalCoins2);
    }

    public static String formatInt(int totalCoins2) {
        return NumberFormat.getIntegerInstance().format(totalCoins2);
    }

    public static String formatCount(long count) {
        return NumberFormat.getIntegerInstance().format(count);
    }
}
