/*
 * Row of the recent-opponents table, with the last-played time in epoch milliseconds.
 */
package app.friendly;

public class PlayedPlayer {

    public String uid;
    public int badgeId;
    public String name;
    public long lastPlayed;
}
