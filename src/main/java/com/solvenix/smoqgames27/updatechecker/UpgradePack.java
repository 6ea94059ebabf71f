/*
 * Pack content as stored: the fields of UpgradeRequestPack without card type and message,
 * serialized to JSON per version.
 */
package com.solvenix.smoqgames27.updatechecker;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;

public class UpgradePack {
  public int version;

  public int seasonNum;
  public String caption;
  public String players;

  public int[] mainCards;
  public int[] informs;
  public AdditionalObjective[] objs;
  public AdditionalSBC[] sbcs;
  public EvolutionGroup[] evos;
}
