package app.renranex;

/**
 * A pro player's appearance packed into four longs (RenraNexCard.encode/decode): palette indexes
 * (colors), the worn parts in two halves (parts1, parts2) and the info bits (infos).
 */
public class ShopConfig {
    public final long colors;
    public final long parts1;
    public final long parts2;
    public final long infos;

    public ShopConfig(long colors, long parts1, long parts2, long infos) {
        this.colors = colors;
        this.parts1 = parts1;
        this.parts2 = parts2;
        this.infos = infos;
    }
}
