/*
 * Contract for writing the value that belongs to a given moment into a holder.
 */
package animation;

import render.ValueHolder;

public interface Updater {
    void update(ValueHolder value, long time);
}
