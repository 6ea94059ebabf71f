/*
 * Pack kinds; PackPresenter shows the pick screen for PLAYER_PICK and the open-pack screen
 * otherwise.
 */
package app.packs2;

public enum PackKind {
    PACK,
    PLAYER_PICK
}
