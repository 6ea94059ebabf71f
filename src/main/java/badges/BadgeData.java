package badges;

/**
 * A clan badge in its packed form, as the server stores it: badge1 holds the part indexes and the
 * pattern placement, badge2 the pattern colours, badge3 the shape colours (see CustomBadge).
 */
public class BadgeData {
    public long badge1;
    public long badge2;
    public long badge3;

    public BadgeData(long badge1, long badge2, long badge3) {
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
    }
}
