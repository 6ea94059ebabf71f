/*
 * Pairs rare card info with a count; SetComparator sorts these.
 */
package app.collection;

import app.model.RareCardInfo;

public class SetEntry {
    public RareCardInfo set;

    public int count;
}
