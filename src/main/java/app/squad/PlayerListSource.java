/*
 * Exposes players as a raw, untyped List.
 */
package app.squad;

import java.util.List;

public interface PlayerListSource {
    List getPlayers();
}
