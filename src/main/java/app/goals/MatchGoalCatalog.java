/*
 * Builds a single shared registry of goal factories and, on request, creates a goal script of a
 * given MatchGoalType picked at random from that registry. The private constructor registers
 * thirty CustomGoal entries and then one PenaltyGoal, one FreekickGoal and one CornerGoal. Each
 * CustomGoal pairs a ".smoq" name with keyframes, home and away number lists, optional position
 * pairs and two two-number lists. Every registration goes through addGoal with weight 1 into the
 * flat entries list, and the constructor ends by grouping that list by each factory's reported
 * type. createGoal reads only the grouped map: it loads a WeightedPicker with the requested type's
 * entries and lets the chosen factory create the script.
 */
package app.goals;

import android.content.Context;

import app.util.WeightedPicker;

import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * All catalog data lives in two instance collections that only the private constructor fills,
 * through the private addGoal and addEntry. The instance is therefore fully built before any
 * caller can reach it through INSTANCE.
 */
public class MatchGoalCatalog {

    /**
     * Flat registration list, in the order addGoal is called. The grouping loop at the end of the
     * constructor reads it, but createGoal never uses it directly.
     */
    private List<AchievementEntry> entries = new ArrayList<AchievementEntry>();
    /**
     * Maps a goal type to the entries whose factory reports that type. Each list keeps
     * registration order because the grouping loop walks entries front to back. A type that no
     * factory reports has no key, so get returns null for it.
     */
    private Map<MatchGoalType, List<AchievementEntry>> entriesByType = new HashMap<MatchGoalType, List<AchievementEntry>>();

    /**
     * Created during class initialization, so the whole constructor, with its thirty CustomGoal
     * allocations, runs before anyone first reads this field.
     */
    public static MatchGoalCatalog INSTANCE = new MatchGoalCatalog();

