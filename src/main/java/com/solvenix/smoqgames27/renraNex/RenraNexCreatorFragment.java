/*
 * Drives the character appearance editor: setUpContent takes a RenraNexCard from the callbacks,
 * binds the summary views and wires each row to a full-screen grid picker. Each picker writes into
 * that shared card in place and then refreshes the summary with refreshValues; all but the nation
 * picker also redraw the layered figure with updatePlayerView. The static drawing helpers map each
 * part type to male or female ImageView layers by the card's hasBeard flag and blank the opposite
 * set, so only one figure shows. Saving is handed to the callbacks, and back presses are held back
 * until the user confirms leaving.
 */
package com.solvenix.smoqgames27.renraNex;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.FlagAdapter;
import app.adapters.PositionAdapter;
import com.smoqgames.smoq27.R;
import app.ui2.FullScreenDialogFragment;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.kit.ui.KitColorAdapter;
import app.model.League;
import app.packs2.SquadManager;
import app.renranex.PartGridAdapter;
import app.renranex.PartRegistry;
import app.renranex.PartSlotRef;
import app.renranex.RenraNexPart;
import app.squad.Squad;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds the card being edited in appearance; male and nationId are working copies of its hasBeard
 * and nationality, kept in step by the gender and nation pickers.
 */
public class RenraNexCreatorFragment extends BaseFragment {
    private UiHelper resourceHelper;
    private TextView positionText;
    private View hairColorView;
    private View skinColorView;
    private View eyeColorView;
    private View eyebrowsColorView;
    private View beardColorView;
    /**
     * Mirrors appearance.hasBeard; the gender toggle flips both together, and updateGenderViews
     * reads this copy.
     */
    private boolean male;
    /**
     * Copy of appearance.nationality that refreshValues uses to pick the flag; the nation picker
     * writes both.
     */
    private int nationId;
    private ImageView flagView;
    private RenraNexCard appearance;
    private TextView hairTypeNumber;
    private TextView eyeTypeNumber;
    private TextView noseTypeNumber;
    private TextView eyebrowsTypeNumber;
    private TextView beardTypeNumber;
    /**
     * Set only by newInstance, and setUpContent dereferences it right away, so the fragment must
     * be built through that factory.
     */
    private RenraNexCreatorCallbacks callbacks;
    private ViewGroup playerView;
    /**
     * Becomes true once the exit dialog is confirmed, after which onBackPressed stops
     * intercepting.
     */
    private boolean exitConfirmed;

    // 1-based position of the selected part among the available ones, 0 if not found
    private int getSelectedIndex(RenraNexPartType partType) {
        // The registry list is filtered by hasBeard, so the same part can get a different number
        // for each gender. The loop does not stop at a match, so a name listed twice yields its
        // later position; for parts [a, b, c] with the slot naming c the result is 3. The card
        // must hold a slot for partType.
        List<RenraNexPart> parts = PartRegistry.getPartsByTypeFlagged(partType, appearance.hasBeard);
        int index = 0;
        for (int i = 0; i < parts.size(); i++) {
            if (appearance.partsByType.get(partType).partName.equals(parts.get(i).name)) {
                index = i + 1;
            }
        }
        return index;
    }

    public interface RenraNexCreatorCallbacks {
        RenraNexCard getAppearance();

        boolean isCreating();

        void onSaved(RenraNexCard renraNexCard);

        void save(ViewGroup rootView, RenraNexCard appearance, RenraNexCreatorPresenter.SaveCallback callback);
    }

    /**
     * Blanks every layer of the type on both figures; the female id list is read at the male
     * list's indexes, so it must be at least as long. Only the image resource is reset to 0;
     * visibility and color filters are left as they were.
     */
    public static void clearPart(RenraNexPartType partType, ViewGroup creatorView) {
        for (int i = 0; i < partType.getViewsIds().size(); i++) {
            ImageView part = (ImageView) creatorView.findViewById(partType.getViewsIds().get(i));
            part.setImageResource(0);
            ImageView part2 = (ImageView) creatorView.findViewById(partType.getFemaleViewsIds().get(i));
            part2.setImageResource(0);
        }
    }

