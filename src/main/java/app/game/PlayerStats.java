/*
 * Per-card match totals keyed by inventoryId, read and written by PlayerStatsRepository.
 */
package app.game;

public class PlayerStats {

  public int inventoryId;
  public int appearances;
  public int yellows;
  public int reds;
  public int goals;
  public int goalsLost;
  public int assists;

}
