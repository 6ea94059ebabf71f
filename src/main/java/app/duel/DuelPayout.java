package app.duel;

/**
 * A coin payout made of two parts; compute gives their sum.
 */
public class DuelPayout {
    private final int base;
    private final int bonus;

    public DuelPayout(int base, int bonus) {
        this.base = base;
        this.bonus = bonus;
    }

    public int compute() {
        return base + bonus;
    }
}
