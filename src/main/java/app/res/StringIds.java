/*
 * Holds one fixed int constant, TITLE_STRING, and no other members.
 */
package app.res;

public abstract class StringIds {
    public static final int TITLE_STRING = 2130903412;
}
