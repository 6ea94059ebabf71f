/*
 * Objective definition received in a pack's objs array and carried through import and storage.
 */
package com.solvenix.smoqgames27.updatechecker;

public class AdditionalObjective {
  public int count;
  public String pack;
  public Integer cardId;
  public String name;
  public int xp;
  public String code;
  public String type;
  public String desc;
}