    public static void updatePlayerView(RenraNexCard renraNexCard, ViewGroup creatorView, Activity activity) {
        for (RenraNexPartType t : RenraNexPartType.values()) {
            // A type with no slot, or BEARD while hasBeard is false, is blanked on both figures;
            // otherwise the slot's resolved part is drawn with the slot's colors.
            if (!renraNexCard.partsByType.containsKey(t) || (!renraNexCard.hasBeard && t == RenraNexPartType.BEARD)) {
                clearPart(t, creatorView);
            } else {
                applyPartImages(renraNexCard.partsByType.get(t).resolvePart(), renraNexCard.partsByType.get(t).candidates, creatorView, renraNexCard.hasBeard);
            }
        }
        ImageView gloves = (ImageView) creatorView.findViewById(R.id.gloves);
        ImageView gloves2 = (ImageView) creatorView.findViewById(R.id.gloves2);
        ImageView womanGloves = (ImageView) creatorView.findViewById(R.id.woman_gloves);
        ImageView womanGloves2 = (ImageView) creatorView.findViewById(R.id.woman_gloves2);
        // Gloves appear only for a goalkeeper: the male pair when hasBeard is true, the female
        // pair otherwise, both given the same two drawables. Every other position hides all four
        // views.
        if (renraNexCard.isGoalkeeper()) {
            if (renraNexCard.hasBeard) {
                gloves.setVisibility(View.VISIBLE);
                gloves2.setVisibility(View.VISIBLE);
                womanGloves.setVisibility(View.GONE);
                womanGloves2.setVisibility(View.GONE);
                gloves.setImageResource(R.drawable.pro_man_glove1);
                gloves2.setImageResource(R.drawable.pro_man_glove2);
            } else {
                gloves.setVisibility(View.GONE);
                gloves2.setVisibility(View.GONE);
                womanGloves.setVisibility(View.VISIBLE);
                womanGloves2.setVisibility(View.VISIBLE);
                womanGloves.setImageResource(R.drawable.pro_man_glove1);
                womanGloves2.setImageResource(R.drawable.pro_man_glove2);
            }
        } else {
            gloves.setVisibility(View.GONE);
            gloves2.setVisibility(View.GONE);
            womanGloves.setVisibility(View.GONE);
            womanGloves2.setVisibility(View.GONE);
        }

    }

    /**
     * Draws one part on the layers of the chosen gender. For layer i it blanks the opposite
     * gender's layer i, sets the part's i-th drawable for that gender, and tints it with colors[i]
     * when such a color exists. The part's drawable list must have at least as many entries as the
     * type has view ids.
     */
    public static void applyPartImages(RenraNexPart renraNexPartType, List<Integer> colors, ViewGroup creatorView, boolean male) {
        Log.i("smok2", "renraNexPartType" + renraNexPartType.type + " " + male);
        for (int i = 0; i < renraNexPartType.type.getViewsIdsByGender(male).size(); i++) {
            ImageView part = (ImageView) creatorView.findViewById(renraNexPartType.type.getViewsIdsByGender(male).get(i));
            ImageView part2 = (ImageView) creatorView.findViewById(renraNexPartType.type.getViewsIdsByGender(!male).get(i));
            part2.setImageResource(0);
            part.setImageResource(renraNexPartType.getList(male).get(i));
            // Layers beyond the color list get no new filter: with two layers and one color, layer
            // 1 keeps whatever filter it already had.
            if (i < colors.size()) {
                part.setColorFilter(colors.get(i));
            }
        }
    }


    /**
     * Uses the same blank-or-draw rule as updatePlayerView, but only for the seven listed types
     * and without touching the gloves. HAND is not listed, so it is not redrawn here. Types are
     * visited in enum declaration order, not in list order.
     */
    public static void updateColoredParts(RenraNexCard renraNexCard, ViewGroup creatorView) {
        List<RenraNexPartType> coloredParts = new ArrayList<>();
        coloredParts.add(RenraNexPartType.SKIN);
        coloredParts.add(RenraNexPartType.JERSEY);
        coloredParts.add(RenraNexPartType.NOSE);
        coloredParts.add(RenraNexPartType.HAIR);
        coloredParts.add(RenraNexPartType.EYES);
        coloredParts.add(RenraNexPartType.EYEBROWS);
        coloredParts.add(RenraNexPartType.BEARD);

        for (RenraNexPartType t : RenraNexPartType.values()) {
            if (coloredParts.contains(t)) {
                if (!renraNexCard.partsByType.containsKey(t) || (!renraNexCard.hasBeard && t == RenraNexPartType.BEARD)) {
                    clearPart(t, creatorView);
                } else {
                    applyPartImages(renraNexCard.partsByType.get(t).resolvePart(), renraNexCard.partsByType.get(t).candidates, creatorView, renraNexCard.hasBeard);
                }
            }
        }
    }

