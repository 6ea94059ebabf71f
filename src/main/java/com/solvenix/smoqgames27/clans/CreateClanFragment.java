/*
 * Screen for creating a clan or, for an existing clan, viewing and editing its name, recruitment
 * state, badge and kit. All data and server calls go through a CreateClanController. The fragment
 * itself keeps only the chosen name indices and open index: setUpContent reads them from the
 * controller, two picker dialogs change them, and the create or save button passes them back. The
 * server's result code then leads either to saving and moving on or to a toast. The badge and kit
 * are drawn by a layout listener once the view has its size.
 */
package com.solvenix.smoqgames27.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;
import app.game.BaseFragment;
import app.game.OneShotClickListener;
import app.util.UiHelper;

public class CreateClanFragment extends BaseFragment {

    /**
     * Set by newInstance on the instance itself; everything the screen shows or saves is read
     * through it.
     */
    CreateClanController controller;

    /**
     * Name words indexed by nameIndex1 and nameIndex2; filled in setUpContent, which must run
     * before either dialog is opened.
     */
    private String[] nameParts;
    private TextView name1View;
    private TextView name2View;
    private TextView openView;
    // Open/closed labels shown by the recruitment picker; the chosen index is reduced modulo 2.
    private int[] openOptions = {R.string.clan_open, R.string.closed, R.string.clan_open, R.string.closed};
    /**
     * Chosen name word indices; they start at 0 and are overwritten in setUpContent.
     */
    private int nameIndex1 = 0;
    private int nameIndex2 = 0;

    /**
     * 0 means open and 1 closed, matching the first two entries of openOptions.
     */
    private int openIndex = 0;

    /**
     * Editing is allowed for any new clan and otherwise only for a leader or co-leader; any other
     * role gets a read-only screen.
     */
    private boolean canEdit(Clan clan) {
        return controller.isNewClan() || clan.getMyRole() == ClanRole.LEADER || clan.getMyRole() == ClanRole.CO_LEADER;
    }

    public static CreateClanFragment newInstance(CreateClanController controller) {
        CreateClanFragment fragment = new CreateClanFragment();
        fragment.controller = controller;
        return fragment;
    }


