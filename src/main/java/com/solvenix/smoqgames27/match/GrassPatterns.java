/*
 * Holds the fixed, ordered list of pitch grass styles, each pairing a drawable with a name string;
 * a single eagerly created instance is shared, and MatchSettings.buildConfig reads from its list
 * by the stored pattern index.
 */
package com.solvenix.smoqgames27.match;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class GrassPatterns {

    /**
     * Package-visible so MatchSettings can index it directly; positions 0 to 11 are the valid
     * stored indices, so inserting or reordering entries changes which style a saved index
     * selects.
     */
    List<GrassStyle> patterns = new ArrayList<>();

    public static GrassPatterns instance = new GrassPatterns();

    private GrassPatterns() {
        patterns.add(new GrassStyle(R.drawable.pustak, R.string.grass_no_lines, false));
        patterns.add(new GrassStyle(R.drawable.grass_circle_thin, R.string.grass_circles_thin));
        patterns.add(new GrassStyle(R.drawable.grass_circle_wide, R.string.grass_circles_wide));
        patterns.add(new GrassStyle(R.drawable.grass_stripes_horizontal, R.string.grass_horizontal));
        patterns.add(new GrassStyle(R.drawable.grass_stripes_vertical, R.string.grass_vertical));
        patterns.add(new GrassStyle(R.drawable.grass_spirograph_thin, R.string.grass_spirograph_thin));
        patterns.add(new GrassStyle(R.drawable.grass_spirograph_wide, R.string.grass_spirograph_wide));
        patterns.add(new GrassStyle(R.drawable.grass_squares, R.string.grass_chequered));
        patterns.add(new GrassStyle(R.drawable.grass_diagonal_left, R.string.grass_diagonal_right));
        patterns.add(new GrassStyle(R.drawable.grass_diagonal_right, R.string.grass_diagonal_left));
        patterns.add(new GrassStyle(R.drawable.grass_diamonds, R.string.grass_diagonal_both));
        patterns.add(new GrassStyle(R.drawable.grass_football_lines, R.string.grass_football_lines, false));
    }
}
