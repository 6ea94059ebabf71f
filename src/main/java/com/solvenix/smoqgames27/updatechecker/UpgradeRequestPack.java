/*
 * One pack entry of the reply; fetchUpgradeResult requires each version to be unique, downloads
 * its card type and message, and copies the rest into an UpgradePack.
 */
package com.solvenix.smoqgames27.updatechecker;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;

public class UpgradeRequestPack {
  public int version;
  public int seasonNum;
  public String caption;
  public String players;
  public UpgradeRequestCardType cardType;
  public String messageImg;
  public String messageLink;
  public int[] mainCards;
  public int[] informs;
  public AdditionalObjective[] objs;
  public AdditionalSBC[] sbcs;
  public EvolutionGroup[] evos;
}
