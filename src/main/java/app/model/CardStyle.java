/*
 * Enumerates card display styles; ordinal values follow declaration order, starting with ICON.
 */
package app.model;

public enum CardStyle {
    ICON,
    HERO,
    EVENT,
    NORMAL, RED
}
