package memory;

/**
 * One of the 16 board cards: the pair it belongs to, and which card of that pair it shows.
 */
class MemoryCard {
    final int pairId;
    final boolean primary;

    MemoryCard(int pairId, boolean primary) {
        this.pairId = pairId;
        this.primary = primary;
    }
}
