/*
 * Gives read access to a player's display name and integer rank.
 */
package app.signin;

public interface PlayerInfo {
    String getDisplayName();

    int getRank();
}
