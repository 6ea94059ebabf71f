/*
 * The scored and lost values of one seasons row.
 */
package app.career;

public class ScoreRecord {
    public int scored;
    public int lost;
}