    /**
     * Two pickers each span every name word and show the word instead of the number through a
     * formatter. OK copies both picks into the fields and labels, and Cancel only hides the sheet,
     * keeping the previous indices.
     */
    private void showNameDialog() {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(final ViewGroup container, final FullScreenDialogFragment dialog) {
                ViewGroup view = (ViewGroup) activity.getLayoutInflater()
                        .inflate(R.layout.dialog_clan_name, container, false);


                TextView textView = view.findViewById(R.id.member_name);

                final NumberPicker picker1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
                picker1.setMinValue(0);
                // The max is length minus one, so 40 words give a range of 0..39 and every value
                // is a valid index into nameParts.
                picker1.setMaxValue(nameParts.length - 1);
                picker1.setValue(nameIndex1);
                picker1.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (nameParts[value]);
                    }
                });
                final NumberPicker picker2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
                picker2.setMinValue(0);
                picker2.setMaxValue(nameParts.length - 1);
                picker2.setValue(nameIndex2);
                picker2.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (nameParts[value]);
                    }
                });


                Button okButton = (Button) view.findViewById(R.id.buttons_container)
                        .findViewById(R.id.ok_button);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hideMainSheet();
                        nameIndex1 = picker1.getValue();
                        nameIndex2 = picker2.getValue();
                        name1View.setText(nameParts[nameIndex1]);
                        name2View.setText(nameParts[nameIndex2]);
                    }


                });

                Button cancelButton = (Button) view.findViewById(R.id.buttons_container).findViewById(R.id.cancel_button);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hideMainSheet();
                    }
                });
                return view;
            }
        });
    }


    /**
     * Same dialog shape as the name dialog, with one picker over the openOptions labels.
     */
    private void showRecruitmentDialog() {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(final ViewGroup container, final FullScreenDialogFragment dialog) {
                ViewGroup view = (ViewGroup) activity.getLayoutInflater()
                        .inflate(R.layout.dialog_clan_recruitment, container, false);


                final NumberPicker picker1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
                picker1.setMinValue(0);
                // The picker spans all four labels, 0..3.
                picker1.setMaxValue(openOptions.length - 1);
                picker1.setValue(openIndex);
                picker1.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return activity.getString(openOptions[value]);
                    }
                });


                Button okButton = (Button) view.findViewById(R.id.buttons_container)
                        .findViewById(R.id.ok_button);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hideMainSheet();
                        // Reduces the pick to 0 or 1: picking 2 stores 0 (open) and 3 stores 1
                        // (closed), so openIndex always points at one of the first two labels.
                        openIndex = picker1.getValue() % 2;
                        openView.setText(activity.getString(openOptions[openIndex]));
                    }


                });

                Button cancelButton = (Button) view.findViewById(R.id.buttons_container).findViewById(R.id.cancel_button);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hideMainSheet();
                    }
                });
                return view;
            }
        });


    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // Root layout; setUpContent looks up every view inside it.
        return (ViewGroup) inflater.inflate(R.layout.create_clan_fragment, container, false);
    }

    @Override
    public void setUpContent() {
        // For a new clan this is the editor's default clan, and its role is never read because
        // canEdit returns early on isNewClan.
        final Clan clan = controller.getClan();
        nameParts = ClanHelper.clanNameParts;

        ViewGroup badgeContainer = (ViewGroup) rootView.findViewById(R.id.badge);
        name1View = (TextView) rootView.findViewById(R.id.name1);
        name2View = (TextView) rootView.findViewById(R.id.name2);
        openView = (TextView) rootView.findViewById(R.id.open1);

        Button createButton = (Button) rootView.findViewById(R.id.create);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_container).findViewById(R.id.upper_name);
        // A new clan takes the controller's random name indices and starts open. An existing clan
        // takes its stored names and open value, and its title reads customize only when this
        // player may edit.
        if (controller.isNewClan()) {
            nameIndex1 = controller.getNameIndex1();
            nameIndex2 = controller.getNameIndex2();
            openIndex = 0;
            createButton.setText(activity.getString(R.string.create));
            titleView.setText(activity.getString(R.string.create_clan));
        } else {


            nameIndex1 = clan.name1;
            nameIndex2 = clan.name2;
            openIndex = clan.open;
            createButton.setText(activity.getString(R.string.save));
            titleView.setText(canEdit(clan)?
                    activity.getString(R.string.customize_clan):
                    activity.getString(R.string.clan));

        }


        name1View.setText(nameParts[nameIndex1]);
        name2View.setText(nameParts[nameIndex2]);
        // Any openIndex other than 0 is shown as closed.
        openView.setText(activity.getString(openIndex == 0 ? R.string.clan_open : R.string.closed));
        // Every path out of a press calls reset() on this listener, whether nothing changed or the
        // server has answered.
        createButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Saving an existing clan with nothing changed sends no request and only shows a
                // toast.
                if (!controller.isNewClan() && controller.isUnchanged(nameIndex1, nameIndex2, openIndex)) {
                    getGameActivity().showToast(activity.getString(R.string.clan_no_changes));
                    reset();
                    return;
                }
                // The progress panel is shown and animated until a callback hides it; the
                // no-change path returns before it is ever shown.
                final ViewGroup progressPanel = (ViewGroup)rootView.findViewById(R.id.progress_indicator_panel);
                progressPanel.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) progressPanel.findViewById(R.id.progress_indicator);
                UiHelper.startAnimation(imageView);

                if (controller.isNewClan()) {
                    controller.createClan(nameIndex1,
                            nameIndex2,
                            openIndex,
                            controller.getBadge(),
                            new ClanDataLoader.ClanDataCallback() {
                                @Override
                                public void onClanData(Integer result, ClanData clanData) {
                                    // The answer may arrive after the fragment has left the
                                    // screen; in that case no view is touched.
                                    if (!isActive()) {
                                        return;
                                    }
                                    reset();
                                    progressPanel.setVisibility(View.GONE);
                                    // A null result is treated as a network error.
                                    if (result != null) {
                                        // 0: created, 1: already in a clan, 2: creation limit reached
                                        if (result.intValue() == 0) {
                                            // On success a clan is built from the server data,
                                            // passed to saveClan, and then shown on the clan
                                            // screen.
                                            Clan clan = new Clan(clanData);
                                            controller.saveClan(clan);
                                            controller.showClan(clan);
                                        } else if (result.intValue() == 1) {
                                            getGameActivity().showToast(activity.getString(R.string.leave_your_clan_to_create_clan));
                                        } else if (result.intValue() == 2) {
                                            getGameActivity().showToast(activity.getString(R.string.clan_create_limit));
                                        } else {
                                            // Any code not listed is shown as a number in the
                                            // error text; for example, code 7 is formatted into
                                            // clan_unknown_error.
                                            getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                                        }
                                    } else {
                                        getGameActivity().showToast(activity.getString(R.string.network_error));
                                    }
                                }
                            });
                } else {
                    controller.updateClan(nameIndex1,
                            nameIndex2,
                            openIndex,
                            new ClanDataLoader.ClanCallback() {
                                @Override
                                public void onClanResult(Integer result, ClanData clanData) {
                                    if (!isActive()) {
                                        return;
                                    }
                                    reset();
                                    progressPanel.setVisibility(View.GONE);
                                    if (result != null) {
                                        // 0: saved, 1/3/4/5/10: no permission, 11: update limit reached
                                        if (result.intValue() == 0) {
                                            // A successful update saves the clan and navigates
                                            // back, whereas a successful create opens the clan
                                            // screen.
                                            Clan clan = new Clan(clanData);
                                            controller.saveClan(clan);
                                            getGameActivity().navigateBack();
                                        } else if (result.intValue() == 1
                                                || result.intValue() == 3
                                                || result.intValue() == 4
                                                || result.intValue() == 5
                                                || result.intValue() == 10) {
                                            getGameActivity().showToast(activity.getString(R.string.clan_do_not_have_permission));
                                        } else if (result.intValue() == 11) {
                                            getGameActivity().showToast(activity.getString(R.string.clan_update_limit));
                                        } else {
                                            getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                                        }
                                    } else {
                                        getGameActivity().showToast(activity.getString(R.string.network_error));
                                    }
                                }
                            });
                }
            }
        });

        Button changeBadgeButton = (Button) rootView.findViewById(R.id.change_badge_button);
        Button changeKitButton = (Button) rootView.findViewById(R.id.change_kit_button);
        Button changeNameButton = (Button) rootView.findViewById(R.id.change_name_button);
        Button changeOpenButton = (Button) rootView.findViewById(R.id.change_open_button);


        // Only editors see the action buttons and the create or save button; other players see
        // just the current name, open state, badge and kit.
        if (canEdit(clan)) {
            createButton.setVisibility(View.VISIBLE);
            changeBadgeButton.setVisibility(View.VISIBLE);
            changeKitButton.setVisibility(View.VISIBLE);
            changeNameButton.setVisibility(View.VISIBLE);
            changeOpenButton.setVisibility(View.VISIBLE);
            changeBadgeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    controller.changeBadge();
                }
            });

            changeKitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    controller.changeKit();
                }
            });

            changeNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNameDialog();
                }
            });

            changeOpenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRecruitmentDialog();
                }
            });


        } else {
            createButton.setVisibility(View.GONE);
            changeBadgeButton.setVisibility(View.GONE);
            changeKitButton.setVisibility(View.GONE);
            changeNameButton.setVisibility(View.GONE);
            changeOpenButton.setVisibility(View.GONE);
        }

        ViewGroup kitContainer = (ViewGroup) rootView.findViewById(R.id.kit);
        // The badge and kit need laid-out containers to draw into, so drawing waits for the root's
        // layout pass.
        runOnLayout(rootView, new ClanLayoutListener(this, badgeContainer, kitContainer));


    }

    /**
     * What the fragment needs from its host: the clan, badge, kit and name indices it reads, the
     * new-or-existing flag, the create and update requests, the badge and kit sub-screens, and
     * saving and showing the clan after success.
     */
    public interface CreateClanController {

        void showClan(Clan clan);

        Clan getClan();

        void changeBadge();

        boolean isNewClan();

        int getNameIndex1();

        int getNameIndex2();

        void updateClan(int nameIndex1, int nameIndex2, int openIndex, ClanDataLoader.ClanCallback clanCallback);

        void createClan(int nameIndex1, int nameIndex2, int openIndex, CustomBadge badge, ClanDataLoader.ClanDataCallback clanCallback);

        /**
         * Takes the fragment's current picks; returning true for an existing clan stops the save
         * request from being sent.
         */
        boolean isUnchanged(int nameIndex12, int nameIndex22, int openIndex2);

        void changeKit();

        void saveClan(Clan clanData);

        CustomBadge getBadge();

        CustomKit getKit();
    }
}
