/*
 * Builds the rows of the about sheet that the others menu opens, giving each inflated row an icon,
 * a label and an action on the owning OthersMenuFragment. The fragment supplies the inflater and
 * the row setup helpers, and the row actions read its cached main activity when they are clicked.
 */
package app.menu;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.AdHelper;
import app.ui2.FullScreenDialogFragment;

class AboutDialogContent implements FullScreenDialogFragment.ContentFactory {

    final OthersMenuFragment menu;

    AboutDialogContent(OthersMenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
        View rootView = menu.layoutInflater.inflate(R.layout.dialog_about, dialog, false);

        menu.setupMenuItem(rootView, R.id.about1, R.drawable.icon_insta, R.string.instagram_free_packs, () -> AdHelper.openInstagramPacks(menu.mainActivity));
        menu.setupMenuItem(rootView, R.id.about2, R.drawable.help_icon, R.string.action_help, menu::showAppInfoDialog);
        menu.setupMenuItem(rootView, R.id.about3, R.drawable.icon_stats, R.string.statsistics, menu::showGameStats);
        // The update row is the only one that passes the sheet itself, so its click calls dismiss on
        // the sheet before the check starts.
        menu.setupMenuItemWithFragment(activity, rootView, R.id.about4, R.drawable.icon_save, R.string.check_for_update, menu::checkForUpdate);
        menu.setupMenuItem(rootView, R.id.about5, R.drawable.icon_special_thanks, R.string.special_thanks, menu::showSpecialThanksDialog);
        // Both pack rows pass the sheet along so showTopPacks can hide it before the packs screen
        // opens; true asks PacksTabHost for best packs, false for the other view.
        menu.setupMenuItem(rootView, R.id.about6, R.drawable.favourites_icon, R.string.best_pack, () -> menu.showTopPacks(true, activity));
        menu.setupMenuItem(rootView, R.id.about7, R.drawable.menu_icon_2, R.string.top9, () -> menu.showTopPacks(false, activity));
        // The language row appears only on Android 13 and later, where the per-app locale settings
        // screen exists; on older versions the row is taken out of the layout with GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            menu.setupMenuItem(rootView, R.id.about8, R.drawable.icon_language, R.string.choose_language, menu::openLocaleSettings);
        } else {
            rootView.findViewById(R.id.about8).setVisibility(View.GONE);
        }
        menu.setupMenuItem(rootView, R.id.about9, R.drawable.ad_settings, R.string.ad_settings, menu::showAdSettings);
        return rootView;
    }
}
