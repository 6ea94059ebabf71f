/*
 * Plain data record of one player: uid, name, badge id, form and Elo rating.
 */
package com.solvenix.smoqgames27.drareno.model;

public class DrareNoPlayer {

    public String uid;
    public String name;
    public int badgeId;

    public int form;
    public int eloRating;

}
