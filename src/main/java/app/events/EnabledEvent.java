/*
 * Carries the value given to reportEnabled; isFlagOff scores it when false.
 */
package app.events;

public class EnabledEvent implements CardInfo {
    public boolean enabled;
}
