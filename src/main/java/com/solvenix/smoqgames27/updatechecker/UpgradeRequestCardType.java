/*
 * Card type as described in the reply, naming image files in storage; downloadCardType turns it
 * into an AdditionalCardType.
 */
package com.solvenix.smoqgames27.updatechecker;

public class UpgradeRequestCardType {
  public String name;
  public String code;

  public String miniCardFileName;
  public String bigCardFileName;
  public String bannerColor;

  public String sbPositionColor;

  public String overallAndPositionColor;
  public String propertiesColor;
  public String nameColor;

  public String textColorBanner;

  public boolean dynamic;
}
