package app.events;

/**
 * An event reported to the objective scorers; each kind carries its own fields.
 */
public interface CardInfo {
}
