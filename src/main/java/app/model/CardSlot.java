/*
 * Plain data holder for one indexed, named slot and its list of cards.
 */
package app.model;

import java.util.List;

public class CardSlot {
    public int slotIndex;
    public List slotCards;
    public String slotName;
}
