package app.events;

import app.lineup.LineupStatus;

/**
 * Holds the lineup status reported through reportItem. isRenraNexEvent matches it.
 */
public class ItemEvent implements CardInfo {
    public LineupStatus item;
}
