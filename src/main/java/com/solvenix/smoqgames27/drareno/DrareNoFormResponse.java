/*
 * Plain data holder pairing a form value with an Elo rating.
 */
package com.solvenix.smoqgames27.drareno;

public class DrareNoFormResponse {

    public int form;
    public int eloRating;

}
