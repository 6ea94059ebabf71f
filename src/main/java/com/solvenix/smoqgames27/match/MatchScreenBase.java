/*
 * Empty abstract base with only a no-argument constructor; it adds no state or behaviour.
 */
package com.solvenix.smoqgames27.match;

public abstract class MatchScreenBase {

    public MatchScreenBase() {
    }

}
