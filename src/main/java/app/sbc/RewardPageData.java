/*
 * Holds what a shield reward page shows and decides where to go next. RewardShieldFragment reads
 * getText and getIconRes to draw itself. After its animation it calls onFinished, which opens the
 * following screen through MainActivity.showScreen.
 */
package app.sbc;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.game.MainActivity;
import app.packs2.PackPresenter;
import app.model.PlayerCard;
import rewards.CardReward;
import app.ui.Screen;

import com.solvenix.smoqgames27.seasonsobjectives.RewardScreenItem;

public class RewardPageData implements RewardShieldFragment.ShieldContent, Screen {
    private MainActivity context;
    private List rewards;
    private String text;
    /**
     * Returned by getIconRes and passed to setImageResource, so it must be a drawable resource id.
     */
    private int requiredCount;

    private String objectiveTop;

    private String objectiveBottom;

    private String objectiveText;

    public RewardPageData(MainActivity context, int requiredCount, String text, List rewards) {
        this.context = context;
        this.rewards = rewards;
        this.requiredCount = requiredCount;
        this.text = text;
    }

    /**
     * The objective strings set here make onFinished open a RewardScreenItem instead of the other
     * screens.
     */
    public RewardPageData(MainActivity context, int requiredCount, String text, List rewards, String objectiveTop, String objectiveBottom, String objectiveText) {
        this(context, requiredCount, text, rewards);
        this.objectiveTop = objectiveTop;
        this.objectiveBottom = objectiveBottom;
        this.objectiveText = objectiveText;
    }

    public Fragment getFragment() {
        return RewardShieldFragment.newInstance(this);
    }

    public boolean isRestorable() {
        return false;
    }

    public void onFinished() {
        // Branch order matters. Any objectiveTop wins. A single CardReward opens a non-interactive
        // PackPresenter for that card, looked up by id in the open pack component's teams. Any
        // other reward list, including one with several card rewards, goes to RewardScreenData.
        if (this.objectiveTop != null) {
            this.context.showScreen(new RewardScreenItem(this.context, this.rewards, this.objectiveTop, this.objectiveBottom, this.objectiveText));
        } else if (this.rewards.size() == 1 && this.rewards.get(0) instanceof CardReward) {
            PlayerCard playerCard = this.context.getOpenPackComponent().getTeams().getCard(((CardReward)this.rewards.get(0)).getCardId());
            PackPresenter packPresenter = new PackPresenter(this.context, playerCard);
            packPresenter.setInteractive(false);
            this.context.showScreen(packPresenter);
        } else {
            this.context.showScreen(new RewardScreenData(this.context, this.rewards));
        }

    }

    public int getIconRes() {
        return this.requiredCount;
    }

    public String getText() {
        return this.text;
    }
}
