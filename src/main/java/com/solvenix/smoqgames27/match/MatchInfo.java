/*
 * Plain mutable record of one match's name, start and end times, level, squad and player card.
 */
package com.solvenix.smoqgames27.match;

import app.model.PlayerCard;
import app.squad.Squad;

public class MatchInfo
{
    public String name;
    public long startTime;
    public long endTime;

    public int level;
    public Squad team;
    public PlayerCard stats;
    
}
