/*
 * Holds a running count for one ChemistryType and team id, and turns that count into zero to three
 * diamonds. Each type has a fixed three-step layout, which both getDiamonds and isDiamondSlot read
 * through getLayout.
 */
package app.squad;

public class ChemistryRow {
    private ChemistryType type;
    private int teamId;
    private int count;

    /**
     * Each layout holds three step sizes whose running sums are the thresholds. For example, club
     * {2, 2, 3} gives thresholds 2, 4 and 7.
     */
    private int[] clubLayout = new int[]{2, 2, 3};
    private int[] leagueLayout = new int[]{3, 2, 3};
    private int[] nationLayout = new int[]{2, 3, 3};

    public ChemistryRow(ChemistryType chemistryRowType, int teamId, int count) {
        this.type = chemistryRowType;
        this.teamId = teamId;
        this.count = count;
    }

    private int[] getLayout() {
        if (type == ChemistryType.CHEMISTRY_CLUB) {
            return clubLayout;
        } else if (type == ChemistryType.CHEMISTRY_LEAGUE) {
            return leagueLayout;
        } else {
            return nationLayout;
        }
    }

    public ChemistryType getType() {
        return type;
    }

    // Number of layout thresholds reached by count (0..3)
    public int getDiamonds() {
        // For example, a club row with count 5 passes 2 and 4 but stays below 7, so it has 2
        // diamonds.
        int[] layout = getLayout();
        if (count < layout[0]) {
            return 0;
        }
        if (count < layout[0] + layout[1]) {
            return 1;
        }
        if (count < layout[0] + layout[1] + layout[2]) {
            return 2;
        }
        return 3;
    }

    /**
     * Count dominates because it is multiplied by 10, and type breaks ties: club adds 2, nation
     * adds 1 and league adds 0. So a club row with count 3 scores 32 and outranks a nation row
     * with count 3, which scores 31.
     */
    public int getSortKey() {
        int result = count * 10;

        if (this.type == ChemistryType.CHEMISTRY_CLUB) {
            result += 2;
        } else if (this.type == ChemistryType.CHEMISTRY_NATION) {
            result += 1;
        }

        return result;
    }

    public int getTeamId() {
        return this.teamId;
    }

    public void increment() {
        this.count++;
    }

    public void add(int i) {
        this.count += i;
    }

    /**
     * Counts the diamond slots from index 0 to slotNumber inclusive, and is satisfied when count
     * reaches that number.
     */
    public boolean isSatisfied(int slotNumber) {
        int diamondsNeeded = 0;
        for (int j = 0; j <= slotNumber; j++) {
            if (isDiamondSlot(j)) {
                diamondsNeeded++;
            }
        }

        return this.count >= diamondsNeeded;
    }

    /**
     * Positions 3, 6 and 9 (indexes 2, 5 and 8) are diamond slots only when the matching layout
     * step is 3. Every other index up to 8 is a diamond slot, and indexes past 8 never are. For
     * example, league {3, 2, 3} gives true at index 2, false at index 5 and true at index 8.
     */
    public boolean isDiamondSlot(int slotNumber) {
        int[] layout = getLayout();

        if (slotNumber + 1 == 3) {
            return layout[0] == 3;
        } else if (slotNumber + 1 == 6) {
            return layout[1] == 3;
        } else if (slotNumber + 1 == 9) {
            return layout[2] == 3;
        } else {
            return slotNumber + 1 <= 9;
        }
    }

    @Override
    public String toString() {
        return "ChemistryRow{" +
                "chemistryRowType=" + type +
                ", teamId=" + teamId +
                ", count=" + count +
                ", diamonds=" + getDiamonds() +
                '}';
    }
}
