/*
 * Data for one statistics row: a name string resource, the value text, an icon resource and, if
 * given, a percentage.
 */
package app.game;

public class StatTip {
    int nameRes;
    String text;
    int percent;
    int iconRes;
    boolean showPercent;

    public StatTip(int nameRes, String text, int iconRes) {
        this.nameRes = nameRes;
        this.text = text;
        this.percent = percent;
        this.iconRes = iconRes;
        this.showPercent = false;
    }

    /**
     * Only this constructor sets showPercent, so only tips built with a percentage get the percent
     * suffix.
     */
    public StatTip(int nameRes, String text, int percent, int iconRes) {
        this.nameRes = nameRes;
        this.text = text;
        this.percent = percent;
        this.iconRes = iconRes;
        this.showPercent = true;
    }
}
