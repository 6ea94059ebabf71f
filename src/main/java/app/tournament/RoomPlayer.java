package app.tournament;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One player of a tournament room as the bracket shows it: team, formation, kit, starter ids,
 * evolution buffer, flag and the optional pro player. selected marks the local player's entry.
 */
public class RoomPlayer {
    public String formation;
    public String teamName;
    public String uid;
    public long kitId;
    public long kitCdId;
    public int seed;
    public List<Integer> evolutionBuffer;
    public List<Integer> players;
    public String flag;
    public Drawable flagDrawable;
    public boolean selected;

    public Long proInfos;
    public Long proParts1;
    public Long proParts2;
    public Long proColors;
    public Integer proOverall;
    public int proNationId;
    public int proSho;
}
