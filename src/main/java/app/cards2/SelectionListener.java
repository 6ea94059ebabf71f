/*
 * Callback that receives the current set of selected items.
 */
package app.cards2;

import java.util.Set;

public interface SelectionListener {
    void onSelectionChanged(Set selected);
}
