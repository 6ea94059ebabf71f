package app.groups;

import java.util.List;

/**
 * A card group with its cards looked up; cards is null when none of its ids is known.
 */
public class ResolvedCardGroup {

    public final String name;
    public final List cards;

    public ResolvedCardGroup(String name, List cards) {
        this.name = name;
        this.cards = cards;
    }
}
