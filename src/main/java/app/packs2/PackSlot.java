/*
 * Holds a Nation with count and rank fields that start at zero.
 */
package app.packs2;

import app.model.Nation;

public class PackSlot {
  public Nation card;
  public int count;
  public int rank;

  public PackSlot(Nation card) {
    this.card = card;
  }
}
