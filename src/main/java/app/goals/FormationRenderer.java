/*
 * Places both teams' eleven player views and the ball view on the pitch, and dresses each player
 * with shirt colours and a number. updateFormation runs once: it builds each side's slot numbers,
 * colours or hides each slot, and stores the ball view that layout needs. layout then runs for
 * each frame and turns FormationState positions into view translations. Those positions are in a
 * 440 by 656 unit space, and its centre, 220 by 328, means no offset.
 */
package app.goals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FormationRenderer {
    /**
     * Index i is slot i, which lines up with player i in FormationState and with slot i of
     * buildShirtNumbers.
     */
    int[] teamAViews = {R.id.player1, R.id.player2, R.id.player3, R.id.player4, R.id.player5,
            R.id.player6, R.id.player7, R.id.player8, R.id.player9, R.id.player10, R.id.player11};
    int[] teamBViews = {R.id.player1b, R.id.player2b, R.id.player3b, R.id.player4b, R.id.player5b,
            R.id.player6b, R.id.player7b, R.id.player8b, R.id.player9b, R.id.player10b, R.id.player11b};

    View ballView;

    /**
     * Receives the ball view as pitch; reversed mirrors x and sameSide mirrors y. Height enlarges
     * the ball: z 0.005 gives scale 1 + 0.5 = 1.5.
     */
    private void moveBall(View pitch, BallTarget ball, float percent, boolean reversed, boolean sameSide) {
        View ballView = pitch;
        ballView.setTranslationX((reversed ? -1 : 1) * (ball.target.x - 220f) * percent);
        ballView.setTranslationY((sameSide ? -1 : 1) * (ball.target.y - 328f) * percent);
        float scaleValue = 1 + (ball.target.z * 100f);
        ballView.setScaleX(scaleValue);
        ballView.setScaleY(scaleValue);
    }

    /**
     * Uses the same mapping as moveBall but no scaling; shirtNumber is the slot index into views.
     */
    private void movePlayer(View pitch, PlayerState t, int[] views, int shirtNumber, float percent, boolean reversed, boolean sameSide) {
        View playerView = pitch.findViewById(views[shirtNumber]);
        playerView.setTranslationX((reversed ? -1 : 1) * (t.position.x - 220f) * percent);
        playerView.setTranslationY((sameSide ? -1 : 1) * (t.position.y - 328f) * percent);
    }

    /**
     * Picks the empty slot (0 in used) with the lowest start number below 12, or -1 if there is
     * none; on a tie the earliest index wins.
     */
    private int findSlot(int[] start, int[] used) {
        int slot = -1;
        int slotNumber = 12;
        for (int i = 0; i < used.length; i++) {
            if (used[i] == 0 && start[i] < slotNumber) {
                slot = i;
                slotNumber = start[i];
            }
        }
        return slot;
    }

    // assigns a shirt number to each of the 11 slots; the goalkeeper slot ends with 1 or 12
    private int[] buildShirtNumbers(List startNumbers, List teamOldNumbers, List teamIds,
                                    int firstId, int secondId, int firstNumber, int secondNumber) {

        int[] startArray = new int[11];
        int[] positions = new int[11];

        for (int i = 0; i < startNumbers.size(); i++) {
            startArray[i] = (int) startNumbers.get(i);
        }

        int gkIdx = -1;

        List oldIdxs = new ArrayList();
        int firstIdx = -1;
        int secondIdx = -1;

        // firstIdx and secondIdx keep the last matching slot; the keeper slot is the one whose
        // start number is 1.
        for (int i = 0; i < 11; i++) {
            int value = startArray[i];
            if (value == firstId) {
                firstIdx = i;
            }
            if (value == secondId) {
                secondIdx = i;
            }
            if (value == 1) {
                gkIdx = i;
            }
        }

        if (gkIdx == -1) {
            throw new RuntimeException("goalkeeperIdx = -1, startArray: " + Arrays.toString(startArray));
        }

        // Unless 1 is among teamIds, the keeper slot takes 1; later steps may overwrite it, and
        // the final check then turns it into 12.
        if (!teamIds.contains(1)) {
            positions[gkIdx] = 1;
        }

        // teamIds[i] goes into the i-th slot listed here, so teamIds must not have more entries
        // than this list.
        for (int i = 0; i < 11; i++) {
            int value = startArray[i];
            if (teamOldNumbers.contains(value)) {
                oldIdxs.add(i);
            }
        }

        if (firstIdx != -1) {
            if (firstNumber != -1) {
                positions[firstIdx] = firstNumber;
            }
        }

        if (secondIdx != -1) {
            if (secondNumber != -1) {
                positions[secondIdx] = secondNumber;
            }
        }

        // Runs after the first and second overrides, so a teamIds value wins a shared slot.
        for (int i = 0; i < teamIds.size(); i++) {
            int value = (int) teamIds.get(i);
            positions[(int) oldIdxs.get(i)] = value;
        }
        {{{
            // Start numbers not yet handed out go, smallest first, to the free slots in order of
            // their start number. With starts 1 to 11 and the slot starting 9 preset to 4, the
            // rest get 2, 3, 5, 6, 7, 8, 9, 10, 11, giving 1, 2, 3, 5, 6, 7, 8, 9, 4, 10, 11.
            List doneIds = new ArrayList();
            for (int v: positions) {
                if (v != 0) {
                    doneIds.add(v);
                }
            }

            List notDoneIds = new ArrayList();
            for (int v: startArray) {
                if (!doneIds.contains(v)) {
                    notDoneIds.add(v);
                }
            }
            Collections.sort(notDoneIds);

            for (Object v: notDoneIds) {
                int slot = findSlot(startArray, positions);
                positions[slot] = (int) v;
            }
        }}}

        // The slot keeps 1 only if 1 landed here; any other value becomes 12.
        if (positions[gkIdx] != 1) {
            positions[gkIdx] = 12;
        }

        return positions;
    }

    private void setBallImage(View ballView, int resource) {
        ballView.setBackgroundResource(resource);
    }

    /**
     * slotNumber picks the view, and shirtNumber is the text shown.
     */
    private void applyShirt(View pitchView, int shirtNumber, int[] views, int slotNumber, int shirtColor, int shirtOutlineColor, int numbersColor) {
        {
            int wrapperId = views[slotNumber];
            View wrapper = pitchView.findViewById(wrapperId);

            ImageView image = wrapper.findViewById(R.id.shirt_circle);
            image.setColorFilter(shirtColor);

            ImageView image1 = wrapper.findViewById(R.id.shirt_circle_outline);
            image1.setColorFilter(shirtOutlineColor);

            TextView text = wrapper.findViewById(R.id.number);
            text.setText(String.valueOf(shirtNumber));
            text.setTextColor(numbersColor);
        }
    }

    /**
     * A slot whose number is in teamIds is hidden, and the others are coloured and shown; because
     * visibility is set in both cases, a repeat call undoes earlier hiding.
     */
    private void updateTeam(View pitch, int[] views, List startNumbers, List teamOldNumbers, boolean reversed, boolean sameSide,
                            List teamIds, int shirtColor, int shirtOutlineColor, int numbersColor, int firstId, int secondId,
                            int firstNumber, int secondNumber) {
        int[] shirts = buildShirtNumbers(startNumbers, teamOldNumbers, teamIds,
                firstId, secondId, firstNumber, secondNumber);
        for (int i = 0; i < shirts.length; i++) {
            if (!teamIds.contains(shirts[i])) {
                applyShirt(pitch, shirts[i], views, i, shirtColor, shirtOutlineColor, numbersColor);
                pitch.findViewById(views[i]).setVisibility(View.VISIBLE);
            }
            else {
                pitch.findViewById(views[i]).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only team A receives firstNumber and secondNumber; team B gets -1 for both, so its matching
     * slots are left to the fill step.
     */
    void updateFormation(View pitch, List teamANumbers, List teamBNumbers, int shirt1Color, int shirt2Color, int shirt1OutlineColor, int shirt2OutlineColor, int shirt1NumbersColor, int shirt2NumbersColor, boolean shirt1ForTeamA, View ballView, boolean reveresed, boolean sameSide, List teamAOldNumbers, List teamBOldNumbers, List teamAIds, List teamBIds,
                         int firstId, int secondId, int firstNumber, int secondNumber) {
        int shirtTeamAColor = shirt1ForTeamA ? shirt1Color : shirt2Color;
        int shirtTeamAOutlineColor = shirt1ForTeamA ? shirt1OutlineColor : shirt2OutlineColor;
        int numbersTeamAColor = shirt1ForTeamA ? shirt1NumbersColor : shirt2NumbersColor;
        // The hidden-id list follows the shirt set: with shirt1ForTeamA false, team A hides
        // teamBIds.
        List teamANewNumbers = shirt1ForTeamA ? teamAIds : teamBIds;
        int shirtTeamBColor = shirt1ForTeamA ? shirt2Color : shirt1Color;
        int shirtTeamBOutlineColor = shirt1ForTeamA ? shirt2OutlineColor : shirt1OutlineColor;
        int numbersTeamBColor = shirt1ForTeamA ? shirt2NumbersColor : shirt1NumbersColor;
        List teamBNewNumbers = shirt1ForTeamA ? teamBIds : teamAIds;

        updateTeam(pitch, teamAViews, teamANumbers, teamAOldNumbers, reveresed, sameSide, teamANewNumbers, shirtTeamAColor, shirtTeamAOutlineColor, numbersTeamAColor,
                firstId, secondId, firstNumber, secondNumber);
        updateTeam(pitch, teamBViews, teamBNumbers, teamBOldNumbers, reveresed, sameSide, teamBNewNumbers,  shirtTeamBColor, shirtTeamBOutlineColor, numbersTeamBColor,
                firstId, secondId, -1, -1);

        this.ballView = ballView;
        this.setBallImage(ballView, R.drawable.ball);
    }

    /**
     * Does nothing until the pitch has a size, so it must run again once the pitch is measured.
     * One unit is width/440 pixels times 0.9, so an 880 pixel wide pitch gives 1.8. Each player
     * list needs 11 entries.
     */
    void layout(View pitch, FormationState formationState, boolean reversed, boolean sameSide) {
        int width = pitch.getWidth();
        int height = pitch.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float scale = width / 440f;
        float factor2 = 0.9f;
        float computedScale = scale * factor2;
        for (int i = 0; i < teamAViews.length; i++) {
            PlayerState player = (PlayerState) formationState.homePlayers.get(i);
            movePlayer(pitch, player, teamAViews, i, computedScale, reversed, sameSide);
        }
        for (int i = 0; i < teamBViews.length; i++) {
            PlayerState player = (PlayerState) formationState.awayPlayers.get(i);
            movePlayer(pitch, player, teamBViews, i, computedScale, reversed, sameSide);
        }
        moveBall(ballView, formationState.ball, computedScale, reversed, sameSide);
    }

}
