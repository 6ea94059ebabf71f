/*
 * Lists the customizable avatar parts. Each part carries a stable numeric id, an icon drawable,
 * the view ids it paints, a color count and a name string, and the colorable parts also carry a
 * palette. Three constructors fill the same fields in different ways, and only SHOES gets a
 * distinct female view list; every other part reuses its one list for both. getPartTypeFromId
 * turns a stored id back into a constant, and getViewsIdsByGender picks which view list to paint.
 */
package com.solvenix.smoqgames27.renraNex;

import app.kit.ui.KitColorAdapter;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public enum RenraNexPartType {
    /**
     * Parts that pass 0 and no palette use the five-argument constructor, so their colorsList
     * stays null.
     */
    BALL(1, R.drawable.parttype_icon_ball, Arrays.asList(R.id.ball), 0, R.string.pattern1),
    GLOVES(2, R.drawable.parttype_icon_glove, Arrays.asList(R.id.gloves, R.id.gloves2), 0, R.string.pattern1),
    JERSEY(3, R.drawable.parttype_icon_shirt, Arrays.asList(R.id.shirt), 0, R.string.pattern1),
    SHORTS(4, R.drawable.parttype_icon_shorts, Arrays.asList(R.id.shorts), 0, R.string.pattern1),
    SOCKS(5, R.drawable.parttype_icon_sock, Arrays.asList(R.id.socks), 0, R.string.pattern1),
    /**
     * Passing a list in the fourth slot selects the female-views constructor, which fixes
     * colorsNum at 0 and colorsList at null.
     */
    SHOES(6, R.drawable.parttype_icon_shoes, Arrays.asList(R.id.shoes, R.id.shoes2), Arrays.asList(R.id.woman_shoes, R.id.woman_shoes2), R.string.pattern1),
    NOSE(7, R.drawable.kit_icon, Arrays.asList(R.id.nose), 0, R.string.choose_nose),
    HAIR(8, R.drawable.kit_icon, Arrays.asList(R.id.hair, R.id.hair_outline), 1, R.string.choose_hair, KitColorAdapter.extendedPalette),
    SKIN(9, R.drawable.kit_icon, Arrays.asList(R.id.skin, R.id.body), 1, R.string.pattern1, KitColorAdapter.accentPalette),
    EYES(10, R.drawable.kit_icon, Arrays.asList(R.id.eye_color, R.id.eyes), 1, R.string.choose_eyes, KitColorAdapter.shortPalette),
    EYEBROWS(11, R.drawable.kit_icon, Arrays.asList(R.id.eyebrows, R.id.eyebrows_outline), 1, R.string.choose_eyebrows, KitColorAdapter.extendedPalette),
    BEARD(12, R.drawable.kit_icon, Arrays.asList(R.id.beard, R.id.beard_outline), 1, R.string.choose_beard, KitColorAdapter.extendedPalette),
    HAND(13, R.drawable.kit_icon, Arrays.asList(R.id.skin_hand, R.id.body_hand), 1, R.string.pattern1, KitColorAdapter.accentPalette);

    private List<Integer> viewsIds;
    private int nameId;
    private int colorsNum;
    private List<Integer> colorsList;
    private int id;
    private int icon;
    private List<Integer> femaleViewsIds;

    /**
     * Scans every constant in declaration order; an id outside 1 to 13 yields null, so callers
     * must check before use.
     */
    public static RenraNexPartType getPartTypeFromId(int id) {
        for (RenraNexPartType partType : values()) {
            if (partType.id == id) {
                return partType;
            }
        }
        return null;
    }


    RenraNexPartType(int id, int icon, List<Integer> viewsIds, int colorsNum, int nameId) {
        this(id, icon, viewsIds, colorsNum, nameId, null);
    }

    RenraNexPartType(int id, int icon, List<Integer> viewsIds, List<Integer> femaleViewsIds, int nameId) {
        this.viewsIds = viewsIds;
        this.nameId = nameId;
        this.colorsNum = 0;
        this.colorsList = null;
        this.id = id;
        this.icon = icon;
        this.femaleViewsIds = femaleViewsIds;
    }


    /**
     * Points femaleViewsIds at the same list as viewsIds, so both gender choices return one shared
     * list.
     */
    RenraNexPartType(int id, int icon, List<Integer> viewsIds, int colorsNum, int nameId, List<Integer> colorsList) {
        this.viewsIds = viewsIds;
        this.nameId = nameId;
        this.colorsNum = colorsNum;
        this.colorsList = colorsList;
        this.id = id;
        this.icon = icon;
        this.femaleViewsIds = viewsIds;
    }

    public List<Integer> getColorsList() {
        return colorsList;
    }

    public int getColorsNum() {
        return colorsNum;
    }

    public List<Integer> getFemaleViewsIds() {
        return femaleViewsIds;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getNameId() {
        return nameId;
    }

    public List<Integer> getViewsIds() {
        return viewsIds;
    }

    /**
     * true returns viewsIds and false returns femaleViewsIds; for SHOES false gives the
     * woman_shoes views, and for every other part both branches give the same list.
     */
    public List<Integer> getViewsIdsByGender(boolean gender) {
        if(gender) {
            return this.viewsIds;
        } else  {
            return this.femaleViewsIds;
        }
    }

}
