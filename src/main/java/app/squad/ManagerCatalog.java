/*
 * Keeps a fixed catalog of manager cards, built once when the class is first initialized, with
 * each card stored both in an id map and in an ordered list. registerManager creates each card and
 * throws on a repeated id, so a duplicate in the initializer makes class initialization fail.
 * drawRandomManagers samples the list with the caller's SeededRandom until it has five distinct
 * cards. getManagerById is a plain map lookup that yields null for an unknown id.
 */
package app.squad;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.util.SeededRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ManagerCatalog {

    public static class ManagerCard {
        public int id;
        public String name;
        public int rating;
        public int series;
        public CardType cardType;

        public ManagerCard(int id, String name, int rating, int series, CardType cardType) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.series = series;
            this.cardType = cardType;

        }
    }

    /**
     * Filled only by registerManager during static initialization; lookups after that only read
     * it.
     */
    private static Map<Integer, ManagerCard> managersById = new HashMap();
    /**
     * A fixed-size list from Arrays.asList; its order decides which card each random index picks,
     * so reordering registrations changes every seeded draw.
     */
    private static List<ManagerCard> allManagers;

    static {
        CardType bronze = CardType.RARE_BRONZE;
        CardType silver = CardType.RARE_SILVER;
        CardType gold = CardType.RARE_GOLD;
        ManagerCard m1 = registerManager(1, "D.Simeone", 52, 2, gold);
        ManagerCard m2 = registerManager(4, "M. Pellegrini", 55, 2, gold);
        ManagerCard m3 = registerManager(16, "U. Emery", 45, 1, gold);
        ManagerCard m4 = registerManager(1254782, "M. Arteta", 45, 1, gold);
        ManagerCard m5 = registerManager(1157767, "R. De Zerbi", 27, 1, gold);
        ManagerCard m6 = registerManager(1155191, "I. Jurić", 10, 3, gold);
        ManagerCard m7 = registerManager(1007728, "S. Inzaghi", 27, 29, gold);
        ManagerCard m8 = registerManager(1249131, "C. Galtier", 18, 29, gold);
        ManagerCard m9 = registerManager(1220812, "A. Postecoglou", 195, 29, gold);
        ManagerCard m10 = registerManager(1249805, "Pacheta", 45, 34, gold);
        ManagerCard m11 = registerManager(1251656, "L. Enrique", 45, 5, gold);
        ManagerCard m12 = registerManager(1249055, "B. Hasi", 1, 8, silver);
        ManagerCard m13 = registerManager(1250974, "M. Papszun", 37, 16, silver);

        ManagerCard m14 = registerManager(1138814, "E. Coudet", 52, 9, gold);
        ManagerCard m15 = registerManager(1249422, "F. Kudelka", 52, 9, silver);

        ManagerCard m16 = registerManager(1250425, "R.Peyras", 18, 2218, bronze);
        ManagerCard m17 = registerManager(1276236, "J. Eidevall", 46, 2221, gold);
        ManagerCard m18 = registerManager(1275778, "F. Patão", 38, 2221, gold);
        ManagerCard m19 = registerManager(1276435, "S. Bakker", 34, 2236, gold);
        ManagerCard m20 = registerManager(1276685, "L. Ross", 42, 2233, silver);

        allManagers = Arrays.asList(new ManagerCard[] {
                m1,m2,m3,m4,m5,m6,m7,m8,m9,m10,m11,m12,m13,m14,m15,m16,m17,m18,m19,m20
        });
    }

    private static ManagerCard registerManager(int id, String name, int rating, int series, CardType cardType) {
        ManagerCard managerCard = new ManagerCard(id, name, rating, series, cardType);
        // The check runs before put, so a repeated id throws and the first card registered under
        // that id stays in the map.
        if (managersById.containsKey(id)) {
            throw new RuntimeException("Same manager id two times:" + id);
        }
        managersById.put(id, managerCard);
        return managerCard;
    }

    /**
     * Keeps drawing until five distinct cards are held, so the catalog needs at least five entries
     * or the loop never ends. ManagerCard has no equals override, so distinctness is by object
     * identity. The returned order follows HashSet iteration, not draw order.
     */
    public static List<ManagerCard> drawRandomManagers(SeededRandom random) {
        Set<ManagerCard> mSet = new HashSet();
        do {
            mSet.add(allManagers.get(random.nextInt(allManagers.size())));
        } while (mSet.size() < 5);

        return new ArrayList(mSet);
    }

    public static ManagerCard getManagerById(int id) {
        return managersById.get(id);
    }

}
