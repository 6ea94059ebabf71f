/*
 * Lists the pack shield kinds, each bound to a cell drawable, a display-name string resource and a
 * hex color string. CellValue keeps one per value, and callers read the three fields through the
 * getters.
 */
package app.packs2;

public enum ShieldTier {
	/**
	 * Colors are "#RRGGBB" strings with no alpha; reordering the constants changes their ordinal()
	 * and values() order.
	 */
	GOLD(com.smoqgames.smoq27.R.drawable.gold_pack_cell, com.smoqgames.smoq27.R.string.shield_gold, "#000000"),
	SILVER(com.smoqgames.smoq27.R.drawable.silver_pack_cell, com.smoqgames.smoq27.R.string.shield_silver, "#484848"),
	BRONZE(com.smoqgames.smoq27.R.drawable.bronze_pack_cell, com.smoqgames.smoq27.R.string.shield_bronze, "#412b18"),
	ICON(com.smoqgames.smoq27.R.drawable.icon_pack_cell, com.smoqgames.smoq27.R.string.shield_icon, "#272727"),
	EVENT(com.smoqgames.smoq27.R.drawable.event_cell, com.smoqgames.smoq27.R.string.shield_event, "#262626"),
	TOTW(com.smoqgames.smoq27.R.drawable.cell_totw, com.smoqgames.smoq27.R.string.shield_totw, "#f1d280"),
	HALL(com.smoqgames.smoq27.R.drawable.cell_hall, com.smoqgames.smoq27.R.string.shield_hall, "#a82f49"),
	PREORDER_ICON(com.smoqgames.smoq27.R.drawable.cell_preorder, com.smoqgames.smoq27.R.string.shield_preorder, "#9d5730"),
	DESTINED_GLORY(com.smoqgames.smoq27.R.drawable.cell_destined_for_glory, com.smoqgames.smoq27.R.string.shield_destined_glory, "#fcd485"),
	HEROES(com.smoqgames.smoq27.R.drawable.cell_heroes, com.smoqgames.smoq27.R.string.shield_heroes, "#a1fbff");

	private int iconRes;
	private int nameRes;
	private String colorHex;

	private ShieldTier(int iconRes, int nameRes, String colorHex) {
		this.iconRes = iconRes;
		this.nameRes = nameRes;
		this.colorHex = colorHex;
	}

	/**
	 * Returns the stored string as is; turning it into a color int is left to the caller.
	 */
	public String getColor() {
		return colorHex;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getNameRes() {
		return nameRes;
	}

}
