/*
 * Runs the secondary menu screen: setUpContent wires each tile to a screen, a full-screen sheet or
 * a check, and the helper methods build the contents of those sheets. The cached mainActivity, set
 * when the content view is created, is used by most actions and by the sheet content classes in
 * this package, which call back into the package-private methods here. Sound settings flow from
 * the seek bars into VolumePrefs and back out to the tile icon through updateSoundIcon. Stats are
 * gathered from the profile, coins and inventory each time the stats sheet is built.
 */
package app.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.CodesUtils;
import com.solvenix.smoqgames27.updatechecker.UpdateCheckerService;
import com.google.android.ump.UserMessagingPlatform;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.audio.VolumePrefs;
import dailyreward.DailyRewardDialog;
import app.drareno.DrareNoPresenter2;
import app.game.AppManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.game.PlayerState;
import app.game.StatTip;
import app.game.StatTipAdapter;
import memory.MemoryGame;
import app.packs2.InventoryItem;
import app.packs2.PacksTabHost;
import rewards.Reward;
import app.squad.MainMenuPresenter;
import app.squad.PlayLineupFlow;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

public class OthersMenuFragment extends BaseFragment {

    /**
     * Set in createContentView, before setUpContent runs, so the click handlers here and in the
     * sheet content classes can read it; it is null before the view is built.
     */
    MainActivity mainActivity;
    /**
     * Holds the daily reward dialog while it is showing, so a second tap does not stack another
     * one; the dialog's dismiss action clears it.
     */
    private DailyRewardDialog dailyRewardDialog;

