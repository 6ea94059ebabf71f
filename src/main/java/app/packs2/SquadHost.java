/*
 * Contract for a squad host: it reports lineup summary, lock, loading and change state, exposes
 * the SquadManager card pool, and accepts pack entries, selections and pack configurations.
 */
package app.packs2;

import app.lineup.LineupStatus;

import java.util.List;

public interface SquadHost {
    LineupStatus getSummary();

    boolean isLocked();

    boolean isReady();

    void save();

    SquadManager getCardPool();

    void addEntry(PackEntry entry);

    boolean isLoading();

    void refresh();

    boolean hasChanges();

    boolean isEmpty();

    void reset();

    void clearAll();

    int countItems(List list);

    void selectIndex(int index);

    void onStart();

    void setPosition(PackConfig packConfig);
}