    /**
     * Each brace block below fills the shared locals declared next and registers one CustomGoal.
     * The grouping loop must run after the last addGoal, because entriesByType is filled only
     * there, and an entry added afterwards would never be offered by createGoal.
     */
    private MatchGoalCatalog() {
        // keyframe list that is built but never used
        Arrays.asList(new Keyframe(10000, 1f, 1f, 0.0f));

        // These are declared outside the blocks, so every block reuses the same variables. A block
        // that skipped an assignment would pass the previous goal's value, which is why each block
        // sets every variable it hands to CustomGoal or writes the list inline instead.
        List<Keyframe> keyframes;
        List<PointPair> homePositions;
        List<PointPair> awayPositions;
        List<Integer> homeNumbers;
        List<Integer> awayNumbers;
        List<Integer> homeCopNumbers;
        List<Integer> awayCopNumbers;
        CustomGoal customGoal;

        {
            // Keyframe takes an int followed by three floats. In every list here that holds two
            // keyframes, the int arguments ascend: 238 then 10000 for goal4, and 145 then 156 for
            // goal10.
            keyframes = Arrays.asList(new Keyframe(10000, 0.65f, -0.1f, 0.0f));

            // A fresh ArrayList is made in every block rather than clearing and refilling one. No
            // two goals share a position list object, whatever CustomGoal later does with the
            // reference.
            homePositions = new ArrayList<>();
            awayPositions = new ArrayList<>();

            // Each PointPair joins two Point2 values, and every Point2 coordinate in this
            // constructor lies between 0 and 1, with goal16 reaching 1.0. A goal's list may be
            // empty, as for goal4 and goal100, or hold up to four pairs, as for goal6 and goal103.
            homePositions.add(new PointPair(new Point2(0.85f, 0.83f), new Point2(0.75f, 0.2f)));
            homePositions.add(new PointPair(new Point2(0.15f, 0.90f), new Point2(0.25f, 0.2f)));
            homePositions.add(new PointPair(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.9f)));

            awayPositions.add(new PointPair(new Point2(0.20f, 0.85f), new Point2(0.30f, 0.15f)));
            awayPositions.add(new PointPair(new Point2(0.80f, 0.80f), new Point2(0.72f, 0.17f)));

            // Both lists are orderings of the numbers 1 to 11. For example, the home list
            // 9,10,11,4,8,5,2,3,6,7,1 holds each value once, which is exactly the shape that
            // checkHomeNumbers accepts.
            homeNumbers = Arrays.asList(9,10,11,4,8,5,2,3,6,7,1);
            awayNumbers = Arrays.asList(2,11,3,5,4,9,10,8,1,6,7);
            // These two-number lists are passed as the last two CustomGoal arguments. Every such
            // pair in this constructor, whether held in these variables or written inline, takes
            // both of its values from 1 to 11.
            homeCopNumbers = Arrays.asList(11,5);
            awayCopNumbers = Arrays.asList(8,5);
            // Every CustomGoal call here uses this argument order: goal type, ".smoq" name, home
            // numbers, away numbers, two ints, home positions, away positions, a boolean, another
            // int, keyframes, then the two two-number lists. In all thirty calls the two ints fall
            // within 1 to 11, the same range as the number lists. The int after the boolean ranges
            // from 72 (goal100) to 244 (goal8).
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal0.smoq", homeNumbers, awayNumbers, 9, 4, homePositions, awayPositions, true, 185, keyframes, homeCopNumbers, awayCopNumbers);
            // Every factory enters with weight 1 through addGoal, so among the entries of one type
            // none is favoured by its weight.
            addGoal(customGoal);
        }
        {
            // Reassigning keyframes replaces only the local reference. The list already handed to
            // goal0's CustomGoal is left untouched, and the same holds for every variable
            // reassigned in later blocks.
            keyframes = Arrays.asList(new Keyframe(10000, -0.02f, 0.1f, 0.0f));

            homeNumbers = Arrays.asList(11,8,9,6,7,4,5,3,10,2,1);
            awayNumbers = Arrays.asList(3,2,4,8,10,7,5,9,11,6,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(11,5);
            awayCopNumbers = Arrays.asList(8,5);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal1.smoq", homeNumbers, awayNumbers, 9, 4, homePositions, awayPositions, false, 128, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.46f, 0.01f, 0.0f));

            homeNumbers = Arrays.asList(7,11,10,9,5,8,6,2,3,1,4);
            awayNumbers = Arrays.asList(5,3,2,4,6,8,10,9,7,11,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            homePositions.add(new PointPair(new Point2(0.7f, 0.5f), new Point2(0.6f, 0.15f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(8,4);
            awayCopNumbers = Arrays.asList(11,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal2.smoq", homeNumbers, awayNumbers, 7, 9, homePositions, awayPositions, true, 173, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            // goal3 passes three home pairs and an empty away list. An empty ArrayList is still
            // passed rather than null, as in every block of this constructor.
            keyframes = Arrays.asList(new Keyframe(10000, 0.1f, 0.3f, 0.0f));

            homeNumbers = Arrays.asList(7,3,9,10,4,8,11,6,1,5,2);
            awayNumbers = Arrays.asList(8,7,10,11,9,6,4,2,3,1,5);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.85f)));
            homePositions.add(new PointPair(new Point2(0.4f, 0.53f), new Point2(0.4f, 0.48f)));
            homePositions.add(new PointPair(new Point2(0.6f, 0.55f), new Point2(0.6f, 0.45f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(3,9);
            awayCopNumbers = Arrays.asList(11,5);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal3.smoq", homeNumbers, awayNumbers, 4, 7, homePositions, awayPositions, false, 123, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(238, 0.42f, 0.1f, 0.0f), new Keyframe(10000, 0.2f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(11,10,6,8,9,7,5,3,2,4,1);
            awayNumbers = Arrays.asList(5,3,10,4,2,1,6,8,9,11,7);

            // Both position lists stay empty for goal4, so CustomGoal receives two list objects
            // with no pairs in them.
            homePositions = new ArrayList<>();
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,9);
            awayCopNumbers = Arrays.asList(6,7);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal4.smoq", homeNumbers, awayNumbers, 11, 6, homePositions, awayPositions, true, 234, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.7f, -0.13f, 0.0f));

            homeNumbers = Arrays.asList(8,9,11,4,10,2,3,6,5,7,1);
            awayNumbers = Arrays.asList(7,5,3,2,4,10,8,1,9,11,6);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.85f)));
            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.2f, 0.45f), new Point2(0.3f, 0.25f)));

