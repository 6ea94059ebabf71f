/*
 * Holder for both sides of a draft match, read by DrareNoPresenter for its info panel and lineup.
 */
package app.drareno;

public class TeamInfo {
    String name;
    int rating;
    String opponentName;
    int opponentRating;

    int avatarId;
    int opponentAvatarId;

    String playerId;
    int formationId;

    public DraftData lineup;
    int opponentFormationId;
}
