package app.veltetor.ui;

import app.model.PlayerCard;

/**
 * What a Guess-the-Player stage page tells its tabs screen: the card picked for a stage, and that
 * the stage is finished.
 */
public interface ChoiceCallback {
    void selectTab(int stageNumber, PlayerCard player);

    void clearTabState();
}