    public static RenraNexCreatorFragment newInstance(RenraNexCreatorCallbacks callbacks) {
        RenraNexCreatorFragment fragment = new RenraNexCreatorFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    /**
     * Shows the beard type and color rows and the male icon only when male is true; call it after
     * that flag changes so the rows match the figure.
     */
    private void updateGenderViews() {
        ImageView genderImage = (ImageView) rootView.findViewById(R.id.gender_image);
        if (!male) {
            rootView.findViewById(R.id.beard_type_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.beard_color_container).setVisibility(View.GONE);
            genderImage.setImageResource(R.drawable.icon_female);
        } else {
            rootView.findViewById(R.id.beard_type_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.beard_color_container).setVisibility(View.VISIBLE);
            genderImage.setImageResource(R.drawable.icon_male);
        }
    }

    /**
     * exitConfirmed is set before navigating back so any later onBackPressed returns false instead
     * of prompting again; cancel does nothing and leaves the flag false.
     */
    private void confirmExit() {
        showDecisionThen(
                activity.getString(R.string.do_you_really_want_to_exit_pro),
                activity.getString(R.string.yes),
                activity.getString(R.string.cancel),
                () -> {
                    exitConfirmed = true;
                    ((MainActivity) activity).navigateBack();
                }, () -> {
                }, null);
    }

    /**
     * Opens a color palette. A pick replaces the candidates of every listed type with that one
     * color, skipping types that have no slot in the card, then redraws the figure, refreshes the
     * swatches and closes the sheet.
     */
    private void showColorDialog(List<RenraNexPartType> partTypes) {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, container, false);
                GridView gridView = (GridView) inflate.findViewById(R.id.gridview);
                gridView.setNumColumns(7);

                // The palette comes from the first type's getColorsList, so callers must pass at
                // least one type; for the skin row that means SKIN's colors.
                final KitColorAdapter adapter = new KitColorAdapter(activity, layoutInflater, gridView, partTypes.get(0).getColorsList());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int color = (int) adapter.getItem(position);
                        for (RenraNexPartType partType : partTypes) {
                            PartSlotRef partSlotRef = appearance.partsByType.get(partType);
                            if (partSlotRef != null) {
                                // Arrays.asList yields a fixed-size one-element list, so after a
                                // pick the slot holds exactly one color.
                                partSlotRef.candidates = Arrays.asList(color);
                            }
                        }
                        updatePlayerView(appearance, playerView, activity);
                        refreshValues();
                        dialog.hideMainSheet();
                    }
                });

                return inflate;
            }
        });

    }

    /**
     * Opens a grid of parts of one type for the current gender. Picking one replaces that type's
     * slot with a new PartSlotRef that names the chosen part.
     */
    private void showPartDialog(RenraNexPartType partType, TextView textView) {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, container, false);
                GridView gridView = (GridView) inflate.findViewById(R.id.gridview);
                gridView.setNumColumns(4);
                gridView.setVerticalSpacing(5);
                gridView.setHorizontalSpacing(5);
                // The adapter gets the gender flag and the slot's current colors, so the slot for
                // partType must already exist.
                final PartGridAdapter adapter = new PartGridAdapter(appearance.hasBeard, appearance.partsByType.get(partType).candidates, partType, activity, layoutInflater, gridView);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RenraNexPart renraNexPart = (RenraNexPart) adapter.getItem(position);
                        List<Integer> colors = appearance.partsByType.get(renraNexPart.getType()).candidates;
                        // Only the first existing color is carried over: a slot with colors [c1,
                        // c2] becomes [c1], and an empty slot stays empty.
                        if (colors.size() > 0) {
                            appearance.partsByType.put(renraNexPart.type, new PartSlotRef(renraNexPart.name, Arrays.asList(colors.get(0))));
                        } else {
                            appearance.partsByType.put(renraNexPart.type, new PartSlotRef(renraNexPart.name, Arrays.asList(new Integer[0])));
                        }
                        // Shows the grid position at once; refreshValues below recomputes the
                        // number from the registry for the types it tracks and overwrites this
                        // text.
                        textView.setText(String.valueOf(position + 1));
                        updatePlayerView(appearance, playerView, activity);

                        refreshValues();
                        dialog.hideMainSheet();
                    }
                });

                return inflate;
            }
        });

    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.renranex_creator_fragment, container, false);
    }

    @Override
    public void setUpContent() {
        TextView upperName = (TextView) rootView.findViewById(R.id.upper_name);
        if (callbacks.isCreating()) {
            upperName.setText(activity.getString(R.string.create_renranex));

        } else {
            upperName.setText(activity.getString(R.string.customize_renranex));
        }
        resourceHelper = new UiHelper(activity);
        positionText = (TextView) rootView.findViewById(R.id.pos_text);
        hairColorView = rootView.findViewById(R.id.hair_color_view);
        skinColorView = rootView.findViewById(R.id.skin_color_view);
        eyeColorView = rootView.findViewById(R.id.eye_color_view);
        eyebrowsColorView = rootView.findViewById(R.id.eyebrows_color_view);
        beardColorView = rootView.findViewById(R.id.beard_color_view);
        flagView = (ImageView) rootView.findViewById(R.id.flag_view);
        hairTypeNumber = (TextView) rootView.findViewById(R.id.hair_type_number);
        eyeTypeNumber = (TextView) rootView.findViewById(R.id.eye_type_number);
        noseTypeNumber = (TextView) rootView.findViewById(R.id.nose_type_number);
        eyebrowsTypeNumber = (TextView) rootView.findViewById(R.id.eyebrows_type_number);
        beardTypeNumber = (TextView) rootView.findViewById(R.id.beard_type_number);
        playerView = (ViewGroup) rootView.findViewById(R.id.player);

        // This card is edited in place by every picker below and is the same object later passed
        // to save and onSaved.
        appearance = callbacks.getAppearance();
        // Gender is carried by hasBeard: true selects the male layers and shows the beard rows.
        male = appearance.hasBeard;
        nationId = appearance.nationality;
        positionText.setText(resourceHelper.getPositionName(Squad.positionName(appearance.position)));

        if (!this.appearance.hasBeard) {
            rootView.findViewById(R.id.beard_type_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.beard_color_container).setVisibility(View.GONE);
        }
        updateGenderViews();
        updatePlayerView(appearance, playerView, activity);
        refreshValues();

        ViewGroup finishButton = (ViewGroup) rootView.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) activity;
                // The progress indicator stays on the button until a result arrives. On error it
                // is removed so the user can retry; on success the callbacks take over through
                // onSaved.
                UiHelper.showProgress(finishButton);
                callbacks.save(rootView, appearance, new RenraNexCreatorPresenter.SaveCallback() {
                    @Override
                    public void onError() {
                        ((MainActivity) activity).showToast(activity.getString(R.string.save_creator_error));
                        UiHelper.hideProgress(finishButton);
                    }

                    @Override
                    public void onSuccess() {
                        callbacks.onSaved(appearance);
                    }
                });
            }
        });

        rootView.findViewById(R.id.gender_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The working flag and the card flip together. refreshValues must run after the
                // redraw because getSelectedIndex filters the registry by hasBeard, so the numbers
                // shown can change with gender.
                male = !male;
                appearance.hasBeard = male;
                updatePlayerView(appearance, playerView, activity);
                refreshValues();
                updateGenderViews();
            }
        });

        rootView.findViewById(R.id.pos_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List positions = SquadManager.positionLabels(activity);
                showOverlay(new FullScreenDialogFragment.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                        ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, container, false);
                        GridView gridView = (GridView) inflate.findViewById(R.id.gridview);
                        gridView.setNumColumns(4);
                        gridView.setAdapter(new PositionAdapter(activity, positions, layoutInflater));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped grid index is stored directly as the position, so the
                                // order of positionLabels must match the numbering
                                // Squad.positionName expects. The redraw lets the glove layers
                                // follow isGoalkeeper.
                                appearance.position = position;
                                refreshValues();
                                dialog.hideMainSheet();
                                updatePlayerView(appearance, playerView, activity);
                            }
                        });

                        return inflate;
                    }
                });
            }
        });
        rootView.findViewById(R.id.nation_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOverlay(new FullScreenDialogFragment.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                        ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_nation,
                                container, false);
                        GridView gridView = (GridView) inflate.findViewById(R.id.gridview);
                        gridView.setNumColumns(4);
                        List<League> leagues = new ArrayList<>();

                        // Nations whose numeric id is 0 are left out of the picker; the rest are
                        // sorted by the string UiHelper resolves for each shortName.
                        for (League league : (List<League>) getGameActivity().getOpenPackComponent().getNations().getItems()) {
                            if (league.getNumericId() != 0) {
                                leagues.add(league);
                            }
                        }
                        UiHelper helper = new UiHelper(activity);
                        Collections.sort(leagues, new Comparator<League>() {
                            @Override
                            public int compare(League o1, League o2) {
                                return helper.getString(o1.shortName).compareTo(helper.getString(o2.shortName));
                            }
                        });
                        final FlagAdapter adapter = new FlagAdapter(activity, leagues, layoutInflater, gridView);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                League league = (League) adapter.getItem(position);
                                // Only the flag depends on nationality, so refreshValues is enough
                                // and the figure is not redrawn.
                                nationId = league.getNumericId();
                                appearance.nationality = nationId;
                                refreshValues();
                                dialog.hideMainSheet();
                            }
                        });

                        return inflate;
                    }
                });
            }
        });
        rootView.findViewById(R.id.eyebrows_color_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorDialog(Arrays.asList(RenraNexPartType.EYEBROWS));
            }
        });
        rootView.findViewById(R.id.beard_color_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorDialog(Arrays.asList(RenraNexPartType.BEARD));
            }
        });
        rootView.findViewById(R.id.eye_color_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorDialog(Arrays.asList(RenraNexPartType.EYES));
            }
        });
        rootView.findViewById(R.id.hair_color_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorDialog(Arrays.asList(RenraNexPartType.HAIR));
            }
        });
        rootView.findViewById(R.id.skin_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skin and hand share one pick, so the hands always take the face color.
                showColorDialog(Arrays.asList(RenraNexPartType.SKIN, RenraNexPartType.HAND));
            }
        });
        rootView.findViewById(R.id.hair_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartDialog(RenraNexPartType.HAIR, (TextView) rootView.findViewById(R.id.hair_type_number));
            }
        });
        rootView.findViewById(R.id.beard_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartDialog(RenraNexPartType.BEARD, (TextView) rootView.findViewById(R.id.beard_type_number));
            }
        });
        rootView.findViewById(R.id.eye_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartDialog(RenraNexPartType.EYES, (TextView) rootView.findViewById(R.id.eye_type_number));
            }
        });
        rootView.findViewById(R.id.eyebrows_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartDialog(RenraNexPartType.EYEBROWS, (TextView) rootView.findViewById(R.id.eyebrows_type_number));
            }
        });
        rootView.findViewById(R.id.nose_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartDialog(RenraNexPartType.NOSE, (TextView) rootView.findViewById(R.id.nose_type_number));
            }
        });
    }

    /**
     * Rewrites the whole summary from the card: the position label, part numbers from
     * getSelectedIndex, each slot's first color as a swatch, and the flag from nationId. The hair,
     * skin, eyes and eyebrows slots must exist and hold at least one color. Beard is read only
     * when its slot exists, so a card without one keeps the previous beard swatch and number.
     */
    public void refreshValues() {
        Map<RenraNexPartType, PartSlotRef> partsByTypeTmp = appearance.partsByType;

        positionText.setText(resourceHelper.getPositionName(Squad.positionName(appearance.position)));
        hairTypeNumber.setText(String.valueOf(getSelectedIndex(RenraNexPartType.HAIR)));
        eyeTypeNumber.setText(String.valueOf(getSelectedIndex(RenraNexPartType.EYES)));
        noseTypeNumber.setText(String.valueOf(getSelectedIndex(RenraNexPartType.NOSE)));
        eyebrowsTypeNumber.setText(String.valueOf(getSelectedIndex(RenraNexPartType.EYEBROWS)));
        hairColorView.setBackgroundColor(partsByTypeTmp.get(RenraNexPartType.HAIR).candidates.get(0));
        skinColorView.setBackgroundColor(partsByTypeTmp.get(RenraNexPartType.SKIN).candidates.get(0));
        eyeColorView.setBackgroundColor(partsByTypeTmp.get(RenraNexPartType.EYES).candidates.get(0));
        eyebrowsColorView.setBackgroundColor(partsByTypeTmp.get(RenraNexPartType.EYEBROWS).candidates.get(0));
        if (partsByTypeTmp.containsKey(RenraNexPartType.BEARD)) {
            beardColorView.setBackgroundColor(partsByTypeTmp.get(RenraNexPartType.BEARD).candidates.get(0));
            beardTypeNumber.setText(String.valueOf(getSelectedIndex(RenraNexPartType.BEARD)));
        }
        flagView.setImageDrawable(resourceHelper.getFlagDrawable(nationId));
    }

    /**
     * Returns true to consume the back press and show the exit confirmation. After confirmation it
     * returns false, so navigation goes ahead; the presenter's isTransient returns this same
     * result.
     */
    public boolean onBackPressed() {
        if (exitConfirmed) {
            return false;
        }
        confirmExit();
        return true;
    }
}
