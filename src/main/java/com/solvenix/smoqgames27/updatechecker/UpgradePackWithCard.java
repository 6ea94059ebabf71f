/*
 * Pairs an upgrade pack with its transformed card type.
 */
package com.solvenix.smoqgames27.updatechecker;

public class UpgradePackWithCard {
  public AdditionalCardType cardTypeTransformed;
  public UpgradePack upgradePack;
}
