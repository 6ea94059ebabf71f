/*
 * Card type built by downloadCardType from an UpgradeRequestCardType, holding image bytes where
 * the request holds file names; saved per pack version.
 */
package com.solvenix.smoqgames27.updatechecker;

public class AdditionalCardType {
  public String name;

  public String code;

  public byte[] miniCard;
  public byte[] bigCard;

  public String sbPositionColor;

  public String bannerColor;
  public String overallAndPositionColor;
  public String propertiesColor;
  public String nameColor;

  public String textColorBanner;

  public String[] konfettiColors;

  public boolean dynamic;
}
