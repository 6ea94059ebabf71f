package app.packs2;

import app.lineup.LineupStatus;

import java.util.List;

/**
 * Contract for a screen that opens packs, shows their entries and exposes the SquadManager.
 */
public interface SquadHost {
    LineupStatus getLineupStatus();

    boolean isOpened();

    boolean isReady();

    void showSummary();

    SquadManager getSquadManager();

    void showEntry(PackEntry entry);

    boolean isEnabled();

    void refresh();

    boolean isFinished();

    boolean isVisible();

    void reset();

    void openNext();

    int rateEntries(List list);

    void setSelection(int value);

    void close();

    void openPack(PackConfig packConfig);
}
