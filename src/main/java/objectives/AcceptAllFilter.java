/*
 * ProgressCounter that counts 1 for every call, null events included, without looking at the
 * activity or the event.
 */
package objectives;

import com.solvenix.smoqgames27.renraNex.RenraNexTaskRegistry;

import app.events.MatchEvent;
import app.game.MainActivity;

public class AcceptAllFilter implements RenraNexTaskRegistry.ProgressCounter {

    @Override
    public int countProgress(MainActivity activity, MatchEvent matchEvent) {
        return 1;
    }
}
