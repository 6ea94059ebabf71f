/*
 * Challenge definition received in a pack's sbcs array; Gson fills it, and the boxed Integer
 * fields stay null when the response omits them, whereas primitives would default to zero.
 */
package com.solvenix.smoqgames27.updatechecker;

public class AdditionalSBC {
  public String name;
  public String desc;
  public String pack;
  public String code;
  public Integer minPlayersNation;
  public Integer minPlayersClub;
  public Integer minPlayersLeague;
  public Integer minPlayersTotw;

  public Integer pointsNeeded;
  /**
   * Holds further challenges of the same type, so one entry can carry a whole tree of them.
   */
  public AdditionalSBC[] childrenSBCs;
  public String sbcChildType;

  public Integer nationIdPerCard;
  public Integer nationId;

  public Integer clubId;

  public Integer leagueIdPerCard;
  public Integer leaguedId;

  public String sbcSubType;
  public Integer minRating;

  public Integer minRatingPerCard;

  public Integer cardId;
}