    /**
     * Inflates the reward layout and lets the code's reward fill its container;
     * RedeemCodeResultCallback calls it after a successful redeem, only when gameCode.reward is
     * set.
     */
    final View createRewardView(CodesUtils.GameCode gameCode, ViewGroup dialog) {
        View rewardView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_reward, dialog, false);
        Reward reward = gameCode.reward;
        ViewGroup rewardContainer = rewardView.findViewById(R.id.reward_container);
        reward.bindView(mainActivity, rewardContainer, true);
        return rewardView;
    }

    /**
     * Hides the sheet first so it does not cover the packs screen; bestPacks is passed to
     * PacksTabHost unchanged.
     */
    final void showTopPacks(boolean bestPacks, FullScreenDialogFragment dialog) {
        dialog.hideMainSheet();
        mainActivity.showScreen(new PacksTabHost(mainActivity, bestPacks));
    }

    private void showDailyReward() {
        if (dailyRewardDialog != null) {
            return;
        }
        // Signed-out players get a prompt with the daily reward message instead, and the field
        // stays null so a later tap tries again.
        if (mainActivity.isSignedIn()) {
            dailyRewardDialog = new DailyRewardDialog(mainActivity);
            dailyRewardDialog.show();
            // The dismiss action resets the field, which lets the next tap open a fresh dialog.
            dailyRewardDialog.setOnDismissAction(() -> dailyRewardDialog = null);
        } else {
            mainActivity.showSignInPromptWithMessage(R.string.sign_in_daily_reward);
        }
    }

    /**
     * Reached only from the premium branch of setUpContent; signed-out players get the plain
     * sign-in prompt.
     */
    private void openAccountScreen() {
        if (mainActivity.isSignedIn()) {
            mainActivity.showScreen(new DrareNoPresenter2(mainActivity));
        } else {
            mainActivity.showSignInPrompt();
        }
    }

    /**
     * Icon on the sound tile, assigned in setUpContent; updateSoundIcon writes to it, so a call
     * before that would hit null.
     */
    private ImageView soundImage;

    /**
     * Fills one row inside rootView: the container must hold children with the ids icon and name.
     * The click runs the action directly on every tap, with no dismiss and no one-shot guard.
     */
    final void setupMenuItem(View rootView, int containerId, int iconRid, int nameRid, Runnable action) {
        ViewGroup group = (ViewGroup) rootView.findViewById(containerId);
        ImageView imageView = group.findViewById(R.id.icon);
        imageView.setImageResource(iconRid);
        TextView textView = group.findViewById(R.id.name);
        textView.setText(nameRid);
        group.setOnClickListener(view -> action.run());
    }

    /**
     * Same row setup, but the click goes through OneShotClickListener and calls dismiss on the given
     * fragment before running the action.
     */
    final void setupMenuItemWithFragment(androidx.fragment.app.DialogFragment fragment, View rootView, int containerId, int iconRid, int nameRid, Runnable action) {
        ViewGroup group = (ViewGroup) rootView.findViewById(containerId);
        ImageView imageView = group.findViewById(R.id.icon);
        imageView.setImageResource(iconRid);
        TextView textView = group.findViewById(R.id.name);
        textView.setText(nameRid);
        group.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.dismiss();
                action.run();
            }
        });
    }

    /**
     * A progress of 0 gets the off thumb and any other value the normal one, so a muted bar is
     * visible at a glance; used when a bar is first filled and again when a drag ends.
     */
    public static void updateSeekBarThumb(Activity activity, SeekBar seekBar) {
        if (seekBar.getProgress() == 0) {
            seekBar.setThumb(activity.getDrawable(R.drawable.seek_bar_thumb_off));
        } else {
            seekBar.setThumb(activity.getDrawable(R.drawable.seek_bar_thumb));
        }
    }

    /**
     * Opens a sheet with sound and effects bars, each on a 0 to 100 scale seeded from VolumePrefs.
     * A value is saved only when a drag stops, not on every progress step, and each save also
     * refreshes that bar's thumb and the tile icon.
     */
    private void showSoundOptionsDialog() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
                View view = OthersMenuFragment.this.layoutInflater.inflate(R.layout.dialog_sound_options, dialog, false);
                SeekBar soundBar = view.findViewById(R.id.sound_bar);
                soundBar.setMax(100);
                soundBar.setProgress(VolumePrefs.getSoundVolume(OthersMenuFragment.this.activity));
                updateSeekBarThumb(OthersMenuFragment.this.activity, soundBar);
                soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress = 0;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        this.progress = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        updateSeekBarThumb(OthersMenuFragment.this.activity, seekBar);
                        // The cast needs the host activity to be a MainActivity.
                        VolumePrefs.setSoundVolume((MainActivity) OthersMenuFragment.this.activity, seekBar.getProgress());
                        updateSoundIcon();
                    }
                });
                SeekBar effectsBar = view.findViewById(R.id.effects_bar);
                effectsBar.setMax(100);
                effectsBar.setProgress(VolumePrefs.getEffectsVolume(OthersMenuFragment.this.activity));
                updateSeekBarThumb(OthersMenuFragment.this.activity, effectsBar);
                effectsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress = 0;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        this.progress = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        updateSeekBarThumb(OthersMenuFragment.this.activity, seekBar);
                        VolumePrefs.setEffectsVolume((MainActivity) OthersMenuFragment.this.activity, seekBar.getProgress());
                        updateSoundIcon();
                    }
                });
                View okButton = view.findViewById(R.id.ok_button);
                TouchFeedback.addTouchFeedback(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button only hides the sheet; the volumes were already saved as
                        // each drag ended.
                        activity.hideMainSheet();
                    }
                });
                return view;
            }
        });
    }

    /**
     * Shows the off icon only when both volumes are 0; for example sound 0 with effects 30 still
     * shows the on icon.
     */
    private void updateSoundIcon() {
        int soundVolume = VolumePrefs.getSoundVolume(activity);
        int effectsVolume = VolumePrefs.getEffectsVolume(activity);
        int rid = R.drawable.icon_sound_on;
        if (soundVolume == 0 && effectsVolume == 0) {
            rid = R.drawable.icon_sound_off;
        }
        soundImage.setImageResource(rid);
    }

    /**
     * Loads the consent form and then shows it; a load failure reports a network error, while a
     * failure while showing the form reports the plain error string.
     */
    final void showAdSettings() {
        UserMessagingPlatform.loadConsentForm(activity, consentForm -> {
            consentForm.show(activity, formError -> {
                if (formError != null) {
                    mainActivity.showToast(activity.getString(R.string.error));
                    return;
                }

                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
            });
        }, formError -> {
            mainActivity.showToast(activity.getString(R.string.network_error));
        });
    }

    final void openLocaleSettings() {
        // Repeats the version check made by the about sheet, because the app locale settings
        // action only exists from Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Settings.ACTION_APP_LOCALE_SETTINGS);
            // The package URI points the settings screen at this app's own language entry.
            intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Each sheet opener hands FullScreenDialogFragment a content class from this package that
     * keeps a reference to this fragment.
     */
    private void showAboutDialog() {
        FullScreenDialogFragment.show(this, new AboutDialogContent(this));
    }

    private void showRedeemCodeDialog() {
        FullScreenDialogFragment.show(this, new RedeemCodeDialogContent(this));
    }

    /**
     * The stats list is built each time the sheet content is created, so it reflects coins and
     * inventory at that moment.
     */
    final void showGameStats() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
                View rootView = OthersMenuFragment.this.layoutInflater.inflate(R.layout.dialog_game_stats, dialog, false);
                ListView listView = rootView.findViewById(R.id.striker_list);
                listView.setAdapter(new StatTipAdapter(buildGameStats(), (MainActivity) OthersMenuFragment.this.activity, OthersMenuFragment.this.layoutInflater, listView));
                return rootView;
            }

        });
    }


    final void showAppInfoDialog() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
                View rootView = OthersMenuFragment.this.layoutInflater.inflate(R.layout.dialog_help_new, dialog, false);

                ((TextView) rootView.findViewById(R.id.info_text)).setText(Html.fromHtml(getString(R.string.about_app), 63));
                View okButton = rootView.findViewById(R.id.ok_button);
                TouchFeedback.addTouchFeedback(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.hideMainSheet();
                    }
                });

                return rootView;
            }

        });
    }

    final void showSpecialThanksDialog() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
                // Reuses the help layout and overwrites its title text with the special thanks
                // heading.
                View rootView = OthersMenuFragment.this.layoutInflater.inflate(R.layout.dialog_help_new, dialog, false);

                ((TextView) rootView.findViewById(R.id.faq_text)).setText(R.string.special_thanks);
                ((TextView) rootView.findViewById(R.id.info_text)).setText(Html.fromHtml(getString(R.string.special_thanks_text), 63));
                View okButton = rootView.findViewById(R.id.ok_button);
                TouchFeedback.addTouchFeedback(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.hideMainSheet();
                    }
                });

                return rootView;
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Caches the host activity cast to MainActivity; the cast fails if another activity hosts
        // the fragment.
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) layoutInflater.inflate(R.layout.others_menu_layout, viewGroup, false);
    }

    @Override
    protected void setUpContent() {
        // Premium players get the MainMenuPresenter and account screens on these two tiles; others
        // get the MemoryGame and PlayLineupFlow screens, with two tile images swapped. The layout
        // ids are the same in both branches.
        if (mainActivity.isPremium()) {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_worldcup)).setOnClickListener(view -> mainActivity.showScreen(new MainMenuPresenter(mainActivity)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_drareno)).setOnClickListener(view -> openAccountScreen());
        } else {
            ((ImageView)rootView.findViewById(R.id.codes_menu_image)).setImageResource(R.drawable.achv_reward_ultra);
            ((ImageView)rootView.findViewById(R.id.draft_master_menu_image)).setImageResource(R.drawable.achv_trophy_bronze);

            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_worldcup)).setOnClickListener(view -> mainActivity.showScreen(new MemoryGame(mainActivity)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_drareno)).setOnClickListener(view -> mainActivity.showScreen(new PlayLineupFlow(mainActivity)));
        }

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_codes)).setOnClickListener(view -> showRedeemCodeDialog());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_help)).setOnClickListener(view -> showAboutDialog());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_daily_rewards)).setOnClickListener(view -> showDailyReward());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_sound)).setOnClickListener(view -> showSoundOptionsDialog());
        // The icon view must be found before updateSoundIcon writes to it, so it reflects the
        // saved volumes on every set-up.
        soundImage = rootView.findViewById(R.id.sound_image);
        updateSoundIcon();
    }

    /**
     * Collects the numbers for the stats sheet into StatTip rows in a fixed order: coins, cards,
     * unique cards, card value, opened packs, best pack, badges, unique badges.
     */
    public List buildGameStats() {
        PlayerState profile = mainActivity.getProfile();
        AppManager openPackComponent = mainActivity.getOpenPackComponent();
        long coins = mainActivity.getCoins();
        int totalCards = openPackComponent.getInventory().getCardStore().getCards().size();
        int size = openPackComponent.getInventory().getOwnedCards().size();
        int openedPackCount = profile.getOpenedPackCount();
        int duplicateCount = openPackComponent.getInventory().getSize();
        long cardsValue = openPackComponent.getInventory().getTotalValue();
        int bestPackValue = openPackComponent.getInventory().getCachedRating();
        List items = openPackComponent.getInventory().getClubItems();
        // Counts distinct clubs among the badge items: items from clubs A, A and B give 3 badges
        // but 2 unique badges.
        Set hashSet = new HashSet();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            hashSet.add(((InventoryItem) it.next()).club.id);
        }
        int badgeCount = items.size();
        int uniqueBadgeCount = hashSet.size();
        int clubCount = openPackComponent.getClubsData().getItems().size();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new StatTip(R.string.coins, UiHelper.formatCount(coins), R.drawable.icon_coins));
        arrayList.add(new StatTip(R.string.cards, UiHelper.formatInt(duplicateCount), R.drawable.icon_duplicates));
        double d = totalCards;
        // The percentage is computed in double and truncated by the int cast: 37 owned of 120
        // gives 30.83, shown as 30. With no cards at all the division gives NaN instead of
        // throwing, and the cast turns that into 0.
        arrayList.add(new StatTip(R.string.unique_cards, UiHelper.formatInt(size) + "/" + UiHelper.formatInt(totalCards), (int) ((((double) size) * 100.0d) / d), R.drawable.menu_icon_2));
        arrayList.add(new StatTip(R.string.sc_in_cards, UiHelper.formatCount(cardsValue), R.drawable.icon_coins_cards));
        arrayList.add(new StatTip(R.string.opened_packs, UiHelper.formatInt(openedPackCount), R.drawable.menu_icon_1));
        arrayList.add(new StatTip(R.string.best_pack, UiHelper.formatInt(bestPackValue), R.drawable.favourites_icon));
        arrayList.add(new StatTip(R.string.badges, UiHelper.formatInt(badgeCount), R.drawable.icon_badges));
        double d2 = uniqueBadgeCount;
        // Same rule for badges against the number of clubs: 5 unique of 40 clubs gives 12.5, shown
        // as 12.
        arrayList.add(new StatTip(R.string.unique_badges, UiHelper.formatInt(uniqueBadgeCount) + "/" + UiHelper.formatInt(clubCount), (int) ((d2 * 100.0d) / clubCount), R.drawable.icon_club));
        return arrayList;
    }

    /**
     * Starts an asynchronous check; only UPGRADE and UP_TO_DATE results change the screen, and any
     * other result type passes without a message.
     */
    public void checkForUpdate() {
        boolean mTestMode = mainActivity.isUpdateTestMode();
        UpdateCheckerService updateCheckerService = new UpdateCheckerService(mainActivity, true, mTestMode);
        UpdateCheckerService.ResultCallback callback = new UpdateCheckerService.ResultCallback() {

            @Override
            public void onResult(UpdateCheckerService.UpdateResult updateResult) {
                UpdateCheckerService.UpgradeResultType type = updateResult.type;
                if (type == UpdateCheckerService.UpgradeResultType.UPGRADE) {
                    // An upgrade is handed to the main activity together with this fragment.
                    mainActivity.handleFragmentUpdate(OthersMenuFragment.this, false);
                } else if (type == UpdateCheckerService.UpgradeResultType.UP_TO_DATE) {
                    mainActivity.showToast(activity.getString(R.string.up_to_date));
                }
            }
        };
        updateCheckerService.checkForUpdateAsync(callback);
    }
}
