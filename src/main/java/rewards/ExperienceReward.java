package rewards;

import android.view.ViewGroup;

import app.game.CardViewBinder;
import app.game.MainActivity;

/**
 * Season XP shown beside a claimed objective's reward. The XP itself is credited by the season
 * objectives when the objective or group is claimed, so grant adds nothing more.
 */
public class ExperienceReward extends Reward {
    private final int points;

    public ExperienceReward(int points) {
        this.points = points;
    }

    @Override
    public void grant(MainActivity activity) {
    }

    @Override
    public void bindView(MainActivity activity, ViewGroup container, boolean showValue) {
        CardViewBinder.addXpView(activity, points, container);
    }

    @Override
    public String getDescription(MainActivity activity) {
        return String.valueOf(points);
    }

    @Override
    public Object getValue(MainActivity activity) {
        return points;
    }
}
