/*
 * Pairs a part key with integer candidates and looks the part up in PartRegistry by that key.
 */
package app.renranex;

import java.util.List;

public class PartSlotRef {
	public String partName;
	public List<Integer> candidates;

	public PartSlotRef(String partName, List candidates) {
		this.partName = partName;
		this.candidates = candidates;
	}

	public RenraNexPart resolvePart() {
		return PartRegistry.getPartByKey(this.partName);
	}
}
