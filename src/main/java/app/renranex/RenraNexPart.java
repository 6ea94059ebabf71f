/*
 * Describes one creator part: id, type, name, note, bonus list and two integer lists chosen by
 * sex. computeValue turns the bonus total into a price through the LevelTables.valuesB lookup
 * scaled by a per-type weight, and getHalfValue halves that with integer division.
 */
package app.renranex;

import com.solvenix.smoqgames27.renraNex.RenraNexPartType;

import java.util.ArrayList;
import java.util.List;

public class RenraNexPart {
	public int partId;
	public String name;
	private List primaryList;
	private List secondaryList;
	public RenraNexPartType type;
	public List<RenraNexBonus> bonuses;
	public String note;

	/**
	 * Uses the same list for both sexes and leaves bonuses null.
	 */
	public RenraNexPart(int id, String name, RenraNexPartType type, ArrayList list) {
		this.partId = id;
		this.name = name;
		this.primaryList = list;
		this.secondaryList = list;
		this.type = type;
		this.note = "";
	}

	public List<Integer> getList(boolean male) {
		if (male) {
			return this.primaryList;
		}
		return this.secondaryList;
	}

	/**
	 * Example: bonuses summing to 6 give index floor(19.98) = 19, so a SHOES part is worth
	 * valuesB[19] × 1.2 truncated to int; types not listed keep weight 1.0, and the index must
	 * stay within valuesB.
	 */
	public int computeValue() {
		float categoryWeight = 1.0f;
		switch (type) {
			case SHORTS:
				categoryWeight = 0.9f;
				break;
			case SOCKS:
				categoryWeight = 0.8f;
				break;
			case SHOES:
				categoryWeight = 1.2f;
				break;
			case BALL:
				categoryWeight = 1.1f;
				break;
		}
		int totalBonus = sumBonuses();
		return (int) (LevelTables.valuesB[(int) Math.floor(totalBonus * 3.33f)] * categoryWeight);
	}

	public RenraNexPartType getType() {
		return this.type;
	}

	public int getHalfValue() {
		return computeValue() / 2;
	}

	public int sumBonuses() {
		int result = 0;
		// A null bonus list counts as 0, which is the case for parts built without bonuses.
		if (this.bonuses != null) {
			for (int i = 0; i < this.bonuses.size(); i++) {
				result += ((RenraNexBonus) this.bonuses.get(i)).amount;
			}
			return result;
		}
		return 0;
	}

	public RenraNexPart(int id, String name, RenraNexPartType type, ArrayList list, int extraValue, List bonuses, String note) {
		// Passes the single list as both sex lists, then sets bonuses and note.
		this(id, name, type, list, list);
		this.bonuses = bonuses;
		this.note = note;
	}

	public RenraNexPart(int id, String name, RenraNexPartType type, ArrayList primary, ArrayList secondary) {
		this.partId = id;
		this.name = name;
		this.primaryList = primary;
		this.secondaryList = secondary;
		this.type = type;
		this.note = "";
	}

	public RenraNexPart(int id, String name, RenraNexPartType type, ArrayList primary, ArrayList secondary, int extraValue, List bonuses, String note) {
		this(id, name, type, primary, secondary);
		this.bonuses = bonuses;
		this.note = note;
	}
}
