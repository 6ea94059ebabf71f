/*
 * Draft source: rebuilds a draft and exposes its candidate lists, starting slots, cards and
 * managers.
 */
package app.squad;

import java.util.List;

public interface SquadSource {
    void regenerate();

    List getPositionCandidates(int i);

    int getSquadIndex(int i);

    List getSelectedCards();

    ManagerCatalog.ManagerCard getManager(int i);
}
