/*
 * Holds one number shown in a pack cell with its ShieldTier; the factories take the tier first and
 * fix whether format() appends "%" (ofPercent) or prints the bare number (ofCount).
 */
package app.packs2;

public class CellValue {

	private int value;
	private boolean percent;
	private ShieldTier tier;

	private CellValue(int value, boolean percent, ShieldTier tier) {
		this.value = value;
		this.percent = percent;
		this.tier = tier;
	}

	public static CellValue ofPercent(ShieldTier tier, int value) {
		return new CellValue(value, true, tier);
	}

	public static CellValue ofCount(ShieldTier tier, int value) {
		return new CellValue(value, false, tier);
	}

	public String format() {
		if (percent) {
			return value + "%";
		} else {
			return String.valueOf(value);
		}
	}

	public ShieldTier getTier() {
		return tier;
	}

}
