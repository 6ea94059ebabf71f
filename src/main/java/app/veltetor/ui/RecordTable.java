/*
 * Builds one fixed, in-memory table of Stage groups when the class initializes, then hands it out
 * by position in blocks of twenty. The static field runs the private constructor, which appends
 * the groups one at a time. Each group is a Stage made from one int and a list of TeamYear pairs
 * written inline. getChunk is the only reader in this class: it turns a block number into a start
 * of 20 * i and an end clamped to the list size, then returns a view over that range. Every caller
 * shares the one list through the static instance, so a group's block depends only on how many
 * groups are added before it.
 */
package app.veltetor.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field and method is reached through the single static instance. No method here changes the
 * table after the constructor returns, though the views that getChunk returns can.
 */
public class RecordTable {

  /**
   * Class initialization runs this initializer once, before getChunk can read instance, so the
   * constructor fills the table a single time and every caller sees the same 142 groups. Java's
   * class initialization rules keep this true even when several threads use the class first at the
   * same moment.
   */
  public static RecordTable instance = new RecordTable();

  /**
   * A raw List of Stage objects kept in insertion order. Nothing in this class looks a group up by
   * the int passed to Stage; position is the only key, and getChunk maps positions to blocks.
   */
  private List groups;

  /**
   * Private, so the static initializer is the only place in this code that builds a table.
   */
  private RecordTable () {
    // Starts empty and only grows by appending, so each group's index equals the number of adds
    // that ran before it; the first add gets index 0.
    groups = new ArrayList();
    // One local is reused for every group. Assigning a new list to it later only rebinds the
    // variable, so the list already given to the previous Stage is left as it was.
    List list;

    // Arrays.asList wraps the new array in a fixed-size list backed by that array: set works,
    // while add or remove throws UnsupportedOperationException. The pairs keep their written
    // order, here with second values 2018, 2020, 2022 and 2026.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(461, 2018),
      new TeamYear(10, 2020),
      new TeamYear(241, 2022),
      new TeamYear(73, 2026)
    });
    // Index 0, the first entry of getChunk(0), which covers indices 0 through 19.
    groups.add(new Stage(241461, list));

    // Three pairs. The first value 11 appears twice, once with 2016 and once with 2026, and both
    // stay in the list as separate entries.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(11, 2016),
      new TeamYear(241, 2025),
      new TeamYear(11, 2026)
    });
    // Index 1. Each Stage gets its own list object, because every group builds a new array.
    groups.add(new Stage(231677, list));

    // Six pairs, two of which share the second value 2015; Arrays.asList keeps them in the order
    // written and does not sort them.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(896, 2012),
      new TeamYear(5, 2014),
      new TeamYear(110374, 2015),
      new TeamYear(52, 2015),
      new TeamYear(9, 2017),
      new TeamYear(436, 2026)
    });
    groups.add(new Stage(209331, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1932, 2012),
      new TeamYear(7, 2013),
      new TeamYear(10, 2016),
      new TeamYear(131682, 2026)
    });
    groups.add(new Stage(203574, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2005),
      new TeamYear(243, 2009),
      new TeamYear(607, 2023),
      new TeamYear(605, 2026)
    });
    groups.add(new Stage(165153, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(100646, 2015),
      new TeamYear(1913, 2017),
      new TeamYear(247, 2018),
      new TeamYear(131682, 2021),
      new TeamYear(243, 2026)
    });
    groups.add(new Stage(233096, list));

    // Eleven pairs, and (241, 2019) is written twice, at list positions 2 and 4. A list keeps
    // repeated elements, so both copies reach the Stage as separate entries.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2018),
      new TeamYear(467, 2018),
      new TeamYear(241, 2019),
      new TeamYear(467, 2019),
      new TeamYear(241, 2019),
      new TeamYear(1860, 2019),
      new TeamYear(241, 2020),
      new TeamYear(1860, 2020),
      new TeamYear(1808, 2021),
      new TeamYear(5, 2022),
      new TeamYear(243, 2026)
    });
    // Index 6, still inside getChunk(0).
    groups.add(new Stage(239231, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1919, 2016),
      new TeamYear(5, 2017),
      new TeamYear(1960, 2017),
      new TeamYear(5, 2018),
      new TeamYear(2, 2018),
      new TeamYear(5, 2019),
      new TeamYear(52, 2021),
      new TeamYear(131681, 2024),
      new TeamYear(327, 2025),
      new TeamYear(2, 2026)
    });
    // Index 7; its list of ten pairs repeats the first value 5 with 2017, 2018 and 2019.
    groups.add(new Stage(231352, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(483, 2016),
      new TeamYear(240, 2018),
      new TeamYear(10, 2019),
      new TeamYear(241, 2026)
    });
    groups.add(new Stage(231866, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2011),
      new TeamYear(71, 2025),
      new TeamYear(1530, 2026)
    });
    groups.add(new Stage(199482, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2020),
      new TeamYear(1808, 2023),
      new TeamYear(241, 2024),
      new TeamYear(69, 2025)
    });
    // Index 10. Ten more adds are needed before block 0 is full.
    groups.add(new Stage(253004, list));

    // A single pair still goes through Arrays.asList, so this Stage receives a one-element
    // fixed-size list, not a bare TeamYear.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(236, 2019)
    });
    groups.add(new Stage(234577, list));

    // Five pairs that switch between the first values 111974 and 45, with second values 2012,
    // 2013, 2013, 2015 and 2015.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(111974, 2012),
      new TeamYear(45, 2013),
      new TeamYear(111974, 2013),
      new TeamYear(45, 2015),
      new TeamYear(111974, 2015)
    });
    groups.add(new Stage(210935, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1910, 2016),
      new TeamYear(231, 2018),
      new TeamYear(1943, 2019),
      new TeamYear(483, 2021),
      new TeamYear(18, 2023),
      new TeamYear(483, 2023),
      new TeamYear(7, 2023),
      new TeamYear(483, 2024),
      new TeamYear(110062, 2024),
      new TeamYear(461, 2025)
    });
    // Index 13. Its ten pairs include 483 three times, with 2021, 2023 and 2024.
    groups.add(new Stage(236276, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1842, 2013),
      new TeamYear(1745, 2015),
      new TeamYear(1842, 2016),
      new TeamYear(131682, 2019)
    });
    groups.add(new Stage(224232, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(472, 2019),
      new TeamYear(241, 2020)
    });
    groups.add(new Stage(251854, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(243, 2014),
      new TeamYear(463, 2016),
      new TeamYear(243, 2017),
      new TeamYear(240, 2019)
    });
    groups.add(new Stage(226161, list));

    // Ten pairs. (1794, 2008) sits at positions 0 and 2 with (1930, 2008) between them, and the
    // list keeps all three as written.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1794, 2008),
      new TeamYear(1930, 2008),
      new TeamYear(1794, 2008),
      new TeamYear(18, 2009),
      new TeamYear(15, 2010),
      new TeamYear(2, 2010),
      new TeamYear(18, 2011),
      new TeamYear(10, 2017),
      new TeamYear(131681, 2025),
      new TeamYear(1796, 2025)
    });
    groups.add(new Stage(188377, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(457, 2019)
    });
    groups.add(new Stage(230142, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(5, 2017),
      new TeamYear(1917, 2018),
      new TeamYear(5, 2019)
    });
    // Index 19, the last group in getChunk(0). Its end argument is min(20, 142) = 20, which is
    // exclusive, so index 20 starts the next block.
    groups.add(new Stage(238074, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(110749, 2010),
      new TeamYear(55, 2011),
      new TeamYear(1746, 2014),
      new TeamYear(48, 2016),
      new TeamYear(131682, 2024)
    });
    // Index 20, the first group of getChunk(1), which computes subList(20, 40).
    groups.add(new Stage(210406, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(72, 2005),
      new TeamYear(66, 2008),
      new TeamYear(18, 2012),
      new TeamYear(112996, 2024)
    });
    groups.add(new Stage(167948, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(234, 2017),
      new TeamYear(10, 2020)
    });
    groups.add(new Stage(239818, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(131681, 2015),
      new TeamYear(73, 2021),
      new TeamYear(10, 2025)
    });
    groups.add(new Stage(230621, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(64, 2011),
      new TeamYear(481, 2012),
      new TeamYear(69, 2013),
      new TeamYear(131682, 2015),
      new TeamYear(461, 2017),
      new TeamYear(131682, 2018),
      new TeamYear(461, 2018),
      new TeamYear(240, 2020),
      new TeamYear(219, 2023)
    });
    // Index 24. Nine pairs, with 131682 paired with 2015 and with 2018, and 461 paired with 2017
    // and with 2018.
    groups.add(new Stage(201455, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1, 2019)
    });
    groups.add(new Stage(246669, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(453, 2014),
      new TeamYear(243, 2015),
      new TeamYear(452, 2015),
      new TeamYear(243, 2016),
      new TeamYear(73, 2023),
      new TeamYear(2, 2025),
      new TeamYear(326, 2025)
    });
    groups.add(new Stage(220834, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(450, 2010),
      new TeamYear(9, 2015),
      new TeamYear(481, 2018),
      new TeamYear(450, 2019)
    });
    // Index 27. The blank line that follows does not affect ordering; only the sequence of adds
    // sets positions.
    groups.add(new Stage(192629, list));


    list = Arrays.asList(new TeamYear[]{
      new TeamYear(237, 2017),
      new TeamYear(65, 2018),
      new TeamYear(131681, 2019),
      new TeamYear(325, 2026)
    });
    groups.add(new Stage(241721, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(457, 2011),
      new TeamYear(448, 2018),
      new TeamYear(241, 2023),
      new TeamYear(112139, 2025)
    });
    groups.add(new Stage(204525, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101085, 2016),
      new TeamYear(131682, 2018)
    });
    groups.add(new Stage(231478, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1809, 2016),
      new TeamYear(247, 2020),
      new TeamYear(14, 2023)
    });
    groups.add(new Stage(235173, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(673, 2009),
      new TeamYear(240, 2011),
      new TeamYear(5, 2014),
      new TeamYear(243, 2018)
    });
    groups.add(new Stage(192119, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2005),
      new TeamYear(73, 2021),
      new TeamYear(112893, 2023)
    });
    // Index 33, whose three pairs run from 2005 to 2023.
    groups.add(new Stage(158023, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(461, 2017),
      new TeamYear(73, 2022),
      new TeamYear(19, 2024),
      new TeamYear(73, 2025),
      new TeamYear(457, 2025)
    });
    groups.add(new Stage(234153, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(19, 2019),
      new TeamYear(1, 2023)
    });
    groups.add(new Stage(234378, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(483, 2010),
      new TeamYear(453, 2013),
      new TeamYear(483, 2014),
      new TeamYear(452, 2015),
      new TeamYear(483, 2018)
    });
    groups.add(new Stage(208093, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1, 2012),
      new TeamYear(1795, 2013),
      new TeamYear(1, 2014),
      new TeamYear(449, 2021),
      new TeamYear(241, 2022),
      new TeamYear(237, 2023),
      new TeamYear(449, 2023)
    });
    groups.add(new Stage(203747, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(211, 2016),
      new TeamYear(131682, 2017),
      new TeamYear(243, 2018),
      new TeamYear(5, 2019),
      new TeamYear(10, 2023)
    });
    groups.add(new Stage(207410, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(110374, 2016),
      new TeamYear(45, 2020),
      new TeamYear(9, 2024)
    });
    // Index 39, the last group in getChunk(1).
    groups.add(new Stage(235805, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(7, 2020),
      new TeamYear(1801, 2021),
      new TeamYear(7, 2021),
      new TeamYear(13, 2023),
      new TeamYear(241, 2026)
    });
    // Index 40, the first group of getChunk(2), which computes subList(40, 60).
    groups.add(new Stage(242964, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(69, 2015),
      new TeamYear(73, 2017),
      new TeamYear(243, 2024)
    });
    groups.add(new Stage(231747, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(247, 2018),
      new TeamYear(9, 2023)
    });
    groups.add(new Stage(242516, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2023)
    });
    groups.add(new Stage(277643, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1887, 2016),
      new TeamYear(237, 2018),
      new TeamYear(74, 2019),
      new TeamYear(8, 2020),
      new TeamYear(241, 2022)
    });
    groups.add(new Stage(233419, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101100, 2014),
      new TeamYear(245, 2016),
      new TeamYear(18, 2017),
      new TeamYear(325, 2023)
    });
    groups.add(new Stage(220793, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(89, 2014),
      new TeamYear(9, 2015)
    });
    groups.add(new Stage(225100, list));

    // Eight pairs; (1792, 2016) is listed twice, at positions 1 and 3, and both entries are kept.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1800, 2014),
      new TeamYear(1792, 2016),
      new TeamYear(1800, 2016),
      new TeamYear(1792, 2016),
      new TeamYear(77, 2016),
      new TeamYear(1792, 2017),
      new TeamYear(95, 2018),
      new TeamYear(18, 2023)
    });
    groups.add(new Stage(220697, list));

    // Four pairs, with (5, 2023) at positions 1 and 3. Only three distinct pairs are written, yet
    // the list length is four.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2020),
      new TeamYear(5, 2023),
      new TeamYear(66, 2023),
      new TeamYear(5, 2023)
    });
    groups.add(new Stage(259307, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(111974, 2015),
      new TeamYear(52, 2017)
    });
    groups.add(new Stage(228251, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(243, 2012),
      new TeamYear(112391, 2024)
    });
    groups.add(new Stage(200724, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(240, 2011)
    });
    groups.add(new Stage(193747, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(5, 2016),
      new TeamYear(1808, 2017),
      new TeamYear(5, 2017),
      new TeamYear(1952, 2017),
      new TeamYear(5, 2018),
      new TeamYear(91, 2018),
      new TeamYear(5, 2019),
      new TeamYear(131681, 2021)
    });
    // Index 52. Its eight pairs include 5 with 2016, 2017, 2018 and 2019, each as its own entry.
    groups.add(new Stage(232756, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(237, 2002),
      new TeamYear(11, 2003),
      new TeamYear(243, 2009),
      new TeamYear(45, 2018),
      new TeamYear(11, 2021),
      new TeamYear(112139, 2023)
    });
    groups.add(new Stage(20801, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(229, 2013),
      new TeamYear(69, 2017),
      new TeamYear(95, 2019),
      new TeamYear(2, 2023),
      new TeamYear(11, 2023)
    });
    groups.add(new Stage(216393, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(247, 2015),
      new TeamYear(18, 2020),
      new TeamYear(245, 2022),
      new TeamYear(607, 2024)
    });
    groups.add(new Stage(225953, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(115845, 2016),
      new TeamYear(131682, 2017),
      new TeamYear(115845, 2017),
      new TeamYear(50, 2018),
      new TeamYear(131682, 2019)
    });
    groups.add(new Stage(237383, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2009),
      new TeamYear(1, 2017),
      new TeamYear(66, 2022),
      new TeamYear(131798, 2025)
    });
    groups.add(new Stage(193301, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1794, 2011),
      new TeamYear(1952, 2014),
      new TeamYear(1917, 2015),
      new TeamYear(1952, 2015),
      new TeamYear(95, 2017),
      new TeamYear(11, 2019)
    });
    groups.add(new Stage(203263, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(10, 2017)
    });
    // Index 59, the group that closes getChunk(2).
    groups.add(new Stage(237692, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(73, 2013),
      new TeamYear(65, 2015),
      new TeamYear(131681, 2021)
    });
    // Index 60, the first group of getChunk(3), which computes subList(60, 80).
    groups.add(new Stage(215698, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101085, 2013),
      new TeamYear(461, 2014),
      new TeamYear(101085, 2016),
      new TeamYear(55, 2016),
      new TeamYear(240, 2021),
      new TeamYear(112893, 2025)
    });
    groups.add(new Stage(212616, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(449, 2016),
      new TeamYear(468, 2017),
      new TeamYear(449, 2017),
      new TeamYear(48, 2018),
      new TeamYear(73, 2022)
    });
    groups.add(new Stage(226271, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(95, 2015),
      new TeamYear(1939, 2015),
      new TeamYear(95, 2016),
      new TeamYear(5, 2020),
      new TeamYear(76, 2025)
    });
    groups.add(new Stage(229984, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(115845, 2017),
      new TeamYear(50, 2019),
      new TeamYear(115845, 2020),
      new TeamYear(45, 2020),
      new TeamYear(50, 2020),
      new TeamYear(45, 2020),
      new TeamYear(18, 2022)
    });
    // Index 64. The list above holds (45, 2020) at positions 3 and 5, so the Stage sees seven
    // entries.
    groups.add(new Stage(247394, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(461, 2014)
    });
    groups.add(new Stage(211688, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(131681, 2016),
      new TeamYear(111974, 2018),
      new TeamYear(131681, 2019),
      new TeamYear(111974, 2019),
      new TeamYear(45, 2021)
    });
    groups.add(new Stage(222077, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1819, 2018),
      new TeamYear(1, 2019),
      new TeamYear(1819, 2019),
      new TeamYear(1, 2020),
      new TeamYear(72, 2021),
      new TeamYear(1, 2021),
      new TeamYear(219, 2021),
      new TeamYear(1, 2022)
    });
    groups.add(new Stage(243715, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(110580, 2006),
      new TeamYear(234, 2007),
      new TeamYear(243, 2010),
      new TeamYear(11, 2014),
      new TeamYear(73, 2015),
      new TeamYear(45, 2022),
      new TeamYear(234, 2023),
      new TeamYear(110580, 2025)
    });
    groups.add(new Stage(183898, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(234, 2014),
      new TeamYear(69, 2014),
      new TeamYear(10, 2017),
      new TeamYear(243, 2026)
    });
    groups.add(new Stage(218667, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(9, 2016),
      new TeamYear(243, 2025)
    });
    groups.add(new Stage(231281, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1906, 2017),
      new TeamYear(245, 2022),
      new TeamYear(230, 2023),
      new TeamYear(245, 2024)
    });
    groups.add(new Stage(236572, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1876, 2019),
      new TeamYear(10, 2022),
      new TeamYear(1876, 2022),
      new TeamYear(10, 2022),
      new TeamYear(240, 2024)
    });
    // Index 72. The list above holds (10, 2022) at positions 1 and 3.
    groups.add(new Stage(246191, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2018),
      new TeamYear(131681, 2020),
      new TeamYear(45, 2024)
    });
    groups.add(new Stage(255654, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1819, 2019),
      new TeamYear(95, 2020),
      new TeamYear(5, 2022)
    });
    groups.add(new Stage(248695, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(237, 2019),
      new TeamYear(73, 2021),
      new TeamYear(237, 2022),
      new TeamYear(73, 2022)
    });
    groups.add(new Stage(252145, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(246, 2018),
      new TeamYear(234, 2023),
      new TeamYear(327, 2025)
    });
    groups.add(new Stage(243245, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2017),
      new TeamYear(52, 2023),
      new TeamYear(607, 2024)
    });
    groups.add(new Stage(234906, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(673, 2015),
      new TeamYear(95, 2017),
      new TeamYear(327, 2025)
    });
    groups.add(new Stage(226790, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1853, 2012),
      new TeamYear(459, 2017),
      new TeamYear(1853, 2018),
      new TeamYear(479, 2018),
      new TeamYear(1853, 2019),
      new TeamYear(479, 2019)
    });
    // Index 79, the last group in getChunk(3).
    groups.add(new Stage(211022, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(76, 2018),
      new TeamYear(69, 2020),
      new TeamYear(131681, 2024),
      new TeamYear(481, 2026)
    });
    // Index 80, the first group of getChunk(4), which computes subList(80, 100).
    groups.add(new Stage(245630, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(71, 2014),
      new TeamYear(219, 2019),
      new TeamYear(74, 2025)
    });
    groups.add(new Stage(223874, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(452, 2015),
      new TeamYear(462, 2016),
      new TeamYear(452, 2017),
      new TeamYear(467, 2017),
      new TeamYear(481, 2019),
      new TeamYear(463, 2024),
      new TeamYear(481, 2025)
    });
    groups.add(new Stage(224309, list));

    // Twelve pairs. 461 appears with 2008, 2009 and 2014, and 110396 appears with 2014 and 2024,
    // each as a separate entry.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1877, 2007),
      new TeamYear(461, 2008),
      new TeamYear(240, 2008),
      new TeamYear(461, 2009),
      new TeamYear(110396, 2014),
      new TeamYear(461, 2014),
      new TeamYear(481, 2014),
      new TeamYear(131682, 2016),
      new TeamYear(481, 2017),
      new TeamYear(111674, 2020),
      new TeamYear(110396, 2024),
      new TeamYear(111710, 2026)
    });
    groups.add(new Stage(178562, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(461, 2010),
      new TeamYear(1854, 2014),
      new TeamYear(110062, 2016),
      new TeamYear(457, 2019),
      new TeamYear(1860, 2022),
      new TeamYear(110062, 2023)
    });
    groups.add(new Stage(205070, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1960, 2012),
      new TeamYear(18, 2014)
    });
    groups.add(new Stage(205923, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(245, 2019),
      new TeamYear(1908, 2020),
      new TeamYear(245, 2020),
      new TeamYear(231, 2020),
      new TeamYear(245, 2021),
      new TeamYear(231, 2021),
      new TeamYear(247, 2023),
      new TeamYear(48, 2025)
    });
    groups.add(new Stage(239380, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1876, 2018),
      new TeamYear(111710, 2020),
      new TeamYear(1876, 2021),
      new TeamYear(234, 2022),
      new TeamYear(5, 2023),
      new TeamYear(10, 2026)
    });
    groups.add(new Stage(247090, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(5, 2013),
      new TeamYear(1793, 2015),
      new TeamYear(5, 2015),
      new TeamYear(1795, 2015),
      new TeamYear(5, 2016),
      new TeamYear(1943, 2016),
      new TeamYear(5, 2017),
      new TeamYear(1943, 2017),
      new TeamYear(10, 2020),
      new TeamYear(326, 2026)
    });
    // Index 88. The first value 5 appears four times in its list, with 2013, 2015, 2016 and 2017.
    groups.add(new Stage(208920, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1808, 2015),
      new TeamYear(112254, 2017),
      new TeamYear(1808, 2018),
      new TeamYear(1938, 2019),
      new TeamYear(1808, 2019),
      new TeamYear(8, 2019),
      new TeamYear(1808, 2020),
      new TeamYear(1, 2021)
    });
    groups.add(new Stage(231936, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101085, 2012),
      new TeamYear(55, 2018),
      new TeamYear(115845, 2021),
      new TeamYear(240, 2024)
    });
    groups.add(new Stage(214979, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(8, 2015),
      new TeamYear(10, 2022),
      new TeamYear(19, 2024),
      new TeamYear(94, 2024),
      new TeamYear(10, 2025)
    });
    groups.add(new Stage(224081, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(100646, 2010),
      new TeamYear(1913, 2012),
      new TeamYear(115845, 2015),
      new TeamYear(12, 2016),
      new TeamYear(115845, 2017),
      new TeamYear(52, 2026)
    });
    groups.add(new Stage(208461, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(78, 2016),
      new TeamYear(1, 2019),
      new TeamYear(457, 2023),
      new TeamYear(1, 2024),
      new TeamYear(78, 2025)
    });
    groups.add(new Stage(226491, list));

    // Ten pairs; (70, 2017) is at positions 1 and 3, and 110374 is paired with both 2022 and 2025.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(73, 2016),
      new TeamYear(70, 2017),
      new TeamYear(73, 2017),
      new TeamYear(70, 2017),
      new TeamYear(73, 2018),
      new TeamYear(65, 2018),
      new TeamYear(110374, 2022),
      new TeamYear(1745, 2025),
      new TeamYear(110374, 2025),
      new TeamYear(111817, 2025)
    });
    groups.add(new Stage(234612, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(453, 2013),
      new TeamYear(480, 2014),
      new TeamYear(468, 2015),
      new TeamYear(480, 2016),
      new TeamYear(449, 2019),
      new TeamYear(2, 2023),
      new TeamYear(14, 2024),
      new TeamYear(2, 2025),
      new TeamYear(110062, 2025)
    });
    groups.add(new Stage(217036, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(17, 2012),
      new TeamYear(11, 2014)
    });
    groups.add(new Stage(205988, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1808, 2010),
      new TeamYear(1919, 2013),
      new TeamYear(1808, 2013)
    });
    groups.add(new Stage(199915, list));

    // Ten pairs; (481, 2020) is at positions 6 and 8, with (131681, 2020) between them.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(9, 2012),
      new TeamYear(1861, 2013),
      new TeamYear(9, 2014),
      new TeamYear(131681, 2015),
      new TeamYear(110556, 2016),
      new TeamYear(131681, 2016),
      new TeamYear(481, 2020),
      new TeamYear(131681, 2020),
      new TeamYear(481, 2020),
      new TeamYear(1968, 2025)
    });
    groups.add(new Stage(202651, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(457, 2019),
      new TeamYear(240, 2024)
    });
    // Index 99, the last group in getChunk(4).
    groups.add(new Stage(233486, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(112809, 2019),
      new TeamYear(237, 2020),
      new TeamYear(110374, 2026)
    });
    // Index 100, the first group of getChunk(5), which computes subList(100, 120).
    groups.add(new Stage(240950, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(62, 2015),
      new TeamYear(71, 2019),
      new TeamYear(74, 2023)
    });
    groups.add(new Stage(231102, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(74, 2019),
      new TeamYear(243, 2021)
    });
    groups.add(new Stage(248243, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(110580, 2016),
      new TeamYear(1968, 2020),
      new TeamYear(110580, 2021),
      new TeamYear(1968, 2021),
      new TeamYear(1876, 2024),
      new TeamYear(110580, 2026)
    });
    groups.add(new Stage(219522, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(106, 2008),
      new TeamYear(1800, 2009),
      new TeamYear(106, 2009),
      new TeamYear(9, 2011),
      new TeamYear(112096, 2023),
      new TeamYear(245, 2024),
      new TeamYear(1925, 2025),
      new TeamYear(5, 2026)
    });
    groups.add(new Stage(183711, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(219, 2016),
      new TeamYear(2, 2022)
    });
    groups.add(new Stage(236987, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(483, 2020),
      new TeamYear(1799, 2025)
    });
    groups.add(new Stage(259377, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(231, 2019),
      new TeamYear(131681, 2022),
      new TeamYear(115845, 2023)
    });
    groups.add(new Stage(251470, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(245, 2020),
      new TeamYear(1, 2023)
    });
    groups.add(new Stage(251805, list));

    // Eleven pairs; (5, 2020) is at positions 2 and 4, and the first value 5 appears six times in
    // all.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(5, 2018),
      new TeamYear(89, 2019),
      new TeamYear(5, 2020),
      new TeamYear(1960, 2020),
      new TeamYear(5, 2020),
      new TeamYear(109, 2020),
      new TeamYear(5, 2021),
      new TeamYear(1799, 2021),
      new TeamYear(5, 2022),
      new TeamYear(240, 2024),
      new TeamYear(18, 2026)
    });
    groups.add(new Stage(238216, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(74, 2014),
      new TeamYear(219, 2015),
      new TeamYear(144, 2018),
      new TeamYear(483, 2019),
      new TeamYear(144, 2020),
      new TeamYear(48, 2021),
      new TeamYear(144, 2022),
      new TeamYear(48, 2022)
    });
    groups.add(new Stage(227236, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1876, 2017),
      new TeamYear(481, 2021),
      new TeamYear(14, 2023),
      new TeamYear(481, 2024),
      new TeamYear(1876, 2025)
    });
    groups.add(new Stage(231340, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(65, 2011),
      new TeamYear(73, 2013),
      new TeamYear(52, 2015),
      new TeamYear(73, 2016),
      new TeamYear(241, 2016),
      new TeamYear(7, 2018),
      new TeamYear(2, 2022)
    });
    groups.add(new Stage(200458, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(144, 2014),
      new TeamYear(78, 2016),
      new TeamYear(66, 2018),
      new TeamYear(240, 2021),
      new TeamYear(66, 2021),
      new TeamYear(112096, 2023)
    });
    groups.add(new Stage(211591, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(480, 2016),
      new TeamYear(450, 2018),
      new TeamYear(110062, 2026)
    });
    groups.add(new Stage(235997, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(89, 2016),
      new TeamYear(1925, 2018),
      new TeamYear(2, 2019),
      new TeamYear(1, 2026)
    });
    groups.add(new Stage(227678, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2017),
      new TeamYear(72, 2020),
      new TeamYear(74, 2022),
      new TeamYear(219, 2025)
    });
    groups.add(new Stage(240753, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(110396, 2015),
      new TeamYear(111710, 2017),
      new TeamYear(110396, 2018),
      new TeamYear(111710, 2018),
      new TeamYear(245, 2019),
      new TeamYear(11, 2022)
    });
    groups.add(new Stage(239301, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(100805, 2012),
      new TeamYear(81, 2015),
      new TeamYear(2, 2018)
    });
    groups.add(new Stage(210881, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(11, 2017),
      new TeamYear(48, 2024)
    });
    // Index 119, the last group in getChunk(5).
    groups.add(new Stage(237238, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101047, 2016),
      new TeamYear(110062, 2023)
    });
    // Index 120, the first group of getChunk(6).
    groups.add(new Stage(244369, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(246, 2016),
      new TeamYear(110556, 2026)
    });
    groups.add(new Stage(232229, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(131682, 2017),
      new TeamYear(52, 2018),
      new TeamYear(325, 2023),
      new TeamYear(2, 2023),
      new TeamYear(115845, 2024),
      new TeamYear(110374, 2025),
      new TeamYear(55, 2025)
    });
    groups.add(new Stage(238067, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(52, 2012),
      new TeamYear(1837, 2014),
      new TeamYear(52, 2015),
      new TeamYear(131681, 2015),
      new TeamYear(115841, 2022)
    });
    groups.add(new Stage(210413, list));

    // Seven pairs; (131681, 2020) is at positions 1 and 3, and 131681 appears again with 2025.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(229, 2018),
      new TeamYear(131681, 2020),
      new TeamYear(229, 2020),
      new TeamYear(131681, 2020),
      new TeamYear(189, 2023),
      new TeamYear(52, 2024),
      new TeamYear(131681, 2025)
    });
    groups.add(new Stage(242664, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(14, 2016),
      new TeamYear(2, 2020)
    });
    groups.add(new Stage(227174, list));

    // Twelve pairs; 115845 appears four times, with 2017, 2018, 2022 and 2023.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(206, 2014),
      new TeamYear(2, 2016),
      new TeamYear(115845, 2017),
      new TeamYear(2, 2018),
      new TeamYear(115845, 2018),
      new TeamYear(18, 2021),
      new TeamYear(115845, 2022),
      new TeamYear(110374, 2022),
      new TeamYear(115845, 2023),
      new TeamYear(48, 2023),
      new TeamYear(110556, 2024),
      new TeamYear(52, 2025)
    });
    groups.add(new Stage(211515, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2021)
    });
    groups.add(new Stage(264240, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(479, 2015),
      new TeamYear(54, 2017),
      new TeamYear(448, 2020)
    });
    groups.add(new Stage(225201, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(237, 2020)
    });
    groups.add(new Stage(257179, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(674, 2018),
      new TeamYear(65, 2020),
      new TeamYear(45, 2025)
    });
    groups.add(new Stage(243630, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(66, 2018),
      new TeamYear(1745, 2025)
    });
    groups.add(new Stage(246646, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(457, 2020),
      new TeamYear(1, 2025)
    });
    groups.add(new Stage(248148, list));

    // Eleven pairs whose second values never decrease from 2010 to 2025, with three entries for
    // 2020.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(243, 2010),
      new TeamYear(45, 2014),
      new TeamYear(243, 2016),
      new TeamYear(5, 2017),
      new TeamYear(240, 2019),
      new TeamYear(5, 2020),
      new TeamYear(240, 2020),
      new TeamYear(45, 2020),
      new TeamYear(240, 2022),
      new TeamYear(131681, 2024),
      new TeamYear(1745, 2025)
    });
    groups.add(new Stage(201153, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(45, 2017),
      new TeamYear(206, 2017),
      new TeamYear(45, 2018),
      new TeamYear(7, 2019),
      new TeamYear(73, 2020),
      new TeamYear(7, 2021),
      new TeamYear(45, 2021),
      new TeamYear(110374, 2024)
    });
    groups.add(new Stage(236610, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(483, 2018),
      new TeamYear(131681, 2023),
      new TeamYear(144, 2025),
      new TeamYear(131681, 2026)
    });
    groups.add(new Stage(246172, list));

    // Twelve pairs; 241 appears with 2014, 2015, 2016 and 2019, and 450 with 2019 and 2023.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(241, 2014),
      new TeamYear(481, 2014),
      new TeamYear(241, 2015),
      new TeamYear(483, 2015),
      new TeamYear(241, 2016),
      new TeamYear(1, 2019),
      new TeamYear(241, 2019),
      new TeamYear(450, 2019),
      new TeamYear(452, 2023),
      new TeamYear(450, 2023),
      new TeamYear(483, 2023),
      new TeamYear(463, 2025)
    });
    groups.add(new Stage(205192, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(101083, 2017),
      new TeamYear(18, 2017),
      new TeamYear(483, 2020),
      new TeamYear(18, 2021),
      new TeamYear(483, 2021)
    });
    groups.add(new Stage(237221, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(237, 2018),
      new TeamYear(110832, 2021),
      new TeamYear(115841, 2022),
      new TeamYear(1861, 2023),
      new TeamYear(131798, 2026)
    });
    groups.add(new Stage(244316, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(457, 2017)
    });
    // Index 139, the twentieth and last group of block 6.
    groups.add(new Stage(233738, list));

    list = Arrays.asList(new TeamYear[]{
      new TeamYear(1877, 2015),
      new TeamYear(45, 2017),
      new TeamYear(18, 2022)
    });
    // Index 140. This group and the next belong to block 7, the final partial block, which
    // getChunk(7) returns with just these two groups.
    groups.add(new Stage(227535, list));
    
    // Five pairs for the final group; 245 appears with 2018 and with 2020.
    list = Arrays.asList(new TeamYear[]{
      new TeamYear(245, 2018),
      new TeamYear(1913, 2019),
      new TeamYear(245, 2020),
      new TeamYear(65, 2020),
      new TeamYear(13, 2022)
    });
    // Index 141 is the last add, leaving groups.size() at 142. getChunk(8) would then compute
    // subList(160, 142), and ArrayList rejects a start above the end with
    // IllegalArgumentException. If the count reached a multiple of 20, such as 160, getChunk(8)
    // would instead return an empty view, because subList(160, 160) is allowed.
    groups.add(new Stage(251809, list));
  }

  // Returns the i-th block of up to 20 consecutive groups.
  public static List getChunk (int i) {
    // Valid i runs from 0 to 7 with the 142 groups added above. For example, getChunk(6) is
    // subList(120, 140), while getChunk(7) is the final partial block, subList(140, 142). Any
    // negative i, or any i past the last block, throws IndexOutOfBoundsException. The result
    // is a view backed by groups, not a copy. A set, add or remove on
    // it changes the shared table for every later caller. A structural change made to groups by
    // any other route makes views already handed out throw ConcurrentModificationException on
    // their next use.
    return instance.groups.subList(20 * i, Math.min(20 * i + 20, instance.groups.size()));
  }
}
