/*
 * Groups fixed int constants: NONE, set to zero, and a one-entry ICONS array.
 */
package app.render;

/** Resource constants. */
public abstract class ResourceIds {

    public static final int NONE = 0;

    public static final int[] ICONS = {
            2130903158,
    };
}
