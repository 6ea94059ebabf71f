/*
 * Carries the SbcChallenge passed to reportPlayer; isPlayerEvent scores it being present.
 */
package app.events;

import app.sbc.SbcChallenge;

public class PlayerEvent implements CardInfo {
    public SbcChallenge player;
}
