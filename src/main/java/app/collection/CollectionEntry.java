/*
 * Pairs a catalogue card with its owned count; zero means unowned.
 */
package app.collection;

import app.model.PlayerCard;

public class CollectionEntry {
    public PlayerCard card;
    public int count;
}