            homeCopNumbers = Arrays.asList(6,5);
            awayCopNumbers = Arrays.asList(9,11);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal5.smoq", homeNumbers, awayNumbers, 8, 9, homePositions, awayPositions, false, 143, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.7f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(9,8,7,11,4,6,2,1,3,5,10);
            awayNumbers = Arrays.asList(3,2,4,1,6,8,11,5,7,10,9);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            homePositions.add(new PointPair(new Point2(0.4f, 0.55f), new Point2(0.45f, 0.5f)));
            homePositions.add(new PointPair(new Point2(0.2f, 0.5f), new Point2(0.25f, 0.35f)));
            homePositions.add(new PointPair(new Point2(0.4f, 0.4f), new Point2(0.35f, 0.1f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.4f, 0.52f), new Point2(0.4f, 0.4f)));

            homeCopNumbers = Arrays.asList(11,5);
            awayCopNumbers = Arrays.asList(10,11);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal6.smoq", homeNumbers, awayNumbers, 9, 8, homePositions, awayPositions, true, 125, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.2f, -0.07f, 0.0f));

            homeNumbers = Arrays.asList(7,11,9,6,10,8,2,5,3,4,1);
            awayNumbers = Arrays.asList(3,2,4,1,6,8,10,5,7,11,9);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,8);
            awayCopNumbers = Arrays.asList(8,11);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal7.smoq", homeNumbers, awayNumbers, 11, 7, homePositions, awayPositions, true, 129, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.43f, -0.15f, 0.0f));

            homeNumbers = Arrays.asList(7,4,2,6,9,11,10,8,5,3,1);
            awayNumbers = Arrays.asList(7,5,3,2,4,8,10,6,9,11,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(11,8);
            awayCopNumbers = Arrays.asList(6,11);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal8.smoq", homeNumbers, awayNumbers, 6, 7, homePositions, awayPositions, true, 244, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.51f, 0.02f, 0.0f));

            homeNumbers = Arrays.asList(5,9,4,6,10,7,2,3,8,11,1);
            awayNumbers = Arrays.asList(5,2,4,7,11,9,10,8,6,3,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(8,10);
            awayCopNumbers = Arrays.asList(11,8);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal9.smoq", homeNumbers, awayNumbers, 9, 5, homePositions, awayPositions, true, 146, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(145, 0.55f, 0.01f, 0.0f), new Keyframe(156, 0.8f, 0.1f, 0.0f));

            homeNumbers = Arrays.asList(9,11,10,8,4,7,5,3,2,6,1);
            awayNumbers = Arrays.asList(1,7,11,2,8,3,4,6,9,10,5);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.55f, 0.7f), new Point2(0.6f, 0.6f)));
            homePositions.add(new PointPair(new Point2(0.52f, 0.5f), new Point2(0.55f, 0.08f)));
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.6f, 0.55f), new Point2(0.55f, 0.1f)));

            homeCopNumbers = Arrays.asList(7,6);
            awayCopNumbers = Arrays.asList(11,6);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal10.smoq", homeNumbers, awayNumbers, 11, 9, homePositions, awayPositions, false, 130, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.3f, -0.2f, 0.0f));

            homeNumbers = Arrays.asList(7,11,6,9,5,3,10,8,4,2,1);
            awayNumbers = Arrays.asList(10,5,3,2,7,4,6,8,11,1,9);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(10,8);
            awayCopNumbers = Arrays.asList(8,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal11.smoq", homeNumbers, awayNumbers, 11, 7, homePositions, awayPositions, true, 193, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(135, 0.63f, 0.06f, 0.0f), new Keyframe(10000, 0.7f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(9,2,8,7,5,10,4,3,11,6,1);
            awayNumbers = Arrays.asList(1,5,3,2,4,6,8,9,11,10,7);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.85f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(10,4);
            awayCopNumbers = Arrays.asList(9,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal12.smoq", homeNumbers, awayNumbers, 9, 2, homePositions, awayPositions, false, 130, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            // Its first keyframe is the only one in this constructor whose last float is nonzero
            // (0.001f). Every other keyframe passes 0.0f there.
            keyframes = Arrays.asList(new Keyframe(170, 0.55f, 0.01f, 0.001f), new Keyframe(10000, 0.8f, 0.1f, 0.0f));

            homeNumbers = Arrays.asList(11,6,9,10,7,5,8,3,4,2,1);
            awayNumbers = Arrays.asList(3,2,4,5,1,7,6,10,8,9,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,8);
            awayCopNumbers = Arrays.asList(8,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal13.smoq", homeNumbers, awayNumbers, 6, 11, homePositions, awayPositions, false, 152, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.2f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(10,7,8,6,11,9,5,2,3,4,1);
            awayNumbers = Arrays.asList(5,3,2,4,6,8,10,7,11,9,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.47f, 0.9f), new Point2(0.52f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(9,6);
            awayCopNumbers = Arrays.asList(8,7);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal14.smoq", homeNumbers, awayNumbers, 10, 7, homePositions, awayPositions, false, 96, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(170, 0.56f, 0.01f, 0.00f), new Keyframe(10000, 0.65f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(10,4,6,9,11,7,8,5,3,2,1);
            awayNumbers = Arrays.asList(5,3,10,2,7,4,9,8,6,11,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,8);
            awayCopNumbers = Arrays.asList(10,7);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal15.smoq", homeNumbers, awayNumbers, 10, 6, homePositions, awayPositions, true, 159, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.7f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(11,7,8,5,10,6,9,3,4,1,2);
            awayNumbers = Arrays.asList(4,6,8,10,2,3,7,5,9,1,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 1.0f), new Point2(0.47f, 0.83f)));
            homePositions.add(new PointPair(new Point2(0.5f, 0.56f), new Point2(0.5f, 0.50f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.47f, 0.49f), new Point2(0.5f, 0.45f)));

            // goal16 and goal100 are the only CustomGoal entries registered as CORNER, and the
            // other twenty-eight use ACTION. A CORNER request therefore picks among these two plus
            // any of the three closing factories whose getGoalType also returns CORNER.
            customGoal = new CustomGoal(MatchGoalType.CORNER, "goal16.smoq", homeNumbers, awayNumbers, 11, 7, homePositions, awayPositions, false, 120, keyframes, Arrays.asList(3,8), Arrays.asList(2,6));
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 1.05f, 0.2f, 0.00f));

            homeNumbers = Arrays.asList(7,6,8,9,11,10,5,4,2,3,1);
            awayNumbers = Arrays.asList(5,3,2,4,8,7,11,9,6,10,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,11);
            awayCopNumbers = Arrays.asList(9,6);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal17.smoq", homeNumbers, awayNumbers, 7, 6, homePositions, awayPositions, true, 151, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.5f, 0.06f, 0.0f));

            homeNumbers = Arrays.asList(6,10,4,7,11,9,5,8,1,3,2);
            awayNumbers = Arrays.asList(10,2,4,6,8,1,7,3,5,11,9);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            homePositions.add(new PointPair(new Point2(0.42f, 0.52f), new Point2(0.44f, 0.5f)));
            homePositions.add(new PointPair(new Point2(0.6f, 0.54f), new Point2(0.57f, 0.51f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.5f, 0.47f), new Point2(0.52f, 0.45f)));

            // The two-number lists are written inline here, so homeCopNumbers and awayCopNumbers
            // still hold goal17's values but are not read by this call.
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal18.smoq", homeNumbers, awayNumbers, 10, 4, homePositions, awayPositions, true, 122, keyframes, Arrays.asList(7,2), Arrays.asList(8,11));
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.7f, -0.08f, 0.0f));

            homeNumbers = Arrays.asList(1,10,9,8,2,4,5,3,6,11,7);
            awayNumbers = Arrays.asList(1,10,9,8,6,7,5,4,3,11,2);

            homePositions = new ArrayList<>();
            awayPositions = new ArrayList<>();

            // goal100 starts the second run of names, goal100 to goal110, which is registered
            // after goal18. Order inside a type's list follows these blocks, not the numbers in
            // the names.
            customGoal = new CustomGoal(MatchGoalType.CORNER, "goal100.smoq", homeNumbers, awayNumbers, 11, 7, homePositions, awayPositions, true, 72, keyframes, Arrays.asList(6,8), Arrays.asList(3,7));
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.65f, -0.1f, 0.0f));

            homeNumbers = Arrays.asList(3,5,7,2,11,10,8,4,9,6,1);
            awayNumbers = Arrays.asList(9,8,11,2,10,7,3,5,6,4,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(4,5);
            awayCopNumbers = Arrays.asList(9,8);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal101.smoq", homeNumbers, awayNumbers, 10, 9, homePositions, awayPositions, true, 187, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }
        {
            keyframes = Arrays.asList(new Keyframe(223, 0.45f, 0.01f, 0.0f), new Keyframe(10000, 0.15f, 0.15f, 0.0f));

            homeNumbers = Arrays.asList(10,7,9,11,5,8,6,3,2,4,1);
            awayNumbers = Arrays.asList(5,3,2,4,6,11,9,10,8,7,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.98f), new Point2(0.5f, 0.92f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(4,6);
            awayCopNumbers = Arrays.asList(6,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal102.smoq", homeNumbers, awayNumbers, 9, 7, homePositions, awayPositions, true, 210, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }
        {
            // goal103 has the largest position lists here: four home pairs, a count only goal6
            // matches, and two away pairs.
            keyframes = Arrays.asList(new Keyframe(10000, 0.85f, 0.06f, 0.0f));

            homeNumbers = Arrays.asList(4,8,9,11,6,10,7,1,5,3,2);
            awayNumbers = Arrays.asList(5,3,10,4,6,2,8,7,1,9,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.9f)));
            homePositions.add(new PointPair(new Point2(0.4f, 0.8f), new Point2(0.4f, 0.5f)));
            homePositions.add(new PointPair(new Point2(0.63f, 0.74f), new Point2(0.63f, 0.51f)));
            homePositions.add(new PointPair(new Point2(0.8f, 0.76f), new Point2(0.8f, 0.51f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.5f, 0.77f), new Point2(0.51f, 0.47f)));
            awayPositions.add(new PointPair(new Point2(0.75f, 0.74f), new Point2(0.73f, 0.45f)));

            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal103.smoq", homeNumbers, awayNumbers, 6, 9, homePositions, awayPositions, true, 210, keyframes, Arrays.asList(8,4), Arrays.asList(10,3));
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(171, 0.5f, 0.02f, 0.0f), new Keyframe(10000, 0.5f, 0.03f, 0.0f));

            homeNumbers = Arrays.asList(8,9,11,4,10,2,3,6,5,7,1);
            awayNumbers = Arrays.asList(7,5,3,2,4,10,8,1,6,9,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.85f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.9f, 0.52f), new Point2(0.85f, 0.4f)));

            homeCopNumbers = Arrays.asList(10,7);
            awayCopNumbers = Arrays.asList(6,4);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal104.smoq", homeNumbers, awayNumbers, 8, 9, homePositions, awayPositions, true, 163, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(206, 0.45f, 0.01f, 0.0f), new Keyframe(10000, 0.2f, -0.15f, 0.0f));

            homeNumbers = Arrays.asList(6,11,7,10,9,4,2,8,3,5,1);
            awayNumbers = Arrays.asList(3,2,5,4,10,8,6,7,11,9,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.42f, 0.98f), new Point2(0.5f, 0.9f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,8);
            awayCopNumbers = Arrays.asList(8,9);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal105.smoq", homeNumbers, awayNumbers, 6, 11, homePositions, awayPositions, true, 194, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.68f, -0.1f, 0.0f));

            homeNumbers = Arrays.asList(11,9,10,5,6,8,4,7,3,1,2);
            awayNumbers = Arrays.asList(8,2,10,9,6,3,5,7,4,1,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.95f), new Point2(0.5f, 0.92f)));
            homePositions.add(new PointPair(new Point2(0.42f, 0.52f), new Point2(0.44f, 0.5f)));
            homePositions.add(new PointPair(new Point2(0.42f, 0.47f), new Point2(0.42f, 0.48f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.46f, 0.45f), new Point2(0.5f, 0.4f)));

            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal106.smoq", homeNumbers, awayNumbers, 8, 11, homePositions, awayPositions, true, 126, keyframes, Arrays.asList(5,4), Arrays.asList(8,3));
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.55f, 0.04f, 0.0f));

            homeNumbers = Arrays.asList(9,6,4,5,7,10,8,11,1,3,2);
            awayNumbers = Arrays.asList(5,3,10,2,4,6,7,8,9,1,11);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.85f)));
            homePositions.add(new PointPair(new Point2(0.42f, 0.5f), new Point2(0.44f, 0.45f)));

            homePositions.add(new PointPair(new Point2(0.6f, 0.49f), new Point2(0.57f, 0.47f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.6f, 0.43f), new Point2(0.52f, 0.38f)));

            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal107.smoq", homeNumbers, awayNumbers, 9, 4, homePositions, awayPositions, true, 122, keyframes, Arrays.asList(11,3), Arrays.asList(9,2));
            addGoal(customGoal);
        }
        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.35f, -0.1f, 0.0f));

            homeNumbers = Arrays.asList(11,9,10,7,5,6,8,2,4,3,1);
            awayNumbers = Arrays.asList(10,3,2,4,8,6,5,7,11,9,1);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.43f, 0.95f), new Point2(0.51f, 0.87f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(3,8);
            awayCopNumbers = Arrays.asList(6,10);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal108.smoq", homeNumbers, awayNumbers, 9, 11, homePositions, awayPositions, true, 141, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);
        }

        {
            keyframes = Arrays.asList(new Keyframe(10000, 0.4f, -0.1f, 0.0f));

            homeNumbers = Arrays.asList(2,11,7,9,10,6,4,8,3,1,5);
            awayNumbers = Arrays.asList(2,8,4,3,10,11,9,5,6,1,7);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.5f, 0.9f), new Point2(0.5f, 0.8f)));
            homePositions.add(new PointPair(new Point2(0.1f, 0.49f), new Point2(0.15f, 0.35f)));
            awayPositions = new ArrayList<>();

            homeCopNumbers = Arrays.asList(5,9);
            awayCopNumbers = Arrays.asList(7,6);
            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal109.smoq", homeNumbers, awayNumbers, 11, 7, homePositions, awayPositions, true, 180, keyframes, homeCopNumbers, awayCopNumbers);
            addGoal(customGoal);

        }
        {
            // goal110 is the last CustomGoal registered, so it closes the run of CustomGoal
            // entries in the ACTION list. Only a closing factory reporting ACTION could follow it
            // there.
            keyframes = Arrays.asList(new Keyframe(10000, 0.25f, -0.05f, 0.0f));

            homeNumbers = Arrays.asList(6,10,4,3,9,2,11,8,1,5,7);
            awayNumbers = Arrays.asList(3,10,1,4,2,7,5,9,11,8,6);

            homePositions = new ArrayList<>();
            homePositions.add(new PointPair(new Point2(0.52f, 0.98f), new Point2(0.5f, 0.94f)));
            homePositions.add(new PointPair(new Point2(0.42f, 0.85f), new Point2(0.44f, 0.45f)));
            homePositions.add(new PointPair(new Point2(0.32f, 0.78f), new Point2(0.3f, 0.4f)));

            awayPositions = new ArrayList<>();
            awayPositions.add(new PointPair(new Point2(0.43f, 0.82f), new Point2(0.45f, 0.42f)));
            awayPositions.add(new PointPair(new Point2(0.32f, 0.76f), new Point2(0.35f, 0.35f)));

            customGoal = new CustomGoal(MatchGoalType.ACTION, "goal110.smoq", homeNumbers, awayNumbers, 6, 4, homePositions, awayPositions, true, 237, keyframes, Arrays.asList(2,8), Arrays.asList(11,8));

            addGoal(customGoal);
        }

        // These three factories are built with no arguments and registered last. Within their
        // type's list they therefore come after any CustomGoal of the same type.
        addGoal(new PenaltyGoal());
        addGoal(new FreekickGoal());
        addGoal(new CornerGoal());

        // group the entries by the goal type of their factory
        for (AchievementEntry e : entries) {
            List<AchievementEntry> list = entriesByType.get(e.goalFactory.getGoalType());
            // The per-type list is created the first time a type appears. For example, goal0
            // creates the ACTION list, and the later ACTION entries find it and append to it.
            if(list == null) {
                list = new ArrayList<AchievementEntry>();
                entriesByType.put(e.goalFactory.getGoalType(), list);
            }
            // Appending in loop order keeps goal0 ahead of goal1, and so on, inside the ACTION
            // list, mirroring the order of the addGoal calls.
            list.add(e);
        }

    }

    /**
     * Wraps the factory and its weight in an AchievementEntry and appends it to entries. It does
     * not touch entriesByType, which is why the grouping happens once, after all additions.
     */
    private void addEntry(int weight, GoalFactory gf) {
        entries.add(new AchievementEntry(weight, gf));
    }

    /**
     * Every registration uses the fixed weight 1. addEntry is reached only through this method.
     */
    private void addGoal(GoalFactory gf) {
        addEntry(1, gf);
    }


    // checks that the list holds each of the numbers 1..11
    public static void checkHomeNumbers(String key, List<Integer> homeNumbers) {
        // Starts from the full set 1 to 11 and crosses off each value found in the list, so
        // anything left over was never present.
        Set<Integer> numbers = new HashSet<Integer>();
        // The size check runs first, so a twelve-number list holding all of 1 to 11 plus a
        // duplicate is rejected here even though the later check alone would pass it. Together the
        // two checks require each of 1 to 11 exactly once. A null list throws NullPointerException
        // at size, and a null element throws it at intValue.
        if(homeNumbers.size() != 11) {
            throw new RuntimeException("homeNumbers.size() != 11, key: " + key );
        }
        for(int i = 0; i < 11; ++i) {
            numbers.add(i + 1);
        }
        for (Integer n : homeNumbers) {
            // Set.remove takes an Object, so intValue() is boxed back to an Integer and removes
            // that value. This is not an index removal as List.remove(int) would be. A value
            // outside 1 to 11 removes nothing, and with only eleven slots some required number is
            // then missing, which the next check catches.
            numbers.remove(n.intValue());
        }
        // Example: [1,2,3,4,5,6,7,8,9,10,10] passes the size check and leaves {11}, so this throws
        // with "missing numbers: [11]". The key only labels the message.
        if(!numbers.isEmpty()) {
            throw new RuntimeException("numbers not empty, key " + key + " missing numbers: " + numbers);
        }
    }

    /**
     * goalType must have at least one registered entry. Otherwise get returns null and the for
     * loop throws NullPointerException. context, random and skipAchievements pass unchanged to the
     * chosen factory's create.
     */
    public GoalScript createGoal(Context context, MatchGoalType goalType, Random random, boolean skipAchievements) {
        List<AchievementEntry> list = entriesByType.get(goalType);
        // A new picker is built on every call, so no weights carry over between calls. The same
        // Random object drives the pick and is then handed to create.
        WeightedPicker weightedPicker = new WeightedPicker(random);

        for(AchievementEntry e : list) {
            weightedPicker.add(e.weight, e.goalFactory);
        }
        // pick returns an Object, hence the cast. The picker was filled only with GoalFactory
        // values in the loop above, so the cast matches what was added. The created script is
        // returned without further processing.
        GoalScript goal = ((GoalFactory) weightedPicker.pick()).create(context, random, skipAchievements);
        return goal;
    }
}
